package app.ui.layout

/** A bar's indicator, placed at [x]. */
class Indicator(val x: Int)
