/*
 * Builds the screen-sharing graph from the bottom up. The singleton session manager and the class
 * socket feed LiveKitRoomManager, which also serves as the ScreenShareDataSource. That data source
 * backs both a ScreenShareStarter and a LeaveRoomUseCase inside ScreenShareRoomManager. The
 * session manager and the room manager then make the ScreenShareContract that ClassroomRepository
 * takes. The two use cases at the end are unscoped wrappers over the one repository.
 */
package di

import android.content.Context
import app.classroom.ClassroomRepository
import app.classroom.api.ClassroomApi
import app.classroom.events.ClassSocketController
import app.classstate.ClassDetailUseCase
import app.classstate.JoinClassUseCase
import app.dialog2.OverlayDialogManager
import app.livekit.LiveKitRoomManager
import app.notification2.NotificationHelper
import app.screenshare.LeaveRoomUseCase
import app.screenshare.ScreenShareStarter
import app.screenshare.control.ScreenShareRepositoryImpl
import app.screenshare.control.ScreenShareSessionManager
import app.screenshare2.ScreenShareRoomManager
import com.samsung.android.talrivel.core.contract.ScreenShareContract
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import room.ScreenShareDataSource

/**
 * Screen sharing and the class repository it hangs on. The session manager, the room and the
 * overlay are one instance each, shared by the class screen, the join and the service.
 */
@Module
@InstallIn(SingletonComponent::class)
object ScreenShareModule {
    @Provides
    @Singleton
    fun sessionManager(): ScreenShareSessionManager = ScreenShareSessionManager()

    @Provides
    @Singleton
    fun liveKitRoomManager(context: Context, sessionManager: ScreenShareSessionManager, socket: ClassSocketController): LiveKitRoomManager =
        LiveKitRoomManager(context, sessionManager, socket)

    /**
     * Unscoped, but it only hands back the singleton LiveKitRoomManager. Every
     * ScreenShareDataSource is therefore that same object and shares its room state.
     */
    @Provides
    fun dataSource(roomManager: LiveKitRoomManager): ScreenShareDataSource = roomManager

    /**
     * The starter and the leave use case get the same data source, so starting and leaving both go
     * through one LiveKitRoomManager.
     */
    @Provides
    @Singleton
    fun roomManager(dataSource: ScreenShareDataSource): ScreenShareRoomManager =
        ScreenShareRoomManager(ScreenShareStarter(dataSource), LeaveRoomUseCase(dataSource))

    @Provides
    @Singleton
    fun contract(context: Context, sessionManager: ScreenShareSessionManager, roomManager: ScreenShareRoomManager): ScreenShareContract =
        ScreenShareRepositoryImpl(context, sessionManager, roomManager)

    @Provides
    @Singleton
    fun overlayDialogManager(context: Context): OverlayDialogManager = OverlayDialogManager(context)

    @Provides
    @Singleton
    fun notificationHelper(): NotificationHelper = NotificationHelper()

    /**
     * A singleton, so the class screen, the join and the use cases below all see one repository
     * over the same contract and socket.
     */
    @Provides
    @Singleton
    fun classroomRepository(api: ClassroomApi, contract: ScreenShareContract, socket: ClassSocketController): ClassroomRepository =
        ClassroomRepository(api, contract, socket)

    @Provides
    fun classDetailUseCase(repository: ClassroomRepository): ClassDetailUseCase = ClassDetailUseCase(repository)

    @Provides
    fun joinClassUseCase(repository: ClassroomRepository): JoinClassUseCase = JoinClassUseCase(repository)
}
