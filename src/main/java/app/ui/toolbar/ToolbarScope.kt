package app.ui.toolbar

/** The receiver of a toolbar's slot content. */
interface ToolbarScope
