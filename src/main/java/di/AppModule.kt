/*
 * Provides the app's singletons to Hilt. One TokenManager backs the auth parts, the session
 * repository, the socket controller and the auth repository. One OkHttp client underlies the
 * single Retrofit from which both APIs are made. The event router maps each socket message type to
 * an EventHandler built from its position in the list; ALLOW_SCREEN_SHARE gets 0 and CLASS_END,
 * the third entry, gets 2.
 */
package di

import android.content.Context
import app.auth.TokenHolder
import app.auth.TokenManager
import app.auth.remote.AuthApi
import app.classroom.api.ClassroomApi
import app.classroom.events.ClassSocketController
import app.classroom.events.WebSocketClient
import app.device2.NetworkConfig
import app.events.handlers.EventHandler
import app.flow.UserSessionRepository
import app.user.UserHolder
import app.websocket.WebSocketMessageParser
import auth.repository.AuthRepository
import auth.repository.impl.AuthRepositoryImpl
import com.samsung.android.talrivel.core.contract.AppInitializer
import auth.AuthInterceptor
import auth.TokenRefreshAuthenticator
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import eventhandler.EventRouter
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import user.GetCurrentUserUseCase

/** The app-wide objects: storage of the session, the HTTP stack and the class socket. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /** Classes that take a plain Context get the application's. */
    @Provides
    fun context(@ApplicationContext context: Context): Context = context

    /**
     * Lenient parsing accepts some malformed JSON that the strict parser would reject.
     */
    @Provides
    @Singleton
    fun gson(): Gson = GsonBuilder().setLenient().create()

    /**
     * This single instance is shared by every provider below that takes a TokenManager.
     */
    @Provides
    @Singleton
    fun tokenManager(context: Context): TokenManager = TokenManager(context)

    @Provides
    @Singleton
    fun tokenHolder(tokenManager: TokenManager): TokenHolder = TokenHolder(tokenManager)

    @Provides
    @Singleton
    fun authInterceptor(tokenManager: TokenManager): AuthInterceptor = AuthInterceptor(tokenManager)

    /**
     * The holder is reached through a Provider wrapped in lazy, so it is fetched at first use and
     * not when the authenticator is built.
     */
    @Provides
    @Singleton
    fun tokenRefreshAuthenticator(tokenManager: TokenManager, holder: Provider<TokenHolder>): TokenRefreshAuthenticator =
        TokenRefreshAuthenticator(tokenManager, lazy { holder.get() })

    /**
     * Each call goes to the base URL of the moment, as after a start, so that About's environment
     * switch takes effect at once. The auth interceptor runs before the logging one; all three
     * timeouts are 30 s.
     */
    @Provides
    @Singleton
    fun okHttpClient(authInterceptor: AuthInterceptor, authenticator: TokenRefreshAuthenticator): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val base = NetworkConfig.baseUrl.toHttpUrl()
                // The URL is rebuilt on every call from NetworkConfig.baseUrl, and only scheme,
                // host and port are replaced while the path and query stay. So after a switch, a
                // call to api/v1/login keeps that path on the new host.
                val url = chain.request().url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
                // The auth interceptor is added after this one, so it and the logger both see the
                // rewritten host.
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
            .addInterceptor(authInterceptor)
            .authenticator(authenticator)
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

    /** Built on the base URL that start-up picked; the client's first interceptor follows a switch. */
    @Provides
    @Singleton
    fun retrofit(client: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder().baseUrl(NetworkConfig.baseUrl).client(client).addConverterFactory(GsonConverterFactory.create(gson)).build()

    /**
     * Both APIs come from this one Retrofit, so both use the rewriting client and the lenient Gson
     * converter.
     */
    @Provides
    @Singleton
    fun authApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun classroomApi(retrofit: Retrofit): ClassroomApi = retrofit.create(ClassroomApi::class.java)

    /**
     * The user holder reads through this repository, which shares the single token manager.
     */
    @Provides
    @Singleton
    fun userSessionRepository(context: Context, tokenManager: TokenManager): UserSessionRepository =
        UserSessionRepository(context, tokenManager)

    @Provides
    @Singleton
    fun userHolder(repository: UserSessionRepository): UserHolder = UserHolder(repository)

    @Provides
    @Singleton
    fun webSocketMessageParser(): WebSocketMessageParser = WebSocketMessageParser()

    /** One handler for each socket message type. */
    @Provides
    @Singleton
    fun eventRouter(): EventRouter = EventRouter(
        listOf(
            "ALLOW_SCREEN_SHARE", "AUTO_JOIN_CLASSROOM", "CLASS_END", "CLASS_EXTEND", "CLASSROOM_ADDED",
            "CLASSROOM_DELETED", "CLASSROOM_REFRESH", "CONNECT_STUDENT", "CONNECTED", "DISCONNECT",
            "DISCONNECT_STUDENT", "FOCUS", "GET_CLASS_STATE_RESPONSE", "GET_USER_STATE_RESPONSE", "GROUP_REFRESH",
            "HAND_RAISE", "LOCK", "MUTE", "NOTICE_REFRESH", "ONLINE_PARTICIPANT_SYNC", "SCREEN_SHARE",
            "SCREEN_SHARER_ID", "STUDENT_REFRESH", "STUDENT_REMOVED",
        ).withIndex().associate { (kind, type) -> type to EventHandler(kind) },
    )

    /**
     * The client gets the router provided here, so each parsed message can reach the handler for
     * its type.
     */
    @Provides
    @Singleton
    fun webSocketClient(
        context: Context,
        parser: WebSocketMessageParser,
        router: EventRouter,
        currentUser: GetCurrentUserUseCase,
        tokenHolder: TokenHolder,
    ): WebSocketClient = WebSocketClient(context, parser, router, currentUser, tokenHolder)

    /**
     * The controller wraps the single socket client; the screen-share service reaches the socket's
     * events and login provider through it.
     */
    @Provides
    @Singleton
    fun classSocketController(client: WebSocketClient, tokenManager: TokenManager): ClassSocketController =
        ClassSocketController(client, tokenManager)

    /**
     * The auth repository gets the same lenient Gson, token manager and session repository as the
     * rest of the graph.
     */
    @Provides
    @Singleton
    fun authRepository(
        context: Context,
        authApi: AuthApi,
        tokenManager: TokenManager,
        userSessionRepository: UserSessionRepository,
        appInitializer: AppInitializer,
        gson: Gson,
    ): AuthRepository = AuthRepositoryImpl(context, authApi, tokenManager, userSessionRepository, appInitializer, gson)
}
