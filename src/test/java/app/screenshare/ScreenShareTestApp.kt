/*
 * Makes the application hand a ScreenShareService its dependencies from a lambda the test sets, in
 * place of a Hilt graph. Hilt's service base asks the app for its component. The entry point
 * returned here gives a builder that ignores the service. That builder builds a component whose
 * one injection call forwards to inject, so inject must be assigned before the service is created.
 */
package app.screenshare

import android.app.Application
import android.app.Service
import com.samsung.android.classcontrols.feature.screenshare.presentation.services.ScreenShareService
import com.samsung.android.classcontrols.feature.screenshare.presentation.services.ScreenShareService_GeneratedInjector
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application for the screen-share tests, in the place of the Hilt one: Hilt's generated
 * service base asks it for the service's injector, and it hands the service the objects that the
 * test built with the di modules' providers ([inject]).
 */
class ScreenShareTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * The default does nothing, so a service created before a test assigns this is left
     * uninjected.
     */
    var inject: (ScreenShareService) -> Unit = {}

    override fun generatedComponent(): Any = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
            // The service is dropped because the single injector below gets everything it needs
            // from inject.
            override fun service(service: Service) = this

            override fun build(): ServiceComponent = object : ServiceComponent, ScreenShareService_GeneratedInjector {
                override fun injectScreenShareService(service: ScreenShareService) = inject(service)
            }
        }
    }
}
