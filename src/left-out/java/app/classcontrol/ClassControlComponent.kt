/*
 * Builds the class-control object graph: each field is a provider created from this component and
 * an integer, and the factory methods construct repositories, use cases and handlers from what
 * those providers return. Every factory call constructs new repository, use-case and handler
 * objects. Anything shared between calls comes only from a provider's get() or from
 * applicationContextModule.a. Data flows upward: deviceStateRepository, preferencesRepository and
 * scheduleRepository feed the use cases, which feed focusModeHandler and lockModeHandler, which in
 * turn feed controlStateHandler. injectDeviceBootReceiver fills a receiver's fields from the same
 * providers and factories.
 */
package app.classcontrol

import api.NoticesApi
import com.samsung.android.talrivel.app.database.TalriVelDatabase
import com.samsung.android.talrivel.app.receiver.DeviceBootReceiver
import common.RepositoryAction
import control.ControlStateHandler
import control.FocusModeHandler
import control.LockModeHandler
import data.DeviceStateRepository
import di.AppModule
import local.NoticesLocalDataSource
import notices.NoticesRepository
import outline.Outlines
import prefs.AppPreferences
import remote.NoticesRemoteDataSource
import schedule.ScheduleManager
import service.ServiceController
import settings.PreferencesRepository
import settings.ScheduleRepository
import store.DeviceStateStore
import usecase.ClearControlStateUseCase
import usecase.ClearLockModeUseCase
import usecase.GetFocusStateUseCase
import usecase.GetLockStateUseCase
import usecase.GetMuteStateUseCase
import usecase.SetFocusStateUseCase
import usecase.SetLockStateUseCase
import usecase.SetMuteStateUseCase
import usecase.UpdateFocusModeUseCase
import usecase.UpdateLockModeUseCase

class ClassControlComponent(
    val applicationContextModule: C9.a_2,
    val appModule: AppModule
) : ComponentBase() {

    val self: ClassControlComponent = this
    /**
     * The name of each field records the type its get() result is cast to where it is used below:
     * index 6 is cast to ServiceController, 5 to DeviceStateStore, 4 to AppPreferences, 0 to
     * ScheduleManager, 31 to NoticesApi and 32 to the database class.
     */
    val switchingProvider2 = Outlines.provider(this, 2)
    val switchingProvider3 = Outlines.provider(this, 3)
    val serviceControllerProvider = Outlines.provider(this, 6)
    val deviceStateStoreProvider = Outlines.provider(this, 5)
    val appPreferencesProvider = Outlines.provider(this, 4)
    val switchingProvider8 = Outlines.provider(this, 8)
    val switchingProvider7 = Outlines.provider(this, 7)
    val switchingProvider1 = Outlines.provider(this, 1)
    val scheduleManagerProvider = Outlines.provider(this, 0)
    val switchingProvider9 = Outlines.provider(this, 9)
    val switchingProvider14 = Outlines.provider(this, 14)
    val switchingProvider15 = Outlines.provider(this, 15)
    val switchingProvider13 = Outlines.provider(this, 13)
    val switchingProvider16 = Outlines.provider(this, 16)
    val switchingProvider12 = Outlines.provider(this, 12)
    val switchingProvider11 = Outlines.provider(this, 11)
    /**
     * Indices 10, 30 and 33 are built as a SwitchingProvider passed through E9.b_2.b rather than
     * through Outlines.provider, so moving an index between the two forms changes how that
     * provider is created.
     */
    val switchingProvider10 = E9.b_2.b(SwitchingProvider(this, 10))
    val switchingProvider18 = Outlines.provider(this, 18)
    val switchingProvider17 = Outlines.provider(this, 17)
    val switchingProvider20 = Outlines.provider(this, 20)
    val switchingProvider23 = Outlines.provider(this, 23)
    val switchingProvider24 = Outlines.provider(this, 24)
    val switchingProvider22 = Outlines.provider(this, 22)
    val switchingProvider21 = Outlines.provider(this, 21)
    val switchingProvider19 = Outlines.provider(this, 19)
    val switchingProvider25 = Outlines.provider(this, 25)
    val switchingProvider27 = Outlines.provider(this, 27)
    val switchingProvider26 = Outlines.provider(this, 26)
    val switchingProvider29 = Outlines.provider(this, 29)
    val switchingProvider30 = E9.b_2.b(SwitchingProvider(this, 30))
    val switchingProvider28 = Outlines.provider(this, 28)
    val noticesApiProvider = Outlines.provider(this, 31)
    val databaseProvider = Outlines.provider(this, 32)
    val switchingProvider34 = Outlines.provider(this, 34)
    val switchingProvider33 = E9.b_2.b(SwitchingProvider(this, 33))
    val switchingProvider35 = Outlines.provider(this, 35)
    val switchingProvider36 = Outlines.provider(this, 36)
    val switchingProvider37 = Outlines.provider(this, 37)
    val switchingProvider41 = Outlines.provider(this, 41)
    val switchingProvider40 = Outlines.provider(this, 40)
    val switchingProvider39 = Outlines.provider(this, 39)
    val switchingProvider38 = Outlines.provider(this, 38)

    /**
     * A new repository is built on every call from applicationContextModule.a and the store
     * provider's current result; the cast throws ClassCastException if the provider yields
     * anything other than a DeviceStateStore.
     */
    fun deviceStateRepository(): DeviceStateRepository {
        return DeviceStateRepository(applicationContextModule.a, deviceStateStoreProvider.get() as DeviceStateStore)
    }

    fun preferencesRepository(): PreferencesRepository {
        return PreferencesRepository(appPreferencesProvider.get() as AppPreferences)
    }

    /**
     * One call creates ten DeviceStateRepository objects: six for the get/set use cases here, two
     * inside focusModeHandler and two inside lockModeHandler. Kotlin evaluates the arguments left
     * to right, so the focus handler is built before the lock handler.
     */
    fun controlStateHandler(): ControlStateHandler {
        return ControlStateHandler(
            GetLockStateUseCase(deviceStateRepository()),
            focusModeHandler(),
            lockModeHandler(),
            SetLockStateUseCase(deviceStateRepository()),
            GetFocusStateUseCase(deviceStateRepository()),
            SetFocusStateUseCase(deviceStateRepository()),
            GetMuteStateUseCase(deviceStateRepository()),
            SetMuteStateUseCase(deviceStateRepository())
        )
    }

    /**
     * The receiver's fields are assigned directly, so this must run before the receiver reads
     * them. Each of the six use cases gets its own new DeviceStateRepository.
     */
    override fun injectDeviceBootReceiver(receiver: DeviceBootReceiver) {
        receiver.serviceController = serviceControllerProvider.get() as ServiceController
        receiver.scheduleManager = scheduleManagerProvider.get() as ScheduleManager
        receiver.getMuteStateUseCase = GetMuteStateUseCase(deviceStateRepository())
        receiver.getFocusStateUseCase = GetFocusStateUseCase(deviceStateRepository())
        receiver.getLockStateUseCase = GetLockStateUseCase(deviceStateRepository())
        receiver.setLockStateUseCase = SetLockStateUseCase(deviceStateRepository())
        receiver.setMuteStateUseCase = SetMuteStateUseCase(deviceStateRepository())
        receiver.clearControlStateUseCase = ClearControlStateUseCase(deviceStateRepository())
    }

    /**
     * RepositoryAction receives the integer 2 together with its own repository, and
     * scheduleRepository() adds one more ScheduleManager lookup on every call.
     */
    fun focusModeHandler(): FocusModeHandler {
        return FocusModeHandler(
            applicationContextModule.a,
            preferencesRepository(),
            UpdateFocusModeUseCase(deviceStateRepository()),
            RepositoryAction(2, deviceStateRepository()),
            scheduleRepository()
        )
    }

    /**
     * The api is set on the remote data source after construction and before the repository is
     * built. The local side needs both DAOs, which are taken from the database provider.
     */
    fun noticesRepository(): NoticesRepository {
        val noticesApi = noticesApiProvider.get() as NoticesApi
        val remoteDataSource = NoticesRemoteDataSource()
        remoteDataSource.api = noticesApi
        val database = databaseProvider.get() as TalriVelDatabase
        val noticeDao = database.noticeDao()
        // Each DAO is passed to r4.a_2.j immediately after it is obtained and before it reaches
        // NoticesLocalDataSource.
        r4.a_2.j(noticeDao)
        // The database provider is queried a second time for noticeStateDao instead of reusing the
        // first result, so both DAOs come from one database only if the provider returns the same
        // instance.
        val database1 = databaseProvider.get() as TalriVelDatabase
        val noticeStateDao = database1.noticeStateDao()
        r4.a_2.j(noticeStateDao)
        val localDataSource = NoticesLocalDataSource(22, noticeDao, noticeStateDao)
        return NoticesRepository(remoteDataSource, localDataSource)
    }

    fun scheduleRepository(): ScheduleRepository {
        return ScheduleRepository(scheduleManagerProvider.get() as ScheduleManager)
    }

    /**
     * Mirrors focusModeHandler with an update and a clear use case, each on its own repository, in
     * place of the focus update and RepositoryAction.
     */
    fun lockModeHandler(): LockModeHandler {
        return LockModeHandler(
            applicationContextModule.a,
            preferencesRepository(),
            UpdateLockModeUseCase(deviceStateRepository()),
            ClearLockModeUseCase(deviceStateRepository()),
            scheduleRepository()
        )
    }
}
