/*
 * End-to-end UI tests that run MainActivity against StubApiServer and find screens by their text.
 * JUnit builds a new instance for each test, so each test gets its own started server and
 * activity. The base URL is handed to the app through the api.base.url system property. Steps
 * within a test depend on order, because each tap acts on the screen the previous step left open.
 */
package com.welmedex.car

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.welmedex.car.stubserver.StubApiServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Started when the instance is built, so its URL exists before start() runs.
     */
    private val server = StubApiServer().start()
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val activity get() = controller.get()

    @Before
    fun start() {
        // Set before setup(), so the activity created there can read it.
        System.setProperty("api.base.url", server.url)
        controller.setup()
    }

    @After
    fun stop() {
        // A live activity left behind keeps later tests' compose from going idle.
        controller.pause().stop().destroy()
        server.stop()
        // Cleared so no later test points at a stopped server.
        System.clearProperty("api.base.url")
    }

    /**
     * Waits up to 10 seconds and throws on timeout. Substring matching lets "Trucks · 1" match a
     * longer label.
     */
    private fun see(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun tap(text: String) {
        see(text)
        // Pages scroll, so the first match is scrolled into view before the click.
        compose.onAllNodesWithText(text, substring = true)[0].performScrollTo().performClick()
    }

    /**
     * Back is sent through the activity's dispatcher on the UI thread, the same path a system back
     * takes.
     */
    private fun back() = compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * Types into the first node that accepts text.
     */
    private fun type(text: String) = compose.onAllNodes(hasSetTextAction())[0].performTextInput(text)

    @Test
    fun everyScreenOpensWithServerData() {
        see("Trucks · 1")
        tap("Sport Car")
        see("A fast two-seat car")
        tap("Help"); see("Use an empty hand"); back()
        tap("How to install"); see("Tap the file and choose Minecraft"); see("Needs Minecraft 1.20"); back()
        // Two backs leave the Similar screen and then the car's own screen.
        tap("Similar"); see("Farm Truck · from Minecraft 1.21"); back(); back()
        tap("Types"); tap("Maps · 1"); see("Race Track"); back(); back()
        tap("All cars"); see("All cars · 3"); back()
        tap("Settings"); see("dev@example.org"); back()
        tap("How to open"); see("Pick a world and drive"); back()
        tap("Search"); type("lorry"); tap("Find"); see("Farm Truck"); back()
        tap("Requests"); see("0 requests"); back()
        tap("Garage"); see("No downloaded files yet"); back()
        tap("Favorites"); see("No favorites yet")
    }

    @Test
    fun downloadEndsOnDoneAndIsInGarage() {
        tap("Sport Car"); tap("Download")
        // The size shown is that of the stub's file, 26 bytes.
        see("Sport Car is on your device"); see("sport-car.mcaddon · 26 bytes")
        tap("Garage"); see("sport-car.mcaddon · mcaddon · 26 bytes")
    }

    @Test
    fun emptyQueryAndFailedLoadShowTheirMessages() {
        tap("Search"); tap("Find"); see("Type a car name to search")
        type("plane"); tap("Find"); see("There are no planes here yet."); back()
        // With the server stopped, the next load fails and Loaded shows "Could not load" with its
        // Retry button.
        server.stop()
        tap("Favorites"); see("Could not load")
    }

    @Test
    fun favoritesRatingsAndRequestsRoundTrip() {
        tap("Sport Car"); tap("Add to favorites"); see("Added to favorites")
        // After the rating of 5 the screen shows the average and count that the stub returns: 4.5
        // from 11 ratings.
        tap("★5"); see("Your rating 5 · ★ 4.5 (11)"); back()
        tap("Sport Car"); see("★ 4.5 (11) · 900 installs"); back()
        tap("Favorites"); see("addon: 1"); tap("Remove Sport Car"); see("No favorites yet"); back()
        tap("Requests"); type("Tractor"); tap("Send request"); see("Request 1: pending"); see("• Tractor")
    }
}
