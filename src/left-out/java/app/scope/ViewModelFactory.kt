package app.scope

import A2.f_2
import X2.t_2
import androidx.lifecycle.Q_2
import androidx.lifecycle.T_2

/**
 * Factory creating a view model for the requested class.
 */
object ViewModelFactory : T_2 {
    /**
     * extras is ignored. The class goes through t_2.E before E8.b_2.w builds the model.
     */
    override fun c(modelClass: ca.d_2, extras: f_2): Q_2 = E8.b_2.w(t_2.E(modelClass))
}
