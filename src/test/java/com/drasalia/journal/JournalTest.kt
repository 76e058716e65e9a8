/*
 * Integration tests that drive the real SupabaseAuthService, PowerSync database and App against a
 * Python process, StandIn, which prints the codes it issues and its sync decisions. StandIn starts
 * that process once per JVM and collects every line it prints; tests wait for expected lines and
 * read codes from them. Each test instance waits until the process is listening before starting
 * Koin. The tests cover sync token checks, the whole account lifecycle, and the screens' forms,
 * layout and theme.
 */
package com.drasalia.journal

import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.SemanticsProperties.EditableText
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.*
import com.drasalia.journal.common.colors.JournalColors
import com.drasalia.journal.di.*
import com.drasalia.journal.domain.*
import com.drasalia.journal.features.auth.impl.data.SupabaseAuthService
import com.drasalia.journal.theme.ThemePreferenceStorage
import com.powersync.PowerSyncDatabase
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import org.junit.*
import org.junit.Assert.*
import org.koin.core.context.GlobalContext
import java.net.URI
import java.util.Collections
import kotlin.concurrent.thread

class JournalTest {
    @get:Rule val compose = createComposeRule()
    /**
     * First access to StandIn runs its init, which launches the process; Koin starts only after
     * the "listening" line appears.
     */
    private val koin = StandIn.await("listening").let { initKoin(); GlobalContext.get() }
    private val auth = koin.get<SupabaseAuthService>()

    /**
     * Waits on the auth state until a state matches, failing after 10 seconds; the current state
     * counts, so one that already matches returns at once.
     */
    private fun awaitState(predicate: (AuthState) -> Boolean) = runBlocking { withTimeout(10_000) { auth.authState.first(predicate) } }

    /**
     * nanoTime keeps each address unique; with confirm it uses the first signup code printed for
     * that address.
     */
    private suspend fun signUp(password: String, confirm: Boolean = true) = "u${System.nanoTime()}@example.com".also {
        auth.signUp(it, password).getOrThrow()
        if (confirm) auth.verifySignUp(it, StandIn.code("signup", it)).getOrThrow()
    }

    @Test
    fun `sync takes the dev token only`() = runBlocking<Unit> {
        // This runs before the test connects anything, so an accepted connection with
        // test-dev-token must already have been logged.
        StandIn.await("SYNC accepted: Authorization Token test-dev-token")
        val database = koin.get<PowerSyncDatabase>()
        val url = System.getenv("SUPABASE_URL")
        database.connect(DevTokenSupabaseConnector(url, "key", url, "wrong-token"))
        StandIn.await("SYNC refused: Authorization Token wrong-token")
        // Clears the refused session before reconnecting with the Koin connector.
        database.disconnectAndClear()
        database.connect(koin.get<DevTokenSupabaseConnector>())
        // Passes only once a full sync completes with the configured token.
        withTimeout(20_000) { database.currentStatus.asFlow().first { it.hasSynced == true } }
    }

    @Test
    fun `accounts go by the printed codes`() = runBlocking<Unit> {
        // An unconfirmed account cannot sign in, and a wrong code is rejected.
        val email = signUp("first-pass", confirm = false)
        assertTrue(auth.signIn(email, "first-pass").isFailure)
        assertTrue(auth.verifySignUp(email, "wrong").isFailure)
        auth.resendSignUpConfirmation(email).getOrThrow()
        // After the resend, the second signup code printed for the address (nth = 2) confirms it.
        auth.verifySignUp(email, StandIn.code("signup", email, 2)).getOrThrow()
        val newEmail = "new-$email"
        // The old address stays current and the new one is pending until verified.
        assertEquals(AuthEmailChangeResult(email, newEmail), auth.changeEmail(newEmail).getOrThrow())
        assertTrue(auth.verifyEmailChange(newEmail, "wrong").isFailure)
        assertEquals(newEmail, auth.verifyEmailChange(newEmail, StandIn.code("email_change", newEmail)).getOrThrow())
        assertEquals(newEmail, auth.currentUserEmail())
        auth.changePassword("second-pass").getOrThrow()
        auth.signOut().getOrThrow()
        awaitState { it == AuthState.Unauthenticated }
        // first-pass was replaced by second-pass, so it fails.
        assertTrue(auth.signIn(newEmail, "first-pass").isFailure)
        auth.requestPasswordRecovery(newEmail).getOrThrow()
        auth.resetPassword(newEmail, StandIn.code("recovery", newEmail), "third-pass").getOrThrow()
        // Resetting the password leaves no session, so no access token is held.
        assertNull(auth.currentAccessToken())
        assertTrue(auth.signIn(newEmail, "second-pass").isFailure)
        auth.signIn(newEmail, "third-pass").getOrThrow()
        awaitState { it is AuthState.Authenticated }
    }

    @Test
    fun `screens`() = with(compose) {
        // The result is ignored, so this works whether or not a session exists.
        runBlocking { auth.signOut() }
        awaitState { it == AuthState.Unauthenticated }
        setContent { App() }
        onNodeWithText("Sign up").performClick()
        onNodeWithText("Create account").assertExists()
        onNodeWithText("Forgot password").performClick()
        // Recovery's first step has no password field.
        onNodeWithText("Password").assertDoesNotExist()
        onNodeWithText("Sign in").performClick()
        val password = onNodeWithText("Password")
        // Editable text semantics hold the transformed text, so this matches hunter2 only while
        // the password is shown.
        val shown = SemanticsMatcher.expectValue(EditableText, AnnotatedString("hunter2"))
        password.performTextInput("hunter2")
        password.assert(!shown)
        onNodeWithContentDescription("Show password").performClick()
        password.assert(shown)
        onNodeWithContentDescription("Hide password").performClick()
        password.assert(!shown)
        val field = onNodeWithText("Email").getBoundsInRoot()
        // The field fills the 420 dp container minus 24 dp padding on each side: 420 − 48 = 372
        // dp, within 1 dp.
        assertEquals(420f - 2 * 24, field.width.value, 1f)
        // left + right equals the root's width only when the field is centered horizontally.
        assertEquals(onRoot().getBoundsInRoot().right.value, (field.left + field.right).value, 1f)

        // A confirmed sign-up authenticates, so the profile replaces the auth form.
        runBlocking { signUp("pass") }
        awaitState { it is AuthState.Authenticated }
        // The theme Switch is the only toggleable node on the profile.
        onNode(isToggleable()).performClick()
        // The click flips whatever theme was active, so the saved value tells which background to
        // expect.
        val dark = koin.get<ThemePreferenceStorage>().savedIsDarkTheme!!
        // Pixel (1, 1) lies on the full-size Surface, painted with the active scheme's background.
        assertEquals(if (dark) JournalColors.BackgroundDark else JournalColors.BackgroundLight, onRoot().captureToImage().toPixelMap()[1, 1])
    }
}

/** Runs stubs/standin.py for the tests and keeps what it prints. */
object StandIn {
    /**
     * The reader thread appends while tests read, hence the synchronized list; await matches
     * against a toList snapshot.
     */
    private val lines = Collections.synchronizedList(mutableListOf<String>())

    init {
        // The process is given the port from SUPABASE_URL, the same URL the client is built from.
        val port = URI(System.getenv("SUPABASE_URL")).port
        val process = ProcessBuilder("python3", System.getProperty("basedir") + "/stubs/standin.py", "$port").start()
        // Kills the process when the JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread(process::destroy))
        // A daemon reader does not keep the JVM alive; it stores every stdout line.
        thread(isDaemon = true) { process.inputStream.bufferedReader().forEachLine(lines::add) }
    }

    /**
     * Polls every 100 ms up to 300 times, about 30 seconds, returning the nth match among all
     * lines so far; earlier output counts, so a line printed before the call matches at once.
     */
    fun await(pattern: String, nth: Int = 1): MatchResult {
        repeat(300) {
            lines.toList().mapNotNull(Regex(pattern)::find).getOrNull(nth - 1)?.let { return it }
            Thread.sleep(100)
        }
        error("No line matches $pattern")
    }

    /**
     * Returns the digits captured by the pattern; nth = 2 picks the code from a resend.
     */
    fun code(kind: String, email: String, nth: Int = 1) = await("to $email: $kind code (\\d+)", nth).groupValues[1]
}
