package unnamed

import android.app.Application
import androidx.work.Configuration
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Application that builds the app component once and serves it to Hilt's entry point lookups;
 * WorkManager starts on demand with the default configuration.
 */
class CarApp : Application(), GeneratedComponentManager<Any>, Configuration.Provider {

    val component by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component

    override val workManagerConfiguration get() = Configuration.Builder().build()
}
