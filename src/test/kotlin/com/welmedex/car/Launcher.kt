/*
 * Not a check but a tool: it opens MainActivity at one route against the stub backend and saves
 * what the screen shows. It waits until no "Loading…" text from Loaded remains, draws the window
 * into a PNG and dumps every text node into a text file. Both files are named after the route.
 */
package com.welmedex.car

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.welmedex.car.stubserver.StubApiServer
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app with the stub backend: `mvn -B -ntp test -Dtest=Launcher -Droute=Home`.
 * Writes target/launcher-ROUTE.png and target/launcher-ROUTE.txt (the text on screen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        // A missing or blank route property falls back to "Home".
        val route = System.getProperty("route")?.takeIf { it.isNotBlank() } ?: "Home"
        val server = StubApiServer().start()
        System.setProperty("api.base.url", server.url)
        try {
            val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
                .putExtra("route", route)
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            compose.waitForIdle()
            // Waits up to 10 seconds for every Loaded block to finish, then waits idle again so
            // the composition after the data has settled.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Loading…").fetchSemanticsNodes().isEmpty() }
            compose.waitForIdle()
            // Colons become dashes in file names: a route "A:B" writes launcher-A-B.png.
            val name = route.replace(':', '-')
            val view = activity.window.decorView
            // Native graphics mode, set on the class, lets the decor view draw real pixels into
            // this bitmap.
            val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            compose.runOnUiThread { view.draw(Canvas(image)) }
            File("target/launcher-$name.png").outputStream().use {
                image.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            // Dumps the unmerged tree with no depth limit and keeps only the text after each "Text
            // = " marker, one line per text.
            val text = compose.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE).lines()
                .filter { "Text = " in it }.joinToString("\n") { it.substringAfter("Text = ") }
            File("target/launcher-$name.txt").writeText(text)
            println(text)
        } finally {
            // Runs even when a wait times out, so the server never outlives the run.
            server.stop()
        }
    }
}
