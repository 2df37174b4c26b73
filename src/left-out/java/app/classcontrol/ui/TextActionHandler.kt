/*
 * Packs many small callbacks for a text editor, its menus, a notices search screen and lifecycle
 * or registry bookkeeping into one function object, where the integer id picks the behavior each
 * call runs. The three constructor values are fixed per instance and cast to whatever types that
 * id expects, while the call argument carries the per-call input, so a mismatched id and argument
 * fails at the cast. Editor data flows from an EditorSession into menu entries (id 12), which id 8
 * turns into displayed menu items, and key commands (id 7) change a PreparedSelection or act
 * through an EditorController and its undo stack. Drawing (id 4) paints at most one highlight
 * range, then the text inside an optional clip, and restores the canvas before any failure is
 * rethrown. Ids 0, 15 and the fallback branch register something and return a DisposeHandle built
 * from what they registered.
 */
package app.classcontrol.ui

import android.app.RemoteAction
import android.app.SearchableInfo
import android.content.Context
import android.content.pm.PackageInfo
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleOwner
import bottombar.ViewsHost
import broadcast.ChannelOwner
import callbacks.ActionLambda
import channels.BufferChannel
import channels.ReceiveResult
import clickactions.ClickLambda
import collection.KeyValueMap
import collection.MenuItemSink
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import composable.ComposableBlock
import contextmenu.MenuItemsScope
import contextmenu.MenuSeparator
import coroutines.CoroutineScopeHolder
import coroutines.TaskScope
import dragging.SelectionAdjustment
import drawing.DrawScopeHolder
import drawing.SolidFill
import drawing.TextSelectionOption4
import editing.FieldValue
import editing.InputSession
import editing.InsertTextCommand
import editing.OffsetTranslator
import editprocessing.EditApplier
import effects.DisposeHandle
import geometry.DelegateRect
import gestures.TextDragObserver
import graphics.ColorRole3
import graphics.Select
import graphics.TextSelectionOption3
import helpers.ViewHelpers
import icons.IconContent
import interop.CharSequenceSource
import java.util.concurrent.CancellationException
import keys.ItemKeyLambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import layoutlisteners.LayoutChangeListener
import lazylist.ItemInterval
import lazylist.LazyListContent
import menubuilder.ContextMenuBuilder
import menuitems.ClassificationEntry
import menuitems.MenuContent
import menuitems.MenuDivider
import menuitems.MenuItemBase
import menuitems.MenuItemEntry
import menuitems.MenuItemType
import menuitems.MenuState
import navigation.BackStackEntry
import app.notices.ui.NoticesViewModel
import app.functions.LambdaDispatcher
import noticeui.NoticeItemContent
import observers.EventObserver
import observers.LifecycleEventSource
import overlay.OverlayFilter
import overlay.OverlayItem
import platform.PlatformInfo
import pointer.PointerChange
import querylisteners.QueryTextListener
import rects.RectFactory
import remoteactions.RemoteActionClick
import richtext.Paragraphs
import richtext.StyleSpan
import richtext.TextInterval
import richtext.TextLayout
import richtext.TextSpanStyle
import richtext.TextStyleSpan
import runtime.ObservableState
import saveable.RegistryEntry
import saveable.SaveableHolder
import scrolling.ScrollState
import app.classroom.control.SelectionGestureState
import scrolling.SelectionHolder
import snapshot.StateList
import snapshot.TextLambda
import stack.StackNode
import tasks.RunnableTask
import app.input3.CapturingLambda
import app.input3.ComposingRange
import app.input3.EditCommand
import app.input3.EditorController
import textfield.EditorState
import app.input3.MultiLambda
import app.input3.UndoStack
import app.selection.EditorSession
import textselection.PreparedSelection
import app.selection.SelectionDragHandler
import app.selection.SelectionRange
import textstyle.TextSelectionOption
import textstyle.UnspecifiedForeground
import semantics.ActionKeys
import semantics.LabeledAction
import semantics.SemanticsReceiver

/**
 * Shared lambda: [id] picks the block that [invoke] runs, and [first], [second] and [third]
 * hold the values that block works on.
 */
class TextActionHandler(
        @JvmField val first: Any?,
        @JvmField val second: Any?,
        @JvmField val third: Any?,
        @JvmField val id: Int,
) : (Any?) -> Any? {

    /**
     * Builds the id-1 scroll callback: first holds scrollState, second holds scopeHolder and third
     * holds selectionHolder, which is the order invoke reads them in for id 1; gestureState is
     * taken as a parameter but is not stored in any field.
     */
    constructor(
            scrollState: ScrollState,
            gestureState: SelectionGestureState,
            scopeHolder: CoroutineScopeHolder,
            selectionHolder: SelectionHolder,
    ) : this(scrollState, scopeHolder, selectionHolder, 1)

    /**
     * Fills the builder's item sink with a divider, up to five text actions, and a closing
     * divider, reading first as the EditorSession, second as the TaskScope and third as the
     * Context. Each action lambda is built whether or not its entry is shown, and each entry's
     * condition is checked against the session's current value at the moment of the call. For
     * example, with editable text "hello", a collapsed cursor and no paste available, cut, copy
     * and paste are left out, while select all and autofill are added.
     */
    private fun addSelectionMenuItems(p1: Any?): Any? {
        val session = first as EditorSession
        val scope = second as TaskScope
        val context = third as Context
        val builder = p1 as ContextMenuBuilder
        val items: MenuItemSink = builder.items
        // The same divider object goes in before and after the text actions, so these entries sit
        // between two dividers in the finished menu.
        val divider = MenuDivider
        items.add(divider)

        // Cut needs a non-empty selection, an editable session and a clipboard; if any of the
        // three is missing, the entry is skipped.
        val canCut = !TextInterval.isCollapsed(session.currentValue().selection) &&
                session.isEditable() && session.clipboard != null
        // The cut, copy and paste tasks differ only in the tag 1, 2 or 3 given to SelectionRange;
        // each is wrapped with the scope in an ActionLambda and then in a CapturingLambda, which
        // is what the menu entry carries.
        val cutTask = SelectionRange(session, null, 1)
        val cutLauncher = ActionLambda(cutTask, scope)
        val cutResources = context.resources
        val cutAction = CapturingLambda(10, cutLauncher, null)
        if (canCut) {
            val label = cutResources.getString(android.R.string.cut)
            items.add(MenuItemEntry(MenuItemType.CUT, label, android.R.attr.actionModeCutDrawable, cutAction))
        }

        // Copy checks the selection and the clipboard but not editability, so a read-only session
        // with a selection still gets a copy entry.
        val canCopy = !TextInterval.isCollapsed(session.currentValue().selection) && session.clipboard != null
        val copyTask = SelectionRange(session, null, 2)
        val copyLauncher = ActionLambda(copyTask, scope)
        val copyResources = context.resources
        val copyAction = CapturingLambda(10, copyLauncher, null)
        if (canCopy) {
            val label = copyResources.getString(android.R.string.copy)
            items.add(MenuItemEntry(MenuItemType.COPY, label, android.R.attr.actionModeCopyDrawable, copyAction))
        }

        // Paste does not look at the selection, only at editability, the pasteAvailable flag and
        // the clipboard; pasteAvailable.value is cast to Boolean, so it must hold a Boolean when
        // this runs.
        val canPaste = session.isEditable() && session.pasteAvailable.value as Boolean && session.clipboard != null
        val pasteTask = SelectionRange(session, null, 3)
        val pasteLauncher = ActionLambda(pasteTask, scope)
        val pasteResources = context.resources
        val pasteAction = CapturingLambda(10, pasteLauncher, null)
        if (canPaste) {
            val label = pasteResources.getString(android.R.string.paste)
            items.add(MenuItemEntry(MenuItemType.PASTE, label, android.R.attr.actionModePasteDrawable, pasteAction))
        }

        // Select all is hidden once the selection's length equals the text's length.
        // With 5 characters and a selection of 2..5 it is shown, and it is always hidden for
        // empty text.
        val canSelectAll = TextInterval.max(session.currentValue().selection) - TextInterval.min(session.currentValue().selection) !=
                session.currentValue().styledText.text.length
        // Select all passes SelectionDragHandler variant 1 as the CapturingLambda's main target
        // and variant 0 as its second value, whereas the other actions pass null there.
        val selectAllReset = SelectionDragHandler(session, 0)
        val selectAllHandler = SelectionDragHandler(session, 1)
        val selectAllResources = context.resources
        val selectAllAction = CapturingLambda(10, selectAllHandler, selectAllReset)
        if (canSelectAll) {
            val label = selectAllResources.getString(android.R.string.selectAll)
            items.add(MenuItemEntry(MenuItemType.SELECT_ALL, label, android.R.attr.actionModeSelectAllDrawable, selectAllAction))
        }

        // Autofill is offered only on an editable session with a collapsed selection, so any
        // selected range hides it.
        val canAutofill = session.isEditable() && TextInterval.isCollapsed(session.currentValue().selection)
        val autofillHandler = SelectionDragHandler(session, 2)
        val autofillResources = context.resources
        val autofillAction = CapturingLambda(10, autofillHandler, null)
        if (canAutofill) {
            val label = autofillResources.getString(android.R.string.autofill)
            // Icon attribute 0 means no icon: when id 8 renders this entry, it sees iconAttr 0 and
            // passes a null icon.
            items.add(MenuItemEntry(MenuItemType.AUTOFILL, label, 0, autofillAction))
        }

        // The closing divider is added even when no action entry was added, which leaves two
        // dividers back to back.
        items.add(divider)
        return Unit
    }

    /**
     * Dispatches on id; the shape of p1 and of the return value depend on the branch. Most
     * branches return Unit, id 2 returns a Boolean, id 5 returns a StyleSpan, id 9 returns the
     * inflated layout, and ids 0, 15 and the fallback return a DisposeHandle. Any id outside 0..15
     * reaches the fallback, which treats the fields as a saveable registration.
     */
    override fun invoke(p1: Any?): Any? {
        when (id) {
            // Adds the back stack entry to the observable list right away and returns a
            // DisposeHandle holding the navigator, the entry and the list, so any later undo of
            // this addition is left to that handle.
            0 -> {
                val entries = first as StateList
                val entry = second as BackStackEntry
                val navigator = third as DialogNavigator
                entries.add(entry)
                return DisposeHandle(navigator, entry, entries)
            }
            // Handles one scroll step of p1 pixels: the delta is negated unless reverseDirection
            // is set, converted to an offset, sent through the holder's dispatchScroll with source
            // 1, converted back and multiplied by the same sign. For example, with a delta of 10
            // and no reversal, -10 is dispatched; if the dispatch yields -4, consumed is 4, which
            // is below 10, so the scroll scope is cancelled.
            1 -> {
                val scrollState = first as ScrollState
                val scopeHolder = second as CoroutineScopeHolder
                val selectionHolder = third as SelectionHolder
                val delta = p1 as Float
                val sign = if (scrollState.reverseDirection) {
                    1f
                } else {
                    -1f
                }
                val scrollLogic = scrollState.scrollLogic
                // reverseIfNeeded is applied both to the outgoing offset and to the value coming
                // back, so the second call undoes the first and consumed is measured in the
                // caller's direction.
                val scrollOffset = scrollLogic.reverseIfNeeded(scrollLogic.toOffset(sign * delta))
                val holderLogic = selectionHolder.logic
                val consumed = scrollLogic.toFloat(
                        scrollLogic.reverseIfNeeded(holderLogic.dispatchScroll(holderLogic.scope, scrollOffset, 1))
                ) * sign
                // Only a strictly smaller magnitude cancels; a dispatch that consumes exactly the
                // delta, or more, lets the scroll go on.
                if (abs(consumed) < abs(delta)) {
                    val j = CancellationException("Scroll animation cancelled because scroll was not consumed ($consumed < $delta)")
                    j.initCause(null)
                    scopeHolder.cancel(j)
                }
                return Unit
            }
            // Overlay filter predicate: an item passes only if the bounds check accepts its
            // rectangle, its data type is in allowedTypes and the extra predicate returns true.
            // Because && short-circuits, the type lookup and the predicate run only while the
            // earlier checks still pass.
            2 -> {
                val filter = first as OverlayFilter
                val bounds = second as DelegateRect
                val predicate = third as (Any?) -> Any?
                val item = p1 as OverlayItem
                // position packs two Ints into a Long, the first coordinate in the high 32 bits
                // and the second in the low 32; for example, 3 and 7 become an offset holding 3.0f
                // and 7.0f.
                val position = item.position()
                // The integer position becomes a float offset packed into a long.
                val itemBounds = RectFactory.fromOffsetAndSize(
                        (position.shr(32).toInt().toFloat().toRawBits().toLong() shl 32) or
                                (position.toInt().toFloat().toRawBits().toLong() and 0xffffffffL),
                        ViewHelpers.toSize(item.size()),
                )
                // filter.boundsFilter receives the outer bounds first and the item's rectangle
                // second, and its result is cast to Boolean.
                return filter.boundsFilter.invoke(bounds, itemBounds) as Boolean &&
                        filter.allowedTypes.contains(item.data.type) && predicate(item) as Boolean
            }
            // Text field value callback: it stores the full value (text plus selection), mirrors
            // the plain text into textState, and calls onTextChange only when the text differs
            // from what textState held before. For example, moving the cursor in "abc" updates
            // valueState but does not call onTextChange.
            3 -> {
                val onTextChange = first as (Any?) -> Any?
                val valueState = second as ObservableState
                val textState = third as ObservableState
                val value = p1 as FieldValue
                valueState.value = value
                // The comparison must run before textState is overwritten below; if the order is
                // swapped, it would always compare equal and onTextChange would never fire.
                val isSameText = textState.value as String? == value.styledText.text
                val styledText = value.styledText
                textState.value = styledText.text
                if (!isSameText) {
                    onTextChange(styledText.text)
                }
                return Unit
            }
            // Draw callback for the editor: it paints at most one highlight range, then paints the
            // paragraphs, clipping them to the layout size when they overflow. Nothing at all is
            // drawn when the editor has no layout.
            4 -> {
                val editorState = first as EditorState
                val currentComposition = (second as FieldValue).selection
                val offsetTranslator = third as OffsetTranslator
                val drawScopeHolder = p1 as DrawScopeHolder
                val layoutHolder: ComposingRange? = editorState.layoutHolder()
                if (layoutHolder != null) {
                    val select: Select = drawScopeHolder.drawContext().canvas()

                    // The selection preview wins over the deletion preview, and both win over the
                    // selection of the value in second; only the first non-collapsed one of the
                    // three is painted.
                    val state = (editorState.selectionPreview.value as TextInterval).packedValue
                    val cursorState = (editorState.deletionPreview.value as TextInterval).packedValue

                    val startCursor: TextLayout = layoutHolder.layout
                    val layoutInput: TextStyleSpan = startCursor.input
                    val textStyle = startCursor.paragraphs

                    val thumbHolder = editorState.highlightPaint
                    val underlineHolder = editorState.selectionBackground
                    if (!TextInterval.isCollapsed(state)) {
                        thumbHolder.setColor(underlineHolder)
                        // Offsets are mapped through offsetTranslator into layout positions before
                        // the path is built; when the mapped ends are equal, no path is drawn even
                        // though the source range was not empty.
                        val thumbBegin = offsetTranslator.toTransformed(TextInterval.min(state))
                        val thumbEnd = offsetTranslator.toTransformed(TextInterval.max(state))
                        if (thumbBegin != thumbEnd) {
                            select.drawPath(startCursor.pathForRange(thumbBegin, thumbEnd), thumbHolder)
                        }
                    } else if (!TextInterval.isCollapsed(cursorState)) {
                        // The deletion preview is tinted with the text color at one fifth of its
                        // alpha, so a fully opaque color is drawn at alpha 0.2; when the style
                        // gives no color, ColorRole3.DEFAULT is used as the base instead.
                        val cursorColor = layoutInput.style.color()
                        var cursorBackgroundColor: ColorRole3? = ColorRole3(cursorColor)
                        // 16 marks a color that is not specified.
                        if (cursorColor == 16L) {
                            cursorBackgroundColor = null
                        }
                        // Both highlight paths share the highlightPaint object, so its color is
                        // set on each draw just before the path is painted.
                        val colorFallback = if (cursorBackgroundColor != null) cursorBackgroundColor.value else ColorRole3.DEFAULT

                        val mySelectionBackgroundColor = ColorRole3.withAlpha(ColorRole3.alpha(colorFallback) * 0.2f, colorFallback)

                        thumbHolder.setColor(mySelectionBackgroundColor)

                        val cursorBegin = offsetTranslator.toTransformed(TextInterval.min(cursorState))
                        val cursorEnd = offsetTranslator.toTransformed(TextInterval.max(cursorState))

                        if (cursorBegin != cursorEnd) {
                            select.drawPath(startCursor.pathForRange(cursorBegin, cursorEnd), thumbHolder)
                        }
                    } else if (!TextInterval.isCollapsed(currentComposition)) {
                        thumbHolder.setColor(underlineHolder)
                        val selectionStart = offsetTranslator.toTransformed(TextInterval.min(currentComposition))
                        val selectionEnd = offsetTranslator.toTransformed(TextInterval.max(currentComposition))

                        if (selectionStart != selectionEnd) {
                            select.drawPath(startCursor.pathForRange(selectionStart, selectionEnd), thumbHolder)
                        }
                    }

                    // size packs the laid-out width in the high 32 bits and the height in the low
                    // 32 bits, the same packing the clip rectangle below is built from.
                    val blobSize = startCursor.size

                    // Clip only when the text overflows and overflow is not set to visible (3).
                    val hasOverflow = (blobSize shr 32).toInt() < textStyle.width || textStyle.exceededMaxLines ||
                            blobSize.toInt() < textStyle.height
                    // Overflow is true when the layout is narrower or shorter than the paragraphs,
                    // or when the paragraphs exceeded the maximum lines; for example, a 100-wide
                    // layout holding 120-wide paragraphs is clipped unless the overflow mode is 3.
                    val shouldDrawBlob = hasOverflow && layoutInput.overflow != 3

                    if (shouldDrawBlob) {
                        // The clip rectangle starts at offset 0 and takes the layout's width and
                        // height as floats; a 200 by 50 layout gives a clip from (0,0) to
                        // (200,50).
                        val blobWidth = (blobSize shr 32).toInt().toFloat().toRawBits().toLong()
                        val blobRect: DelegateRect = RectFactory.fromOffsetAndSize(
                                0L,
                                (blobSize.toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (blobWidth shl 32),
                        )
                        // save must come before clipRect, so that the restore after painting
                        // removes the clip and leaves later drawing on this canvas unaffected.
                        select.save()
                        Select.clipRect(select, blobRect)
                    }

                    // Missing decoration, shadow or draw style on the span style fall back to
                    // TextSelectionOption.NONE, TextSelectionOption3.NONE and SolidFill, so the
                    // paint calls never receive null for these.
                    val tempTextSelection: TextSpanStyle = layoutInput.style.spanStyle

                    val textSelectionOption = tempTextSelection.decoration
                    val textSelectionOption2 = tempTextSelection.foreground
                    val normalizedTextSelection: TextSelectionOption = if (textSelectionOption != null) {
                        textSelectionOption
                    } else {
                        TextSelectionOption.NONE
                    }

                    val textTextColor = tempTextSelection.shadow
                    val normalizedTextTextColor: TextSelectionOption3 = if (textTextColor != null) {
                        textTextColor
                    } else {
                        TextSelectionOption3.NONE
                    }

                    val textTextStyle = tempTextSelection.drawStyle
                    val normalizedTextTextStyle: TextSelectionOption4 = if (textTextStyle != null) {
                        textTextStyle
                    } else {
                        SolidFill
                    }

                    // Painting runs inside runCatching so that a failure still reaches the restore
                    // below; the captured throwable is rethrown only after the canvas is back in
                    // its saved state.
                    val failure = runCatching {
                        // A foreground with a brush is painted with that brush and its alpha;
                        // otherwise its color is used. When the foreground is
                        // UnspecifiedForeground, the alpha falls back to 1 and the color to
                        // ColorRole3.DEFAULT.
                        val textBrush = textSelectionOption2.brush()
                        if (textBrush != null) {
                            Paragraphs.paintWithBrush(textStyle, select, textBrush, if (textSelectionOption2 != UnspecifiedForeground) textSelectionOption2.alpha() else 1f, normalizedTextTextColor, normalizedTextSelection, normalizedTextTextStyle)
                        } else {
                            Paragraphs.paintWithColor(textStyle, select, if (textSelectionOption2 != UnspecifiedForeground) textSelectionOption2.color() else ColorRole3.DEFAULT, normalizedTextTextColor, normalizedTextSelection, normalizedTextTextStyle)
                        }
                    }.exceptionOrNull()

                    // restore is guarded by the same flag as save, so the canvas save and restore
                    // calls stay balanced.
                    if (shouldDrawBlob) {
                        select.restore()
                    }

                    val ex = failure
                    if (ex != null) {
                        throw ex
                    }
                }
                return Unit
            }
            // Span mapper applied one span at a time: when the previous span equalled middleSpan
            // and the current one is a TextSpanStyle covering exactly middleSpan's start and end,
            // it is swapped for the same range styled with defaultStyle, or with an empty
            // TextSpanStyle if that is null. Tracing the list [M, X], where X has M's range: M is
            // kept and the flag becomes true, then X is replaced.
            5 -> {
                val ref = first as Ref.BooleanRef
                val middleSpan = second as StyleSpan
                val defaultStyle = third as TextSpanStyle?
                val spanToReplace = p1 as StyleSpan
                val spanToApply: StyleSpan
                if (ref.element) {
                    val item = spanToReplace.item
                    val end = spanToReplace.end
                    val start = spanToReplace.start
                    spanToApply = if (item is TextSpanStyle && start == middleSpan.start && end == middleSpan.end) {
                        StyleSpan(start, end, defaultStyle ?: TextSpanStyle())
                    } else {
                        spanToReplace
                    }
                } else {
                    spanToApply = spanToReplace
                }
                // The flag is updated only after the choice is made, so for the next span it tells
                // whether the span just handled equalled middleSpan.
                ref.element = middleSpan == spanToReplace
                return spanToApply
            }
            // Applies an edit list to get a new value, pushes that value into the current input
            // session if one is set, and then passes it to onValueChange.
            6 -> {
                val applier = first as EditApplier
                val onValueChange = second as (Any?) -> Any?
                val sessionRef = third as Ref.ObjectRef<*>
                val annotations = p1 as List<*>
                // sessionRef is read on every call rather than captured once, so a session started
                // or ended between calls is picked up; a null element skips the session update.
                val session = sessionRef.element as InputSession?
                val newVal = applier.applyEdits(annotations)
                if (session != null) {
                    // The input session is updated before onValueChange runs, so it already holds
                    // the new value when the callback reacts.
                    session.updateState(null, newVal)
                }
                onValueChange(newVal)
                return Unit
            }
            // Runs one key command against the prepared selection in p1: moves and selections
            // change that object in place, deletes and line breaks go through
            // editorController.applyCommands, and clipboard and undo actions act on the controller
            // directly. For Enter and Tab on a single-line field, the BooleanRef in third receives
            // the outcome.
            7 -> {
                val editCommand = first as EditCommand
                val editorController = second as EditorController
                val unitRef = third as Ref.BooleanRef
                val receiveAsFlow = p1 as PreparedSelection

                // The branches are chosen by editCommand.ordinal, so they depend on the
                // declaration order of EditCommand; reordering its constants would change which
                // action each key runs.
                when (editCommand.ordinal) {
                    0 -> {
                        // Horizontal, word, line-edge and document moves clear
                        // columnMemory.cachedX; the line jumps (10, 11, 29, 30) and page jumps
                        // (13, 14, 31, 32) do not touch it in this code.
                        receiveAsFlow.columnMemory.cachedX = null
                        if (receiveAsFlow.styledText.text.length > 0) {
                            // With a collapsed cursor the caret steps left; with a range it
                            // collapses onto the range's left side, which is min in left-to-right
                            // text and max in right-to-left text. For example, an LTR selection
                            // from 2 to 6 becomes a caret at 2. Empty text is left as it is.
                            if (TextInterval.isCollapsed(receiveAsFlow.selection)) {
                                receiveAsFlow.moveCursorLeft()
                            } else if (receiveAsFlow.isLtr()) {
                                val index = TextInterval.min(receiveAsFlow.selection)
                                receiveAsFlow.setSelection(index, index)
                            } else {
                                val index = TextInterval.max(receiveAsFlow.selection)
                                receiveAsFlow.setSelection(index, index)
                            }
                        }
                    }
                    // Mirror of ordinal 0: a range collapses to max in LTR text and to min in RTL
                    // text.
                    1 -> {
                        receiveAsFlow.columnMemory.cachedX = null
                        if (receiveAsFlow.styledText.text.length > 0) {
                            if (TextInterval.isCollapsed(receiveAsFlow.selection)) {
                                receiveAsFlow.moveCursorRight()
                            } else if (receiveAsFlow.isLtr()) {
                                val index = TextInterval.max(receiveAsFlow.selection)
                                receiveAsFlow.setSelection(index, index)
                            } else {
                                val index = TextInterval.min(receiveAsFlow.selection)
                                receiveAsFlow.setSelection(index, index)
                            }
                        }
                    }
                    // Moves to the next word boundary in LTR text and to the previous one in RTL
                    // text; when the word lookup returns null, the selection does not change.
                    2 -> {
                        val state = receiveAsFlow.columnMemory
                        state.cachedX = null
                        val text = receiveAsFlow.styledText.text
                        val length = receiveAsFlow.styledText.text
                        if (text.length > 0) {
                            if (receiveAsFlow.isLtr()) {
                                state.cachedX = null
                                if (length.length > 0) {
                                    val moveResult = receiveAsFlow.nextWordOffset()
                                    if (moveResult != null) {
                                        val num = moveResult.toInt()
                                        receiveAsFlow.setSelection(num, num)
                                    }
                                }
                            } else {
                                state.cachedX = null
                                if (length.length > 0) {
                                    val moveResult = receiveAsFlow.previousWordOffset()
                                    if (moveResult != null) {
                                        val loc = moveResult.toInt()
                                        receiveAsFlow.setSelection(loc, loc)
                                    }
                                }
                            }
                        }
                    }
                    // Mirror of ordinal 2: the previous word in LTR text and the next word in RTL
                    // text.
                    3 -> {
                        val state = receiveAsFlow.columnMemory
                        state.cachedX = null
                        val text = receiveAsFlow.styledText.text
                        val length = receiveAsFlow.styledText.text
                        if (text.length > 0) {
                            if (receiveAsFlow.isLtr()) {
                                state.cachedX = null
                                if (length.length > 0) {
                                    val moveResult = receiveAsFlow.previousWordOffset()
                                    if (moveResult != null) {
                                        val loc = moveResult.toInt()
                                        receiveAsFlow.setSelection(loc, loc)
                                    }
                                }
                            } else {
                                state.cachedX = null
                                if (length.length > 0) {
                                    val moveResult = receiveAsFlow.nextWordOffset()
                                    if (moveResult != null) {
                                        val num = moveResult.toInt()
                                        receiveAsFlow.setSelection(num, num)
                                    }
                                }
                            }
                        }
                    }
                    // Ordinals 4 to 7 hand the paragraph and line-edge moves straight to the
                    // prepared selection, with no empty-text check here.
                    4 -> {
                        receiveAsFlow.moveToNextParagraph()
                    }
                    5 -> {
                        receiveAsFlow.moveToPreviousParagraph()
                    }
                    6 -> {
                        receiveAsFlow.moveToLineStart()
                    }
                    7 -> {
                        receiveAsFlow.moveToLineEnd()
                    }
                    // Ordinals 8 and 9 pick the line start or end by text direction, so the same
                    // key moves toward the visual left edge in LTR and RTL text alike.
                    8 -> {
                        receiveAsFlow.columnMemory.cachedX = null
                        if (receiveAsFlow.styledText.text.length > 0) {
                            if (receiveAsFlow.isLtr()) {
                                receiveAsFlow.moveToLineStart()
                            } else {
                                receiveAsFlow.moveToLineEnd()
                            }
                        }
                    }
                    9 -> {
                        receiveAsFlow.columnMemory.cachedX = null
                        if (receiveAsFlow.styledText.text.length > 0) {
                            if (receiveAsFlow.isLtr()) {
                                receiveAsFlow.moveToLineEnd()
                            } else {
                                receiveAsFlow.moveToLineStart()
                            }
                        }
                    }
                    // Line jumps need both non-empty text and a layout result; -1 asks for the
                    // line above and 1 for the line below, and the caret collapses to the offset
                    // returned.
                    10 -> {
                        if (receiveAsFlow.styledText.text.length > 0) {
                            val layout: TextLayout? = receiveAsFlow.layoutResult
                            if (layout != null) {
                                val i = receiveAsFlow.lineJumpOffset(layout, -1)
                                receiveAsFlow.setSelection(i, i)
                            }
                        }
                    }
                    11 -> {
                        if (receiveAsFlow.styledText.text.length > 0) {
                            val layout: TextLayout? = receiveAsFlow.layoutResult
                            if (layout != null) {
                                val i = receiveAsFlow.lineJumpOffset(layout, 1)
                                receiveAsFlow.setSelection(i, i)
                            }
                        }
                    }
                    // Ordinals 12 and 48 are accepted and do nothing, so they leave the selection,
                    // the text and unitRef unchanged.
                    12,
                    48 -> {
                    }
                    // Page jumps use layoutState rather than layoutResult and are skipped when it
                    // is null.
                    13 -> {
                        if (receiveAsFlow.styledText.text.length > 0) {
                            val layoutState: ComposingRange? = receiveAsFlow.layoutState
                            if (layoutState != null) {
                                val i = receiveAsFlow.pageJumpOffset(layoutState, -1)
                                receiveAsFlow.setSelection(i, i)
                            }
                        }
                    }
                    14 -> {
                        if (receiveAsFlow.styledText.text.length > 0) {
                            val layoutState: ComposingRange? = receiveAsFlow.layoutState
                            if (layoutState != null) {
                                val i = receiveAsFlow.pageJumpOffset(layoutState, 1)
                                receiveAsFlow.setSelection(i, i)
                            }
                        }
                    }
                    // Ordinal 15 puts the caret at 0 and ordinal 16 puts it at the text length, so
                    // for "hello" ordinal 16 gives a caret at 5.
                    15 -> {
                        receiveAsFlow.columnMemory.cachedX = null
                        if (receiveAsFlow.styledText.text.length > 0) {
                            receiveAsFlow.setSelection(0, 0)
                        }
                    }
                    16 -> {
                        receiveAsFlow.columnMemory.cachedX = null
                        val state = receiveAsFlow.styledText
                        if (state.text.length > 0) {
                            val loc = state.text.length
                            receiveAsFlow.setSelection(loc, loc)
                        }
                    }
                    // Copy, paste and cut act through the controller's clipboard actions and do
                    // not read or change the prepared selection here.
                    17 -> {
                        editorController.clipboardActions.copy(false)
                    }
                    18 -> {
                        editorController.clipboardActions.paste()
                    }
                    19 -> {
                        editorController.clipboardActions.cut()
                    }
                    // Ordinals 20 to 25 delete the selection if there is one, or else build the
                    // deletion chosen by MultiLambda variants 1 to 6; a null result means there is
                    // nothing to apply.
                    20 -> {
                        val value = receiveAsFlow.deleteIfSelectedOr(MultiLambda(1))
                        if (value != null) editorController.applyCommands(value)
                    }
                    21 -> {
                        val value = receiveAsFlow.deleteIfSelectedOr(MultiLambda(2))
                        if (value != null) editorController.applyCommands(value)
                    }
                    22 -> {
                        val value = receiveAsFlow.deleteIfSelectedOr(MultiLambda(3))
                        if (value != null) editorController.applyCommands(value)
                    }
                    23 -> {
                        val value = receiveAsFlow.deleteIfSelectedOr(MultiLambda(4))
                        if (value != null) editorController.applyCommands(value)
                    }
                    24 -> {
                        val value = receiveAsFlow.deleteIfSelectedOr(MultiLambda(5))
                        if (value != null) editorController.applyCommands(value)
                    }
                    25 -> {
                        val value = receiveAsFlow.deleteIfSelectedOr(MultiLambda(6))
                        if (value != null) editorController.applyCommands(value)
                    }
                    // Select all spans 0 to the text length; on empty text, the selection is left
                    // unchanged.
                    26 -> {
                        receiveAsFlow.columnMemory.cachedX = null
                        val state = receiveAsFlow.styledText
                        if (state.text.length > 0) {
                            receiveAsFlow.setSelection(0, state.text.length)
                        }
                    }
                    // Ordinals 27 to 42 repeat moves like those above and then call
                    // selectMovement, so each one ends with a call that works on the selection
                    // rather than on a plain caret.
                    27 -> {
                        receiveAsFlow.moveCursorLeft()
                        receiveAsFlow.selectMovement()
                    }
                    28 -> {
                        receiveAsFlow.moveCursorRight()
                        receiveAsFlow.selectMovement()
                    }
                    29 -> {
                        if (receiveAsFlow.styledText.text.length > 0) {
                            val layout: TextLayout? = receiveAsFlow.layoutResult
                            if (layout != null) {
                                val prefix = receiveAsFlow.lineJumpOffset(layout, -1)
                                receiveAsFlow.setSelection(prefix, prefix)
                            }
                        }
                        receiveAsFlow.selectMovement()
                    }
                    30 -> {
                        if (receiveAsFlow.styledText.text.length > 0) {
                            val layout: TextLayout? = receiveAsFlow.layoutResult
                            if (layout != null) {
                                val i = receiveAsFlow.lineJumpOffset(layout, 1)
                                receiveAsFlow.setSelection(i, i)
                            }
                        }
                        receiveAsFlow.selectMovement()
                    }
                    31 -> {
                        if (receiveAsFlow.styledText.text.length > 0) {
                            val layoutState: ComposingRange? = receiveAsFlow.layoutState
                            if (layoutState != null) {
                                val i = receiveAsFlow.pageJumpOffset(layoutState, -1)
                                receiveAsFlow.setSelection(i, i)
                            }
                        }
                        receiveAsFlow.selectMovement()
                    }
                    32 -> {
                        if (receiveAsFlow.styledText.text.length > 0) {
                            val layoutState: ComposingRange? = receiveAsFlow.layoutState
                            if (layoutState != null) {
                                val i = receiveAsFlow.pageJumpOffset(layoutState, 1)
                                receiveAsFlow.setSelection(i, i)
                            }
                        }
                        receiveAsFlow.selectMovement()
                    }
                    33 -> {
                        receiveAsFlow.columnMemory.cachedX = null
                        if (receiveAsFlow.styledText.text.length > 0) {
                            receiveAsFlow.setSelection(0, 0)
                        }
                        receiveAsFlow.selectMovement()
                    }
                    34 -> {
                        receiveAsFlow.columnMemory.cachedX = null
                        val state = receiveAsFlow.styledText
                        if (state.text.length > 0) {
                            val loc = state.text.length
                            receiveAsFlow.setSelection(loc, loc)
                        }
                        receiveAsFlow.selectMovement()
                    }
                    // Ordinal 35 follows ordinal 3's direction rules and ordinal 36 follows
                    // ordinal 2's, each then calling selectMovement.
                    35 -> {
                        val e = receiveAsFlow.columnMemory
                        e.cachedX = null
                        val text = receiveAsFlow.styledText.text
                        val length = receiveAsFlow.styledText.text
                        if (text.length > 0) {
                            if (receiveAsFlow.isLtr()) {
                                e.cachedX = null
                                if (length.length > 0) {
                                    val moveResult = receiveAsFlow.previousWordOffset()
                                    if (moveResult != null) {
                                        val num = moveResult.toInt()
                                        receiveAsFlow.setSelection(num, num)
                                    }
                                }
                            } else {
                                e.cachedX = null
                                if (length.length > 0) {
                                    val moveResult = receiveAsFlow.nextWordOffset()
                                    if (moveResult != null) {
                                        val loc = moveResult.toInt()
                                        receiveAsFlow.setSelection(loc, loc)
                                    }
                                }
                            }
                        }
                        receiveAsFlow.selectMovement()
                    }
                    36 -> {
                        val e = receiveAsFlow.columnMemory
                        e.cachedX = null
                        val text = receiveAsFlow.styledText.text
                        val length = receiveAsFlow.styledText.text
                        if (text.length > 0) {
                            if (receiveAsFlow.isLtr()) {
                                e.cachedX = null
                                if (length.length > 0) {
                                    val moveResult = receiveAsFlow.nextWordOffset()
                                    if (moveResult != null) {
                                        val loc = moveResult.toInt()
                                        receiveAsFlow.setSelection(loc, loc)
                                    }
                                }
                            } else {
                                e.cachedX = null
                                if (length.length > 0) {
                                    val moveResult = receiveAsFlow.previousWordOffset()
                                    if (moveResult != null) {
                                        val num = moveResult.toInt()
                                        receiveAsFlow.setSelection(num, num)
                                    }
                                }
                            }
                        }
                        receiveAsFlow.selectMovement()
                    }
                    37 -> {
                        receiveAsFlow.moveToNextParagraph()
                        receiveAsFlow.selectMovement()
                    }
                    38 -> {
                        receiveAsFlow.moveToPreviousParagraph()
                        receiveAsFlow.selectMovement()
                    }
                    39 -> {
                        receiveAsFlow.moveToLineStart()
                        receiveAsFlow.selectMovement()
                    }
                    40 -> {
                        receiveAsFlow.moveToLineEnd()
                        receiveAsFlow.selectMovement()
                    }
                    41 -> {
                        receiveAsFlow.columnMemory.cachedX = null
                        if (receiveAsFlow.styledText.text.length > 0) {
                            if (receiveAsFlow.isLtr()) {
                                receiveAsFlow.moveToLineStart()
                            } else {
                                receiveAsFlow.moveToLineEnd()
                            }
                        }
                        receiveAsFlow.selectMovement()
                    }
                    42 -> {
                        receiveAsFlow.columnMemory.cachedX = null
                        if (receiveAsFlow.styledText.text.length > 0) {
                            if (receiveAsFlow.isLtr()) {
                                receiveAsFlow.moveToLineEnd()
                            } else {
                                receiveAsFlow.moveToLineStart()
                            }
                        }
                        receiveAsFlow.selectMovement()
                    }
                    // Collapses the selection onto its end; for example, a selection with start 2
                    // and end 6 becomes a caret at 6, whichever side is larger.
                    43 -> {
                        receiveAsFlow.columnMemory.cachedX = null
                        if (receiveAsFlow.styledText.text.length > 0) {
                            // The low 32 bits hold the end of the selection.
                            val num = (receiveAsFlow.selection and 0xffffffffL).toInt()
                            receiveAsFlow.setSelection(num, num)
                        }
                    }
                    // On a multi-line field, Enter inserts "\n" through the command list; on a
                    // single-line field, it runs the controller's IME action and stores whether
                    // perform handled it in unitRef.
                    44 -> {
                        if (!editorController.singleLine) {
                            editorController.applyCommands(listOf(InsertTextCommand("\n", 1)))
                        } else {
                            val accept = editorController.state.imeActionRunner
                            val characterRange = editorController.imeAction
                            unitRef.element = accept.handler.actions.perform(characterRange)
                        }
                    }
                    // Tab inserts "\t" only on multi-line fields; on single-line fields, unitRef
                    // is set to false.
                    45 -> {
                        if (!editorController.singleLine) {
                            editorController.applyCommands(listOf(InsertTextCommand("\t", 1)))
                        } else {
                            unitRef.element = false
                        }
                    }
                    // Undo first records the current text and selection, so the state being left
                    // becomes the top of the undo stack and can later be redone.
                    46 -> {
                        val undoStack: UndoStack? = editorController.undoStack
                        if (undoStack != null) {
                            undoStack.record(receiveAsFlow.originalValue.copy(receiveAsFlow.styledText, receiveAsFlow.selection))
                        }
                        val history: UndoStack? = editorController.undoStack
                        if (history != null) {
                            // Undo needs at least two nodes: the top node moves to the redo stack,
                            // its text length is taken off storedChars, and the node below becomes
                            // the restored value. For example, with an undo stack C, B, A (C on
                            // top), the result is undo B, A, redo C, and B is sent to
                            // onValueChange.
                            val top = history.undoHead
                            val previous = top?.next as StackNode?
                            val restored: FieldValue?
                            if (top != null && previous != null) {
                                history.undoHead = previous
                                history.storedChars -= (top.value as FieldValue).styledText.text.length
                                val undone = top.value as FieldValue
                                val redoHead = history.redoHead
                                // The undone value is pushed onto the redo stack as a new node
                                // whose next is the old redo head.
                                history.redoHead = StackNode(24, redoHead, undone)
                                restored = previous.value as FieldValue?
                            } else {
                                restored = null
                            }
                            if (restored != null) {
                                editorController.onValueChange.invoke(restored)
                            }
                        }
                    }
                    // Redo pops the redo head, pushes its value onto the undo stack, adds its text
                    // length to storedChars and sends that value to onValueChange; an empty redo
                    // stack does nothing.
                    47 -> {
                        val history: UndoStack? = editorController.undoStack
                        if (history != null) {
                            val top = history.redoHead
                            val restored: FieldValue?
                            if (top != null) {
                                history.redoHead = top.next as StackNode?
                                val redone = top.value as FieldValue
                                val undoHead = history.undoHead
                                history.undoHead = StackNode(24, undoHead, redone)
                                val storedChars = history.storedChars
                                history.storedChars = redone.styledText.text.length + storedChars
                                restored = top.value as FieldValue?
                            } else {
                                restored = null
                            }
                            if (restored != null) {
                                editorController.onValueChange.invoke(restored)
                            }
                        }
                    }
                    else -> {
                        // An ordinal with no branch here throws NoWhenBranchMatchedException
                        // instead of being ignored.
                        throw NoWhenBranchMatchedException()
                    }
                }

                // Every handled command returns Unit; the outcome shows only through the changes
                // above and, for Enter and Tab, through unitRef.
                return Unit
            }
            // Turns the menu content into items in the menu scope, in list order: plain entries
            // become labeled items, text classification entries become items for the
            // classification or for one of its remote actions, and dividers become separators.
            // Items of any other type are skipped.
            8 -> {
                val content = first as MenuContent
                val context = second as Context?
                val menuState = third as MenuState
                val scope = p1 as MenuItemsScope
                val items = content.items
                // The list is walked by index over the size read at the start, so each entry is
                // visited once in order.
                val size = (items as Collection<*>).size
                for (index in 0 until size) {
                    val entry = (items as List<*>)[index] as MenuItemBase
                    if (entry is MenuItemEntry) {
                        val label = TextLambda(10, entry)
                        // An iconAttr of 0 gives an item with no icon; the autofill entry built in
                        // addSelectionMenuItems uses 0.
                        val icon = if (entry.iconAttr == 0) {
                            null
                        } else {
                            ComposableBlock(IconContent(2, entry), -1930700965, true)
                        }
                        MenuItemsScope.item(scope, label, icon, ActionLambda(21, entry, menuState), 6)
                    } else if (entry is ClassificationEntry) {
                        // Classification entries are dropped when no Context is given, because the
                        // classification action below needs it to run.
                        if (context != null) {
                            val actionIndex = entry.actionIndex
                            val classification = entry.classification
                            // A negative actionIndex stands for the classification itself, labeled
                            // and iconed from the classification; a value of 0 or more selects one
                            // of its remote actions.
                            if (actionIndex < 0) {
                                val label = TextLambda(11, classification)
                                val drawable = classification.icon
                                val icon = if (drawable != null) {
                                    ComposableBlock(IconContent(3, drawable), -1123224187, true)
                                } else {
                                    null
                                }
                                MenuItemsScope.item(scope, label, icon, ActionLambda(22, context, classification), 6)
                            } else {
                                // actionIndex must lie within classification.actions; an index
                                // past the end throws when the list is read.
                                val action: RemoteAction = classification.actions[actionIndex]
                                val isFirst = actionIndex == 0
                                val label = TextLambda(12, action)
                                // The action at index 0 always gets an icon, and later actions get
                                // one only if shouldShowIcon is true; for example, index 2 with
                                // shouldShowIcon false is shown as text only.
                                val icon = if (!isFirst && !action.shouldShowIcon()) {
                                    null
                                } else {
                                    ComposableBlock(IconContent(4, action), -1261173016, true)
                                }
                                MenuItemsScope.item(scope, label, icon, RemoteActionClick(2, action), 6)
                            }
                        }
                    } else if (entry is MenuDivider) {
                        // Separators are added straight to the scope's entries rather than through
                        // MenuItemsScope.item.
                        scope.entries.add(MenuSeparator)
                    }
                }
                return Unit
            }
            // Builds the notices search bar: it inflates the floating bottom layout, finds its
            // SearchView, sets the z0 flag based on version and locale checks, wires the
            // searchable info and query listener, places the SearchView in the layout, then
            // focuses it and opens the soft keyboard now or once layout completes.
            9 -> {
                val onSearchViewReady = first as (Any?) -> Any?
                val info = second as SearchableInfo?
                val viewModel = third as NoticesViewModel
                val context = p1 as Context
                val view = LayoutInflater.from(ContextThemeWrapper(context, 2132017606))
                        .inflate(2131624024, null, false)
                val bottomLayout: ViewsHost = view as FloatingBottomLayout
                // A layout without the expected child fails at once with a NullPointerException
                // that names the resource.
                val searchView = ViewHelpers.findChildViewById(view, 2131427862) as SearchView?
                if (searchView == null) {
                    val resourceName = view.resources.getResourceName(2131427862)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                // z0 is set only when sepVersion is at least 110100; below that, it is left
                // unchanged and nothing is posted.
                if (PlatformInfo.sepVersion() < 110100) {
                    Log.w("SearchView", "seslSetSviEnabled: SEP Version is not supported")
                } else {
                    // z0 starts as true and is cleared by each failed check, so it stays true only
                    // if the version code and locale checks both pass and nothing throws.
                    searchView.z0 = true
                    try {
                        val packageInfo: PackageInfo? = searchView.context.packageManager
                                .getPackageInfo(SearchView.F0, 0)
                        // A null PackageInfo gives -1, which is below the threshold, so z0 ends
                        // false; a package that cannot be found makes getPackageInfo throw, and
                        // the catch below also clears z0.
                        val longVersionCode = if (packageInfo != null) {
                            packageInfo.longVersionCode
                        } else {
                            -1L
                        }
                        if (longVersionCode < 220002001L) {
                            Log.w("SearchView", "seslSetSviEnabled: not supported SVI version")
                            searchView.z0 = false
                        }
                        if (!searchView.o()) {
                            Log.w("SearchView", "seslSetSviEnabled: not supported system locale")
                            searchView.z0 = false
                        }
                    } catch (e: Exception) {
                        Log.w("SearchView", "Exception $e")
                        searchView.z0 = false
                    }
                    // The posted runnable runs on the view's message queue after this setup
                    // returns, and it is queued only in the supported branch.
                    searchView.post(RunnableTask(28, searchView))
                }
                // The searchable info and the query listener are set whatever the z0 checks
                // decided, and info may be null.
                searchView.setSearchableInfo(info)
                searchView.setOnQueryTextListener(QueryTextListener(viewModel, context, searchView, 21))
                bottomLayout.setContentViews(listOf(searchView))
                // onSearchViewReady gets the SearchView after it is attached to the layout but
                // before focus is requested.
                onSearchViewReady(searchView)
                // A view that is already laid out with no pending layout is expanded, focused and
                // given the keyboard now (flag 1 is InputMethodManager.SHOW_IMPLICIT); otherwise a
                // layout change listener holding the context is added instead.
                if (searchView.isLaidOut && !searchView.isLayoutRequested) {
                    searchView.setIconified(false)
                    searchView.requestFocus()
                    val manager = context.getSystemService("input_method") as? InputMethodManager
                    if (manager != null) {
                        manager.showSoftInput(searchView, 1)
                    }
                } else {
                    searchView.addOnLayoutChangeListener(LayoutChangeListener(2, context))
                }
                // The returned value is the inflated FloatingBottomLayout, which now holds the
                // SearchView as its content.
                return bottomLayout
            }
            // Adds one lazy list interval covering every notice: keys come from ItemKeyLambda over
            // the list, and each item is drawn by NoticeItemContent with the view model and query.
            // For example, three notices add an interval of size 3, and an empty list adds one of
            // size 0.
            10 -> {
                val notices = first as List<*>
                val viewModel = second as NoticesViewModel
                val query = third as String?
                val listContent = p1 as LazyListContent
                val size = notices.size
                val keyLambda = ItemKeyLambda(1, notices)
                val itemContent = NoticeItemContent(notices, viewModel, query)
                val content = ComposableBlock(itemContent, 2039820996, true)
                listContent.intervals.add(size, ItemInterval(keyLambda, content))
                return Unit
            }
            // Drag handler for text selection: each pointer change updates the selection only when
            // the session is enabled, its text is non-empty and its state has a layout.
            11 -> {
                val dragObserver = first as TextDragObserver
                val adjustment = second as SelectionAdjustment
                val consumedRef = third as Ref.BooleanRef
                val change = p1 as PointerChange
                val position = change.position
                val session = dragObserver.manager as EditorSession
                var updated = false
                // Empty text or a missing layout leaves the change unconsumed and consumedRef
                // unchanged, so the event stays available to other handlers.
                if (session.isEnabled() && session.currentValue().styledText.text.length != 0) {
                    val editorState: EditorState? = session.state
                    if (editorState != null && editorState.layoutHolder() != null) {
                        dragObserver.updateSelection(session.currentValue(), position, false, adjustment)
                        updated = true
                    }
                }
                // The change is consumed and consumedRef set only after the selection was updated,
                // so consumedRef records that this drag changed the selection at least once.
                if (updated) {
                    change.consume()
                    consumedRef.element = true
                }
                return Unit
            }
            12 -> return addSelectionMenuItems(p1)
            // Channel close handler: it runs the dispatcher with the cause, closes the owner's
            // channel with that cause, and then passes each element still in the buffer to the
            // undelivered element handler along with the same cause.
            13 -> {
                val dispatcher = first as LambdaDispatcher
                val owner = second as ChannelOwner
                val handler = third as UndeliveredElementHandler
                val cause = p1 as Throwable?
                dispatcher.invoke(cause)
                val channel = owner.channel as BufferChannel
                channel.close(cause, false)
                // Hands every element still buffered to the handler.
                while (true) {
                    // tryReceive keeps working on a closed channel until its buffer is empty; the
                    // first result with no value ends the drain and returns Unit.
                    val element = ReceiveResult.valueOrNull(channel.tryReceive()) ?: return Unit
                    handler.invoke(element, cause)
                }
            }
            // Sets the semantics action on the receiver, pairing the label (which may be null)
            // with a ClickLambda that runs through the task scope on the character source.
            14 -> {
                val label = first as String?
                val scope = second as TaskScope
                val source = third as CharSequenceSource
                val receiver = p1 as SemanticsReceiver
                val onAction = ClickLambda(scope, source, 1)
                receiver.set(ActionKeys.ACTION, LabeledAction(label, onAction))
                return Unit
            }
            // Registers a lifecycle observer that forwards events from the source to the callback,
            // and returns a DisposeHandle holding the owner, the observer and a shared reference
            // cell.
            15 -> {
                val owner = first as LifecycleOwner
                val source = second as LifecycleEventSource
                val callback = third as (Any?) -> Any?
                val observerRef = Ref.ObjectRef<Any?>()
                // The same ObjectRef goes to both the observer and the returned handle, so both
                // read and write one shared slot.
                val observer = EventObserver(source, observerRef, callback)
                owner.lifecycle.addObserver(observer)
                return DisposeHandle(owner, observer, observerRef, 2)
            }
            else -> {
                // Registers a saveable entry under a key: a key already present throws, any saved
                // state stored under that key is removed, and the entry is put in the registry.
                // The returned handle holds the holder, key and entry.
                val holder = first as SaveableHolder
                val key = second
                val entry = third as RegistryEntry
                val registries: KeyValueMap = holder.registries
                // Registering the same key twice without disposing the first fails, for example
                // with "Key title was used multiple times ".
                if (registries.containsKey(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                // The saved state is removed before the put, so it is not returned again once this
                // key's entry is registered.
                holder.savedStates.remove(key)
                registries.put(key, entry)
                return DisposeHandle(holder, key, entry, 3)
            }
        }
    }
}
