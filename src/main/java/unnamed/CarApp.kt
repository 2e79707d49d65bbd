package unnamed

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

/** Application that builds the app component once and serves it to Hilt's entry point lookups. */
class CarApp : Application(), GeneratedComponentManager<Any> {

    val component by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component
}
