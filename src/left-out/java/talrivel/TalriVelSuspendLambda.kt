/*
 * Runs one of seven suspend bodies from a single class: the constructor captures up to three
 * values, and invoke casts them and its argument to the types the chosen branch needs. The
 * branches collect a socket's session events, run a request on the main dispatcher, send a student
 * name after a five-second wait, apply a chosen language, forward a channel flow's output to a
 * collector, render a preview, or collect a flow into a state holder. Calls share no state, and a
 * wrong kind or argument type fails with a cast exception.
 */
package talrivel

import android.content.Intent
import android.content.SharedPreferences
import screenshare.ui.SessionFlowCollector
import handler.SessionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import language.LanguageOption
import app.device2.LocaleHelper
import loader.RequestExecutor
import logging.AppLogger
import painter.PainterInput
import painter.PreviewHandler
import painter.RequestPainter
import request.LoadRequest
import screenshare.ScreenShareManager
import app.classroom.events.ClassSocketController
import settings.SettingsViewModel
import app.device2.WebSocketManager
import state.StateCollector
import state.StateHolder
import evnerex.ActiveClassViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.milliseconds

/**
 * Several suspend blocks in one class; [kind] selects which block [invoke] runs.
 * Blocks 1, 4 and 5 work on the receiver passed to [invoke], the others on the captured values.
 */
@OptIn(InternalCoroutinesApi::class)
class TalriVelSuspendLambda(
    private val savedValue: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val kind: Int,
) {
    /**
     * Leaves savedValue null, so only kinds 1, 3, 4 and 5 can run from this constructor; kind 0,
     * kind 2 and the fallback branch all cast savedValue to a non-null type.
     */
    constructor(firstArg: Any?, secondArg: Any?, kind: Int) : this(null, firstArg, secondArg, kind)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?): Any? {
        // Every kind other than 0 to 5, negative ones included, reaches the final branch.
        when (kind) {
            0 -> {
                val controller = savedValue as ClassSocketController
                // Suspends for as long as the session event flow keeps emitting; each event goes
                // to the SessionFlowCollector.
                return (controller.webSocketManager as WebSocketManager).connection.sessionEvents.collect(
                    SessionFlowCollector(controller, firstArg as ActiveClassViewModel, secondArg as SessionHandler, 3)
                )
            }
            1 -> {
                val request = firstArg as LoadRequest
                val scope = receiver as CoroutineScope
                val executor = secondArg as RequestExecutor
                // Main.immediate runs execute without a new dispatch when the caller is already on
                // the main thread, and await rethrows any exception that execute throws.
                return scope.async(Dispatchers.Main.immediate) { executor.execute(request) }.await()
            }
            2 -> {
                // Cancelling the caller during this five-second wait means the name is never sent.
                delay(5000L.milliseconds)
                AppLogger.info("ALLOW_SCREEN_SHARE timeout - sending ACK and executing flow automatically")
                (savedValue as ScreenShareManager).sendStudentName(firstArg as String, secondArg as String)
                return Unit
            }
            3 -> {
                val option = secondArg as LanguageOption
                val viewModel = firstArg as SettingsViewModel
                val context = viewModel.context
                try {
                    val controller = viewModel.languageController
                    // Trimming first makes a code such as two spaces blank, so the default
                    // language is stored in its place.
                    var language = option.code.trim()
                    if (language.isBlank()) {
                        language = LocaleHelper.defaultLanguage()
                    }
                    // Storing the chosen language is best-effort; failures are ignored.
                    try {
                        // Mode 0 is the private mode; a failure here only logs a warning and skips
                        // the write.
                        val preferences: SharedPreferences? = try {
                            controller.context.getSharedPreferences("talrivel_preferences", 0)
                        } catch (ex: Exception) {
                            AppLogger.warn("cannot get shared preferences")
                            null
                        }
                        preferences?.edit()?.putString("selected_language", language)?.apply()
                    } catch (ignored: Exception) {
                    }
                    // Receives option.code as given rather than the trimmed or default value that
                    // was stored.
                    LocaleHelper.applyLocale(context, option.code)
                    viewModel.onLanguageApplied()
                    viewModel.uiState.update { it.copy(selectedLanguage = option) }
                    delay(50.milliseconds)
                    // The result of tryEmit is ignored, so a failed emit goes unnoticed.
                    viewModel.languageChanged.tryEmit(Unit)
                    val intent = Intent("com.samsung.android.talrivel.LANGUAGE_CHANGED")
                    // Limits delivery of the broadcast to receivers in the app's own package.
                    intent.setPackage(context.packageName)
                    context.sendBroadcast(intent)
                    AppLogger.info("Successfully applied language")
                } catch (ex: Exception) {
                    // Only failures outside the preference write reach this point; the failure
                    // callback runs on Main before the error is logged.
                    withContext(Dispatchers.Main) { viewModel.onLanguageChangeFailed() }
                    AppLogger.error(ex, "Error while changing app language")
                }
                return Unit
            }
            4 -> {
                val m1 = receiver as CoroutineScope
                val collector = firstArg as FlowCollector<Any?>
                // produceImpl starts a producer in the receiver scope, and emitAll passes along
                // every value until that channel closes.
                collector.emitAll((secondArg as ChannelFlow<Any?>).produceImpl(m1))
                return Unit
            }
            5 -> {
                val input = receiver as PainterInput
                val request = (firstArg as RequestPainter).prepareRequest(input.request, true)
                return (secondArg as PreviewHandler).render(input.client, request)
            }
            else -> {
                val holder = secondArg as StateHolder
                val flow = firstArg as Flow<Any?>
                val context = savedValue as CoroutineContext
                // An empty context means collection stays in the caller's context, with no switch
                // through withContext.
                if (context == EmptyCoroutineContext) {
                    flow.collect(StateCollector(holder, 2))
                } else {
                    withContext(context) { flow.collect(StateCollector(holder, 2)) }
                }
                return Unit
            }
        }
    }
}
