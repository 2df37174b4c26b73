/*
 * Runs one of two suspend actions, chosen by `kind`, which is set by the constructor used; the
 * fields hold different objects depending on the kind. Kind 0 sets a popup scroll delta and runs
 * an animation, with `FrameCallback` before each frame and `LambdaDispatch` case 0 after it. Kind
 * 1 looks up a text range on the lookup's context and pushes it into the editor as the selection,
 * but only if the editor still shows the same text through the same offset map.
 */
package app.classroom.control

import app.blocks.ContextBlock
import app.frames.FrameCallback
import app.selection.EditorSession
import app.selection.RangeLookupTask
import app.selection.TextLookup
import app.text.input.OffsetMap
import app.text.span.TextRange
import app.text.span.TextRanges
import kotlinx.coroutines.withContext
import pb.e0_2

class SuspendActionLambda : suspend (Any?) -> Any? {

    val kind: Int

    val connectionId: Any?

    val subject: Any?

    val state: Any?

    val session: Long

    val dispatcher: Any?

    var scopeValue: Any? = null

    constructor(
        animation: PopupMessageState,
        node: PopupMessage,
        spec: StatusRequest,
        timeout: Long,
        controller: e0_2,
    ) {
        this.kind = 0
        this.connectionId = animation
        this.subject = node
        this.state = spec
        this.session = timeout
        this.dispatcher = controller
    }

    constructor(
        owner: TextLookup,
        text: String,
        timeout: Long,
        range: TextRange?,
        session: EditorSession,
        dispatcher: OffsetMap,
    ) {
        this.kind = 1
        this.scopeValue = owner
        this.connectionId = text
        this.session = timeout
        this.subject = range
        this.state = session
        this.dispatcher = dispatcher
    }

    override suspend fun invoke(scope: Any?): Any? {
        when (kind) {
            // The argument must be a `ScrollSession`, and the stored long is used as the second
            // argument of the first `scrollDelta` call.
            0 -> {
                val spec = state as StatusRequest
                val node = subject as PopupMessage
                val animation = connectionId as PopupMessageState
                animation.value = node.scrollDelta(spec, session)
                val beforeFrame = FrameCallback(node, animation, dispatcher as e0_2, scope as ScrollSession)
                val afterFrame = LambdaDispatch(node, animation, spec, 0)
                animation.animate(beforeFrame, afterFrame)
                return Unit
            }

            else -> {
                val mapping = dispatcher as OffsetMap
                val text = connectionId as String
                val editor = state as EditorSession
                val lookup = scopeValue as TextLookup
                val found =
                    if (text.length != 0 && !TextRange.isCollapsed(session)) {
                        val task = RangeLookupTask(text, session, lookup, null)
                        withContext(lookup.context, ContextBlock(lookup, task, null)) as TextRange?
                    } else {
                        null
                    }
                if (found != null) {
                    // The upper and lower 32-bit halves are mapped separately through the
                    // `OffsetMap` and then repacked.
                    val packed = found.packedValue
                    val mapped = TextRanges.pack(
                        mapping.map((packed shr 32).toInt()),
                        mapping.map((packed and 0xffffffffL).toInt()),
                    )
                    // The found range is applied only if it differs from `subject` and the editor
                    // still holds the same text and offset map, so a result that arrives after an
                    // edit is dropped.
                    if (!TextRange.isSame(subject as TextRange?, mapped) &&
                        editor.currentValue().annotated.text == text &&
                        mapping === editor.offsetMap
                    ) {
                        editor.onValueChange.invoke(EditorSession.withSelection(editor.currentValue().annotated, mapped))
                        editor.lastRange = TextRange(mapped)
                    }
                }
                return Unit
            }
        }
    }
}
