// Stand-in for the app's backend: serves CarApi's endpoints on this machine from data/catalog.json, keeps what is posted in memory.
package com.welmedex.car.stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlin.math.round
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class StubApiServer(private val dataDir: File = File("stubs/com/welmedex/car/stubserver/data"), port: Int = 0) {

    private val data = Json.parseToJsonElement(File(dataDir, "catalog.json").readText()).jsonObject
    private val mods = data.getValue("mods").jsonArray.map { it.jsonObject }
    private val favorites = linkedSetOf<Int>()
    private val myRatings = mutableMapOf<Int, Int>()
    private val requests = mutableListOf<String>()

    /** Feedback, reports and push tokens as posted: path to body. */
    val received = mutableListOf<Pair<String, JsonObject>>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { exchange -> exchange.use { serve(it) } }
    }

    val url get() = "http://localhost:${server.address.port}/"

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun serve(ex: HttpExchange): Unit = synchronized(this) {
        val p = ex.requestURI.path.trim('/').split('/')
        if (ex.requestMethod == "GET" && p[0] == "files") return sendFile(ex, File(dataDir, "files/" + p.last()))
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = ex.requestBody.readBytes().decodeToString().ifEmpty { "{}" }
        val result = runCatching { route(ex.requestMethod, p, query, Json.parseToJsonElement(body).jsonObject) }
        val (code, out) = result.fold({ if (it == null) 404 to "{}" else 200 to it.toString() }, { 400 to "{}" })
        val bytes = out.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun route(method: String, p: List<String>, q: Map<String, String>, body: JsonObject): JsonElement? {
        val id = p.getOrNull(1)?.toIntOrNull() ?: 0
        val mod = mods.find { it.int("id") == id }
        return when ("$method ${p[0]} ${p.size}") {
            "GET config 1" -> data["config"]
            "GET home 1" -> home()
            "GET mods 2" -> mod?.let { JsonObject(it + ("rating" to rating(it))) }
            "GET mods 3" -> data["troubleshoot"].takeIf { mod != null && p[2] == "troubleshoot" }
            "POST mods 3" -> mod?.let { modAction(it, p[2], body) }
            "GET search-index 1" -> JsonObject(data.getValue("search").jsonObject +
                ("mods" to JsonArray(mods.map { buildJsonObject { put("id", it.int("id")); put("t", it.str("title")) } })))
            "GET shelves 2" -> shelf(p[1], q["for_mod"]?.toIntOrNull() ?: 0)
            "GET favorites 1" -> favorites()
            "POST favorites 2" -> mod?.let { favorites.add(id); favorites() }
            "DELETE favorites 2" -> mod?.let { favorites.remove(id); favorites() }
            "GET requests 1" -> requestsPage(q["page"]?.toIntOrNull() ?: 1)
            "POST requests 1" -> {
                require(body.str("text").isNotBlank())
                requests.add(0, body.str("text"))
                buildJsonObject { put("id", requests.size); put("status", "pending") }
            }
            "GET types 1" -> JsonArray(data.getValue("types").jsonArray.map { t ->
                JsonObject(t.jsonObject + ("count" to JsonPrimitive(mods.count { it.str("type") == t.jsonObject.str("alias") })))
            })
            "GET guides 2" -> data.getValue("guides").jsonObject[p[1]]
            "POST feedback 1", "POST push-token 1" -> { received.add(p[0] to body); JsonObject(emptyMap()) }
            else -> null
        }
    }

    private fun modAction(mod: JsonObject, action: String, body: JsonObject): JsonElement? = when (action) {
        "rate" -> {
            val stars = body.getValue("stars").jsonPrimitive.int
            require(stars in 1..5)
            myRatings[mod.int("id")] = stars
            buildJsonObject { put("rating", rating(mod)); put("my_rating", stars) }
        }
        "report" -> { received.add("report/${mod.int("id")}" to body); JsonObject(emptyMap()) }
        else -> null
    }

    /** The mod's rating with this user's stars counted in. */
    private fun rating(mod: JsonObject): JsonObject {
        val base = mod["rating"]?.jsonObject
        val count = base?.get("count")?.jsonPrimitive?.int ?: 0
        val sum = (base?.get("avg")?.jsonPrimitive?.content?.toDouble() ?: 0.0) * count
        val mine = myRatings[mod.int("id")] ?: return base ?: JsonObject(emptyMap())
        return buildJsonObject { put("avg", round((sum + mine) / (count + 1) * 10) / 10); put("count", count + 1) }
    }

    private fun preview(mod: JsonObject) =
        JsonObject(mod.filterKeys { it !in DETAIL_ONLY } + ("rating" to rating(mod)))

    private fun home(): JsonObject {
        val previews = mods.map(::preview)
        val popular = previews.sortedByDescending { it.int("installs_count") }
        fun list(items: List<JsonObject>) = JsonArray(items.take(5))
        return buildJsonObject {
            put("hero", buildJsonObject { put("mod", popular.first()); put("kind", "popular") })
            put("popular_now", list(popular))
            put("top_week", list(previews.sortedByDescending { it["rating"]?.jsonObject?.get("avg")?.jsonPrimitive?.content?.toDouble() ?: 0.0 }))
            put("new", list(previews.sortedByDescending { it.str("created_at") }))
            put("recommended", list(previews.filter { it["badges"]?.jsonObject?.get("editor_choice")?.toString() == "true" }))
            put("categories", JsonArray(data.getValue("config").jsonObject.getValue("categories").jsonArray.mapIndexed { i, c ->
                buildJsonObject { put("id", i + 1); put("title", c); put("count", mods.count { c in it["categories"]?.jsonArray.orEmpty() }) }
            }))
        }
    }

    private fun shelf(key: String, forMod: Int): JsonObject {
        val similar = mods.find { it.int("id") == forMod }?.get("similars")?.jsonArray?.map { it.jsonPrimitive.content }
        val picked = when {
            similar != null -> mods.filter { "${it.int("id")}" in similar }
            key == "all" -> mods
            else -> mods.filter { it.str("type") == key }
        }
        val title = data.getValue("types").jsonArray.map { it.jsonObject }.find { it.str("alias") == key }?.str("title")
        return buildJsonObject {
            put("key", key)
            put("title", title ?: if (similar != null) "Similar" else "All cars")
            put("count", picked.size)
            put("mods", JsonArray(picked.map { m ->
                buildJsonObject { put("id", m.int("id")); put("mc_from", m["minecraft_versions"]?.jsonArray?.firstOrNull() ?: JsonNull) }
            }))
        }
    }

    private fun favorites() = buildJsonObject {
        val items = mods.filter { it.int("id") in favorites }
        put("items", JsonArray(items.map(::preview)))
        put("total", items.size)
        put("counts_by_type", JsonObject(items.groupingBy { it.str("type") }.eachCount().mapValues { JsonPrimitive(it.value) }))
    }

    private fun requestsPage(page: Int) = buildJsonObject {
        put("items", JsonArray(requests.drop((page - 1) * PER_PAGE).take(PER_PAGE).map(::JsonPrimitive)))
        put("page", page); put("per_page", PER_PAGE); put("total", requests.size)
        put("has_more", requests.size > page * PER_PAGE)
    }

    /** A file as it is, or from the offset a "Range: bytes=N-" header asks for. */
    private fun sendFile(ex: HttpExchange, file: File) {
        if (!file.isFile) return ex.sendResponseHeaders(404, -1)
        val bytes = file.readBytes()
        val from = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
        if (from > 0) ex.responseHeaders.add("Content-Range", "bytes $from-${bytes.size - 1}/${bytes.size}")
        ex.sendResponseHeaders(if (from > 0) 206 else 200, (bytes.size - from).toLong())
        ex.responseBody.write(bytes, from, bytes.size - from)
    }

    private fun JsonObject.int(key: String) = getValue(key).jsonPrimitive.int
    private fun JsonObject.str(key: String) = get(key)?.jsonPrimitive?.content.orEmpty()

    private companion object {
        const val PER_PAGE = 20
        val DETAIL_ONLY = setOf("description", "screenshots", "files", "categories", "similars", "install_guide")
    }
}

/** Runs the stand-in on a port (default 8080) until the process ends. */
fun main(args: Array<String>) {
    println(StubApiServer(port = args.firstOrNull()?.toInt() ?: 8080).start().url)
}
