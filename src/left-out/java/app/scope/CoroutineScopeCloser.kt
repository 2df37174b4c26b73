/*
 * Makes a coroutine context closeable; close passes the context and null to z_2.f.
 */
package app.scope

import M9.h_2
import pb.x_2
import pb.z_2

class CoroutineScopeCloser(override val coroutineContext: h_2) : AutoCloseable, x_2 {

    override fun close() {
        z_2.f(coroutineContext, null)
    }
}
