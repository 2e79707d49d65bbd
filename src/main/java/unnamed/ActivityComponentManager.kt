package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import android.content.Context
import com.welmedex.car.MainActivity
import dagger.hilt.EntryPoints
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/** Builds the activity component once from the application's component. */
class ActivityComponentManager(@JvmField val activity: ComponentActivity) : GeneratedComponentManager<Any> {
    @JvmField val viewModelAccess = ViewModelAccess(activity.viewModelStore, ViewModelProvider.NewInstanceFactory())
    @JvmField var stateHolder: SavedStateHolder? = null
    private val component by lazy {
        ActivityComponentImpl(EntryPoints.get(activity.application, AppComponent::class.java))
    }

    override fun generatedComponent(): Any = component
}

/** Entry point that gives the activity's view-model factory its keys. */
interface ViewModelFactoryEntryPoint {
    fun viewModelKeys(): ViewModelKeySet
}

class ActivityComponentImpl(@JvmField val appComponent: AppComponent) : GeneratedComponent, ViewModelFactoryEntryPoint {
    @JvmField val retainedComponent = Any()

    override fun viewModelKeys() = ViewModelKeySet()

    fun injectMainActivity(activity: MainActivity) {
        // The ads that an earlier MainActivity destroyed are loaded again.
        activity.adManager = (appComponent.adManager as CasAdManager).apply { if (appOpenAd == null) load() }
    }
}

/** Names of the view models that the component builds; the app injects none. */
class ViewModelKeySet

class ViewModelComponentBuilder(
    @JvmField val appComponent: AppComponent,
    @JvmField val retainedComponent: Any,
    @JvmField val flag: Boolean,
    @JvmField val id: Int,
)

/** Default factory with the component's view-model keys; with no keys it builds as the default. */
class InjectingViewModelFactory(
    @JvmField val keys: ViewModelKeySet,
    delegate: ViewModelProvider.Factory,
    @JvmField val builder: ViewModelComponentBuilder,
) : ViewModelProvider.Factory by delegate

/** Injects the activity once, as soon as it has a context. */
class ContextListener(private val activity: MainActivity, @JvmField val id: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as ActivityComponentImpl).injectMainActivity(activity)
        }
    }
}

class RetainedStateViewModel : ViewModel() {
    @JvmField val stateHolder = SavedStateHolder(true)
}

class SavedStateHolder(@JvmField val forComponentActivity: Boolean) {
    @JvmField var extras: CreationExtras? = null
}

class ViewModelAccess(@JvmField val store: ViewModelStore, @JvmField val factory: ViewModelProvider.Factory) {
    companion object {
        @JvmStatic
        fun create(store: ViewModelStore, factory: ViewModelProvider.Factory) = ViewModelProvider.create(store, factory)
    }
}
