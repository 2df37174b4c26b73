package ui.press

/** A press that the press-down and press-up interactions belong to. */
class Press
