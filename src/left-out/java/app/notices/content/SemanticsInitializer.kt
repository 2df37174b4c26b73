/*
 * Casts its argument to j1.z_2, passes it with 0 to j1.x_2.b, and returns Unit.
 */
package app.notices.content

internal object SemanticsInitializer : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        j1.x_2.b((p1 as j1.z_2), 0)
        return Unit
    }
}
