/*
 * Creates a ViewModel for a requested class in one of three ways chosen by kind. Kind 0 finds a
 * matching initializer and calls it with the extras; kind 1 builds a view-model component from the
 * payload's root and retained components, then uses either a provider found by class name or an
 * assisted factory with a creation callback taken from the extras; any other kind builds a
 * RetainedComponentViewModel from the activity's application component. Kind 1 also ties a new
 * lifecycle to the created model's closeable registry.
 */
package viewmodel

import androidx.lifecycle.L
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import appcomponent.RetainedComponentImpl
import appcomponent.SingletonComponentImpl
import appcomponent.ViewModelComponentImpl
import compat.CompatActivity
import components.ComponentHolder
import entrypoints.ComponentLookup
import functions.Invocable
import hiltsupport.FactoriesEntryPoint
import hiltsupport.LifecycleCloser
import hiltsupport.LifecycleState
import hiltsupport.ViewModelFactoryKeys
import injection.InjectionSupport
import interop.ClassInterop
import lifecycleimpl.CloseableRegistry
import providers.InstanceProvider
import retained.ApplicationEntryPoint
import retained.ExtrasHandle
import retained.RetainedComponentViewModel

/**
 * A factory whose [kind] selects how ViewModels are created: 0 uses a list of initializers,
 * 1 uses the injected view model maps, any other value creates the retained component holder.
 */
class ViewModelFactory(
    val kind:Int,
    val payload:Any?) : ViewModelProvider.Factory {
    /**
     * Wraps initializers as kind 0; InitializerBuilder.build creates factories through this.
     */
    constructor(initializers: Array<ViewModelInitializer>) : this(0, initializers)

    /**
     * The final cast to T is unchecked, so a model of a class other than the requested one fails
     * only where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> b(modelClass: Class<T>, extras: MutableExtras): T {
        return when (kind) {
            0 -> (payload as Array<ViewModelInitializer>).let {viewModelInitializers ->
                val modelKotlinClass = ClassInterop.tokenFor(modelClass)
                val initializer =
                    (viewModelInitializers.firstOrNull { it.viewModelClass == modelKotlinClass })?.initializer
                val viewModel = initializer?.invoke(extras) as ViewModel?
                if (viewModel != null) {
                    viewModel as T
                } else {
                    // Thrown both when no initializer matches and when the matching one returns
                    // null.
                    throw IllegalArgumentException(
                        "No initializer set for given class ${modelKotlinClass.qualifiedName()}"
                    )
                }
            }

            1 -> {
                val lifecycle = LifecycleState()
                val components = payload as ComponentHolder
                val savedStateHandle = L.b(extras)
                val viewModelComponent = ViewModelComponentImpl(
                    components.rootComponent as SingletonComponentImpl,
                    components.retainedComponent as RetainedComponentImpl,
                    savedStateHandle
                )
                val entryPoint = ComponentLookup.entryPoint(FactoriesEntryPoint::class.java, viewModelComponent)
                        as FactoriesEntryPoint as ViewModelComponentImpl
                // Sized for the nine entries added below, each keyed by a class name; the lookup
                // uses modelClass.name, so any other class gets null.
                val mapBuilder = InjectionSupport.newMapBuilder(9)
                mapBuilder.addEntry(entryPoint.firstViewModelProvider, "t8.a")
                mapBuilder.addEntry(entryPoint.secondViewModelProvider, "x6.d")
                mapBuilder.addEntry(entryPoint.thirdViewModelProvider, "t7.l")
                mapBuilder.addEntry(entryPoint.fourthViewModelProvider, "Q7.e")
                mapBuilder.addEntry(entryPoint.fifthViewModelProvider, "e7.c")
                mapBuilder.addEntry(entryPoint.sixthViewModelProvider, "a8.i")
                mapBuilder.addEntry(entryPoint.seventhViewModelProvider, "t8.b")
                mapBuilder.addEntry(entryPoint.eighthViewModelProvider, "t8.e")
                mapBuilder.addEntry(entryPoint.ninthViewModelProvider, "x6.o")
                val viewModelLazy = mapBuilder.build()[modelClass.name] as InstanceProvider?
                val creationCallback = extras.extras[ViewModelFactoryKeys.creationCallbackKey] as Invocable?
                ComponentLookup.entryPoint(FactoriesEntryPoint::class.java, viewModelComponent) as FactoriesEntryPoint
                // The checks below require exactly one source: a provider with no callback, or an
                // assisted factory with a callback. A callback without a factory, or neither
                // source, throws IllegalStateException; both sources throw AssertionError; a
                // factory without a callback throws IllegalStateException.
                val assistedFactory = InjectionSupport.assistedFactories[modelClass]
                val viewModel: ViewModel
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        throw IllegalStateException(
                            "Found creation callback but class ${modelClass.name} does not have an assisted " +
                                    "factory specified in @HiltViewModel.")
                    }
                    if (viewModelLazy == null) {
                        throw IllegalStateException(
                            "Expected the @HiltViewModel-annotated class ${modelClass.name} to be available " +
                                    "in the multi-binding of @HiltViewModelMap but none was found.")
                    }
                    viewModel = viewModelLazy.get() as ViewModel
                } else {
                    if (viewModelLazy != null) {
                        throw AssertionError(
                            "Found the @HiltViewModel-annotated class ${modelClass.name} in both the " +
                                    "multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.")
                    }
                    if (creationCallback == null) {
                        throw IllegalStateException(
                            "Found @HiltViewModel-annotated class ${modelClass.name} using @AssistedInject but no " +
                                    "creation callback was provided in CreationExtras.")
                    }
                    // The creation callback receives the assisted factory and returns the model.
                    viewModel = creationCallback.invoke(assistedFactory) as ViewModel
                }
                // Close the lifecycle together with the view model, or right away if it is already cleared.
                val closeable = LifecycleCloser(0, lifecycle)
                val registry = viewModel.a
                // A null registry skips registration, so the lifecycle is then not closed here.
                if (registry != null) {
                    if (registry.isCleared) {
                        CloseableRegistry.closeNow(closeable)
                    } else {
                        synchronized(registry.lock) {
                            registry.closeables.add(closeable)
                        }
                    }
                }
                viewModel as T
            }

            else -> (payload as CompatActivity).let { hiltActivity ->
                val handle = ExtrasHandle(0, extras)
                // The singleton component is reached from the activity's application context
                // through ApplicationEntryPoint.
                val contextModule = (ComponentLookup.entryPoint(
                    ApplicationEntryPoint::class.java,
                    ComponentLookup.fromApplication(hiltActivity.applicationContext)
                ) as ApplicationEntryPoint as SingletonComponentImpl).singleton
                // Each call builds a new RetainedComponentImpl around that singleton, paired with
                // a handle wrapping these extras.
                RetainedComponentViewModel(RetainedComponentImpl(contextModule), handle) as T
            }
        }

    }
}
