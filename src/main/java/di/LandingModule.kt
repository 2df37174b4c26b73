/*
 * Provides the landing screen's data access for the whole app. Retrofit builds one LandingApi, and
 * that API is passed to a single LandingRepository, so every screen that injects the repository
 * shares the same service and the same repository.
 */
package di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import landing.api.LandingRepository
import remote.LandingApi
import retrofit2.Retrofit

/** The landing screen's class list and saved order. */
@Module
@InstallIn(SingletonComponent::class)
object LandingModule {
    @Provides
    @Singleton
    fun landingApi(retrofit: Retrofit): LandingApi = retrofit.create(LandingApi::class.java)

    @Provides
    @Singleton
    fun landingRepository(landingApi: LandingApi): LandingRepository = LandingRepository(landingApi)
}
