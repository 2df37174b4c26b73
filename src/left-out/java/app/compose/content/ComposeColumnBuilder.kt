/*
 * Wraps a ComposableBlock in one of three content lambdas, chosen by branch. Branch 0 and the
 * default branch each emit a box layout node. They compute its modifier, measure policy, key hash
 * and current locals, start a node, create or reuse it, push those values in through NodeUpdater,
 * compose the block inside it and close the node. Branch 1 adds no node and composes the block
 * directly. Every branch calls the block with composer and 0.
 */
package app.compose.content

import app.screenshare.coroutines.Alignments
import app.screenshare.coroutines.CenterAlignment
import app.screenshare.coroutines.ModifierRemember
import app.ui.AlertDialogColumnScope
import classroom.theme.DimensionTokens
import lambdas.ComposableBlock
import layout.BoxPolicies
import layout.ModifierExtensions
import layout.ModifierFactory
import layout.WrappingRowScope
import node.NodeSetters
import runtime.ComposeContext
import runtime.NodeUpdater
import visibility.VisibilityScope

class AlertDialogColumnContent(
    val content: ComposableBlock,
    val branch: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // branch sets the type p1 must have: 0 takes AlertDialogColumnScope, 1 takes
        // WrappingRowScope and any other value takes VisibilityScope. p3 must be a Number, so a
        // wrong argument makes the cast throw.
        return when (branch) {
            0 -> {
                val scope = p1 as AlertDialogColumnScope
                val composer = p2 as ComposeContext
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The dialog padding is what sets this box apart from the default branch's
                    // box, which starts from ModifierFactory.fillAll instead.
                    val padding = DimensionTokens.dialogPadding
                    val modifier = ModifierExtensions.padded(CenterAlignment.empty, padding, 0.0f, 2)
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.origin, false)
                    // The hash, the locals and the materialized modifier are all read before
                    // startNode. They are written into the node only after it has been created or
                    // reused, because the setters act on the current node.
                    val hash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ModifierRemember.materialize(modifier, composer)
                    val factory = NodeSetters.factory
                    // Emit the box node, creating it on first composition
                    composer.startNode()
                    // inserting is true on first composition, so a new node is built from the
                    // factory; on later passes the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // These setters run on both the insert path and the reuse path, so a reused
                    // node also receives the current policy, locals, hash and modifier.
                    NodeUpdater.set(NodeSetters.setMeasurePolicy, measurePolicy, composer)
                    NodeUpdater.set(NodeSetters.setLocals, locals, composer)
                    NodeUpdater.setHash(composer, hash, NodeSetters.setCompositeKeyHash)
                    NodeUpdater.apply(composer, NodeSetters.attach)
                    NodeUpdater.set(NodeSetters.setModifier, materialized, composer)
                    // The block is invoked between startNode and endGroup(true), so whatever it
                    // emits is placed inside this box node.
                    content.invoke(composer, 0)
                    composer.endGroup(true)
                }
                Unit
            }
            1 -> {
                val scope = p1 as WrappingRowScope
                val composer = p2 as ComposeContext
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // No node is emitted here; the block's output goes straight into the
                    // surrounding row.
                    content.invoke(composer, 0)
                }
                Unit
            }
            else -> {
                // This branch has no skip check, so nothing in p3 can make it skip; each call
                // rebuilds the box and composes the block again.
                val scope = p1 as VisibilityScope
                val composer = p2 as ComposeContext
                (p3 as Number).toInt()
                val modifier = ModifierFactory.fillAll
                val measurePolicy = BoxPolicies.measurePolicy(Alignments.origin, false)
                val hash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocals()
                val materialized = ModifierRemember.materialize(modifier, composer)
                val factory = NodeSetters.factory
                // Emit the box node, creating it on first composition
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(NodeSetters.setMeasurePolicy, measurePolicy, composer)
                NodeUpdater.set(NodeSetters.setLocals, locals, composer)
                NodeUpdater.setHash(composer, hash, NodeSetters.setCompositeKeyHash)
                NodeUpdater.apply(composer, NodeSetters.attach)
                NodeUpdater.set(NodeSetters.setModifier, materialized, composer)
                content.invoke(composer, 0)
                composer.endGroup(true)
                Unit
            }
        }
    }
}
