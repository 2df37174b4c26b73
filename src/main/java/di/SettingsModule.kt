package di

import app.device2.Success
import auth.repository.AuthRepository
import com.samsung.android.talrivel.core.contract.AuthContract
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Optional

@Module
@InstallIn(SingletonComponent::class)
interface SettingsModule {
    /**
     * AuthRepository is bound with the session wiring (its AuthRepositoryImpl needs the push
     * module's AppInitializer); the settings screens only sign out through it.
     */
    @BindsOptionalOf
    fun authRepository(): AuthRepository

    companion object {
        /** Sign-out for the settings screens: the auth repository's logout, true when it succeeded. */
        @Provides
        fun authContract(authRepository: Optional<AuthRepository>): AuthContract = object : AuthContract {
            override suspend fun logout(): Boolean = authRepository.get().logout() is Success
        }
    }
}
