/*
 * Packs many small one-argument lambdas into one Function1 class: _arityId picks a branch, which
 * casts the argument to the type that branch expects and returns a result, Unit or a constant.
 * Branches cover dialog semantics, SQLite queries on the notice tables, rebuilding grid and list
 * positions from two-number lists, a shimmer loading view built in one branch and filled in
 * another, a rounded highlight draw, layer alpha, Entry and ClassroomsModel field selectors, and
 * pointer filters. An argument of the wrong type throws ClassCastException.
 */
package app.classroom.control

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.samsung.android.classcontrols.feature.landing.domain.model.ClassroomsModel
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeEntity
import composition.ComposableContent
import drawing.DrawContext
import drawing.SolidFill
import events.EventItem
import geometry.Point
import graphics.LayerScope
import grid.GridDefaults
import grid.GridItemScope
import grid.GridPosition
import grid.GridSpan
import input.PointerChange
import java.util.ArrayList
import kotlinx.serialization.json.JsonBuilder
import lazylist.LazyListInfo
import lazylist.ListPosition
import loading.LoadingSingletons
import model.Entry
import pager.PageEvent
import screens.ShimmerContent
import semantics.SemanticsKeys
import semantics.SemanticsProps
import semantics.SemanticsReceiver
import span.Spans
import text.TextResult
import theme.Dimens
import theme.Palette
import widgets.WidgetDefaults

class LambdaDispatcher(@JvmField val _arityId: Int) : Function1<Any?, Any?> {

    // Always builds the case-17 lambda; the list info is not kept.
    constructor(id: Int, info: LazyListInfo?) : this(17)

    override fun invoke(p0: Any?): Any? {
        // Ids 0 to 28 have their own branches; any other id, negative ones included, falls to the
        // else branch and expects a TextResult.
        return when (_arityId) {
            28 -> {
                SemanticsProps.dialog(p0 as SemanticsReceiver)
                Unit
            }
            27 -> {
                val receiver = p0 as SemanticsReceiver
                receiver.set(SemanticsKeys.title, "Dialog")
                Unit
            }
            26 -> {
                // Deletes every row of the recent-search table in one step; the finally closes the
                // prepared statement even when step throws.
                val connection = p0 as SQLiteConnection
                val statement = connection.prepare("DELETE FROM notice_recent_search")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            25 -> {
                val connection = p0 as SQLiteConnection
                val statement = connection.prepare("SELECT * from notices ORDER BY createdAt DESC")
                try {
                    // Column indexes are looked up once before the loop, and getColumnIndexOrThrow
                    // fails fast if the result lacks any named column, so a renamed column
                    // surfaces here rather than as a wrong read.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val classroomIdIndex = getColumnIndexOrThrow(statement, "classroomId")
                    val classroomNameIndex = getColumnIndexOrThrow(statement, "classroomName")
                    val titleIndex = getColumnIndexOrThrow(statement, "title")
                    val contentIndex = getColumnIndexOrThrow(statement, "content")
                    val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                    val teacherNameIndex = getColumnIndexOrThrow(statement, "teacherName")
                    val iconIdIndex = getColumnIndexOrThrow(statement, "iconId")
                    val iconColorIdIndex = getColumnIndexOrThrow(statement, "iconColorId")
                    val list = ArrayList<NoticeEntity>()
                    // Each step moves to the next row; an empty table skips the loop and returns
                    // an empty list, never null.
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        val classroomId = statement.getText(classroomIdIndex)
                        val classroomName = statement.getText(classroomNameIndex)
                        val title = statement.getText(titleIndex)
                        val content = statement.getText(contentIndex)
                        val createdAt = statement.getText(createdAtIndex)
                        val teacherName = statement.getText(teacherNameIndex)
                        // Icon ids are read as 64-bit values and narrowed with toInt, which keeps
                        // only the low 32 bits, so a stored 4294967298 comes back as 2.
                        val iconId = statement.getLong(iconIdIndex).toInt()
                        val iconColorId = statement.getLong(iconColorIdIndex).toInt()
                        list.add(
                            NoticeEntity(
                                id, classroomId, classroomName, title, content,
                                createdAt, teacherName, iconId, iconColorId
                            )
                        )
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            24 -> {
                val connection = p0 as SQLiteConnection
                val statement = connection.prepare("SELECT * from notices ORDER BY createdAt DESC")
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val classroomIdIndex = getColumnIndexOrThrow(statement, "classroomId")
                    val classroomNameIndex = getColumnIndexOrThrow(statement, "classroomName")
                    val titleIndex = getColumnIndexOrThrow(statement, "title")
                    val contentIndex = getColumnIndexOrThrow(statement, "content")
                    val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                    val teacherNameIndex = getColumnIndexOrThrow(statement, "teacherName")
                    val iconIdIndex = getColumnIndexOrThrow(statement, "iconId")
                    val iconColorIdIndex = getColumnIndexOrThrow(statement, "iconColorId")
                    val list = ArrayList<NoticeEntity>()
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        val classroomId = statement.getText(classroomIdIndex)
                        val classroomName = statement.getText(classroomNameIndex)
                        val title = statement.getText(titleIndex)
                        val content = statement.getText(contentIndex)
                        val createdAt = statement.getText(createdAtIndex)
                        val teacherName = statement.getText(teacherNameIndex)
                        val iconId = statement.getLong(iconIdIndex).toInt()
                        val iconColorId = statement.getLong(iconColorIdIndex).toInt()
                        list.add(
                            NoticeEntity(
                                id, classroomId, classroomName, title, content,
                                createdAt, teacherName, iconId, iconColorId
                            )
                        )
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            23 -> {
                // Every Throwable yields true, whatever its type or message.
                p0 as Throwable
                true
            }
            22 -> {
                p0 as Int
                // The Int is ignored; every call gives 1000L.
                1000L
            }
            21 -> {
                p0 as Int
                GridDefaults.spanLayout
                -1
            }
            20 -> {
                p0 as Int
                GridDefaults.spanLayout
                emptyList<Any?>()
            }
            19 -> {
                val list = p0 as List<*>
                // Rebuilds a GridPosition from a two-number list, e.g. [3, 120] gives
                // GridPosition(3, 120); a shorter list throws IndexOutOfBoundsException and extra
                // elements are ignored.
                GridPosition((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            18 -> {
                p0 as Int
                null
            }
            17 -> {
                // The secondary constructor always selects this branch, which accepts any
                // PageEvent and does nothing with it.
                p0 as PageEvent
                Unit
            }
            16 -> {
                val list = p0 as List<*>
                // Same two-number rebuild as branch 19 but for ListPosition, e.g. [0, 48] gives
                // ListPosition(0, 48); non-Number elements throw on the cast.
                ListPosition((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            15 -> {
                LoadingSingletons.placeholder
                val layout = p0 as ShimmerFrameLayout
                // The started check keeps repeated calls from restarting an animation that is
                // already running.
                if (!layout.isShimmerStarted()) {
                    layout.startShimmer()
                }
                // Index 0 is where branch 14 adds its ComposeView; getChildAt returns null for an
                // empty layout, which the type check turns into a skip.
                val child = layout.getChildAt(0)
                val view = if (child is ComposeView) child else null
                if (view != null) {
                    view.setContent(ComposableContent(ShimmerContent(), -1469707753, true))
                }
                Unit
            }
            14 -> {
                val context = p0 as Context
                // Builds the loading container: an alpha-highlight shimmer that starts on its own,
                // wrapping a ComposeView that branch 15 later fills with content.
                val layout = ShimmerFrameLayout(context)
                val shimmer = Shimmer.AlphaHighlightBuilder()
                    .setBaseAlpha(0.3f)
                    .setHighlightAlpha(0.45f)
                    .setDuration(1200L)
                    .setDropoff(0.6f)
                    .setIntensity(0.2f)
                    .setTilt(18.0f)
                    .setAutoStart(true)
                    .build()
                layout.setShimmer(shimmer)
                val view: View = ComposeView(context)
                // -1 by -1 is MATCH_PARENT in both directions, so the Compose content covers the
                // whole shimmer area.
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                layout.addView(view)
                layout
            }
            13 -> {
                val scope = p0 as DrawContext
                val color = Palette.highlight
                // The low half is masked with 0xffffffffL because toLong sign-extends; without the
                // mask a radius with its sign bit set would fill the high half with ones.
                val radius = scope.toPx(Dimens.cornerRadius)
                // Same radius packed into both halves of the corner value.
                val corner = (radius.toRawBits().toLong() shl 32) or
                    (radius.toRawBits().toLong() and 0xffffffffL)
                // The rounded rectangle starts at offset 0L and spans the full drawing size,
                // filled solid at full alpha.
                scope.drawRoundRect(color, 0L, DrawContext.offsetSize(scope.size(), 0L), corner, SolidFill, 1.0f)
                Unit
            }
            12 -> {
                val scope = p0 as LayerScope
                scope.setAlpha(0.1f)
                // Strategy and the 0x8000 dirty bit change only when the strategy differs, so a
                // layer already at strategy 1 is not marked dirty again.
                if (scope.strategy != 1) {
                    scope.dirtyFlags = scope.dirtyFlags or 0x8000
                    scope.strategy = 1
                }
                Unit
            }
            // Branches 8 to 11 each pick one Entry field, so callers choose label, description,
            // value or detail by id.
            11 -> {
                (p0 as Entry).detail
            }
            10 -> {
                (p0 as Entry).value
            }
            9 -> {
                (p0 as Entry).description
            }
            8 -> {
                (p0 as Entry).label
            }
            7 -> {
                val model = p0 as ClassroomsModel
                model.id
            }
            6 -> {
                p0 as GridItemScope
                // Every item gets the same packed LINE_SPAN value, whatever its scope.
                GridSpan(Spans.pack(GridItemScope.LINE_SPAN))
            }
            5 -> {
                p0 as String
                Unit
            }
            4 -> {
                p0 as EventItem
                true
            }
            3 -> {
                p0 as Point
                Unit
            }
            2 -> {
                val builder = p0 as JsonBuilder
                builder.b = true
                builder.c = true
                builder.d = true
                builder.a = false
                Unit
            }
            1 -> {
                // Returns false only for a non-null change whose type is 2; null and every other
                // type give true.
                val change = p0 as PointerChange?
                !(change != null && change.type == 2)
            }
            0 -> {
                p0 as PointerChange
                // Accepts every change; ScrollNodeElement uses this id as its shared default.
                true
            }
            else -> {
                p0 as TextResult
                WidgetDefaults.spacing
                Unit
            }
        }
    }
}
