package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.device2.NetworkConfig
import backend.BackendServer
import com.samsung.android.classcontrols.app.ClassControlActivity
import java.io.File
import java.time.Duration
import keystore.FakeAndroidKeyStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testing.AppTestRunner

/**
 * Starts the app the way its host would, with the backend stand-in in place of the backend: the
 * Application named in the manifest is created, the launcher activity is launched, the text on its
 * screen is printed and a picture of it is written to target/start.png. Run it with
 * `mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartExample {
    @Test
    fun start() {
        val backend = BackendServer()
        val url = backend.start()
        backend.addUser("student", password = "student")
        // Both environments of the app's start-up point at the stand-in.
        NetworkConfig.prodBaseUrl = url
        NetworkConfig.devBaseUrl = url
        FakeAndroidKeyStore.install()

        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}, backend: ${NetworkConfig.baseUrl}")
        val controller = Robolectric.buildActivity(ClassControlActivity::class.java).setup()
        val window = controller.get().window.decorView
        // No condition ends this wait: it always takes the full 5 s, at most about 250 rounds of
        // 50 ms of looper time each, so the looper's clock moves on by up to about 12.5 s.
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        println("Text on screen:")
        texts(window).forEach { println("  $it") }
        // At 411 dp wide and xhdpi, two pixels per dp, the decor view is 822 px wide; NATIVE
        // graphics mode is what makes draw fill real pixels.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // Resolved against the working directory, the module root under Maven.
        val png = File("target/start.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: $png")

        controller.pause().stop().destroy()
        backend.close()
    }

    /** The texts of the views and of the Compose nodes, in drawing order. */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads the unmerged tree, so each node gives only its own Text entries, parent before
     * children; unlike the TextView branch, blank texts are kept.
     */
    private fun nodeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { nodeTexts(it) }
}
