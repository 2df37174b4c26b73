/*
 * Pairs a ViewModel class token with the Invocable that creates it.
 */
package viewmodel

import functions.Invocable
import reflection.ClassToken

class ViewModelInitializer(
    val viewModelClass: ClassToken,
    val initializer: Invocable
)
