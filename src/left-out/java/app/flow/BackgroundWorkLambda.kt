/*
 * Runs one of sixteen unrelated small actions, picked by caseId, as a single callable object. The
 * receiver and argument are fixed at construction, and data is passed on each call. Each case
 * casts these three values to the types it needs, so a value of the wrong type fails with
 * ClassCastException. Most cases return Unit. Case 4 returns a reordered list, cases 11 and 12 and
 * the fallback return a Boolean, and cases 6, 9 and 13 return the result of the block they run.
 */
package app.flow

import app.classcontrol.ui.SettingsIntentAction
import evnerex.ActiveClassViewModel
import onboarding.ScreenShareScreen
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.room.coroutines.RawConnectionAccessor
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.update
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CancellationException
import kotlin.coroutines.ContinuationInterceptor
import login.LoginUiState
import classroom.JoinClassUiState
import app.device2.UserInfo
import app.notices.db.NoticeWriteAction
import app.coroutines2.DispatchingSuspendLambda
import blur.ScreenBlurHolder
import controller.StateController
import reflection.ReflectionHelper
import session.SessionData
import session.SessionState
import task.PendingTask
import task.PendingTaskImpl
import com.samsung.android.talrivel.feature.landing.domain.model.ClassroomsModel

@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)
internal class BackgroundWorkLambda (

    private val caseId: Int,

    private var receiver: Any? = null,

    private val argument: Any? = null

) {
    /**
     * Branches only on caseId. Any caseId not listed here, including negatives, falls through to
     * the package check at the end.
     */
    operator fun invoke(data: Any?): Any? {

        return when (caseId) {
            // Copies every profile field of the user into an open preferences edit, using the same
            // keys as saveUserInfo. Unlike saveUserInfo, it does not set the is_logged_in flag.
            0 -> {
                val userInfo = argument as UserInfo
                val prefs = data as MutablePreferences
                prefs[UserSessionRepository.userIdKey] = userInfo.id
                prefs[UserSessionRepository.userEmailKey] = userInfo.email
                prefs[UserSessionRepository.userFirstNameKey] = userInfo.firstName
                prefs[UserSessionRepository.userMiddleNameKey] = userInfo.middleName
                prefs[UserSessionRepository.userLastNameKey] = userInfo.lastName
                prefs[UserSessionRepository.userNickNameKey] = userInfo.nickName
                prefs[UserSessionRepository.userAccountTypeKey] = userInfo.accountType

                prefs[UserSessionRepository.userSaUserIdKey] = userInfo.saUserId

                prefs[UserSessionRepository.userRoleKey] = userInfo.role

                prefs[UserSessionRepository.userProfilePicUrlKey] = userInfo.profilePicUrl
                prefs[UserSessionRepository.userOrgIdKey] = userInfo.orgId
                Unit
            }

            1 -> {
                val action = receiver as SettingsIntentAction
                // Removes the stored class_video_container entry only when the mode string is
                // empty. Any other mode leaves the preference alone.
                if (action.mode.isEmpty()) {
                    action.context.preferences.remove("class_video_container")
                }
                Unit
            }

            // Releases the controller first, then finishes the pending task if there is one. A
            // null task skips the finish step.
            2 -> {
                (receiver as StateController).release()
                (argument as PendingTask?)?.let { (it as PendingTaskImpl).finish() }
                Unit
            }

            3 -> {
                (receiver as (String?) -> Unit).invoke((argument as State<JoinClassUiState>).value.code)
                Unit
            }

            4 -> {
                val existingOrder = argument as Map<String, Int>
                val classroomsList = receiver as List<ClassroomsModel>
                // With duplicate ids, associateBy keeps the last classroom for each id.
                val roomMap = classroomsList.associateBy { it.id }
                // Classrooms without a saved position come first, then the others in saved order
                val unordered = classroomsList.filter { it.id !in existingOrder }
                // Saved ids that match no classroom are dropped by mapNotNull. For example,
                // classrooms [A, B, C] with saved order {C:0, A:1, X:2} give unordered [B] and
                // ordered [C, A], so the result is [B, C, A].
                val ordered = existingOrder.entries.sortedBy { it.value }.mapNotNull { roomMap[it.key] }
                unordered + ordered
            }
            5 -> {
                // Does nothing when there is no blur holder. Otherwise it builds a blur
                // description by reflection and applies it to the view.
                val blurHolder = receiver as ScreenBlurHolder?
                if (blurHolder != null) {
                    val view = argument as View
                    // If the builder class or its int constructor is not found, the error is
                    // logged and the builder stays null. The later steps are then skipped.
                    val builderConstructor: Constructor<*>? = try {
                        Class.forName("android.view.SemBlurInfo\$Builder")
                            .getDeclaredConstructor(Int::class.javaPrimitiveType)
                    } catch (e: ClassNotFoundException) {
                        Log.e("SepBaseReflector", "failed to get reflection - $e")
                        null
                    } catch (e: NoSuchMethodException) {
                        Log.e("SepBaseReflector", "failed to get reflection - $e")
                        null
                    }
                    var blurBuilder: Any? = null
                    if (builderConstructor != null) {
                        try {
                            // Creates the builder with the int argument 0. Any reflection failure
                            // is logged and leaves blurBuilder null.
                            blurBuilder = builderConstructor.newInstance(0)
                        } catch (e: IllegalAccessException) {
                            Log.e("SepBlurInfoReflector", "semCreateBlurBuilder IllegalAccessException", e)
                        } catch (e: InvocationTargetException) {
                            Log.e("SepBlurInfoReflector", "semCreateBlurBuilder InvocationTargetException", e)
                        } catch (e: InstantiationException) {
                            Log.e("SepBlurInfoReflector", "semCreateBlurBuilder InstantiationException", e)
                        }
                    }
                    if (blurBuilder != null) {
                        // Replays each action stored in the holder on the new builder, before it
                        // is built.
                        blurHolder.actions.forEach { it.invoke(blurBuilder) }
                        val buildMethod = ReflectionHelper.findMethod(
                            "android.view.SemBlurInfo\$Builder",
                            "hidden_build"
                        )
                        if (buildMethod != null) {
                            buildMethod.isAccessible = true
                            // Calls the build method found by reflection on the builder. The
                            // result is passed straight to the view setter below.
                            val blurInfo =
                                ReflectionHelper.invoke(blurBuilder, buildMethod)

                            // The hidden SemBlurInfo class is the parameter type of the setter.
                            val semBlurInfoClass =
                                ReflectionHelper.findClass("android.view.SemBlurInfo")

                            if (semBlurInfoClass != null) {
                                val setBlurInfoMethod = ReflectionHelper.findMethod(
                                    View::class.java,
                                    "hidden_semSetBlurInfo",
                                    semBlurInfoClass
                                )

                                // Each lookup that comes back null ends the chain quietly, with no
                                // log entry.
                                if (setBlurInfoMethod != null) {
                                    ReflectionHelper.invoke(view, setBlurInfoMethod, blurInfo)
                                }
                            }
                        }
                    }
                }
                Unit
            }

            6 -> {
                val parent = data as CoroutineScope
                // Throws NullPointerException if the caller's scope has no dispatcher in its
                // context.
                val interceptor = parent.coroutineContext[ContinuationInterceptor]!!
                val block = argument as suspend CoroutineScope.() -> Any?
                val deferred = CompletableDeferred<Any?>()
                // Starts the block undispatched, so it runs on the current thread until it first
                // suspends. It uses GlobalScope, so the coroutine is not a child of the caller's
                // scope and is not cancelled with it.
                GlobalScope.launch(interceptor, CoroutineStart.UNDISPATCHED) {
                    try {
                        deferred.complete(block(this))
                    } catch (e: Throwable) {
                        deferred.completeExceptionally(e)
                    }
                }
                // Blocks this thread on the same interceptor until the deferred is done. An
                // interrupt during the wait only restarts the wait.
                while (!deferred.isCompleted) {
                    try {
                        return runBlocking(interceptor) { deferred.await() }
                    } catch (e: InterruptedException) {
                        // Interrupted while waiting; check again
                    }
                }
                // Reached only once the loop sees the deferred completed. getCompleted returns the
                // block's result or rethrows the exception it failed with.
                deferred.getCompleted()
            }

            7-> {
                val scope = data as CoroutineScope
                val observer = argument as LifecycleCoroutineScopeImpl
                val lifecycle = observer.lifecycle
                // Lifecycle states are ordered with DESTROYED below INITIALIZED. A lifecycle that
                // is already destroyed therefore cancels the scope instead of gaining an observer.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(observer)
                } else {
                    scope.coroutineContext.cancel()
                }
                Unit
            }

            8 -> {
                val action = argument as NoticeWriteAction
                // Runs the write action on the raw SQLite connection behind the accessor and
                // discards its result.
                action.invoke((data as RawConnectionAccessor).rawConnection)
                Unit
            }

            // Unlike case 8, this case returns whatever the callback produces from the connection.
            9 -> ((argument as (SQLiteConnection) -> Any?).invoke((data as RawConnectionAccessor).rawConnection))

            10 -> {
                val uiState = argument as State<LoginUiState>
                // The callback runs only while the login state reports loading.
                if (uiState.value.isLoading) {
                    (receiver as () -> Unit).invoke()
                }
                Unit
            }

            11 -> {
                val dispatchingSuspend = data as CoroutineScope
                val semaphore = argument as DispatchingSuspendLambda

                // Takes the previous job out of the shared field, leaving the field null for the
                // new job.
                val existingJob = semaphore.job.getAndSet(null)

                // Start a new coroutine and atomically set it as the current job.

                val newJob = dispatchingSuspend.launch {
                    // The new coroutine first cancels the previous job and waits for it to finish.
                    existingJob?.cancelAndJoin()
                }
                while (true) {
                    // Returns true when the field is still null and now holds the new job. If
                    // another caller stored a job in the meantime, this returns false and the
                    // field keeps that other job.
                    if (semaphore.job.compareAndSet(null, newJob)) {
                        return true
                    } else if (semaphore.job.get() == null) {
                        continue // Race condition: job was cleared, try again.
                    } else {
                        return false // Another job was set, so bail out.
                    }
                }
            }

            12 -> {
                val state = data as SessionState
                // True only for a SessionData whose level is at or below the argument's level. For
                // example, level 2 against 3 gives true, and 4 against 3 gives false. Any other
                // kind of SessionState gives false.
                state is SessionData && state.level <= (argument as SessionData).level
            }


            13 -> {
                val scope =  (data as CoroutineScope).coroutineContext
                val block = argument as Function0<Any?>
                try {
                    // Interrupt this thread if the job gets cancelled while the block runs
                    val thread = Thread.currentThread()
                    // Because invokeImmediately is true, a job that is already cancelling
                    // interrupts the thread at once, before the block starts.
                    val cancelHandle = scope.job.invokeOnCompletion(onCancelling = true, invokeImmediately = true) {
                        thread.interrupt()
                    }
                    try {
                        return block()
                    } finally {
                        // Detaches the handler, then clears any pending interrupt flag so a late
                        // interrupt does not leak into later work on this thread.
                        cancelHandle.dispose()
                        Thread.interrupted()
                    }
                } catch (e: InterruptedException) {
                    // Turns an interrupt from the cancellation handler into a
                    // CancellationException, keeping the interrupt as its cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }

            14-> {
                val uiState = argument as MutableState<Boolean>
                // Calls the license activation only while the state flag is false.
                if(!uiState.value){
                    (receiver as ScreenShareScreen).onActivateKnoxLicense()
                }
                Unit
            }

            15 ->{
                val state = (receiver as ActiveClassViewModel).loadingState
                val imagePath = argument as String
                // update retries its change until it lands, so a concurrent write to the state is
                // not lost. The new image path also clears any earlier error message.
                state.update { it.copy(imagePath = imagePath, errorMessage = null) }
                Unit
            }
            else -> {
                val packageName = argument as String
                val pm = receiver as PackageManager
                // getApplicationInfo throws PackageManager.NameNotFoundException for a package
                // that is not installed, and that exception leaves this call.
                val info = pm.getApplicationInfo(packageName, 0)
                // Only launchable apps, excluding the launcher itself
                pm.getLaunchIntentForPackage(packageName) != null &&
                        info.flags != ApplicationInfo.FLAG_SYSTEM &&
                        info.packageName != "com.sec.android.app.launcher"
            }
        }
    }
}
