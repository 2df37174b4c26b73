/*
 * Covers notices from parsing their rich-text JSON to showing them on NoticesActivity:
 * NoticeParser and TextHighlighter on their own, the repository's recent-search store and refresh,
 * and the screen's list and search. setUp starts a BackendServer, points NetworkConfig.baseUrl at
 * it and saves tokens for a student. Each repository() call therefore builds an authenticated
 * client from the DI module providers on top of the notices database. post adds a notice addressed
 * to that student. The UI test polls the main looper with settle until the semantics tree shows
 * what it expects, then reads and clicks nodes through their semantics.
 */
package app.notices

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.auth.TokenManager
import app.device2.Failure
import app.device2.NetworkConfig
import app.device2.NoticeParser
import app.device2.Success
import app.device2.TextHighlighter
import app.search.RecentSearch
import backend.BackendServer
import backend.notices
import backend.postNotice
import com.samsung.android.classcontrols.feature.notices.presentation.NoticesActivity
import di.AppModule
import di.NoticesModule
import java.time.Instant
import keystore.FakeAndroidKeyStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import local.NoticesLocalDataSource
import notices.NoticesRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.NoticesRemoteDataSource

@RunWith(AppTestRunner::class)
class NoticesTest {
    private val backend = BackendServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var student: BackendServer.User

    /**
     * One document that uses every block and mark the screen renders: a paragraph with a bold,
     * linked word and a hard break, an ordered list, a bullet list and a link preview.
     */
    private val richText = """{"type":"doc","content":[
        {"type":"paragraph","content":[{"type":"text","text":"Maths test on "},{"type":"text","text":"Friday","marks":[{"type":"bold"},{"type":"link","attrs":{"href":"https://school.example/test"}}]},{"type":"hardBreak"},{"type":"text","text":"Bring a pen"}]},
        {"type":"orderedList","content":[{"type":"listItem","content":[{"type":"paragraph","content":[{"type":"text","text":"Algebra"}]}]},{"type":"listItem","content":[{"type":"paragraph","content":[{"type":"text","text":"Geometry"}]}]}]},
        {"type":"bulletList","content":[{"type":"listItem","content":[{"type":"paragraph","content":[{"type":"text","text":"Calculator"}]}]}]},
        {"type":"linkPreview","attrs":{"href":"https://www.school.example/rules","title":"Rules","description":"Be on time. Be kind."}}]}"""

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        NetworkConfig.baseUrl = backend.start()
        student = backend.addUser("alice")
        val (access, refresh) = backend.issueTokensFor(student)
        // Tokens are saved before any repository is built, so requests carry the student's
        // session.
        TokenManager(app).saveTokens(access, refresh)
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Each call builds a new repository, with its notice DAO and class-control DAO both taken from
     * the database NoticesModule opens.
     */
    private fun repository(): NoticesRepository {
        val tokens = AppModule.tokenManager(app)
        val client = AppModule.okHttpClient(AppModule.authInterceptor(tokens), AppModule.tokenRefreshAuthenticator(tokens) { AppModule.tokenHolder(tokens) })
        val database = NoticesModule.database(app)
        return NoticesModule.noticesRepository(NoticesModule.noticesApi(AppModule.retrofit(client, AppModule.gson())),
            NoticesModule.noticeDao(database), NoticesModule.classControlDao(database))
    }

    /**
     * The classroom id is the classroom name prefixed with c-, the student is the only recipient,
     * and at must be an ISO-8601 instant for Instant.parse.
     */
    private fun post(title: String, classroom: String, teacher: String, at: String, content: String = richText) =
        backend.postNotice("c-$classroom", classroom, teacher, title, content, listOf(student), Instant.parse(at))

    @Test
    fun richTextNoticeParsesWithMarksAndTheHighlighterMarksEveryMatch() {
        val doc = NoticeParser.parse(richText)!!
        val paragraph = doc.content!![0]
        assertEquals(listOf("paragraph", "orderedList", "bulletList", "linkPreview"), doc.content!!.map { it.type })
        assertEquals(listOf("text", "text", "hardBreak", "text"), paragraph.content!!.map { it.type })
        val friday = paragraph.content!![1]
        assertEquals(listOf("bold", "link"), friday.marks!!.map { it.type })
        // Attribute values come back as JSON text, so the href keeps its surrounding quotes.
        assertEquals("\"https://school.example/test\"", friday.marks!![1].attrs!!["href"])
        // Blank or malformed input yields null instead of throwing.
        assertNull(NoticeParser.parse("  "))
        assertNull(NoticeParser.parse("not json"))

        val marked = TextHighlighter.highlight("Pen, pencil and PEN", "pen", Color.Red)
        // Matching ignores case. In "Pen, pencil and PEN", pen matches at 0..3, at 5..8 inside
        // pencil, and at 16..19, with exclusive ends.
        assertEquals(listOf(0 to 3, 5 to 8, 16 to 19), marked.spanStyles.map { it.start to it.end })
        // An empty query adds no spans.
        assertTrue(TextHighlighter.highlight("Pen", "", Color.Red).spanStyles.isEmpty())
    }

    @Test
    fun recentSearchesKeepFiveOfTheLastThirtyDaysNewestFirst() = runBlocking {
        val repository = repository()
        val now = System.currentTimeMillis()
        // One search is 31 days old and six are 1 to 6 days old. Only the five newest within 30
        // days come back, newest first, so the old one and q6 are left out.
        val day = 86_400_000L
        repository.saveRecentSearch(RecentSearch(0, "old", now - 31 * day))
        for (i in 1..6) repository.saveRecentSearch(RecentSearch(0, "q$i", now - i * day))
        val recent = repository.recentSearches(now).first()
        assertEquals(listOf("q1", "q2", "q3", "q4", "q5"), recent.map { it.query })

        // Saving q5 again with the current time moves it to the front, and deleting q1 frees a
        // place, so q6 returns as the fifth entry.
        repository.saveRecentSearch(RecentSearch.withTimestamp(recent[4], now))
        repository.deleteRecentSearch(recent[0].id)
        assertEquals(listOf("q5", "q2", "q3", "q4", "q6"), repository.recentSearches(now).first().map { it.query })
        repository.clearRecentSearches()
        assertTrue(repository.recentSearches(now).first().isEmpty())
    }

    @Test
    fun refreshReplacesTheStoredNoticesAndKeepsThemWhenTheServerFails() = runBlocking {
        val repository = repository()
        post("Trip", "History", "Mr Kim", "2026-03-01T09:00:00Z")
        post("Exam", "Maths", "Ms Lee", "2026-03-02T09:00:00Z")
        // Notices are listed newest first, so the later post comes before the earlier one.
        assertTrue(repository.refresh() is Success)
        assertEquals(listOf("Exam", "Trip"), repository.notices.first().map { it.title })

        // One notice is removed on the server and another is posted, which shows that refresh
        // replaces the stored set instead of merging into it.
        backend.notices.removeIf { it.title == "Trip" }
        post("Choir", "Music", "Mr Park", "2026-03-03T09:00:00Z")
        assertTrue(repository.refresh() is Success)
        val stored = repository.notices.first()
        assertEquals(listOf("Choir", "Exam"), stored.map { it.title })
        assertEquals("Ms Lee", stored[1].teacherName)

        // With the backend closed, refresh returns Failure and the notices stored by the last
        // success remain.
        backend.close()
        assertTrue(repository.refresh() is Failure)
        assertEquals(listOf("Choir", "Exam"), repository.notices.first().map { it.title })
    }

    // The list composes only the rows that fit: the screen is tall enough for both notices.
    @Test @Config(qualifiers = "h1000dp")
    fun noticesScreenShowsTheServersNoticesAndSearchesThem() {
        // This notice has plain one-paragraph content, so its body text is easy to tell apart on
        // screen.
        post("Sports day", "PE", "Mr Park", "2026-03-01T09:00:00Z", """{"type":"doc","content":[{"type":"paragraph","content":[{"type":"text","text":"Wear trainers"}]}]}""")
        post("Maths exam", "Maths", "Ms Lee", "2026-03-02T09:00:00Z")
        // setup() takes the activity to resumed; the controller is torn down in finally.
        val controller = Robolectric.buildActivity(NoticesActivity::class.java).setup()
        val activity = controller.get()
        try {
            // The screen loads from the backend asynchronously, so the tree is polled until both
            // titles are present.
            val root = settle(activity.window.decorView) { texts(it).containsAll(listOf("Maths exam", "Sports day")) }

            val shown = texts(root)
            assertTrue(backend.requestLog.contains("GET /cc/api/v1/notices"))
            // On screen, too, the newer notice comes first.
            assertTrue(shown.indexOf("Maths exam") < shown.indexOf("Sports day"))
            // Pieces of the rendered rich text: the hard break becomes a newline, ordered items
            // get numbered prefixes, bullet items a bullet prefix, and the link preview joins its
            // title and description with a bar.
            for (text in listOf("Maths test on Friday\nBring a pen", "1. ", "Algebra", "2. ", "Geometry", "\u2022  ", "Calculator", "Rules | Be on time..", "school.example", "Wear trainers")) {
                assertTrue(text, text in shown)
            }

            // The search icon is found by its content description. The walk then climbs to the
            // nearest ancestor that has OnClick, since the icon node itself need not be clickable.
            var button = node(root) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Search") == true }
            while (SemanticsActions.OnClick !in button.config) button = button.parent!!
            button.config[SemanticsActions.OnClick].action!!()
            // A node that offers SetText is treated as the search field.
            val isField = { node: SemanticsNode -> SemanticsActions.SetText in node.config }
            // Each step settles again, because the field appears and updates only after
            // recomposition; the IME action submits the query.
            node(settle(activity.window.decorView) { nodes(it).any(isField) }, isField).config[SemanticsActions.SetText].action!!(AnnotatedString("EXAM"))
            node(settle(activity.window.decorView) { "EXAM" in texts(it) }, isField).config[SemanticsActions.OnImeAction].action!!()
            // Upper-case EXAM still matches the exam notice, and the other notice drops out of the
            // results.
            val results = settle(activity.window.decorView) { "Wear trainers" !in texts(it) && "Maths exam" in texts(it) }
            val title = node(results) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Maths exam" } == true }
                .config[SemanticsProperties.Text].first()
            // In the title, the highlight covers "exam" at characters 6 to 10, end exclusive.
            assertEquals(listOf(6 to 10), title.spanStyles.map { it.start to it.end })

            // Leaving and re-entering search mode shows the recent-searches list, which now holds
            // the submitted query.
            activity.viewModel.setSearchMode(false)
            activity.viewModel.setSearchMode(true)
            assertTrue("EXAM" in texts(settle(activity.window.decorView) { "Recent searches" in texts(it) }))
        } finally {
            // The push SDK counts started activities in a static tracker; later tests need it back at zero.
            controller.pause().stop().destroy()
            // Compose's UI dispatcher outlives the test: what it posted must run before the looper's queue goes.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Runs the main looper until [done] holds for the Compose root of [view]. */
    private fun settle(view: View, done: (ViewRootForTest) -> Boolean): ViewRootForTest {
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            val root = composeRoot(view)
            if (root != null && done(root)) return root
            Thread.sleep(25)
        }
        throw AssertionError("Screen did not settle: ${composeRoot(view)?.let { texts(it) }}")
    }

    /**
     * Depth-first search for the first view that is a Compose root, or null while none is attached
     * yet.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun nodes(root: ViewRootForTest): List<SemanticsNode> {
        // Uses the unmerged tree, so each child's text and actions are found on its own node
        // rather than folded into a parent.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun node(root: ViewRootForTest, match: (SemanticsNode) -> Boolean) = nodes(root).first(match)

    /**
     * Collects both display Text and EditableText, so the query typed into the search field counts
     * as well.
     */
    private fun texts(root: ViewRootForTest): List<String> =
        nodes(root).flatMap { node ->
            (node.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText))).map { it.text }
        }
}
