/*
 * Builds one of nine kinds of object each time get() is called, chosen by the integer id fixed at
 * construction. Ids 0 through 8 each map to one branch. Each branch draws its dependencies from
 * the parent ClassControlComponent (its applicationContextModule, providers and factory methods)
 * and from the singletonComponent reached through moduleHolder; the branches for ids 5 and 8 also
 * use moduleHolder's savedStateHandle. Every branch constructs new wrappers and a new result, so
 * nothing is cached here, and whether repositories are shared depends only on what the providers'
 * get() return. Any other id throws AssertionError.
 */
package app.classcontrol

import E9.f_2
import app.auth.TokenManager
import app.classroom.ClassroomRepository
import app.classroom.events.ClassSocketController
import app.classroom.events.WebSocketClient
import app.classstate.ClassDetailUseCase
import app.classstate.JoinClassUseCase
import app.device2.WebSocketManager
import app.devicepolicy.ClassPolicy
import app.devicepolicy.ForceStopPolicy
import app.devicepolicy.ScreenSharePolicy
import app.devicepolicy.SessionPolicy
import app.devicepolicy.VolumeUnmutePolicy
import app.dispatch.UserDispatcher
import app.landing.ActionDispatcher
import app.language.LanguageContextProvider
import app.language.LanguageController
import app.language.LanguageNavigator
import app.notices.ui.NoticesViewModel
import app.prefs.SmpMessageHandler
import app.screenshare.control.ScreenShareSessionManager
import app.scroll.ScrollViewAdapter
import app.user.UserHolder
import app.classroom2.StudentViewModel
import auth2.AuthDependencies
import auth2.AuthRepositoryHolder
import evnerex.ActiveClassViewModel
import evnerex.ScreenShareJoinViewModel
import com.samsung.android.talrivel.core.contract.AuthContract
import com.samsung.android.talrivel.core.contract.ScreenShareContract
import landing.api.LandingRepository
import landing.viewmodel.ClassroomsViewModel
import login.LoginViewModel
import navigation.NavigationState
import routing.Router
import authdata.AuthRepository
import app.notices.domain.NoticeStore
import app.notices.domain.SearchStore
import settings.ContextAwareStore
import permissions.PermissionChecker

/**
 * Creates the dependency selected by [id].
 */
class ComponentProvider2(
    val component: ClassControlComponent,
    val moduleHolder: ModuleHolder,
    val id: Int
) : f_2<Any> {
    /**
     * The return type is Any, so each caller must cast the result to the type its id produces; for
     * example, id 3 yields a ClassroomsViewModel.
     */
    override fun get(): Any {
        val parentComponent = component
        // The application-context module is read from the parent component, while branch 4 reads
        // the one held by singletonComponent instead.
        val applicationContextModule = parentComponent.applicationContextModule
        val moduleHolder_p = moduleHolder
        // App-wide repository providers come from this singletonComponent, and class-control
        // providers such as the token manager and socket controller come from parentComponent.
        val singletonComponent = moduleHolder_p.singletonComponent
        // The branch is fixed for the life of this object, so an id outside 0 to 8, such as 9,
        // fails only when get() is first called, not at construction.
        return when (id) {
            0 -> {
                val appContext = applicationContextModule.a
                LanguageContextProvider(appContext)
            }
            1 -> {
                val getActiveClassUseCase = singletonComponent.classroomRepositoryProvider.get() as ClassroomRepository
                // ClassDetailUseCase is built over the classroom repository with the integer 2;
                // other branches use the same class with 0 or 1, so this integer tells apart
                // instances that share one repository type.
                val getActiveClassUseCase_p = ClassDetailUseCase(getActiveClassUseCase, 2)
                val userRepository = parentComponent.tokenManagerProvider.get() as TokenManager
                val cacheManager = parentComponent.permissionCheckerProvider.get() as PermissionChecker
                val sessionManager = parentComponent.screenShareSessionManagerProvider.get() as ScreenShareSessionManager
                // createDateMessageUseCase() is a factory method on the parent component, not a
                // provider lookup, and it runs again for each view model built.
                val createDateMessageUseCase = parentComponent.createDateMessageUseCase()
                ActiveClassViewModel(getActiveClassUseCase_p, userRepository, cacheManager, sessionManager, createDateMessageUseCase)
            }
            2 -> {
                val appContext = applicationContextModule.a
                // The seven use-case wrappers in this branch each make their own
                // classroomRepositoryProvider.get() call; whether they share one repository
                // depends on that provider.
                val getActiveClassUseCase = singletonComponent.classroomRepositoryProvider.get() as ClassroomRepository
                val getActiveClassUseCase_p = ClassDetailUseCase(getActiveClassUseCase, 0)
                val joinActiveClassUseCase = singletonComponent.classroomRepositoryProvider.get() as ClassroomRepository
                val joinActiveClassUseCase_p = JoinClassUseCase(joinActiveClassUseCase, 2)
                val forceLeaveSessionUseCase = singletonComponent.classroomRepositoryProvider.get() as ClassroomRepository
                val forceLeaveSessionUseCase_p = JoinClassUseCase(forceLeaveSessionUseCase, 1)
                val getClassesUseCase = singletonComponent.classroomRepositoryProvider.get() as ClassroomRepository
                val getClassesUseCase_p = ClassDetailUseCase(getClassesUseCase, 1)
                val getActiveClassWithJoinUseCase = singletonComponent.classroomRepositoryProvider.get() as ClassroomRepository
                val getActiveClassWithJoinUseCase_p = ClassDetailUseCase(getActiveClassWithJoinUseCase, 2)
                val createPolicyManager = parentComponent.policyManager()
                val joinScreenShareAsStudentUseCase = singletonComponent.classroomRepositoryProvider.get() as ClassroomRepository
                val joinScreenShareAsStudentUseCase_p = JoinClassUseCase(joinScreenShareAsStudentUseCase, 3)
                // This screen-share contract comes from the parent component, while the one
                // assigned to ScrollViewAdapter below comes from singletonComponent.
                val endScreenShareUseCase = parentComponent.screenShareContractProvider.get() as ScreenShareContract
                val joinClassUseCase = singletonComponent.classroomRepositoryProvider.get() as ClassroomRepository
                val joinClassUseCase_p = JoinClassUseCase(joinClassUseCase, 0)
                val webSocketManager = parentComponent.classSocketControllerProvider.get() as ClassSocketController
                val sendAckUseCase = parentComponent.sendAckUseCase()
                // A new SmpMessageHandler with no dependencies is created for each
                // StudentViewModel.
                val smpMessageHandler = SmpMessageHandler()
                val screenShareMessageMapper = singletonComponent.screenShareContractProvider.get() as ScreenShareContract
                val cancelLeaveRequestUseCase = ScrollViewAdapter()
                // mPolicyManager is set as a property rather than through the constructor, so the
                // assignment has to happen before the adapter is passed to StudentViewModel.
                cancelLeaveRequestUseCase.mPolicyManager = screenShareMessageMapper
                val endScreenShareUseCase_p = cancelLeaveRequestUseCase
                // The argument order must match StudentViewModel's constructor: three
                // ClassDetailUseCase and four JoinClassUseCase arguments share types, so swapping
                // two of them would still compile.
                StudentViewModel(appContext, getActiveClassUseCase_p, joinActiveClassUseCase_p, forceLeaveSessionUseCase_p, getClassesUseCase_p, getActiveClassWithJoinUseCase_p, createPolicyManager, joinScreenShareAsStudentUseCase_p, endScreenShareUseCase, joinClassUseCase_p, webSocketManager, sendAckUseCase, smpMessageHandler, endScreenShareUseCase_p)
            }
            3 -> {
                val repository = singletonComponent.landingRepositoryProvider.get() as LandingRepository
                // Two landing repositories are used: the singleton one is wrapped in
                // ActionDispatcher, while the parent component's is passed to ClassroomsViewModel
                // unwrapped.
                val actionDispatcher = ActionDispatcher(repository)
                val createPolicyManager = parentComponent.policyManager()
                val classStateManager = parentComponent.landingRepositoryProvider.get() as LandingRepository
                val wsClient = parentComponent.webSocketClientProvider.get() as WebSocketClient
                ClassroomsViewModel(actionDispatcher, createPolicyManager, classStateManager, wsClient)
            }
            4 -> {
                val repository = singletonComponent.applicationContextModule.a
                val repository_p = singletonComponent.authRepositoryProvider.get() as AuthRepository
                // AuthDependencies pairs the singleton module's application-context value with an
                // auth repository from its own provider call.
                val repository_p_p = AuthDependencies(repository, repository_p)
                val authRepository = singletonComponent.authRepositoryProvider.get() as AuthRepository
                val authRepository_p = Router(authRepository)
                val repository_p_p_p = singletonComponent.authRepositoryProvider.get() as AuthRepository
                // AuthRepositoryHolder is built twice over separate authRepositoryProvider.get()
                // calls, first with 1 and then with 0, and LoginViewModel receives them in that
                // order.
                val authRepository_p_p = AuthRepositoryHolder(repository_p_p_p, 1)
                val authRepository_p_p_p = singletonComponent.authRepositoryProvider.get() as AuthRepository
                val authRepository_p_p_p_p = AuthRepositoryHolder(authRepository_p_p_p, 0)
                LoginViewModel(repository_p_p, authRepository_p, authRepository_p_p, authRepository_p_p_p_p)
            }
            5 -> {
                // getOrcreateNoticeStore() is called six times, and the results are wrapped as
                // NoticeStore, SearchStore, SearchStore, NoticeStore, SearchStore, NoticeStore,
                // matching the parameter order of NoticesViewModel.
                val searchUseCase = singletonComponent.getOrcreateNoticeStore()
                val createSearchStore = NoticeStore(searchUseCase)
                val useCase = singletonComponent.getOrcreateNoticeStore()
                val useCase_p = SearchStore(useCase)
                val getRecentSearchesUseCase = singletonComponent.getOrcreateNoticeStore()
                val getRecentSearchesUseCase_p = SearchStore(getRecentSearchesUseCase)
                val repository = singletonComponent.getOrcreateNoticeStore()
                val repository_p = NoticeStore(repository)
                val selectionUseCase = singletonComponent.getOrcreateNoticeStore()
                val selectionUseCase_p = SearchStore(selectionUseCase)
                val searchFlow = singletonComponent.getOrcreateNoticeStore()
                val searchFlow_p = NoticeStore(searchFlow)
                // The savedStateHandle comes from moduleHolder, not from either component.
                val savedStateHandle = moduleHolder.savedStateHandle
                NoticesViewModel(createSearchStore, useCase_p, getRecentSearchesUseCase_p, repository_p, selectionUseCase_p, searchFlow_p, savedStateHandle)
            }
            6 -> {
                val navigationRepository = singletonComponent.settingsAboutRepositoryProvider.get() as ContextAwareStore
                val repository = NavigationState()
                // NavigationState takes its store through a property, which is set here before
                // LanguageNavigator receives it.
                repository.settingsAboutRepository = navigationRepository
                LanguageNavigator(repository)
            }
            7 -> {
                val appContext = applicationContextModule.a
                val repository = singletonComponent.userHolderProvider.get() as UserHolder
                // The user holder reaches LanguageController only through a UserDispatcher
                // wrapper.
                val repository_p = UserDispatcher(repository)
                val localSettings = parentComponent.authContractProvider.get() as AuthContract
                val wsManager = parentComponent.webSocketManagerProvider.get() as WebSocketManager
                val createPolicyManager = parentComponent.policyManager()
                LanguageController(appContext, repository_p, localSettings, wsManager, createPolicyManager)
            }
            8 -> {
                val appContext = applicationContextModule.a
                val savedStateHandle = moduleHolder.savedStateHandle
                val getActiveClassUseCase = singletonComponent.classroomRepositoryProvider.get() as ClassroomRepository
                val getActiveClassUseCase_p = ClassDetailUseCase(getActiveClassUseCase, 2)
                val activeClassRepository = singletonComponent.classroomRepositoryProvider.get() as ClassroomRepository
                val getActiveClassUseCase_p_p = ClassDetailUseCase(activeClassRepository, 0)
                val joinScreenShareAsStudentUseCase = singletonComponent.classroomRepositoryProvider.get() as ClassroomRepository
                val joinScreenShareAsStudentUseCase_p = JoinClassUseCase(joinScreenShareAsStudentUseCase, 3)
                val endScreenShareUseCase = parentComponent.screenShareContractProvider.get() as ScreenShareContract
                // Each of the five policy objects below gets its own policyRepository() call on
                // the parent component.
                val repository = parentComponent.policyRepository()
                val repository_p = VolumeUnmutePolicy(repository)
                val policyManager = parentComponent.policyRepository()
                val policyManager_p = ScreenSharePolicy(policyManager)
                val config = parentComponent.policyRepository()
                val config_p = SessionPolicy(config)
                val repository_p_p = parentComponent.policyRepository()
                val repository_p_p_p = ClassPolicy(repository_p_p)
                val repository_p_p_p_p = parentComponent.policyRepository()
                val repository_p_p_p_p_p = ForceStopPolicy(repository_p_p_p_p)
                // ScreenShareJoinViewModel takes eleven arguments, including two
                // ClassDetailUseCase instances built with 2 and then 0, so their order matters
                // even though the types match.
                ScreenShareJoinViewModel(appContext, savedStateHandle, getActiveClassUseCase_p, getActiveClassUseCase_p_p, joinScreenShareAsStudentUseCase_p, endScreenShareUseCase, repository_p, policyManager_p, config_p, repository_p_p_p, repository_p_p_p_p_p)
            }
            else -> throw AssertionError(id)
        }
    }
}
