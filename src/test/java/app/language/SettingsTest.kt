/*
 * Drives the settings features: LanguageController choosing and loading a language, the
 * environment switch that moves NetworkConfig.baseUrl and signs out, the intents behind each
 * settings link, and the About composables with the version-tap gesture. viewModel() builds the
 * controller from the DI module providers with an AppInitializer whose hooks do nothing, so logout
 * reaches the backend with no push or socket work. Composables are shown in real ComponentActivity
 * instances kept in screens. Their semantics trees are searched by text, and nodes are clicked
 * through their OnClick actions. idleMain and awaitOnMain advance the main looper, where the
 * controller's posted work and Compose updates run.
 */
package app.language

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import app.about.AboutSection
import app.about.EnvironmentSwitchDialog
import app.about.onVersionTap
import app.settings.readSettingValue
import app.state.UiState
import app.auth.TokenHolder
import app.auth.TokenManager
import app.classcontrol.ui.SettingsIntentAction
import app.device2.ComponentRole
import app.device2.LocaleHelper
import app.device2.NetworkConfig
import app.links.openLanguageSettings
import app.links.openPrivacyPolicy
import app.links.openTermsOfService
import auth.repository.impl.AuthRepositoryImpl
import auth2.AuthRepositoryHolder
import backend.BackendServer
import com.samsung.android.classcontrols.R
import com.samsung.android.talrivel.core.contract.AppInitializer
import di.AppModule
import di.SettingsModule
import java.time.Duration
import java.util.Locale
import javax.inject.Provider
import keystore.FakeAndroidKeyStore
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import settings.ContextAwareStore
import user.GetCurrentUserUseCase

@RunWith(AppTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer()
    private lateinit var tokens: TokenManager
    /**
     * Every activity opened by show, kept here so tearDown can close it.
     */
    private val screens = mutableListOf<ActivityController<ComponentActivity>>()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        tokens = AppModule.tokenManager(app)
    }

    @After
    fun tearDown() {
        // Started activities would count as foreground in the next tests.
        screens.forEach { it.close() }
        backend.close()
        // Restores the default locale, which the language test changes for the whole process.
        Locale.setDefault(Locale.US)
    }

    /** The settings view model as Hilt builds it, signing out through the auth repository. */
    private fun viewModel(): LanguageController {
        val client = AppModule.okHttpClient(
            AppModule.authInterceptor(tokens),
            AppModule.tokenRefreshAuthenticator(tokens, Provider { TokenHolder(tokens) }),
        )
        val gson = AppModule.gson()
        val users = AppModule.userSessionRepository(app, tokens)
        // Empty hooks keep login and logout from registering push devices or touching sockets in
        // these tests.
        val noHooks = object : AppInitializer {
            override suspend fun onLoginSuccess(context: Context) = Unit
            override fun onLogout(context: Context) = Unit
        }
        val repository = AuthRepositoryImpl(app, AppModule.authApi(AppModule.retrofit(client, gson)), tokens, users, noHooks, gson)
        val user = GetCurrentUserUseCase(AppModule.userHolder(users))
        return LanguageController(app, user, SettingsModule.authContract(AuthRepositoryHolder(repository)))
    }

    /**
     * Runs the main-looper tasks that are due within the next 100 ms of looper time, including
     * ones posted with short delays.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Waits up to 10 seconds of wall time, idling the main looper between 10 ms sleeps, because
     * any step the job posts to the main thread only runs while the looper is idled. The assertion
     * fails if the deadline passes first.
     */
    private fun Job.awaitOnMain() {
        val deadline = System.currentTimeMillis() + 10_000
        while (!isCompleted && System.currentTimeMillis() < deadline) {
            idleMain()
            Thread.sleep(10)
        }
        assertTrue(isCompleted)
    }

    @Test
    fun choosingALanguageSavesAppliesAndAnnouncesIt() {
        val vm = viewModel()
        // Opening the dialog preselects the current language, English by default;
        // onLanguageSelected only changes selectedRole until confirm.
        vm.onLanguageClick()
        assertTrue(vm.stateFlow.value.showLanguageDialog)
        assertEquals(ComponentRole.ENGLISH, vm.stateFlow.value.selectedRole)
        vm.onLanguageSelected(ComponentRole.PORTUGUESE_BRAZIL)

        runBlocking {
            // With UNDISPATCHED, the collector subscribes before onConfirmClick runs, so the
            // languageChanged emission cannot be missed.
            val changed = async(start = CoroutineStart.UNDISPATCHED) { vm.languageChanged.first() }
            vm.onConfirmClick()
            withTimeout(10_000) { changed.await() }
        }
        // Lets the posted broadcast and state updates run before anything is checked.
        idleMain()

        val prefs = app.getSharedPreferences("talrivel_preferences", Context.MODE_PRIVATE)
        // The preference stores the resource-qualifier form pt-rBR, while the default Locale takes
        // the tag pt-BR. A localized context then resolves the Portuguese string.
        assertEquals("pt-rBR", prefs.getString("selected_language", null))
        assertEquals(Locale.forLanguageTag("pt-BR"), Locale.getDefault())
        assertEquals("Idioma", LocaleHelper.createLocalizedContext(app).getString(R.string.settings_language))
        val broadcast = shadowOf(app).broadcastIntents.single { it.action == "com.samsung.android.talrivel.LANGUAGE_CHANGED" }
        assertEquals(app.packageName, broadcast.`package`)
        val state = vm.stateFlow.value
        assertEquals(ComponentRole.PORTUGUESE_BRAZIL, state.currentRole)
        // After confirm, the dialog is closed, processing has ended and the pending selection is
        // cleared.
        assertFalse(state.showLanguageDialog || state.isProcessing)
        assertNull(state.selectedRole)
    }

    @Test
    fun theSavedLanguageIsLoadedAndAnUnknownOneCountsAsEnglish() {
        val prefs = app.getSharedPreferences("talrivel_preferences", Context.MODE_PRIVATE)
        // Each viewModel() reads the stored value afresh, so an unrecognized code such as xx falls
        // back to ENGLISH instead of failing.
        prefs.edit().putString("selected_language", "pt-rBR").commit()
        assertEquals(ComponentRole.PORTUGUESE_BRAZIL, viewModel().stateFlow.value.currentRole)
        prefs.edit().putString("selected_language", "xx").commit()
        assertEquals(ComponentRole.ENGLISH, viewModel().stateFlow.value.currentRole)
    }

    @Test
    fun theEnvironmentSwitchSavesPointsTheBaseUrlAndSignsOut() {
        // Only the prod URL is served by the backend, and the app starts on prod.
        NetworkConfig.prodBaseUrl = backend.start()
        NetworkConfig.devBaseUrl = "http://127.0.0.1:9/"
        NetworkConfig.baseUrl = NetworkConfig.prodBaseUrl
        // Saved tokens give the switch a session to sign out of.
        val (access, refresh) = backend.issueTokensFor(backend.addUser("alice"))
        tokens.saveTokens(access, refresh)
        val vm = viewModel()
        var signedOut = 0

        // The first switch goes from PROD to DEV. The choice is saved, baseUrl changes, the logout
        // request reaches the prod backend, the access token is cleared and the callback runs
        // once.
        vm.switchEnvironment { signedOut++ }.awaitOnMain()

        val prefs = app.getSharedPreferences("talrivel_prefs", Context.MODE_PRIVATE)
        assertEquals("DEV", prefs.getString("selected_environment", null))
        assertEquals(NetworkConfig.devBaseUrl, NetworkConfig.baseUrl)
        assertTrue("POST /api/v1/logout" in backend.requestLog)
        assertNull(tokens.prefs.getString("access_token", null))
        assertEquals(1, signedOut)

        // A second switch toggles back to PROD and calls the callback again, two calls in all.
        vm.switchEnvironment { signedOut++ }.awaitOnMain()
        assertEquals("PROD", prefs.getString("selected_environment", null))
        assertEquals(NetworkConfig.prodBaseUrl, NetworkConfig.baseUrl)
        assertEquals(2, signedOut)
    }

    @Test
    fun eachLinkOpensItsIntent() {
        val started = shadowOf(app)
        // The integer picks the target: 2 opens this app's notification settings, 6 the
        // app-details page, and 4 the privacy page, checked last.
        SettingsIntentAction(app, 2)()
        started.nextStartedActivity.let {
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, it.action)
            assertEquals(app.packageName, it.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        }
        // The privacy and terms links both open ACTION_VIEW on the same links page and differ only
        // in the key query parameter.
        openPrivacyPolicy(app)
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("http://account.example/links?key=business.consent.privacy-notice", it.dataString)
        }
        openTermsOfService(app)
        assertEquals("http://account.example/links?key=business.consent.terms-and-conditions", started.nextStartedActivity.dataString)
        // Language settings use ACTION_APP_LOCALE_SETTINGS with a package: data URI that names
        // this app.
        openLanguageSettings(app)
        started.nextStartedActivity.let {
            assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, it.action)
            assertEquals("package:${app.packageName}", it.dataString)
        }
        SettingsIntentAction(app, 6)()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.nextStartedActivity.action)
        // The maker's privacy notice is missing here, so the device-info page opens instead.
        val deviceInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "DeviceInfo" }
        // Registering a resolver for the device-info intent and turning on checkActivities makes
        // Robolectric start only intents the package manager can resolve, so 4 lands on
        // device-info settings.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_DEVICE_INFO_SETTINGS), ResolveInfo().apply { activityInfo = deviceInfo })
        started.checkActivities(true)
        SettingsIntentAction(app, 4)()
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, started.nextStartedActivity.action)
    }

    /**
     * Walks the view tree depth first and collects the merged semantics nodes of every Compose
     * root it meets. Merging folds a clickable's child text into that clickable, so a found node
     * can be clicked directly.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Idles first so pending recomposition is applied, then returns the first node with a Text
     * entry equal to the given string, or null.
     */
    private fun View.node(text: String): SemanticsNode? {
        idleMain()
        return nodes(this).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    }

    /**
     * Invokes the node's OnClick action directly. The config lookup throws if the node has no such
     * action.
     */
    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Each content gets its own activity: a first composition is drawn at once, while later
     * changes wait for a frame from Compose's clock, which belongs to the first test that composed.
     */
    private fun show(content: @Composable () -> Unit): View {
        // setup() takes the activity to resumed, and the controller is recorded so tearDown closes
        // it.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screens += it }.get()
        screen.setContent(content = content)
        return screen.window.decorView
    }

    @Test
    fun theAboutScreenShowsTheVersionAndFiveQuickTapsOfferTheSwitch() {
        // LanguageNavigator's uiState feeds AboutSection, which must show the version text.
        val about = LanguageNavigator(ContextAwareStore(app))
        assertTrue(show { AboutSection(about.uiState.value, 200.dp, onClick = {}, onLongClick = {}) }.node("Version 1.0") != null)

        // onVersionTap keeps its tap count and last tap time in these states. Four back-to-back
        // taps leave offered false, and the fifth sets it.
        val lastTap = mutableStateOf(0L)
        val taps = mutableStateOf(0)
        val offered = mutableStateOf(false)
        repeat(4) { onVersionTap(lastTap, taps, offered) }
        assertFalse(offered.value)
        onVersionTap(lastTap, taps, offered)
        assertTrue(offered.value)

        var confirmed = false
        // The dialog is given the current setting value and the target environment DEV; confirming
        // calls the last callback.
        show { EnvironmentSwitchDialog(readSettingValue(app), "DEV", {}, { confirmed = true }) }
        // The dialog has its own window, so its decor view comes from the last shown dialog rather
        // than from the activity.
        val dialog = ShadowDialog.getShownDialogs().last().window!!.decorView
        // The message names the current base URL and warns about the sign-out.
        assertTrue(dialog.node("The app uses ${NetworkConfig.prodBaseUrl}.\nSwitch to DEV? You will be signed out.") != null)
        dialog.node("Switch to DEV")!!.click()
        assertTrue(confirmed)

        var retried = false
        // With an error state, AboutSection shows Retry, and here clicking Retry invokes the
        // onLongClick callback, as the flag confirms.
        show { AboutSection(UiState(error = true), 200.dp, onClick = {}, onLongClick = { retried = true }) }.node("Retry")!!.click()
        assertTrue(retried)
    }
}
