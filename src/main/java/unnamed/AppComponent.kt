/*
 * Holds the app's single JSON parser and OkHttp client and builds the ad manager and download
 * engine lazily on first use. The download engine gets that same client and parser. The object
 * also answers two entry points: the one download workers use, and the one that builds service
 * components.
 */
package unnamed

import android.app.Application
import android.app.Service
import com.welmedex.car.core.platform.download.DownloadEngine
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/** The app's singleton graph: ad manager, JSON, HTTP client and download engine. */
class AppComponent(application: Application) :
    GeneratedComponent, DownloadWorkerEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    /**
     * Built on first read. CasAdManager's constructor starts loading both ads at once.
     */
    val adManager: AdManager by lazy { CasAdManager(application) }
    /**
     * Fields the server sends that the DTOs lack are skipped, so they do not fail parsing.
     */
    val json = Json { ignoreUnknownKeys = true }
    val okHttpClient = OkHttpClient()
    @JvmField val httpClientProvider = Provider { okHttpClient }
    private val downloadEngine by lazy { DownloadEngine(application, okHttpClient, json) }

    override fun json() = json

    override fun downloadEngine() = downloadEngine

    /**
     * Each call returns a new builder. service() ignores its argument, so every built component
     * shares only this app component.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
        override fun service(service: Service) = this

        override fun build(): ServiceComponent = ServiceComponentImpl(this@AppComponent)
    }
}
