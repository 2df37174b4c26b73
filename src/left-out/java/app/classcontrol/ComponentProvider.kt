/*
 * Builds the objects of the class-control dependency graph on demand. Each ComponentProvider is
 * bound to one switchId, and get() runs the branch that builds that one type. Most branches take
 * their inputs from other providers held as fields on the shared ClassControlComponent, calling
 * get() on them and casting the result. So building one object can trigger the building of its
 * dependencies in turn. The network chain runs from the TokenManager through the auth interceptor
 * and refresh authenticator into an HTTP client, then into the Zb.T_2 instance from which the API
 * interfaces are created. Branch 32 assembles and checks the Room database step by step.
 */
package app.classcontrol

import android.app.ActivityManager
import android.content.Context
import app.auth.TokenHolder
import app.auth.TokenManager
import app.auth.remote.AuthApi
import app.classinfo.ClassProvider
import app.classroom.ClassroomRepository
import app.classroom.api.ClassroomApi
import app.classroom.events.ClassSocketController
import app.classroom.events.WebSocketClient
import app.navigation2.EventConverter
import app.device.DeviceSmpContract
import app.device.SmpInitializer
import app.device2.NetworkConfig
import app.device2.WebSocketManager
import app.dialog2.OverlayDialogManager
import app.events.EventRouter
import app.events.handlers.EventHandler
import app.flow.UserSessionRepository
import app.format.StringFormatter
import app.group.GroupDataSource
import app.group.GroupRepository
import app.group.remote.GroupApi
import app.group.store.GroupStore
import app.kiosk.StudentDataSource
import app.livekit.LiveKitRoomManager
import app.notices.db2.DatabaseMigration
import app.permission.PermissionChecker
import registration.PushRegistrationManager
import app.screenshare.LeaveRoomUseCase
import app.screenshare.ScreenShareHolder
import app.screenshare.ScreenShareStarter
import app.screenshare.control.ScreenShareRepositoryImpl
import app.screenshare.control.ScreenShareSessionManager
import app.screenshare2.ScreenShareRoomManager
import app.store.ContextAwareStore
import app.support.SupportHelpers
import app.ui.visibility.ViewVisibilityUtils
import app.user.UserHolder
import app.websocket.WebSocketMessageParser
import auth.AuthInterceptor
import auth.TokenRefreshAuthenticator
import auth.repository.AuthRepository
import auth.repository.impl.AuthRepositoryImpl
import auth2.AuthRepositoryHolder
import com.samsung.android.talrivel.app.database.TalriVelDatabase
import com.samsung.android.talrivel.core.contract.AppInitializer
import com.samsung.android.talrivel.core.contract.ScreenShareContract
import com.samsung.android.talrivel.core.contract.SmpContract
import com.samsung.android.talrivel.core.network.websocket.model.EventType
import com.samsung.android.talrivel.core.network.websocket.model.TeacherEvent
import landing.api.LandingRepository
import landing.remote.LandingApi
import notification.device.DeviceNotificationApi
import room.ScreenShareDataSource
import java.util.Collections
import java.util.Objects

/**
 * Provider for the dependencies of [ClassControlComponent].
 * @property switchId Selects which dependency [get] creates.
 */
public class ComponentProvider(
    @JvmField val component: ClassControlComponent,
    @JvmField val switchId: Int,
) : E9.f_2<Any?> {

    /**
     * Dispatches on the switchId fixed at construction, so a given provider yields the same kind
     * of object on every call. Dependencies come through component fields whose get() returns
     * Any?, and each result is cast to the expected type. A field wired to the wrong provider
     * therefore fails here with a ClassCastException rather than at compile time. Branches that
     * call constructors directly make a new object per call; whether a field returns a shared
     * instance is up to that field's provider. An id outside 0 to 41 reaches the else branch and
     * throws AssertionError carrying the id.
     */
    override fun get(): Any? {
        return when (switchId) {
            0 -> {
                // Every branch in this method that needs a TokenManager reads it through
                // bootRepository, so they all receive whatever that one provider returns.
                val webSocketClient = component.appSettings.get() as WebSocketClient
                val tokenManager = component.bootRepository.get() as TokenManager
                val controller = ClassSocketController(webSocketClient, tokenManager)
                controller
            }
            1 -> {
                val graph = component
                // The WebSocketClient combines the application context, the message parser, the
                // event router, a policy manager from createPolicyManager() and a TokenHolder read
                // through classControlStore.
                val context = graph.contextModule.context
                val messageParser = graph.packageRepository.get() as WebSocketMessageParser
                val eventRouter = graph.appInfoProvider.get() as EventRouter
                val policyManager = graph.createPolicyManager()
                val tokenHolder = graph.classControlStore.get() as TokenHolder
                val client = WebSocketClient(context, messageParser, eventRouter, policyManager, tokenHolder)
                client
            }
            2 -> {
                // The parser has no dependencies, so each call of this branch makes a fresh one.
                val parser = WebSocketMessageParser()
                parser
            }
            3 -> {
                // The 24 passed to o5.m_2.a equals the number of builder.m registrations that
                // follow.
                val builder = o5.m_2.a(24)
                val autoJoinKind = 1
                // Each EventHandler is created with an integer kind and registered with builder.m
                // under an event name string. The 24 registrations use the kinds 0 through 23,
                // each exactly once, so no two names share a kind. Adding an event means choosing
                // an unused kind and adding another m call with its name.
                val autoJoinHandler = EventHandler(autoJoinKind)
                TeacherEvent.AUTO_JOIN_CLASSROOM.value
                builder.m(autoJoinHandler, "AUTO_JOIN_CLASSROOM")
                val classEndKind = 2
                val classEndHandler = EventHandler(classEndKind)
                TeacherEvent.CLASS_END.value
                builder.m(classEndHandler, "CLASS_END")
                val muteKind = 17
                val muteHandler = EventHandler(muteKind)
                builder.m(muteHandler, "MUTE")
                val handRaiseKind = 15
                val handRaiseHandler = EventHandler(handRaiseKind)
                TeacherEvent.HAND_RAISE.value
                builder.m(handRaiseHandler, "HAND_RAISE")
                val lockKind = 16
                val lockHandler = EventHandler(lockKind)
                TeacherEvent.LOCK.value
                builder.m(lockHandler, "LOCK")
                val focusKind = 11
                val focusHandler = EventHandler(focusKind)
                TeacherEvent.FOCUS.value
                builder.m(focusHandler, "FOCUS")
                val disconnectKind = 9
                val disconnectHandler = EventHandler(disconnectKind)
                TeacherEvent.DISCONNECT.value
                builder.m(disconnectHandler, "DISCONNECT")
                val screenShareKind = 20
                val screenShareHandler = EventHandler(screenShareKind)
                TeacherEvent.SCREEN_SHARE.value
                builder.m(screenShareHandler, "SCREEN_SHARE")
                val allowScreenShareKind = 0
                val allowScreenShareHandler = EventHandler(allowScreenShareKind)
                TeacherEvent.ALLOW_SCREEN_SHARE.value
                builder.m(allowScreenShareHandler, "ALLOW_SCREEN_SHARE")
                val screenSharerIdKind = 21
                val screenSharerIdHandler = EventHandler(screenSharerIdKind)
                TeacherEvent.SCREEN_SHARER_ID.value
                builder.m(screenSharerIdHandler, "SCREEN_SHARER_ID")
                val connectedKind = 8
                val connectedHandler = EventHandler(connectedKind)
                EventType.CONNECTED.value
                builder.m(connectedHandler, "CONNECTED")
                val userStateKind = 13
                val userStateHandler = EventHandler(userStateKind)
                EventType.GET_USER_STATE_RESPONSE.value
                builder.m(userStateHandler, "GET_USER_STATE_RESPONSE")
                val classStateKind = 12
                val classStateHandler = EventHandler(classStateKind)
                EventType.GET_CLASS_STATE_RESPONSE.value
                builder.m(classStateHandler, "GET_CLASS_STATE_RESPONSE")
                val connectStudentKind = 7
                val connectStudentHandler = EventHandler(connectStudentKind)
                TeacherEvent.CONNECT_STUDENT.value
                builder.m(connectStudentHandler, "CONNECT_STUDENT")
                val disconnectStudentKind = 10
                val disconnectStudentHandler = EventHandler(disconnectStudentKind)
                TeacherEvent.DISCONNECT_STUDENT.value
                builder.m(disconnectStudentHandler, "DISCONNECT_STUDENT")
                val participantSyncKind = 19
                val participantSyncHandler = EventHandler(participantSyncKind)
                EventType.ONLINE_PARTICIPANT_SYNC.value
                builder.m(participantSyncHandler, "ONLINE_PARTICIPANT_SYNC")
                val classExtendKind = 3
                val classExtendHandler = EventHandler(classExtendKind)
                TeacherEvent.CLASS_EXTEND.value
                builder.m(classExtendHandler, "CLASS_EXTEND")
                val noticeRefreshKind = 18
                val noticeRefreshHandler = EventHandler(noticeRefreshKind)
                TeacherEvent.NOTICE_REFRESH.value
                builder.m(noticeRefreshHandler, "NOTICE_REFRESH")
                val groupRefreshKind = 14
                val groupRefreshHandler = EventHandler(groupRefreshKind)
                TeacherEvent.GROUP_REFRESH.value
                builder.m(groupRefreshHandler, "GROUP_REFRESH")
                val studentRefreshKind = 22
                val studentRefreshHandler = EventHandler(studentRefreshKind)
                TeacherEvent.STUDENT_REFRESH.value
                builder.m(studentRefreshHandler, "STUDENT_REFRESH")
                val classroomAddedKind = 4
                val classroomAddedHandler = EventHandler(classroomAddedKind)
                TeacherEvent.CLASSROOM_ADDED.value
                builder.m(classroomAddedHandler, "CLASSROOM_ADDED")
                val studentRemovedKind = 23
                val studentRemovedHandler = EventHandler(studentRemovedKind)
                TeacherEvent.STUDENT_REMOVED.value
                builder.m(studentRemovedHandler, "STUDENT_REMOVED")
                val classroomRefreshKind = 6
                val classroomRefreshHandler = EventHandler(classroomRefreshKind)
                TeacherEvent.CLASSROOM_REFRESH.value
                builder.m(classroomRefreshHandler, "CLASSROOM_REFRESH")
                val classroomDeletedKind = 5
                val classroomDeletedHandler = EventHandler(classroomDeletedKind)
                TeacherEvent.CLASSROOM_DELETED.value
                builder.m(classroomDeletedHandler, "CLASSROOM_DELETED")
                // builder.d() finishes the collection, and the router is constructed from it in
                // one step, so all handlers must be registered before this call.
                val handlers = builder.d()
                val router = EventRouter(handlers)
                router
            }
            4 -> {
                // UserHolder wraps the session repository read through settingsSource.
                val userSession = component.settingsSource.get() as UserSessionRepository
                val holder = UserHolder(userSession)
                holder
            }
            5 -> {
                val graph = component
                val context = graph.contextModule.context
                val tokenManager = graph.bootRepository.get() as TokenManager
                // UserSessionRepository needs both the application context and the TokenManager.
                val repository = UserSessionRepository(context, tokenManager)
                repository
            }
            6 -> {
                val context = component.contextModule.context
                // TokenManager needs only the application context.
                val tokenManager = TokenManager(context)
                tokenManager
            }
            7 -> {
                // Returns whatever noticesApi2 provides, cast to TokenHolder, instead of
                // constructing one. It throws ClassCastException if that provider yields another
                // type.
                component.noticesApi2.get() as TokenHolder
            }
            8 -> {
                val tokenManager = component.bootRepository.get() as TokenManager
                // Builds a TokenHolder around the TokenManager from bootRepository.
                val holder = TokenHolder(tokenManager)
                holder
            }
            9 -> {
                val context = component.contextModule.context
                // WebSocketManager is built from the context alone.
                WebSocketManager(context)
            }
            10 -> {
                val notificationApi = component.clockProvider.get() as DeviceNotificationApi
                val policyManager = component.createPolicyManager()
                // Pairs the DeviceNotificationApi from clockProvider with a policy manager. As in
                // branch 1, createPolicyManager() is called again on each get().
                val contract = DeviceSmpContract(notificationApi, policyManager)
                contract
            }
            11 -> {
                // Branches 11, 20, 27, 29 and 31 all produce their API interface the same way:
                // they pass the interface class to b() on the Zb.T_2 from adminReceiverState. They
                // therefore share its client, base URL and converters.
                val retrofit = component.adminReceiverState.get() as Zb.T_2
                retrofit.b(DeviceNotificationApi::class.java)
            }
            12 -> {
                // Retrofit instance with the Gson converter
                val okHttpClient = component.notificationSource.get() as Hb.A_2
                val gson = component.permissionChecker.get() as c6.n_2
                // Both lists start empty. converterFactories receives only the converter built
                // from gson, and callAdapterFactories stays empty, so the call adapters come
                // entirely from the platform defaults added below.
                val converterFactories = ArrayList<Any>()
                val callAdapterFactories = ArrayList<Any>()
                val baseUrlString = NetworkConfig.baseUrl
                val urlBuilder = Hb.t_2()
                // The base URL string from NetworkConfig is parsed, and the last entry of its path
                // segment list must be the empty string. As the error message states, that is the
                // trailing-slash check. For a path "/api/" the last segment is empty and passes;
                // for "/api" it is "api", and the else branch throws IllegalArgumentException with
                // the parsed URL in the message.
                urlBuilder.c(null, baseUrlString)
                val baseUrl = urlBuilder.a()
                val pathSegments = baseUrl.f
                val lastIndex = pathSegments.size - 1
                val lastSegment = pathSegments[lastIndex]
                val emptySegment = ""
                val endsWithSlash = emptySegment == lastSegment
                if (endsWithSlash) {
                    converterFactories.add(ac.a_2(gson))
                    val callbackExecutor = Zb.L.a
                    val platformFactories = Zb.L.c
                    val allCallAdapters = ArrayList(callAdapterFactories)
                    // The platform default call adapters are obtained for the callback executor
                    // and appended after the custom list.
                    val defaultCallAdapters = platformFactories.a(callbackExecutor)
                    allCallAdapters.addAll(defaultCallAdapters)
                    val defaultConverters = platformFactories.b()
                    val defaultConverterCount = defaultConverters.size
                    val converterCount = converterFactories.size
                    // The final converter list is sized in advance as custom converters plus one
                    // built-in entry plus the platform defaults. With the single gson converter
                    // and two platform defaults, the capacity is 1 + 1 + 2 = 4. The order is
                    // fixed: Zb.b_2(0) first, then the gson-based factory, then the defaults.
                    val builtInCount = 1
                    val extraCount = builtInCount + defaultConverterCount
                    val totalConverters = converterCount + extraCount
                    val allConverters = ArrayList<Any?>(totalConverters)
                    allConverters.add(Zb.b_2(0))
                    allConverters.addAll(converterFactories)
                    allConverters.addAll(defaultConverters)
                    // Both lists are wrapped as unmodifiable before being handed to Zb.T_2, so
                    // they cannot be changed later through these references.
                    val converters = Collections.unmodifiableList(allConverters) as List<Any>
                    val callAdapters = Collections.unmodifiableList(allCallAdapters) as List<Any>
                    defaultCallAdapters.size
                    Zb.T_2(okHttpClient, baseUrl, converters, callAdapters)
                } else {
                    val message = "baseUrl must end in /: $baseUrl"
                    val error = IllegalArgumentException(message.toString())
                    throw error
                }
            }
            13 -> {
                // The client builder receives the auth interceptor first and the logging
                // interceptor second, both in the same list builder.c. The authenticator from
                // usageTracker goes into builder.g.
                val authInterceptor = component.blockListRepository.get() as AuthInterceptor
                val authenticator = component.usageTracker.get() as TokenRefreshAuthenticator
                val builder = Hb.z_2()
                val interceptors = builder.c
                interceptors.add(authInterceptor)
                builder.g = authenticator
                val loggingInterceptor = Vb.b_2()
                val interceptorList = builder.c
                interceptorList.add(loggingInterceptor)
                // The level is set on the logging interceptor after it is already in the list. It
                // still takes effect because the list holds that same object.
                val level = 2
                loggingInterceptor.b = level
                // 30-second timeouts
                val timeoutSeconds = 30L
                // The same 30-second value is converted by Ib.b_2.b and stored in three separate
                // builder fields, v, w and x. Changing one timeout means changing only the
                // matching field here.
                builder.v = Ib.b_2.b(timeoutSeconds, "timeout")
                builder.w = Ib.b_2.b(timeoutSeconds, "timeout")
                builder.x = Ib.b_2.b(timeoutSeconds, "timeout")
                val client = Hb.A_2(builder)
                client
            }
            14 -> {
                val tokenManager = component.bootRepository.get() as TokenManager
                // AuthInterceptor needs only the TokenManager.
                val interceptor = AuthInterceptor(tokenManager)
                interceptor
            }
            15 -> {
                val graph = component
                val tokenManager = graph.bootRepository.get() as TokenManager
                val store = graph.classControlStore
                // The authenticator receives classControlStore as a handle, not as a built object.
                // A field that is already a w9.a_2 is passed as is. Otherwise
                // Objects.requireNonNull throws NullPointerException on null, and the field is
                // wrapped with E9.b_2. get() is never called on the store here, so building the
                // authenticator does not build the TokenHolder.
                val isLazy = store is w9.a_2<*>
                val lazyStore = if (isLazy) store as w9.a_2<*> else E9.b_2(Objects.requireNonNull(store))
                val authenticator = TokenRefreshAuthenticator(tokenManager, lazyStore)
                authenticator
            }
            16 -> {
                // The builder's k field is set to 1 before a() produces the instance.
                val builder = c6.o()
                val mode = 1
                builder.k = mode
                val gson = builder.a()
                gson
            }
            17 -> {
                val graph = component
                val context = graph.contextModule.context
                val sessionManager = graph.deviceInfoProvider.get() as ScreenShareSessionManager
                val controller = component.deviceAdminPolicy.get() as ClassSocketController
                // LiveKitRoomManager combines the context, the ScreenShareSessionManager from
                // deviceInfoProvider and the socket controller from deviceAdminPolicy. Branches
                // 19, 21 and 30 read these same fields when they need those types.
                val roomManager = LiveKitRoomManager(context, sessionManager, controller)
                roomManager
            }
            18 -> {
                // ScreenShareSessionManager has no dependencies, so each call of this branch makes
                // a new one.
                val sessionManager = ScreenShareSessionManager()
                sessionManager
            }
            19 -> {
                val graph = component
                val classroomApi = graph.appListProvider.get() as ClassroomApi
                val screenShareContract = graph.backupManager.get() as ScreenShareContract
                val controller = component.deviceAdminPolicy.get() as ClassSocketController
                // ClassroomRepository ties together the classroom API, the ScreenShareContract
                // from backupManager and the socket controller.
                val repository = ClassroomRepository(classroomApi, screenShareContract, controller)
                repository
            }
            20 -> {
                val retrofit = component.adminReceiverState.get() as Zb.T_2
                retrofit.b(ClassroomApi::class.java)
            }
            21 -> {
                val graph = component
                val context = graph.contextModule.context
                val sessionManager = graph.deviceInfoProvider.get() as ScreenShareSessionManager
                val roomManager = component.syncWorker.get() as ScreenShareRoomManager
                // ScreenShareRepositoryImpl uses the same deviceInfoProvider field as branch 17,
                // together with the room manager from syncWorker.
                val repository = ScreenShareRepositoryImpl(context, sessionManager, roomManager)
                repository
            }
            22 -> {
                val graph = component
                val starter = graph.launcherGateway.get() as ScreenShareStarter
                val leaveRoom = graph.loggerSink.get() as LeaveRoomUseCase
                // The room manager is composed of a starter and a leave-room use case. Both of
                // these, like ScreenShareHolder in branch 37, are built on the
                // ScreenShareDataSource from uiStateStore.
                val roomManager = ScreenShareRoomManager(starter, leaveRoom)
                roomManager
            }
            23 -> {
                val dataSource = component.uiStateStore.get() as ScreenShareDataSource
                val starter = ScreenShareStarter(dataSource)
                starter
            }
            24 -> {
                val dataSource = component.uiStateStore.get() as ScreenShareDataSource
                val leaveRoom = LeaveRoomUseCase(dataSource)
                leaveRoom
            }
            25 -> {
                val context = component.contextModule.context
                // PermissionChecker is built from the context alone.
                PermissionChecker(context)
            }
            26 -> {
                val landingApi = component.timerRepository.get() as LandingApi
                // LandingRepository wraps the LandingApi read through timerRepository.
                val repository = LandingRepository(landingApi)
                repository
            }
            27 -> {
                val retrofit = component.adminReceiverState.get() as Zb.T_2
                retrofit.b(LandingApi::class.java)
            }
            28 -> {
                val graph = component
                val context = graph.contextModule.context
                val authApi = graph.lockStateSource.get() as AuthApi
                val tokenManager = graph.bootRepository.get() as TokenManager
                val userSession = graph.settingsSource.get() as UserSessionRepository
                val initializer = graph.lazyNavigator.get() as AppInitializer
                val gson = graph.permissionChecker.get() as c6.n_2
                // AuthRepositoryImpl takes six inputs. Among them is the value from
                // permissionChecker, the same field branch 12 reads for its converter, so both
                // receive whatever that provider returns.
                val repository = AuthRepositoryImpl(context, authApi, tokenManager, userSession, initializer, gson)
                repository
            }
            29 -> {
                val retrofit = component.adminReceiverState.get() as Zb.T_2
                retrofit.b(AuthApi::class.java)
            }
            30 -> {
                val graph = component
                val smpContract = graph.lazyToolbarState.get() as SmpContract
                val controller = graph.deviceAdminPolicy.get() as ClassSocketController
                // SmpInitializer pairs the SmpContract from lazyToolbarState with the socket
                // controller from deviceAdminPolicy.
                val initializer = SmpInitializer(smpContract, controller)
                initializer
            }
            31 -> {
                val retrofit = component.adminReceiverState.get() as Zb.T_2
                retrofit.b(GroupApi::class.java)
            }
            32 -> {
                // Room database in device-protected storage
                val context = component.contextModule.context
                // A single DatabaseMigration is placed in the collection built by o5.n_2.
                val migration = DatabaseMigration()
                o5.f_2.m
                val migrations: o5.a_2<DatabaseMigration> = o5.n_2(migration)
                // the migration goes from version 1 to version 2
                val endVersion = 2
                val startVersion = 1
                // From here on, every step uses the device-protected storage context rather than
                // the original one, including the ActivityManager lookup and the configuration.
                val storageContext = context.createDeviceProtectedStorageContext()
                val databaseName = "talrivel_database"
                val isBlankName = mb.m_2.Y(databaseName)
                // The name check comes first. If mb.m_2.Y reports the name as blank, nothing else
                // runs and the else branch throws IllegalArgumentException.
                if (!isBlankName) {
                    val callbacks = ArrayList<Any?>()
                    val typeConverters = ArrayList<Any?>()
                    X2.r_2.TRUNCATE
                    // Ca.p_2(2) collects the migrations. The callbacks, type converters, auto
                    // migration specs and migrationsNotRequiredFrom set all start empty here.
                    val migrationContainer = Ca.p_2(2)
                    val migrationsNotRequiredFrom = LinkedHashSet<Int>()
                    val migrationStartAndEndVersions = LinkedHashSet<Int>()
                    val autoMigrationSpecs = ArrayList<Any?>()
                    val databaseKClass = X2.t_2.H(TalriVelDatabase::class.java)
                    val migrationArray = migrations.toTypedArray()
                    val addedMigrations = migrationArray.copyOf()
                    // For each supplied migration, the versions 1 and 2 are recorded, so with the
                    // one migration the set ends as {1, 2}. The second loop registers the same
                    // migrations into the container.
                    for (added in addedMigrations) {
                        migrationStartAndEndVersions.add(startVersion)
                        migrationStartAndEndVersions.add(endVersion)
                    }
                    val containerMigrations = addedMigrations.copyOf()
                    for (added in containerMigrations) {
                        migrationContainer.a(added)
                    }

                    val ioExecutor = z.a_2.e
                    // Any recorded start or end version that also appears in
                    // migrationsNotRequiredFrom is rejected with an IllegalArgumentException
                    // naming that version.
                    val hasVersions = migrationStartAndEndVersions.isNotEmpty()
                    if (hasVersions) {
                        for (version in migrationStartAndEndVersions) {
                            if (migrationsNotRequiredFrom.contains(version)) {
                                val message = ViewVisibilityUtils.concatWithInt(version, "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: ")
                                val text = message.toString()
                                val error = IllegalArgumentException(text)
                                throw error
                            }
                        }
                    }
                    val openHelperFactory = d5.e_2()
                    val systemService = storageContext.getSystemService("activity")
                    val activityManager = systemService as? ActivityManager
                    // The journal mode is TRUNCATE when no ActivityManager is available or the
                    // device reports low RAM, and WRITE_AHEAD_LOGGING otherwise.
                    val journalMode = if (activityManager == null || activityManager.isLowRamDevice()) X2.r_2.TRUNCATE else X2.r_2.WRITE_AHEAD_LOGGING
                    // The configuration gathers the storage context, name, open helper factory,
                    // migration container, the empty lists and sets above, the journal mode and
                    // ioExecutor passed twice. Its fields d, f, h, i, q and r are read back below
                    // while the instance is set up.
                    val configuration = X2.a_2(storageContext, databaseName, openHelperFactory, migrationContainer, callbacks, false, journalMode, ioExecutor, ioExecutor, null, true, true, migrationsNotRequiredFrom, null, null, null, typeConverters, autoMigrationSpecs, false, null, null)

                    // find and instantiate the generated <Database>_Impl class
                    val databaseClass = X2.t_2.E(databaseKClass)
                    // packageName stays empty when getPackage() or its name is null, and the later
                    // steps then treat the class as having no package.
                    var packageName = ""
                    val classPackage = databaseClass.getPackage()
                    if (classPackage != null) {
                        val name = classPackage.name
                        if (name != null) {
                            packageName = name
                        }
                    }
                    // canonicalName!! throws NullPointerException for a class without a canonical
                    // name. Example: for package "app.db" (6 characters) and canonical name
                    // "app.db.Outer.Inner", substring(7) leaves "Outer.Inner". That result goes
                    // through mb.t_2.H with '.' and '_' before "_Impl" is added. The class is then
                    // loaded as packageName + "." + that result, or the bare result when there is
                    // no package.
                    var canonicalName = databaseClass.canonicalName!!
                    val noPackage = packageName.length == 0
                    if (!noPackage) {
                        canonicalName = canonicalName.substring(packageName.length + 1)
                    }
                    val implName = mb.t_2.H(canonicalName, '.', '_') + "_Impl"
                    // Each of the three reflective failures is rethrown as a RuntimeException that
                    // keeps the original exception as its cause.
                    val instance = try {
                        val classLoader = databaseClass.classLoader
                        val implClass = Class.forName(if (noPackage) implName else "$packageName.$implName", true, classLoader)
                        val constructor = implClass.getDeclaredConstructor()
                        constructor.newInstance()
                    } catch (e: ClassNotFoundException) {
                        throw RuntimeException("Cannot find implementation for " + databaseClass.canonicalName + ". " + implName + " does not exist. Is Room annotation processor correctly configured?", e)
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException(StringFormatter.appendClassName(databaseClass, StringBuilder("Cannot access the constructor ")), e)
                    } catch (e: InstantiationException) {
                        throw RuntimeException(StringFormatter.appendClassName(databaseClass, StringBuilder("Failed to create an instance of ")), e)
                    }
                    val database = instance as X2.s_2
                    // The flag k is set on the instance before c() is called.
                    database.k = true
                    // If c() throws I9.k_2, the delegate is null and the else branch runs. That
                    // branch builds a delegate from W.W_2 and passes it to H1.e_2, then throws
                    // NullPointerException, so that path returns no database.
                    val openDelegate = try {
                        database.c()
                    } catch (e: I9.k_2) {
                        null
                    }
                    if (openDelegate != null) {
                        // The reference names the static method compatTransactionCoroutineExecute
                        // on X2.t_2 by its JVM signature. It goes with the configuration and
                        // delegate into H1.e_2, whose result is stored in database.e and read
                        // again later for its h field.
                        val transactionReference = B1.B_2(2, database, X2.t_2::class.java, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, 4)
                        database.e = H1.e_2(configuration, openDelegate, transactionReference)
                        database.f = database.b()

                        // match the required auto migration specs against the provided ones
                        val configMigrations = configuration.d
                        // For each required spec class, the provided list is scanned from the last
                        // index to the first. The first entry for which k() returns true is marked
                        // used and mapped to that class. If two provided specs match, the one with
                        // the higher index wins. No match leaves specIndex at -1 and throws.
                        val specsByClass = LinkedHashMap<Any?, Any?>()
                        val requiredSpecs = database.e()
                        val providedSpecs = configuration.r
                        val specCount = providedSpecs.size
                        val usedSpecs = BooleanArray(specCount)
                        for (specClass in requiredSpecs as Set<ca.d_2>) {
                            var specIndex = providedSpecs.size - 1
                            while (specIndex >= 0) {
                                if (specClass.k(providedSpecs[specIndex])) {
                                    usedSpecs[specIndex] = true
                                    break
                                }
                                specIndex--
                            }
                            if (specIndex < 0) {
                                throw IllegalArgumentException("A required auto migration spec (" + specClass.g() + ") is missing in the database configuration.")
                            }
                            specsByClass[specClass] = providedSpecs[specIndex]
                        }
                        // After matching, every provided spec must have been marked used. Any
                        // leftover throws, so the configuration may not carry extra specs.
                        var unusedSpecIndex = providedSpecs.size - 1
                        while (unusedSpecIndex >= 0) {
                            if (unusedSpecIndex >= specCount || !usedSpecs[unusedSpecIndex]) {
                                throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
                            }
                            unusedSpecIndex--
                        }
                        // An auto migration built from the matched specs is added to the
                        // configuration's migrations only when no entry exists under start version
                        // 1 whose target map contains end version 2. A missing target map is
                        // replaced by J9.w_2.k before that lookup.
                        for (autoMigration in database.a(specsByClass) as List<DatabaseMigration>) {
                            val migrationsByStart = configMigrations.a
                            val alreadyAdded = if (migrationsByStart.containsKey(startVersion)) {
                                var targets = migrationsByStart.get(startVersion) as Map<*, *>?
                                if (targets == null) {
                                    targets = J9.w_2.k
                                }
                                targets!!.containsKey(endVersion)
                            } else {
                                false
                            }
                            if (!alreadyAdded) {
                                configMigrations.a(autoMigration)
                            }
                        }

                        // match the required type converters against the provided ones
                        val requiredConverters = database.f()
                        // For each owner class, every converter class it needs is matched against
                        // the provided converters last-to-first, as with the specs. The match is
                        // stored in database.j keyed by the converter class, and a missing one
                        // throws with both class names.
                        val providedConverters = configuration.q
                        val usedConverters = BooleanArray(providedConverters.size)
                        for (entry in requiredConverters.entries) {
                            val ownerClass = entry.key as ca.d_2
                            for (converterClass in entry.value as List<ca.d_2>) {
                                var converterIndex = providedConverters.size - 1
                                while (converterIndex >= 0) {
                                    if (converterClass.k(providedConverters[converterIndex])) {
                                        usedConverters[converterIndex] = true
                                        break
                                    }
                                    converterIndex--
                                }
                                if (converterIndex < 0) {
                                    throw IllegalArgumentException("A required type converter (" + converterClass.g() + ") for " + ownerClass.g() + " is missing in the database configuration.")
                                }
                                val converter = providedConverters[converterIndex]
                                database.j.put(converterClass, converter)
                            }
                        }
                        // Every provided converter must have been used by some owner; an unused
                        // one throws.
                        var unusedConverterIndex = providedConverters.size - 1
                        while (unusedConverterIndex >= 0) {
                            if (!usedConverters[unusedConverterIndex]) {
                                throw IllegalArgumentException("Unexpected type converter " + providedConverters[unusedConverterIndex] + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.")
                            }
                            unusedConverterIndex--
                        }

                        // database.c takes configuration.h, and database.d wraps configuration.i
                        // with X2.y_2. The query scope is built from c plus pb.z_2.c(), and
                        // database.b adds the wrapper d to that scope's context. So c and d must
                        // be assigned before these lines.
                        database.c = configuration.h
                        val transactionExecutor = configuration.i
                        database.d = X2.y_2(transactionExecutor)
                        val queryExecutor = database.c
                        val queryScope = pb.z_2.b(pb.X_2(queryExecutor).plus(pb.z_2.c()))
                        database.a = queryScope
                        val queryContext = queryScope.k
                        val transactionWrapper = database.d
                        database.b = queryContext.plus(pb.X_2(transactionWrapper))
                        database.h = configuration.f

                        // Each loop follows the delegate chain of X2.b_2 wrappers around
                        // database.e.h. The first loop stops at the first a3.b_2 and the second at
                        // the first a3.a_2; either stops at null when it reaches an object of
                        // another type.
                        var supportHelper = database.e.h as h3.b_2?
                        while (supportHelper != null && supportHelper !is a3.b_2) {
                            supportHelper = if (supportHelper is X2.b_2) supportHelper.delegate else null
                        }
                        val unwrappedHelper = supportHelper as a3.b_2?
                        var driverHelper = database.e.h as h3.b_2?
                        while (driverHelper != null && driverHelper !is a3.a_2) {
                            driverHelper = if (driverHelper is X2.b_2) driverHelper.delegate else null
                        }
                        val unwrappedDriver = driverHelper as a3.a_2?
                        return database as TalriVelDatabase
                    } else {
                        val openHelperDelegate = W.W_2(database)
                        val transactionReference = B1.B_2(2, database, X2.t_2::class.java, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, 3)
                        H1.e_2(configuration, openHelperDelegate, transactionReference)
                        throw NullPointerException()
                    }
                } else {
                    val message = "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
                    val error = IllegalArgumentException(message)
                    throw error
                }
            }
            33 -> {
                // Branches 33 and 36 take their Context from widgetRepository, not from
                // contextModule, whose context branch 34 returns directly.
                val context = component.widgetRepository.get() as Context
                val store = ContextAwareStore(context)
                store
            }
            34 -> {
                component.contextModule.context
            }
            35 -> {
                val authRepository = component.themeSettings.get() as AuthRepository
                // ClassProvider receives the AuthRepository from themeSettings, wrapped in
                // AuthRepositoryHolder with the argument 1.
                val holder = AuthRepositoryHolder(authRepository, 1)
                val provider = ClassProvider(holder)
                provider
            }
            36 -> {
                val context = component.widgetRepository.get() as Context
                val dialogManager = OverlayDialogManager(context)
                dialogManager
            }
            37 -> {
                val dataSource = component.uiStateStore.get() as ScreenShareDataSource
                val holder = ScreenShareHolder(dataSource)
                holder
            }
            38 -> {
                SupportHelpers(16)
                PushRegistrationManager(17)
                val groupHelper = Q5.d_2()
                // GroupRepository combines a new Q5.d_2 instance with the GroupStore from
                // groupStore.
                val groupStore = component.groupStore.get() as GroupStore
                val repository = GroupRepository(groupHelper, groupStore)
                repository
            }
            39 -> {
                val dataSource = component.exceptionReporter.get() as GroupDataSource
                // GroupStore wraps the GroupDataSource read through exceptionReporter.
                val store = GroupStore(dataSource)
                store
            }
            40 -> {
                val graph = component
                val context = graph.contextModule.context
                val converter = EventConverter(context)
                val studentDataSource = component.networkClient.get() as StudentDataSource
                // GroupDataSource combines an EventConverter built on the context with the
                // StudentDataSource from networkClient. Branch 41 builds a StudentDataSource from
                // the context alone.
                val dataSource = GroupDataSource(converter, studentDataSource)
                dataSource
            }
            41 -> {
                val context = component.contextModule.context
                StudentDataSource(context)
            }
            else -> throw AssertionError(switchId)
        }
    }
}
