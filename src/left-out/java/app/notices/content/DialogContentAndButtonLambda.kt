/*
 * Draws one of two dialog pieces from a three-argument call, with kind choosing which. Kind 0
 * builds an AlertDialogs.scaffold from slot functions. Kind 1 draws a button through
 * ButtonSurfaces.surface. The same four fields mean different things in each kind, so the
 * constructor used decides which casts in invoke succeed. Both paths take the composer as the
 * second argument and an integer flag word as the third.
 */
package app.notices.content

import app.buttons.ButtonSurfaces
import app.compose.ButtonContentLambda
import app.dialog.AlertDialogs

class DialogContentAndButtonLambda : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Set to 0 by the slot-function constructor and to 1 by the state constructor; invoke sends
     * every nonzero value down the button branch.
     */
    val kind: Int
    val firstSlot: Any?
    val theme: w0.c_2?
    val secondSlot: Any?
    val thirdSlot: Any?

    constructor(
        firstSlot: Function3<Any?, Any?, Any?, Any?>?,
        theme: w0.c_2?,
        secondSlot: Function3<Any?, Any?, Any?, Any?>?,
        thirdSlot: Function3<Any?, Any?, Any?, Any?>?,
    ) {
        kind = 0
        this.firstSlot = firstSlot
        this.theme = theme
        this.secondSlot = secondSlot
        this.thirdSlot = thirdSlot
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit {
        when (kind) {
            0 -> {
                val dialogContent = p1 as O.w_2
                val composer = p2 as o0.p_2
                val changed = (p3 as Number).toInt()
                // Only bits 0x01 and 0x10 are tested: changed = 0x10 gives 16 and may reach
                // composer.U(), while 0x11 gives 17 and always builds the scaffold.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.U()
                } else {
                    // The scaffold gets firstSlot directly, and a DialogScaffoldSlots of kind 0
                    // that calls secondSlot and then thirdSlot with the dialog scope.
                    AlertDialogs.scaffold(
                        null,
                        firstSlot as Function3<Any?, Any?, Any?, Any?>?,
                        w0.h_2.d(
                            -489913178,
                            DialogScaffoldSlots(0, secondSlot, thirdSlot),
                            composer,
                        ),
                        theme,
                        composer,
                        384,
                    )
                }
            }

            else -> {
                val buttonScope = p1 as O.G0_2
                val composer = p2 as o0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.U()
                } else {
                    // Here firstSlot and secondSlot must be o0.X_2 values holding J0.q_2, or the
                    // casts throw ClassCastException; field a of each is read on every non-skipped
                    // call.
                    val colorValue = firstSlot as o0.X_2
                    val colorValue2 = secondSlot as o0.X_2
                    ButtonSurfaces.surface(
                        null,
                        (colorValue.getValue() as J0.q_2).a,
                        (colorValue2.getValue() as J0.q_2).a,
                        null,
                        false,
                        w0.h_2.d(
                            -1596654702,
                            ButtonContentLambda(4, thirdSlot as DialogButtonSpec, theme),
                            composer,
                        ),
                        composer,
                        196608,
                        25,
                    )
                }
            }
        }
    }

    constructor(
        firstSlot: o0.X_2,
        secondSlot: o0.X_2,
        thirdSlot: DialogButtonSpec,
        theme: w0.c_2?,
    ) {
        kind = 1
        this.firstSlot = firstSlot
        this.secondSlot = secondSlot
        this.thirdSlot = thirdSlot
        this.theme = theme
    }
}
