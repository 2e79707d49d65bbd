/*
 * Screens for what the user has and sends: a download and its result, the garage of downloaded
 * files, mod requests and settings with feedback.
 */
package com.welmedex.car.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.welmedex.car.core.network.dto.CreateRequestBody
import com.welmedex.car.core.network.dto.FeedbackBody
import com.welmedex.car.core.network.dto.ModDetailDto
import com.welmedex.car.core.network.dto.ModFileDto
import com.welmedex.car.core.platform.download.DownloadJob
import com.welmedex.car.core.platform.download.PlatformDownloadWorker
import com.welmedex.car.ui.navigation.Routes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.CarApp

/**
 * Uses the mod's first file only; a mod with no files shows a message and never enqueues work.
 */
@Composable
fun DownloadScreen(modId: Int, onDone: () -> Unit) = Page("Download") {
    Loaded(modId, { mod(modId) }) { mod ->
        val file = mod.files.firstOrNull()
        if (file == null) Text("${mod.title} has no file to download") else DownloadProgress(mod, file, onDone)
    }
}

/** Enqueues the mod's first file as one unique download work and shows how that work goes. */
@Composable
private fun DownloadProgress(mod: ModDetailDto, file: ModFileDto, onDone: () -> Unit) {
    val api = LocalApi.current
    val workManager = WorkManager.getInstance(LocalContext.current)
    // The unique work name is tied to the mod id, so repeated visits to this screen address the
    // same download.
    val name = "download-${mod.id}"
    // Bumping attempt restarts the LaunchedEffect below, which is how Retry enqueues again.
    var attempt by remember { mutableIntStateOf(0) }
    LaunchedEffect(attempt) {
        // The file url is resolved to an absolute one against the API base. An empty name or ext
        // becomes null, and a missing size becomes 0.
        val job = DownloadJob(
            mod.id, api.url(file.url).toString(), filename = file.name.ifEmpty { null },
            size = file.sizeBytes ?: 0L, ext = file.ext.ifEmpty { null }, title = mod.title,
        )
        val request = OneTimeWorkRequestBuilder<PlatformDownloadWorker>()
            .setInputData(workDataOf(PlatformDownloadWorker.KEY_JOB to api.json.encodeToString(DownloadJob.serializer(), job)))
            .build()
        // KEEP ignores the new request while work under this name is unfinished, so recompositions
        // and revisits reuse the running download; after FAILED or CANCELLED, the next attempt
        // does enqueue.
        workManager.enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, request)
    }
    // remember keeps one flow across recompositions; the list starts empty, which shows as waiting
    // until WorkManager reports.
    val works by remember { workManager.getWorkInfosForUniqueWorkFlow(name).flowOn(Dispatchers.Main) }.collectAsState(emptyList())
    val work = works.firstOrNull()
    Text("${mod.title}: ${file.name} · ${file.sizeHuman}")
    when (work?.state) {
        WorkInfo.State.RUNNING -> {
            val bytes = work.progress.getLong(PlatformDownloadWorker.KEY_BYTES, 0L)
            val total = work.progress.getLong(PlatformDownloadWorker.KEY_TOTAL, 0L)
            Text("$bytes of $total bytes")
            // Fraction of bytes done, 0 while total is unknown: 2500 of 10000 bytes draws 0.25.
            LinearProgressIndicator({ if (total > 0) bytes.toFloat() / total else 0f })
        }
        // Keyed on the work id, so onDone runs once per finished work and not on every
        // recomposition.
        WorkInfo.State.SUCCEEDED -> LaunchedEffect(work.id) { onDone() }
        WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
            // Shows the worker's failure text, or the state name when the worker left none.
            Text("Download failed: ${work.outputData.getString(PlatformDownloadWorker.KEY_FAILURE) ?: work.state}")
            Button({ attempt++ }) { Text("Retry") }
        }
        else -> Text("Waiting to start…")
    }
}

@Composable
fun DoneScreen(modId: Int, go: (Any) -> Unit) = Page("Downloaded") {
    // Filters the engine's records on this device to this mod; they do not come from the API.
    val files = localDownloads().filter { it.modId == modId }
    Loaded(modId, { mod(modId) }) { mod ->
        Text("${mod.title} is on your device")
        files.forEach { Text("${it.fileName} · ${it.sizeBytes} bytes") }
        Button({ go(Routes.HowTo(mod.installGuide.format, mod.installGuide.minMcVersion)) }) { Text("How to install") }
        Button({ go(Routes.Garage) }) { Text("Garage") }
    }
}

/** The files the download engine recorded on this device. */
@Composable
fun GarageScreen(go: (Any) -> Unit) = Page("Garage") {
    val files = localDownloads()
    if (files.isEmpty()) Text("No downloaded files yet")
    files.forEach { file ->
        TextButton({ go(Routes.Mod(file.modId)) }) { Text("${file.fileName} · ${file.type} · ${file.sizeBytes} bytes") }
    }
}

@Composable
private fun localDownloads() = (LocalContext.current.applicationContext as CarApp).component.downloadEngine()
    .let { engine -> remember { engine.downloads() } }

@Composable
fun RequestsScreen() = Page("Requests") {
    var text by rememberSaveable { mutableStateOf("") }
    var note by remember { mutableStateOf("") }
    var reloads by remember { mutableIntStateOf(0) }
    // The callback given to rememberSend stores its text in note and bumps reloads, the value
    // passed to Loaded together with requests(1) below.
    val send = rememberSend { note = it; reloads++ }
    Field("Which car should we add?", text) { text = it }
    // The request is sent with the content type "addon"; the returned id and status become the
    // note.
    Button({ send { createRequest(CreateRequestBody(text, "addon")).let { "Request ${it.id}: ${it.status}" } } }) {
        Text("Send request")
    }
    Text(note)
    // Only the first page is fetched.
    Loaded(reloads, { requests(1) }) { page ->
        Text("${page.total} requests")
        page.items.forEach { Text("• $it") }
    }
}

@Composable
fun SettingsScreen() = Page("Settings") {
    Loaded(Unit, { config() }) { config ->
        Text("${config.app.name} ${config.app.version} (${config.app.packageName})")
        Text("Minecraft ${config.minecraftVersions.joinToString()}")
        Text("Privacy policy: ${config.legal.privacyPolicyUrl}")
        Text("Contact: ${config.legal.developerEmail}")
    }
    // rememberSaveable keeps the chosen stars and message across activity recreation; note uses
    // plain remember and is lost.
    var stars by rememberSaveable { mutableIntStateOf(5) }
    var message by rememberSaveable { mutableStateOf("") }
    var note by remember { mutableStateOf("") }
    val send = rememberSend { note = it }
    Text("Feedback: $stars of 5")
    // Five buttons set stars from 1 to 5; it starts at 5.
    Row { (1..5).forEach { n -> TextButton({ stars = n }) { Text("★$n") } } }
    Field("Message", message) { message = it }
    Button({ send { feedback(FeedbackBody(stars, message)); "Thanks for your feedback" } }) { Text("Send feedback") }
    Text(note)
}
