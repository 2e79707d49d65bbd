/*
 * The app's API client: each call is one HTTP request to the backend at the base URL, its JSON
 * body decoded into the DTOs. A non-2xx answer throws an IOException naming the status code.
 */
package com.welmedex.car.core.network

import android.content.Context
import com.welmedex.car.R
import com.welmedex.car.core.car.Shelf
import com.welmedex.car.core.car.SearchIndex
import com.welmedex.car.core.car.Step
import com.welmedex.car.core.car.Troubleshoot
import com.welmedex.car.core.network.dto.AppConfigDto
import com.welmedex.car.core.network.dto.CreateRequestBody
import com.welmedex.car.core.network.dto.CreatedRequestDto
import com.welmedex.car.core.network.dto.FavoritesDto
import com.welmedex.car.core.network.dto.FeedbackBody
import com.welmedex.car.core.network.dto.HomeDto
import com.welmedex.car.core.network.dto.ModDetailDto
import com.welmedex.car.core.network.dto.PushTokenBody
import com.welmedex.car.core.network.dto.RateBody
import com.welmedex.car.core.network.dto.RateResponseDto
import com.welmedex.car.core.network.dto.ReportBody
import com.welmedex.car.core.network.dto.RequestsPageDto
import com.welmedex.car.core.network.dto.TypeEntryDto
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each endpoint method goes through get or send, which build an OkHttp request against base and
 * hand it to call; call decodes with the same json that encode uses.
 */
class CarApi(private val client: OkHttpClient, val json: Json, baseUrl: String) {

    /**
     * Parsed once; toHttpUrl throws IllegalArgumentException when baseUrl is not a valid http or
     * https URL, so a bad base fails at construction.
     */
    private val base = baseUrl.toHttpUrl()

    /**
     * Endpoint paths are relative. Against a base whose path ends in a slash, such as "/api/",
     * "config" becomes "/api/config". Without the trailing slash, the last base segment is
     * replaced.
     */
    suspend fun config() = get<AppConfigDto>("config")
    suspend fun home() = get<HomeDto>("home")
    suspend fun mod(id: Int) = get<ModDetailDto>("mods/$id")
    suspend fun troubleshoot(modId: Int) = get<Troubleshoot>("mods/$modId/troubleshoot")
    suspend fun rate(modId: Int, stars: Int) = send<RateResponseDto>("POST", "mods/$modId/rate", encode(RateBody(stars)))
    suspend fun report(modId: Int, body: ReportBody) = send<Unit>("POST", "mods/$modId/report", encode(body))
    suspend fun searchIndex() = get<SearchIndex>("search-index")
    /**
     * for_mod travels as a query parameter: shelf("similar", 7) requests
     * shelves/similar?for_mod=7.
     */
    suspend fun shelf(key: String, forMod: Int) = get<Shelf>("shelves/$key", "for_mod" to forMod)
    suspend fun favorites() = get<FavoritesDto>("favorites")
    /**
     * No body argument is passed, so send posts an empty JSON-typed body.
     */
    suspend fun addFavorite(modId: Int) = send<FavoritesDto>("POST", "favorites/$modId")
    /**
     * DELETE also carries the empty JSON body from send's default.
     */
    suspend fun removeFavorite(modId: Int) = send<FavoritesDto>("DELETE", "favorites/$modId")
    internal suspend fun requests(page: Int) = get<RequestsPageDto>("requests", "page" to page)
    suspend fun createRequest(body: CreateRequestBody) = send<CreatedRequestDto>("POST", "requests", encode(body))
    internal suspend fun types() = get<List<TypeEntryDto>>("types")
    suspend fun guide(format: String) = get<List<Step>>("guides/$format")
    suspend fun feedback(body: FeedbackBody) = send<Unit>("POST", "feedback", encode(body))
    suspend fun pushToken(body: PushTokenBody) = send<Unit>("POST", "push-token", encode(body))

    /** [path] (relative, e.g. a mod file's url) against the base URL. */
    fun url(path: String, vararg query: Pair<String, Any>): HttpUrl = base.resolve(path)!!.newBuilder()
        .apply { query.forEach { (name, value) -> addQueryParameter(name, "$value") } }.build()

    /**
     * The builder defaults to GET when no method is set; the query pairs are added by url.
     */
    private suspend inline fun <reified T> get(path: String, vararg query: Pair<String, Any>): T =
        call(Request.Builder().url(url(path, *query)).build())

    /**
     * body defaults to an empty string, so POST and DELETE calls without a body still send a
     * zero-length application/json body.
     */
    private suspend inline fun <reified T> send(method: String, path: String, body: String = ""): T =
        call(Request.Builder().url(url(path)).method(method, body.toRequestBody(JSON)).build())

    private inline fun <reified B> encode(value: B) = json.encodeToString(value)

    /**
     * execute blocks the calling thread, hence withContext(Dispatchers.IO); use closes the
     * response whether decoding succeeds or throws.
     */
    private suspend inline fun <reified T> call(request: Request): T = withContext(Dispatchers.IO) {
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            // The whole body is read as a string and decoded as T; malformed JSON surfaces as a
            // kotlinx SerializationException, not an IOException.
            json.decodeFromString<T>(response.body!!.string())
        }
    }

    companion object {
        /**
         * Media type of every request body built in send.
         */
        private val JSON = "application/json".toMediaType()

        /** The api_base_url string, unless the api.base.url system property names another (tests, launcher). */
        fun baseUrl(context: Context): String =
            System.getProperty("api.base.url") ?: context.getString(R.string.api_base_url)
    }
}
