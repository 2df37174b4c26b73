package ui.press

import interaction.ListChange

/** Interaction that refers to the [Press] it belongs to. */
class PressUpInteraction(val press: Press) : ListChange
