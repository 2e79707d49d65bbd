package unnamed

import dagger.hilt.android.components.ServiceComponent

/** Injects MessagingService from the app component. */
interface MessagingServiceInjector

class ServiceComponentImpl(@JvmField val appComponent: AppComponent) : ServiceComponent, MessagingServiceInjector

class MessagingServiceCompanion
