/*
 * Swaps in a test lifecycle that drains the main looper after every test method, ahead of
 * Robolectric's own clean-up.
 */
package testing

import android.os.Looper
import java.lang.reflect.Method
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycle

/**
 * Robolectric's runner, with the main looper run empty after each test. Compose's UI dispatcher
 * lives as long as the JVM: if a test ends with a callback of it still posted, Robolectric drops
 * the looper's queue and the dispatcher stops for every later test.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getTestLifecycleClass(): Class<out TestLifecycle> = IdleMainLooperAfterTest::class.java

    class IdleMainLooperAfterTest : DefaultTestLifecycle() {
        override fun afterTest(method: Method) {
            // Must come before super.afterTest, since the queue is dropped there.
            shadowOf(Looper.getMainLooper()).idle()
            super.afterTest(method)
        }
    }
}
