package unnamed

import dagger.hilt.android.components.ServiceComponent

/** Injects MessagingService from the app component. */
class ServiceComponentImpl(@JvmField val appComponent: AppComponent) : ServiceComponent
