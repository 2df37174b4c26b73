/*
 * Provides the push wiring as singletons. The Retrofit device notification API and the
 * current-user use case build a DeviceSmpContract. That contract and the class socket controller
 * then build the SmpInitializer, which is exposed as the app's AppInitializer. Because all three
 * are singletons, the initializer and anything else that injects SmpContract share one contract.
 */
package di

import app.classroom.events.ClassSocketController
import app.device.DeviceSmpContract
import app.device.SmpInitializer
import com.samsung.android.talrivel.core.contract.AppInitializer
import com.samsung.android.talrivel.core.contract.SmpContract
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import notification.device.DeviceNotificationApi
import retrofit2.Retrofit
import user.GetCurrentUserUseCase

/** Push: the device registration API, the push SDK's contract and the sign-in and sign-out hooks. */
@Module
@InstallIn(SingletonComponent::class)
object PushModule {
    @Provides
    @Singleton
    fun deviceNotificationApi(retrofit: Retrofit): DeviceNotificationApi = retrofit.create(DeviceNotificationApi::class.java)

    @Provides
    @Singleton
    fun smpContract(api: DeviceNotificationApi, currentUser: GetCurrentUserUseCase): SmpContract =
        DeviceSmpContract(api, currentUser)

    @Provides
    @Singleton
    fun appInitializer(smpContract: SmpContract, socket: ClassSocketController): AppInitializer =
        SmpInitializer(smpContract, socket)
}
