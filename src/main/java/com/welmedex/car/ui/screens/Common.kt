/*
 * What every screen shares: the API client, a scrolling page, a text field, a block that shows loaded data or
 * why it failed, and a sender that runs one API call and hands back a line to show.
 */
package com.welmedex.car.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.welmedex.car.core.network.CarApi
import com.welmedex.car.core.network.dto.ModPreviewDto
import com.welmedex.car.ui.navigation.Routes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

val LocalApi = staticCompositionLocalOf<CarApi> { error("No CarApi provided") }

@Composable
internal fun Page(title: String?, content: @Composable ColumnScope.() -> Unit) = Column(
    Modifier.fillMaxSize().safeDrawingPadding().verticalScroll(rememberScrollState()).padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
) {
    title?.let { Heading(it) }
    content()
}

/** A plain text field under its label. */
@Composable
internal fun Field(label: String, value: String, onChange: (String) -> Unit) {
    Text(label)
    BasicTextField(value, onChange, Modifier.fillMaxWidth().border(1.dp, Color.Gray).padding(8.dp))
}

@Composable
internal fun Heading(text: String) = Text(text, style = MaterialTheme.typography.headlineSmall)

/** Loads once per [key] (and per Retry) and shows [content] with the data, or the failure. */
@Composable
internal fun <T> Loaded(key: Any?, load: suspend CarApi.() -> T, content: @Composable (T) -> Unit) {
    val api = LocalApi.current
    var attempt by remember { mutableIntStateOf(0) }
    val result by produceState<Result<T>?>(null, key, attempt) {
        value = null
        // The result comes back on the main thread, where composition runs.
        value = withContext(Dispatchers.Main) { runCatching { api.load() } }
    }
    val loaded = result
    when {
        loaded == null -> Text("Loading…")
        loaded.isSuccess -> content(loaded.getOrThrow())
        else -> {
            Text("Could not load: ${loaded.exceptionOrNull()?.message}")
            Button({ attempt++ }) { Text("Retry") }
        }
    }
}

/** Runs an API call off the UI and passes [show] its line, or the failure. */
@Composable
internal fun rememberSend(show: (String) -> Unit): (suspend CarApi.() -> String) -> Unit {
    val api = LocalApi.current
    val scope = rememberCoroutineScope()
    return { action ->
        scope.launch { show(withContext(Dispatchers.Main) { runCatching { api.action() }.getOrElse { "Failed: ${it.message}" } }) }
    }
}

@Composable
internal fun ModLink(mod: ModPreviewDto, go: (Any) -> Unit) = TextButton({ go(Routes.Mod(mod.id)) }) {
    Text("${mod.title} · ${mod.type} · ★ ${mod.rating.avg ?: "–"} · ${mod.installsCount} installs")
}
