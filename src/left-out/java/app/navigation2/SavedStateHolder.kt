/*
 * Keeps the handle passed to its constructor in a read-only property.
 */
package app.navigation2

import androidx.lifecycle.I_2
import androidx.lifecycle.Q_2

class SavedStateHolder(
    val handle: I_2
) : Q_2()
