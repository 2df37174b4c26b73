/*
 * Polls a condition from the test thread while driving Robolectric's main looper;
 * StudentDevice.waitFor goes through it.
 */
package testing

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [condition] holds, moving its clock on by [step] each round (by
 * nothing: only what is due runs), and fails after [timeoutMillis] of real time, naming [what].
 */
fun waitUntil(
    what: String = "the condition",
    timeoutMillis: Long = 10_000,
    step: Duration = Duration.ZERO,
    detail: () -> String = { "" },
    condition: () -> Boolean,
) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        // A condition that holds at the first check returns without running the looper at all.
        check(System.currentTimeMillis() < deadline) { "Timed out waiting until $what ${detail()}" }
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(10)
    }
}
