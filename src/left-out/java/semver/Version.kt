package semver

import Ha.a_2

class Version(vararg numbers: Int): a_2(*numbers) {
    companion object {

        // Binary versions:
        @JvmField
        val V1_0_7 = Version(1, 0, 7)

        init {
            // An empty version is created once when the class is loaded; it is not kept.
            Version()
        }

    }
}
