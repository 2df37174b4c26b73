/*
 * Puts several unrelated jobs behind one function type: deleting or listing recent searches on a
 * SQLite connection, drawing with a color packed into id, setting a selection handle, and resuming
 * a continuation. The caller must pass the argument type that the chosen branch casts to, or the
 * cast throws.
 */
package app.notices.db

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.classroom.control.ArrowPainter
import app.compose.ComposeUtils
import app.input3.ModifierScope
import app.input3.InputMode
import app.selection.KeepAliveLoop
import app.selection.SelectionHandle
import app.selection.SelectionPosition
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeRecentSearchEntity

// The operation picks the action; id carries the long value that action needs.
class RecentSearchDbAction(private val id: Long, private val operation: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (operation) {
            0 -> {
                val db = p1 as SQLiteConnection
                val statement = db.prepare("DELETE FROM notice_recent_search WHERE id = ?")
                try {
                    statement.bindLong(1, id)
                    // A missing id deletes nothing, and the finally block closes the statement
                    // even if binding or stepping throws.
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            1 -> {
                val db = p1 as SQLiteConnection
                // Keeps rows whose lastUsedAt is greater than id minus 30 × 86400000, newest first
                // and at most five; with id 3,000,000,000 the cutoff is 408,000,000.
                val statement = db.prepare("SELECT * FROM notice_recent_search WHERE lastUsedAt > ? - ? * 86400000 ORDER BY lastUsedAt DESC LIMIT 5")
                val result = ArrayList<NoticeRecentSearchEntity>()
                try {
                    statement.bindLong(1, id)
                    statement.bindLong(2, 30)
                    // Column positions are looked up by name once, before stepping, and a missing
                    // column throws.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val contentIndex = getColumnIndexOrThrow(statement, "searchContent")
                    val timeIndex = getColumnIndexOrThrow(statement, "lastUsedAt")
                    while (statement.step()) {
                        result.add(
                            NoticeRecentSearchEntity(
                                statement.getLong(idIndex),
                                statement.getText(contentIndex),
                                statement.getLong(timeIndex)
                            )
                        )
                    }
                } finally {
                    statement.close()
                }
                return result
            }
            2 -> {
                val drawScope = p1 as DrawScope
                // The id holds the packed color bits; an unspecified color draws nothing, and any
                // other color fills the whole scope.
                val color = Color(id.toULong())
                if (color != Color.Unspecified) {
                    drawScope.drawRect(color = color)
                }
                return Unit
            }
            3 -> {
                val drawScope = p1 as CacheDrawScope
                // The radius is half the width, for example 48 for a width of 96, and the id color
                // tints the painter through SrcIn.
                val radius = drawScope.size.width / 2f
                val brush = ComposeUtils.brushFor(drawScope, radius)
                val painter = ArrowPainter(radius, brush, BlendModeColorFilter(Color(id.toULong()), BlendMode.SrcIn))
                // Returns the result of onDrawWithContent, while every other drawing branch
                // returns Unit.
                return drawScope.onDrawWithContent(painter)
            }
            4 -> {
                val modifierScope = p1 as ModifierScope
                // Stores a cursor-mode selection handle built from id, at the middle position,
                // under the handle-info key.
                modifierScope.set(KeepAliveLoop.handleInfoKey, SelectionHandle(InputMode.Cursor, id, SelectionPosition.Middle, true))
                return Unit
            }
            else -> {
                val resumeHolder = p1 as ResumeHolder
                val function = resumeHolder.action
                if (function != null) {
                    val continuation = resumeHolder.continuation
                    if (continuation != null) {
                        // The action runs with id, and a throw reaches the continuation as a
                        // failure instead of escaping invoke; if the action or the continuation is
                        // null, nothing runs.
                        val result = try {
                            Result.success(function.invoke(id))
                        } catch (error: Throwable) {
                            Result.failure(error)
                        }
                        continuation.resumeWith(result)
                    }
                }
                return Unit
            }
        }
    }
}
