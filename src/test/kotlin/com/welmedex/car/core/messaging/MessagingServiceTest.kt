/*
 * Robolectric tests that pass RemoteMessage bundles to MessagingService.onMessageReceived and read
 * back what the shadow NotificationManager holds under each message's "notification_id". Messages
 * carry either gcm.n.* keys, which give RemoteMessage a notification part, or plain data keys. One
 * test serves a PNG from a local JDK HttpServer to check how images are handled.
 */
package com.welmedex.car.core.messaging

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import com.welmedex.car.MainActivity
import com.welmedex.car.R
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    /**
     * create() runs the service's onCreate, so it has a context for getSystemService. JUnit builds
     * a fresh test instance per test, so each test gets its own service.
     */
    private val service = Robolectric.buildService(MessagingService::class.java).create().get()
    private val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun message(vararg entries: Pair<String, String>) =
        RemoteMessage(Bundle().apply { entries.forEach { (k, v) -> putString(k, v) } })

    /**
     * The non-null return type makes Kotlin check the platform value, so looking up an id that was
     * never posted fails the test here with a NullPointerException.
     */
    private fun posted(id: Int): Notification = shadowOf(manager).getNotification(id)

    @Test
    fun titleAndBodyPostNotificationThatOpensMainActivityWithData() {
        service.onMessageReceived(
            message("gcm.n.e" to "1", "gcm.n.title" to "New car", "gcm.n.body" to "Try it", "notification_id" to "7", "mod" to "42"),
        )
        val notification = posted(7)
        assertEquals("content_updates", notification.channelId)
        // Priority 1 is Notification.PRIORITY_HIGH, and comparing pairs checks the icon and the
        // priority in one assertion.
        assertEquals(R.drawable.ic_push to 1, notification.smallIcon?.resId to notification.priority)
        assertEquals("New car", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Try it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the Intent wrapped in the content PendingIntent, and the data key "mod"
        // must reach it as the extra "push_mod".
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("42", intent.getStringExtra("push_mod"))
    }

    @Test
    fun dataOnlyMessageFallsBackToDataAndMissingTitleIsDropped() {
        service.onMessageReceived(message("title" to "Data title", "notification_id" to "8"))
        assertEquals("Data title", posted(8).extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // No body was sent, so the text extra may be missing or empty, and both count as empty
        // here.
        assertEquals("", posted(8).extras.getCharSequence(Notification.EXTRA_TEXT)?.toString().orEmpty())

        service.onMessageReceived(message("body" to "no title", "notification_id" to "9"))
        // A message without a title posts nothing, so only the notification with id 8 remains.
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun imageFromServerIsAttachedAndBadImageStillPostsText() {
        // The path is relative, so the test must run with the module directory as its working
        // directory.
        val png = File("src/main/res/drawable/ic_push.png").readBytes()
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/img.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
            start()
        }
        try {
            val base = "http://localhost:${server.address.port}"
            // The assertions run only after the server is stopped, so they depend on
            // onMessageReceived having fetched the image before it returns.
            service.onMessageReceived(message("title" to "Pic", "image" to "$base/img.png", "notification_id" to "10"))
            service.onMessageReceived(message("title" to "Bad", "image" to "not a url", "notification_id" to "11"))
        } finally {
            server.stop(0)
        }
        assertEquals(Notification.BigPictureStyle::class.java.name, posted(10).extras.getString(Notification.EXTRA_TEMPLATE))
        assertEquals("Bad", posted(11).extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertNotEquals(Notification.BigPictureStyle::class.java.name, posted(11).extras.getString(Notification.EXTRA_TEMPLATE))
        assertTrue(manager.getNotificationChannel("content_updates") != null)
    }
}
