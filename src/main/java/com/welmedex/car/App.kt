/*
 * The app's Compose root: a NavHost over every route of Routes, starting at Splash. The screens
 * read the backend through one CarApi built on the application component's client and Json.
 */
package com.welmedex.car

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.welmedex.car.core.network.CarApi
import com.welmedex.car.ui.navigation.Routes
import com.welmedex.car.ui.screens.DoneScreen
import com.welmedex.car.ui.screens.DownloadScreen
import com.welmedex.car.ui.screens.FavoritesScreen
import com.welmedex.car.ui.screens.GarageScreen
import com.welmedex.car.ui.screens.HelpScreen
import com.welmedex.car.ui.screens.HomeScreen
import com.welmedex.car.ui.screens.HowToScreen
import com.welmedex.car.ui.screens.LocalApi
import com.welmedex.car.ui.screens.ModScreen
import com.welmedex.car.ui.screens.RequestsScreen
import com.welmedex.car.ui.screens.SearchScreen
import com.welmedex.car.ui.screens.SettingsScreen
import com.welmedex.car.ui.screens.ShelfScreen
import com.welmedex.car.ui.screens.SplashScreen
import com.welmedex.car.ui.screens.TypesScreen
import unnamed.CarApp

/**
 * Builds the API client once, wires each route to its screen and hands most screens the go
 * callback; screens reach CarApi only through LocalApi, which is provided around the whole
 * NavHost.
 */
@Composable
fun App() {
    val context = LocalContext.current
    // remember keeps one CarApi for the life of this composition; the cast requires the
    // application class to be CarApp, otherwise it throws ClassCastException.
    val api = remember {
        val component = (context.applicationContext as CarApp).component
        CarApi(component.okHttpClient, component.json, CarApi.baseUrl(context))
    }
    val nav = rememberNavController()
    // Navigates to any route object; screens use it for ordinary forward moves that keep the back
    // stack.
    val go: (Any) -> Unit = { nav.navigate(it) }
    // The launcher (README) names a route to open after Splash in the extra "route".
    val launchRoute = remember { (context as? Activity)?.intent?.getStringExtra("route")?.let(::routeOf) }
    MaterialTheme {
        Surface {
            CompositionLocalProvider(LocalApi provides api) {
                NavHost(nav, startDestination = Routes.Splash) {
                    composable<Routes.Splash> {
                        SplashScreen {
                            // Popping Splash inclusive means back from Home leaves the app instead
                            // of returning to Splash; the launch route, if any, is then pushed on
                            // top of Home, so back from it lands on Home.
                            nav.navigate(Routes.Home) { popUpTo<Routes.Splash> { inclusive = true } }
                            launchRoute?.let(go)
                        }
                    }
                    composable<Routes.Home> { HomeScreen(go) }
                    composable<Routes.Search> { SearchScreen(go) }
                    // toRoute infers Routes.Shelf from ShelfScreen's parameter type.
                    composable<Routes.Shelf> { ShelfScreen(it.toRoute(), go) }
                    composable<Routes.Mod> { ModScreen(it.toRoute<Routes.Mod>().modId, go) }
                    composable<Routes.Download> {
                        val modId = it.toRoute<Routes.Download>().modId
                        DownloadScreen(modId) {
                            // Popping Download inclusive replaces it with Done, so back from Done
                            // skips the finished download screen.
                            nav.navigate(Routes.Done(modId)) { popUpTo<Routes.Download> { inclusive = true } }
                        }
                    }
                    composable<Routes.Done> { DoneScreen(it.toRoute<Routes.Done>().modId, go) }
                    composable<Routes.Favorites> { FavoritesScreen(go) }
                    composable<Routes.Garage> { GarageScreen(go) }
                    composable<Routes.Requests> { RequestsScreen() }
                    composable<Routes.Settings> { SettingsScreen() }
                    composable<Routes.Types> { TypesScreen(go) }
                    composable<Routes.Help> { HelpScreen(it.toRoute()) }
                    composable<Routes.HowTo> { HowToScreen(it.toRoute<Routes.HowTo>()) }
                    // HowToOpen carries no arguments; HowToScreen takes null as the cue to load
                    // the "open" guide.
                    composable<Routes.HowToOpen> { HowToScreen(null) }
                }
            }
        }
    }
}

/** A route by name, "Garage" or "Mod:1"; Home and unknown names give null. */
private fun routeOf(name: String): Any? {
    // The id is the text after the first colon as an Int, or 0 when there is no colon or no
    // number: "Mod:1" gives 1, while "Mod" and "Mod:x" give 0.
    val id = name.substringAfter(':', "").toIntOrNull() ?: 0
    // Only the part before the colon picks the route, case-sensitively, so "Garage:5" still gives
    // Garage; only Mod, Download and Done use the id.
    return when (name.substringBefore(':')) {
        "Search" -> Routes.Search
        "Shelf" -> Routes.Shelf()
        "Favorites" -> Routes.Favorites
        "Garage" -> Routes.Garage
        "Requests" -> Routes.Requests
        "Settings" -> Routes.Settings
        "Types" -> Routes.Types
        "HowToOpen" -> Routes.HowToOpen
        "Mod" -> Routes.Mod(id)
        "Download" -> Routes.Download(id)
        "Done" -> Routes.Done(id)
        else -> null
    }
}
