/*
 * Runs sign-in, sign-up and password recovery on one form, choosing fields and buttons from the
 * selected mode and from whether a code has been sent. Every button goes through submit, which
 * runs the AuthService call on the file-level scope and sets the file-level message from the
 * result. Sign-up and recovery take two steps: a successful first call sets isCodeSent, which adds
 * the code field, and the second call sends the code. Switching tabs restarts the chosen flow.
 */
package com.drasalia.journal.features.auth.impl.presentation

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.drasalia.journal.common.ui.ConstrainedContainer
import com.drasalia.journal.common.ui.PasswordField
import com.drasalia.journal.domain.AuthService
import kotlinx.coroutines.*
import org.koin.compose.koinInject

// Both outlive the screen, which recovery's brief sign-in takes out of composition.
private var message by mutableStateOf<String?>(null)
private val scope = MainScope()

@Composable
fun AuthScreen() {
    val authService: AuthService = koinInject()
    var mode by remember { mutableStateOf(AuthMode.SignIn) }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var isCodeSent by remember { mutableStateOf(false) }

    // On failure only the text before the first "\nURL:" is kept, so "Invalid code\nURL: …" shows
    // as "Invalid code"; success clears the message before onSuccess runs, so onSuccess may set
    // its own.
    fun submit(action: suspend () -> Result<Unit>, onSuccess: () -> Unit = {}) = scope.launch {
        action().onSuccess { message = null; onSuccess() }.onFailure { message = it.message?.substringBefore("\nURL:") }
    }

    ConstrainedContainer(maxWidth = 420.dp) {
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Tabs are built from AuthMode.entries in declaration order, so mode.ordinal is the
            // selected tab's index.
            PrimaryTabRow(mode.ordinal) {
                AuthMode.entries.forEach {
                    // Drops the code step, the password and the message; email and code text are
                    // kept.
                    Tab(it == mode, { mode = it; isCodeSent = false; password = ""; message = null }, text = {
                        Text(when (it) { AuthMode.SignIn -> "Sign in"; AuthMode.SignUp -> "Sign up"; else -> "Forgot password" })
                    })
                }
            }
            OutlinedTextField(email, { email = it }, Modifier.fillMaxWidth(), label = { Text("Email") })
            if (isCodeSent) {
                OutlinedTextField(code, { code = it }, Modifier.fillMaxWidth(), label = { Text("Code") })
            }
            // Shown for sign-in, for the first sign-up step, and for the second recovery step
            // where it takes the new password; hidden while confirming sign-up and while
            // requesting a recovery code.
            if (mode == AuthMode.SignIn || !isCodeSent && mode == AuthMode.SignUp || isCodeSent && mode == AuthMode.PasswordRecovery) {
                PasswordField(password, { password = it }, if (isCodeSent) "New password" else "Password")
            }
            when {
                // Branches are tried in order: sign-in always has one button, so the later
                // branches only handle the two-step flows.
                mode == AuthMode.SignIn -> Button({ submit({ authService.signIn(email, password) }) }) { Text("Sign in") }
                // isCodeSent flips only on success, so a failed request keeps the form on this
                // step.
                !isCodeSent -> Button({
                    submit({ if (mode == AuthMode.SignUp) authService.signUp(email, password) else authService.requestPasswordRecovery(email) }) {
                        isCodeSent = true
                    }
                }) { Text(if (mode == AuthMode.SignUp) "Create account" else "Send code") }
                mode == AuthMode.SignUp -> {
                    // Confirm has no local follow-up; as the test shows, a confirmed sign-up
                    // becomes Authenticated and AppNavigation swaps this screen out.
                    Button({ submit({ authService.verifySignUp(email, code) }) }) { Text("Confirm") }
                    TextButton({ submit({ authService.resendSignUpConfirmation(email) }) }) { Text("Resend code") }
                }
                else -> Button({
                    // On success the form returns to sign-in with the code step dropped; the
                    // notice is set after submit cleared the message, so it stays visible.
                    submit({ authService.resetPassword(email, code, password) }) {
                        mode = AuthMode.SignIn
                        isCodeSent = false
                        message = "Password changed. Sign in with the new one."
                    }
                }) { Text("Change password") }
            }
            message?.let { Text(it) }
        }
    }
}
