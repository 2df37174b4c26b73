/*
 * Checks how EventConverter turns pointer, wheel and key input into MouseEvent and KeyboardEvent
 * values. The 1080 by 1920 dp mdpi configuration gives pointer fractions known pixel sizes.
 */
package app.navigation2

import app.input2.EventType2
import app.input2.KeyUp
import app.input2.KeyboardEvent
import app.input2.Modifiers
import app.input2.MouseEvent
import app.input2.PointerDown
import app.input2.WheelEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
class EventConverterTest {
    private val converter = EventConverter(RuntimeEnvironment.getApplication())

    @Test
    fun pointerFractionsBecomeFlooredPixelsAndButtonName() {
        // At mdpi one dp is one pixel: 0.9999 × 1080 = 1079.89 floors to 1079, and 0.25 × 1920 =
        // 480. Button index 2 is named right.
        val event = converter.convertEvent(PointerDown(0.9999, 0.25, 2, "mouse", 0, 7)).getOrThrow()
        assertEquals(MouseEvent(EventType2.MOUSE_DOWN, 7, 1079.0, 480.0, "right"), event)
    }

    @Test
    fun buttonNamesFollowPointerButtonIndices() {
        assertEquals(listOf("left", "middle", "right", "unknown"), listOf(0, 1, 2, 3).map(EventConverter::buttonName))
    }

    @Test
    fun wheelBecomesScrollWithItsDeltas() {
        // Position 0.5, 0.5 lands at 540, 960, the deltas pass through unchanged, and the button
        // name is scroll.
        val event = converter.convertEvent(WheelEvent(0.5, 0.5, 1.5, -3.0, 9)).getOrThrow()
        assertEquals(MouseEvent(EventType2.MOUSE_SCROLL, 9, 540.0, 960.0, "scroll", 1.5, -3.0), event)
    }

    @Test
    fun keyUpBecomesKeyboardEvent() {
        val modifiers = Modifiers(true, false, false, false)
        val event = converter.convertEvent(KeyUp("A", "KeyA", 0, modifiers, 3)).getOrThrow()
        assertEquals(KeyboardEvent(EventType2.KEY_UP, 3, "A", "KeyA", modifiers), event)
    }
}
