// Stand-in for the maker's design library: its shape holder, of which MinTouchSize reads one field
// only to have the holder loaded.
package app.shape

object SeslShapes {
    @JvmField var defaultCorner: Int = 0
}
