/*
 * Converts timed pointer, wheel and key events into MouseEvent and KeyboardEvent values, scaling
 * pointer positions by the maximum window size. convertEvent is the entry point: it dispatches on
 * the event's type to the per-kind converters, each pointer converter calls scaleToScreen, and any
 * exception thrown along the way comes back as a failed Result.
 */
package app.navigation2

import android.content.Context
import android.view.WindowManager
import app.input2.EventType2
import app.input2.KeyDown
import app.input2.KeyUp
import app.input2.KeyboardEvent
import app.input2.MouseEvent
import app.input2.PointerDown
import app.input2.PointerMove
import app.input2.PointerUp
import app.input2.TimedEvent
import app.input2.WheelEvent

class EventConverter(val context: Context) {
    companion object {
        @JvmStatic
        fun buttonName(button: Int): String {
            return when (button) {
                0 -> "left"
                1 -> "middle"
                2 -> "right"
                else -> "unknown"
            }
        }
    }

    /**
     * The down, move and up converters differ only in event type; each floors the scaled position
     * and names the button.
     */
    fun convertMouseDown(e: PointerDown): MouseEvent {
        val (clientX, clientY) = scaleToScreen(e.x, e.y)
        val result = MouseEvent(
            type = EventType2.MOUSE_DOWN,
            timestamp = e.timestamp,
            clientX = clientX.toDouble(),
            clientY = clientY.toDouble(),
            button = buttonName(e.button)
        )
        return result
    }

    fun convertMouseMove(e: PointerMove): MouseEvent {
        val (clientX, clientY) = scaleToScreen(e.x, e.y)
        val result = MouseEvent(
            type = EventType2.MOUSE_MOVE,
            timestamp = e.timestamp,
            clientX = clientX.toDouble(),
            clientY = clientY.toDouble(),
            button = buttonName(e.button)
        )
        return result
    }

    fun convertMouseUp(e: PointerUp): MouseEvent {
        val (clientX, clientY) = scaleToScreen(e.x, e.y)
        val result = MouseEvent(
            type = EventType2.MOUSE_UP,
            timestamp = e.timestamp,
            clientX = clientX.toDouble(),
            clientY = clientY.toDouble(),
            button = buttonName(e.button)
        )
        return result
    }

    /**
     * Wheel events carry the fixed button name scroll and pass both deltas through unscaled.
     */
    fun convertMouseScroll(e: WheelEvent): MouseEvent {
        val (clientX, clientY) = scaleToScreen(e.posX, e.posY)
        val result = MouseEvent(
            type = EventType2.MOUSE_SCROLL,
            timestamp = e.timestamp,
            clientX = clientX.toDouble(),
            clientY = clientY.toDouble(),
            button = "scroll",
            deltaX = e.deltaX,
            deltaY = e.deltaY
        )
        return result
    }

    /**
     * Key events are copied field for field without scaling; unsupported types and a failed
     * system-service lookup both come back as Result.failure instead of throwing.
     */
    fun convertEvent(event: TimedEvent): Result<Any> {
        return try {
            Result.success(
                when (event) {
                    is PointerDown -> convertMouseDown(event)
                    is PointerUp -> convertMouseUp(event)
                    is PointerMove -> convertMouseMove(event)
                    is WheelEvent -> convertMouseScroll(event)
                    is KeyDown -> KeyboardEvent(
                        type = EventType2.KEY_DOWN,
                        timestamp = event.timestamp,
                        key = event.key,
                        code = event.code,
                        modifiers = event.modifiers,
                    )
                    is KeyUp -> KeyboardEvent(
                        type = EventType2.KEY_UP,
                        timestamp = event.timestamp,
                        key = event.key,
                        code = event.code,
                        modifiers = event.modifiers,
                    )
                    else -> throw IllegalArgumentException("Unsupported event: $event")
                }
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    fun scaleToScreen(x: Double, y: Double): Pair<Double, Double> {
        // The window manager is looked up on every call, so a context without one makes every
        // pointer conversion fail.
        val manager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: throw Exception("Cannot get system service from the context")
        val metrics = manager.maximumWindowMetrics
        val width = metrics.bounds.width()
        val height = metrics.bounds.height()
        // Coordinates are multiplied by the maximum window bounds and floored: x 0.5 on a width of
        // 1080 gives 540.0, and 0.9999 gives 1079.0.
        val result = Pair(
            Math.floor(x * width),
            Math.floor(y * height)
        )
        return result
    }
}
