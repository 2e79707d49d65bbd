/*
 * Screens that browse the catalogue: splash, home, search, shelves, types, a mod, its help and
 * the install guides, and favorites.
 */
package com.welmedex.car.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.welmedex.car.R
import com.welmedex.car.core.car.SearchIndex
import com.welmedex.car.core.car.SearchMod
import com.welmedex.car.core.car.Troubleshoot
import com.welmedex.car.core.network.dto.ReportBody
import com.welmedex.car.ui.navigation.Routes

/**
 * Shows the config's app name and version once config() loads, then calls onReady a single time
 * through LaunchedEffect(Unit).
 */
@Composable
fun SplashScreen(onReady: () -> Unit) = Page(stringResource(R.string.app_name)) {
    Loaded(Unit, { config() }) { config ->
        Text("${config.app.name} ${config.app.version}")
        LaunchedEffect(Unit) { onReady() }
    }
}

@Composable
fun HomeScreen(go: (Any) -> Unit) = Page(stringResource(R.string.app_name)) {
    // Eight route buttons chunked by three give rows of 3, 3 and 2.
    listOf(
        "Search" to Routes.Search, "All cars" to Routes.Shelf(), "Types" to Routes.Types,
        "Favorites" to Routes.Favorites, "Garage" to Routes.Garage, "Requests" to Routes.Requests,
        "How to open" to Routes.HowToOpen, "Settings" to Routes.Settings,
    ).chunked(3).forEach { row -> Row { row.forEach { (label, route) -> TextButton({ go(route) }) { Text(label) } } } }
    Loaded(Unit, { home() }) { home ->
        home.hero?.let { Text("Featured (${it.kind})"); ModLink(it.mod, go) }
        // Sections with empty lists are dropped, headings included, and the rest keep this order.
        listOf(
            "Popular now" to home.popularNow, "Top of the week" to home.topWeek, "New" to home.new,
            "Recommended" to home.recommended,
        ).filter { it.second.isNotEmpty() }.forEach { (title, mods) ->
            Text(title, style = MaterialTheme.typography.titleMedium)
            mods.forEach { ModLink(it, go) }
        }
        if (home.categories.isNotEmpty()) Text("Categories", style = MaterialTheme.typography.titleMedium)
        home.categories.forEach { Text("${it.title} · ${it.count}") }
    }
}

@Composable
fun SearchScreen(go: (Any) -> Unit) = Page("Search") {
    // query follows typing while asked changes only on Find, so nothing is searched as the user
    // types.
    var query by rememberSaveable { mutableStateOf("") }
    var asked by rememberSaveable { mutableStateOf<String?>(null) }
    Field("Car name", query) { query = it }
    Button({ asked = query.trim() }) { Text("Find") }
    // null means Find was never pressed; an empty string means it was pressed on blank or
    // whitespace-only text.
    when (val q = asked) {
        null -> {}
        "" -> Text("Type a car name to search")
        else -> Loaded(Unit, { searchIndex() }) { index ->
            val (note, found) = index.find(q)
            note?.let { Text(it) }
            // The not-found text shows only when the index gave no note, so a note and an empty
            // result never stack.
            if (note == null && found.isEmpty()) Text("Nothing found for “$q”")
            found.forEach { mod -> TextButton({ go(Routes.Mod(mod.id)) }) { Text(mod.title) } }
        }
    }
}

/**
 * The index's note when it knows the query is not here or not drivable, and the mods whose
 * title holds it; a and s first map a query to the word to look for.
 */
internal fun SearchIndex.find(query: String): Pair<String?, List<SearchMod>> {
    // The lowercased query is looked up in a, then in s, and used as is when neither has it; an
    // unmatched "Bus" searches for "bus".
    val word = query.lowercase().let { a[it] ?: s[it] ?: it }
    // notHere wins over notDrivable when both hold the word. Titles match by a case-insensitive
    // substring, so "bus" finds a title such as "School Bus".
    return (notHere[word] ?: notDrivable[word]) to mods.filter { it.title.contains(word, ignoreCase = true) }
}

/**
 * An empty route title passes null to Page.
 */
@Composable
fun ShelfScreen(route: Routes.Shelf, go: (Any) -> Unit) = Page(route.title.ifEmpty { null }) {
    // Fetches the shelf, then the search index, which here only maps mod ids to titles.
    Loaded(route, { shelf(route.shelf, route.forMod) to searchIndex().mods.associate { it.id to it.title } }) { (shelf, titles) ->
        Heading("${shelf.title} · ${shelf.count}")
        shelf.fitFrom?.let { Text("Fits Minecraft $it and newer") }
        shelf.mods.forEach { mod ->
            TextButton({ go(Routes.Mod(mod.id)) }) {
                // Mods missing from the index show as "Mod <id>"; a minimum Minecraft version is
                // appended when present.
                Text((titles[mod.id] ?: "Mod ${mod.id}") + (mod.mcFrom?.let { " · from Minecraft $it" } ?: ""))
            }
        }
    }
}

@Composable
fun TypesScreen(go: (Any) -> Unit) = Page("Types") {
    Loaded(Unit, { types() }) { types ->
        types.forEach { type ->
            TextButton({ go(Routes.Shelf(type.alias, type.title)) }) { Text("${type.title} · ${type.count}") }
        }
    }
}

/**
 * Page gets no title; the mod's title is drawn as the heading inside the loaded content.
 */
@Composable
fun ModScreen(modId: Int, go: (Any) -> Unit) = Page(null) {
    Loaded(modId, { mod(modId) }) { mod ->
        var note by remember { mutableStateOf("") }
        val send = rememberSend { note = it }
        Heading(mod.title)
        Text("${mod.type} · version ${mod.version ?: "–"} · ${mod.totalSizeHuman}")
        Text("Minecraft ${mod.minecraftVersions.joinToString()}")
        Text("★ ${mod.rating.avg ?: "–"} (${mod.rating.count}) · ${mod.installsCount} installs")
        Text(mod.description)
        mod.files.forEach { Text("${it.name} · ${it.sizeHuman}") }
        Button({ go(Routes.Download(modId)) }) { Text("Download") }
        Button({ go(Routes.HowTo(mod.installGuide.format, mod.installGuide.minMcVersion)) }) { Text("How to install") }
        Button({ go(Routes.Help(modId, mod.title)) }) { Text("Help") }
        // Similar reuses the shelf screen with the "similar" key and this mod as for_mod.
        Button({ go(Routes.Shelf("similar", "Like ${mod.title}", modId)) }) { Text("Similar") }
        Button({ send { addFavorite(modId); "Added to favorites" } }) { Text("Add to favorites") }
        Row {
            (1..5).forEach { stars ->
                TextButton({
                    // The note combines the user's own rating with the new average and count the
                    // API returned.
                    send { rate(modId, stars).let { "Your rating ${it.myRating} · ★ ${it.rating.avg} (${it.rating.count})" } }
                }) { Text("★$stars") }
            }
        }
        Text(note)
    }
}

@Composable
fun HelpScreen(route: Routes.Help) = Page("Help: ${route.title}") {
    // keys pair with the three tip lists by position, and zip stops at the shorter side; a key
    // like "not_in_game" would read "Not in game".
    Loaded(route.modId, { troubleshoot(route.modId) }) { help ->
        Troubleshoot.keys.zip(listOf(help.notInGame, help.cantBoard, help.wontDrive)).forEach { (key, tips) ->
            if (tips.isNotEmpty()) Text(key.replace('_', ' ').replaceFirstChar(Char::uppercase), style = MaterialTheme.typography.titleMedium)
            tips.forEach { Text("• $it") }
        }
    }
    // Report text and version survive recreation through rememberSaveable and are sent as typed,
    // without trimming.
    var text by rememberSaveable { mutableStateOf("") }
    var version by rememberSaveable { mutableStateOf("") }
    var note by remember { mutableStateOf("") }
    val send = rememberSend { note = it }
    Field("What went wrong?", text) { text = it }
    Field("Minecraft version", version) { version = it }
    Button({ send { report(route.modId, ReportBody(text, version)); "Report sent" } }) { Text("Send report") }
    Text(note)
}

/** The install guide of a file format (HowTo), or how to open the game (HowToOpen, [route] null). */
@Composable
fun HowToScreen(route: Routes.HowTo?) = Page(if (route == null) "How to open" else "How to install") {
    route?.let { Text("File type: .${it.format}") }
    route?.minVersion?.let { Text("Needs Minecraft $it or newer") }
    // HowToOpen asks for the guide named "open"; a HowTo route fetches the guide for its format.
    val name = route?.format ?: "open"
    Loaded(name, { guide(name) }) { steps -> steps.forEachIndexed { i, step -> Text("${i + 1}. ${step.text}") } }
}

@Composable
fun FavoritesScreen(go: (Any) -> Unit) = Page("Favorites") {
    var reloads by remember { mutableIntStateOf(0) }
    val send = rememberSend { reloads++ }
    // reloads is bumped after each send, and it is the value handed to Loaded with favorites().
    Loaded(reloads, { favorites() }) { favorites ->
        if (favorites.items.isEmpty()) Text("No favorites yet")
        favorites.countsByType.forEach { (type, count) -> Text("$type: $count") }
        favorites.items.forEach { mod ->
            ModLink(mod, go)
            // Removal returns an empty string because this screen shows no note; the callback
            // ignores it and only bumps reloads.
            TextButton({ send { removeFavorite(mod.id); "" } }) { Text("Remove ${mod.title}") }
        }
    }
}
