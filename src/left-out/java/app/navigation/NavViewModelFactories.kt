/*
 * Builds a factory once, on first access of the object, whose only registered initializer creates
 * a NavControllerViewModel with no arguments.
 */
package app.navigation

import factories.FactoryBuilder
import factories.ModelFactory

object NavViewModelFactories {
    val viewModelFactory: ModelFactory

    init {
        val builder: FactoryBuilder = FactoryBuilder(0)
        builder.addInitializer(
            NavControllerViewModel::class,
            {
                NavControllerViewModel()
            })
        this.viewModelFactory = builder.build()
    }
}
