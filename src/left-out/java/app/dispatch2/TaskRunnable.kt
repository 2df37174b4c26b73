/*
 * Runs one of several deferred jobs from a single Runnable, choosing the job by the integer type
 * and casting the untyped key, value and extra to what that job expects, so a type that does not
 * match its arguments fails with ClassCastException only when run() executes. Jobs 0 to 2 finish
 * an intent or deliver a network outcome, 3 starts an action mode, 4 prepares and enqueues a
 * transport event, 5 checks for a blank WebView, 6 replaces an overlay, 7 to 9 forward to renderer
 * helpers, 10 loads emoji font metadata, and any other value ends a view transition. Only the
 * secondary constructor sets callback, and it always fixes type at 4.
 */
package app.dispatch2

import actions.FallbackAction
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.about.AboutScreens
import app.coroutines2.StylusHost
import app.dialog2.OverlayDialogManager
import app.emoji.EmojiCompatInitializer
import backends.TransportFactory
import callbacks.Callback
import emojiloader.FontMetadataLoader
import emojiloader.LoadCallback
import emojiloader.MetadataLoader
import fonts.FontLoader
import functions.Action
import livekit.org.webrtc.EglRenderer
import livekit.org.webrtc.VideoFileRenderer
import livekit.org.webrtc.VideoFrame
import logging.AppLogger
import marketing.PushMessageUtils
import network.ApiResponse
import network.Request
import network.Responder
import persistence.EventQueue
import scheduling.ConnectionState
import tasks.Finisher
import toolbar.ActionCallback
import toolbar.ActionCloser
import toolbar.ActionHost
import toolbar.ActionModeCallback
import transitions.TransitionHandler
import transitions.TransitionOwner
import transport.TransportContext
import transport.TransportData
import webstate.ObservableState
import webstate.RetryContext
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runnable that performs one of several deferred tasks, selected by [type].
 */
class TaskRunnable(private val key: Any, private val value: Any?, private val extra: Any?, private val type: Int) :
    Runnable {
    /** Told of branch 4's outcome: null once the event is enqueued, else the error. */
    private var callback: Callback? = null

    /**
     * Maps logic to key, data to value and message to extra, so branch 4 finds them in those
     * slots.
     */
    constructor(logic: ConnectionState, data: TransportData, helper: Callback, message: TransportContext) : this(
        key = logic,
        value = data,
        extra = message,
        type = 4
    ) {
        // Assigned after the primary constructor runs; objects built with the primary constructor
        // keep callback null, and branch 4's safe calls then report nothing.
        callback = helper
    }

    override fun run() {
        when (type) {
            0 -> {
                val instance = key as InstallFilter
                val data = value as Intent
                val receiver = extra as Finisher
                // The finally makes the Finisher always receive finish(null), even when process
                // throws; that exception still propagates out of run().
                try {
                    instance.process(data)
                } finally {
                    receiver.finish(null)
                }
            }
            1 -> {
                val listener = key as StylusHost
                val inFromServer = value as Responder
                val result = extra as ApiResponse
                // This local callback is the Request and shadows the field within this branch.
                val callback = listener.request as Request
                // A call canceled before this runs gets onFailure with an IOException instead of
                // the response, so the Responder receives exactly one of the two outcomes.
                if (callback.call.isCanceled()) inFromServer.onFailure(callback, IOException("Canceled")) else inFromServer.onResponse(
                    callback,
                    result
                )
            }
            2 -> {
                val element = key as StylusHost
                val adapter = value as Responder
                val error = extra as Throwable
                adapter.onFailure(element.request as Request, error)
            }
            3 -> {
                val function = key as ActionHost
                val itemKey = value as ActionCallback
                val codename = extra as ActionCloser
                val codename2 = function.activity.startActionMode(ActionModeCallback(itemKey), 1)
                function.actionMode = codename2
                // The null mode is still stored in actionMode, and the closer is closed because no
                // mode started.
                if (codename2 == null) {
                    codename.close()
                }
            }
            4 -> {
                val codename3 = key as ConnectionState
                val codename4 = value as TransportData
                val name = codename4.backendName
                val context = extra as TransportContext
                val logger = ConnectionState.LOGGER

                // Lookup, prepare and enqueue errors are logged and passed to the callback, not
                // rethrown, so the runnable itself never fails.
                try {
                    val registry = codename3.backendRegistry
                    val codename5 = registry.get(name)
                    // For an unregistered backend a warning is logged, nothing is enqueued and the
                    // callback gets the error.
                    if (codename5 == null) {
                        val message = "Transport backend '$name' is not registered"
                        logger.warning(message)
                        callback?.onSchedule(IllegalArgumentException(message))
                    } else {
                        // Only after prepare and enqueue both return is the callback told null; a
                        // throw from either goes to the catch, which reports that error instead,
                        // so the callback hears once per run.
                        val data2 = (codename5 as TransportFactory).prepare(context)
                        val queue = codename3.scheduler
                        val notification = NotificationMessage(codename3, codename4, data2, 1)
                        (queue as EventQueue).enqueue(notification)
                        callback?.onSchedule(null)
                    }
                } catch (error: Exception) {
                    logger.warning("Error scheduling event " + error.message)
                    callback?.onSchedule(error)
                }
            }
            5 -> {
                val webView = key as WebView
                val retryContext = value as RetryContext
                val state = extra as ObservableState
                // Only a height of exactly 0 counts as blank; any positive height leaves the page
                // alone.
                if (webView.contentHeight == 0) {
                    AppLogger.log.warn("Blank page detected after onPageFinished (contentHeight=0)")
                    PushMessageUtils.retryBlankScreen(retryContext, state)
                }
            }
            6 -> {
                val manager = key as OverlayDialogManager
                val data3 = value as String
                val name2 = extra as Action?
                manager.hideOverlay()
                // Hiding first makes this a replacement, and a null action is swapped for
                // FallbackAction(5) before showing.
                manager.showOverlay(name2 ?: FallbackAction(5), data3)
            }
            7 -> {
                // Branches 7 to 9 only cast the three arguments and pass them to static helpers on
                // the renderer classes.
                EglRenderer.f(key as EglRenderer, value as CountDownLatch, extra as EglRenderer.FrameListener)
            }
            8 -> {
                EglRenderer.b(key as EglRenderer, value as CountDownLatch, extra as EglRenderer.RenderListener)
            }
            9 -> {
                VideoFileRenderer.c(key as VideoFileRenderer, value as VideoFrame.I420Buffer, extra as VideoFrame)
            }
            10 -> {
                val executor = key as EmojiCompatInitializer
                val emojiBustCallBack = value as AboutScreens
                val threadPoolExecutor = extra as ThreadPoolExecutor
                try {
                    val provider = FontLoader.findProvider(executor.context)
                    // A missing provider is thrown into this branch's own catch, so it follows the
                    // same failure path as any error while preparing the load.
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    } else {
                        val loader = provider.loader as FontMetadataLoader
                        // The executor is set under the loader's lock before load is called, so
                        // the loader and the LoadCallback use the same pool.
                        synchronized(loader.lock) {
                            loader.executor = threadPoolExecutor
                        }
                        (provider.loader as MetadataLoader).load(LoadCallback(emojiBustCallBack, threadPoolExecutor))
                    }
                } catch (error: Throwable) {
                    emojiBustCallBack.onFailure(error)
                    // The pool is shut down only on failure; after a successful start it stays
                    // running.
                    threadPoolExecutor.shutdown()
                }
            }
            else -> {
                // Reached for every type outside 0 to 10, negative values included; the container
                // ends the view's transition before the handler is told.
                val container = key as ViewGroup
                val view = value as View
                val owner = extra as TransitionOwner
                container.endViewTransition(view)
                (owner.controller.listener as TransitionHandler).onTransitionEnd(owner)
            }
        }
    }
}
