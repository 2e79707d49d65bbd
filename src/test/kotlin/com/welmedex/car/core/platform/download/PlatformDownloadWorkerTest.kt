/*
 * Robolectric tests that call PlatformDownloadWorker.doWork directly with hand-built
 * WorkerParameters, each job given as a JSON string under KEY_JOB. The jobs run against a JDK
 * HttpServer on localhost that serves two fixed byte arrays. The tests check the Result and its
 * output Data, the progress the worker reports, and the records and notification channel the
 * worker leaves behind. The second test stops the server to cut the network.
 */
package com.welmedex.car.core.platform.download

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CarApp

@RunWith(RobolectricTestRunner::class)
class PlatformDownloadWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * a.zip is 20,000 bytes counting up and wrapping every 256, and b.mcaddon is 300 bytes of 7.
     * The server looks both up by request path.
     */
    private val files = mapOf("/a.zip" to ByteArray(20_000) { it.toByte() }, "/b.mcaddon" to ByteArray(300) { 7 })
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            val body = files[exchange.requestURI.path]
            // Unknown paths get a 404 with length -1, which sends no body. Known paths get a 200
            // with the exact length.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> body?.let { out.write(it) } }
        }
        start()
    }
    private val base = "http://localhost:${server.address.port}"
    /**
     * The ProgressUpdater in run fills this with one entry per progress update the worker makes.
     */
    private val progress = mutableListOf<Data>()

    @After
    fun stop() = server.stop(0)

    private fun sha1(bytes: ByteArray) =
        MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun run(job: String, attempt: Int = 0): Result = runBlocking {
        // Already-completed futures let progress and foreground updates return at once, and the
        // executor below runs tasks on the calling thread.
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        val executor = Executor { it.run() }
        // attempt becomes the run attempt count, which the offline case uses to choose between
        // retrying and giving up. The 0 after it is the generation.
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf(PlatformDownloadWorker.KEY_JOB to job), emptyList(),
            WorkerParameters.RuntimeExtras(), attempt, 0, executor, Dispatchers.IO,
            WorkManagerTaskExecutor(executor), DelegatingWorkerFactory(),
            ProgressUpdater { _, _, data -> progress += data; done() },
            ForegroundUpdater { _, _, _ -> done() },
        )
        PlatformDownloadWorker(context, params).doWork()
    }

    @Test
    fun twoModsDownloadWithProgressAndAreRecorded() {
        val a = files.getValue("/a.zip")
        val first = run("""{"itemId":1,"url":"$base/a.zip","size":${a.size},"sha1":"${sha1(a)}","ext":"zip"}""")
        val second = run("""{"itemId":2,"url":"$base/b.mcaddon","filename":"b.mcaddon"}""")

        val path = first.outputData.getString(PlatformDownloadWorker.KEY_PATH)!!
        assertTrue(a.contentEquals(File(path).readBytes()))
        assertTrue(second is Result.Success)
        // 20,000 is both the job's declared size and the served length, so this does not show
        // which of the two the worker reports as the total.
        assertEquals(a.size.toLong(), progress.first().getLong(PlatformDownloadWorker.KEY_TOTAL, 0))
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(manager.getNotificationChannel("downloads"))
        // This needs Robolectric to create CarApp as the application. The engine keeps both jobs
        // in the order they ran.
        val engine = (context as CarApp).component.downloadEngine()
        assertEquals(listOf(1, 2), engine.downloads().map { it.modId })
    }

    @Test
    fun badChecksumDeadMirrorAndLostNetworkEndAsMapped() {
        // The mirror's bytes would not match "00" either, so this shows the mismatch failure but
        // not whether mirrors are tried after one.
        val mismatch = run("""{"itemId":3,"url":"$base/a.zip","sha1":"00","mirrors":["$base/b.mcaddon"]}""")
        assertTrue(mismatch is Result.Failure)
        assertEquals("SHA1_MISMATCH", mismatch.outputData.getString(PlatformDownloadWorker.KEY_FAILURE))

        // gone.zip is not served, so the 404 moves the job on to the mirror, which succeeds.
        val mirrored = run("""{"itemId":4,"url":"$base/gone.zip","mirrors":["$base/b.mcaddon"]}""")
        assertTrue(mirrored is Result.Success)

        val missing = run("""{"itemId":5,"url":"$base/gone.zip"}""")
        assertEquals("HTTP_ERROR", missing.outputData.getString(PlatformDownloadWorker.KEY_FAILURE))
        assertTrue(missing.outputData.getBoolean(PlatformDownloadWorker.KEY_MISSING, false))

        server.stop(0)
        val offline = """{"itemId":6,"url":"$base/a.zip"}"""
        // Connections are refused now. Attempt 0 retries, while attempt 8 gives up with NO_NETWORK
        // and reports the primary URL as the next one to try.
        assertTrue(run(offline) is Result.Retry)
        val given = run(offline, attempt = 8)
        assertEquals("NO_NETWORK", given.outputData.getString(PlatformDownloadWorker.KEY_FAILURE))
        assertEquals("$base/a.zip", given.outputData.getString(PlatformDownloadWorker.KEY_NEXT_URL))
    }
}
