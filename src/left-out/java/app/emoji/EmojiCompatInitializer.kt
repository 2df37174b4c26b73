/*
 * Builds a dependency container whose providers are chained from one application context, runs a
 * start-up task on a background executor, and resolves a typeface with optional font variation
 * settings. Both build and resolveTypeface need context to be set first: build throws without it,
 * and resolveTypeface dereferences it once variation settings are present. Inside build, each
 * provider is stored on the container before later providers read it back, so the order of the
 * assignments matters. resolveTypeface applies variation text through a cached Paint and returns
 * the typeface that Paint ends up holding.
 */
package app.emoji

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import app.about.AboutScreens
import app.core.ComposeUtils
import app.dispatch2.TaskRunnable
import app.font.FontRequest
import app.font.ThreadCache
import app.font.factory.TypefaceFactory
import app.font.loader.ResourceLoader
import app.font.util.FontJoiner
import app.font.variation.FontVariationHelper
import app.startup.Initializer
import app.startup.ThreadFactory
import app.timer.ui.createDensity
import datatransport.init.ComponentProvider
import datatransport.init.DelegatingProvider
import datatransport.schedule.TaskScheduler
import datatransport.upload.TaskRestorer
import datatransport.upload.TaskUploader
import datatransport.util.ProviderCache
import datatransport.wiring.Binder2
import datatransport.wiring.Container
import datatransport.wiring.Factory
import datatransport.wiring.MetadataProvider
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class EmojiCompatInitializer : Initializer {

    @JvmField
    var context: Context? = null

    constructor()

    fun build(): Container {
        val appContext = context
            ?: throw IllegalStateException("${Context::class.java.canonicalName} must be set")

        // Memoized providers are built once and then reused. The scheduler, uploader and restorer
        // below all share the same storeProvider and binder, and runtimeProvider is assembled last
        // from those three.
        val container = Container()

        container.singletonProvider = ProviderCache.memoize(MetadataProvider.INSTANCE)
        val contextProvider = DelegatingProvider(1, appContext)
        container.contextProvider = contextProvider
        container.backendProvider = ProviderCache.memoize(
            ComponentProvider(contextProvider, DelegatingProvider(0, contextProvider), 0)
        )
        // Read back from the container so later providers wrap the stored instance. storeProvider
        // combines resourceProvider with a memoized loader over that same context.
        val storedContext = container.contextProvider
        container.resourceProvider = ResourceLoader(storedContext, 1)
        val loaderProvider = ProviderCache.memoize(ResourceLoader(storedContext, 0))
        val storeProvider = ProviderCache.memoize(ComponentProvider(container.resourceProvider, loaderProvider, 1))
        container.storeProvider = storeProvider

        val factory = Factory(1)
        val binder = Binder2(container.contextProvider, storeProvider, factory, 1)
        val singleton = container.singletonProvider
        val backend = container.backendProvider
        val scheduler = TaskScheduler(singleton, backend, binder, storeProvider, storeProvider)
        val uploader = TaskUploader(
            container.contextProvider, backend, storeProvider, binder, singleton, storeProvider, storeProvider
        )
        val restorer = TaskRestorer(singleton, storeProvider, binder, storeProvider)
        container.runtimeProvider = ProviderCache.memoize(Binder2(scheduler, uploader, restorer, 0))

        return container
    }

    override fun initialize(window: AboutScreens) {
        val threadFactory = ThreadFactory("EmojiCompatInitializer")
        // With a core size of zero, a maximum of one and an unbounded deque, queued tasks run one
        // at a time on a single worker that stops after 15 idle seconds.
        val executor = ThreadPoolExecutor(
            0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(),
            threadFactory
        )
        // Let the single worker thread end when idle.
        executor.allowCoreThreadTimeOut(true)
        executor.execute(TaskRunnable(this, window, executor, 10))
    }

    /**
     * Returns null for a null request, or when the lookup of the "sec" family gives back a default
     * typeface. With no variation settings, the found typeface is returned unchanged.
     */
    fun resolveTypeface(request: FontRequest?): Typeface? {
        if (request is FontRequest) {
            val weight = request.weight
            val variations = request.variationSettings
            var typeface = TypefaceFactory.create("sec", weight, 0)
            // A result equal to a default typeface means the family was not found.
            if (typeface == Typeface.create(Typeface.DEFAULT, weight.value, false)
                || typeface == TypefaceFactory.create(null, weight, 0)
            ) {
                typeface = null
            }
            if (typeface == null) {
                return null
            }
            val settings = variations.settings
            if (settings.isEmpty()) {
                return typeface
            }
            // The Paint is cached in ThreadCache.paints and reused across calls.
            val paintCache = ThreadCache.paints
            var paint = paintCache.get() as Paint?
            if (paint == null) {
                paint = Paint()
                paintCache.set(paint)
            }
            // Clearing the settings before setting the typeface keeps a previous call's variation
            // text from carrying over.
            paint.fontVariationSettings = null
            paint.typeface = typeface
            val appContext = context!!
            val density = createDensity(appContext)
            // Int.MAX_VALUE is the undefined value of Configuration.fontWeightAdjustment, so it is
            // treated as no adjustment.
            val adjustment = if (appContext.resources.configuration.fontWeightAdjustment == Int.MAX_VALUE) {
                0
            } else {
                appContext.resources.configuration.fontWeightAdjustment
            }
            val variationText: String
            if (adjustment == 0) {
                variationText = FontJoiner.join(settings, null, FontVariationHelper(density), 31)
            } else {
                val joined = FontJoiner.join(settings, null, FontVariationHelper(density), 31)
                // The weight is 400 plus the adjustment, clamped to 1 through 1000. For example,
                // an adjustment of 300 gives 700.0, and the text ends in ",'wght' 700.0". The
                // comma is always added here, because empty settings returned earlier.
                val weightValue = ComposeUtils.coerce(adjustment + 400.0f, 1.0f, 1000.0f)
                variationText = joined + (if (!settings.isEmpty()) "," else "") + "'wght' " + weightValue
            }
            paint.fontVariationSettings = variationText
            return paint.typeface
        }
        return null
    }

    /**
     * The flag is not read, and the context is stored as given.
     */
    constructor(context: Context, flag: Byte) : this() {
        this.context = context
    }

    constructor(context: Context, mode: Int) : this() {
        // Both branches store the application context rather than the passed context.
        when (mode) {
            4 -> {
                this.context = context.applicationContext
            }
            else -> {
                this.context = context.applicationContext
            }
        }
    }
}
