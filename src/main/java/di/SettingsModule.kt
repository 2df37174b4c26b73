/*
 * Binds AuthContract for the settings screens to an anonymous object over AuthRepositoryHolder.
 * The binding is unscoped, so each injection wraps the holder anew.
 */
package di

import app.device2.Success
import auth2.AuthRepositoryHolder
import com.samsung.android.talrivel.core.contract.AuthContract
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SettingsModule {
    /** Sign-out for the settings screens: the auth repository's logout, true when it succeeded. */
    @Provides
    fun authContract(holder: AuthRepositoryHolder): AuthContract = object : AuthContract {
        // Any result other than Success reports false. The repository is read from the holder when
        // logout runs, not when the binding is made.
        override suspend fun logout(): Boolean = holder.authRepository.logout() is Success
    }
}
