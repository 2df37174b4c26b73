package app.classcontrol.ui

@E2.B_2("dialog")
class DialogNavigator : E2.C_2() {

    override fun a(): E2.q_2 = DialogNavigatorState(this)

    override fun d(entries: List<E2.d_2>, options: E2.z_2?) {
        entries.forEach { destination -> b().f(destination) }
    }

    override fun e(entry: E2.d_2, saveState: Boolean) {
        b().e(entry, saveState)
        // Every entry that follows the popped one is handed to c().
        val lastIndex = b().f.k.value.indexOf(entry)
        b().f.k.value.forEachIndexed { index, item ->
            if (index > lastIndex) b().c(item)
        }
    }
}
