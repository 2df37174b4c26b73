/*
 * Gives every Context one shared preferences DataStore, stored in the file user_preferences. Its
 * work runs on the IO dispatcher under a supervisor job.
 */
package app.flow

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "user_preferences",
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
)
