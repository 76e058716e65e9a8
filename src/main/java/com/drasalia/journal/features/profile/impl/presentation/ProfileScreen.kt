/*
 * Lets a signed-in user see their email, switch the dark theme, change email through a code,
 * change password and sign out. It injects SupabaseAuthService directly, since currentUserEmail,
 * changeEmail, verifyEmailChange, changePassword and signOut are not on AuthService. Every action
 * goes through a local submit that hands the call's value to onSuccess, and the message is
 * remembered state owned by this screen. The email change takes two steps, gated by pendingEmail.
 */
package com.drasalia.journal.features.profile.impl.presentation

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.drasalia.journal.common.ui.ConstrainedContainer
import com.drasalia.journal.common.ui.LocalJournalThemeController
import com.drasalia.journal.common.ui.PasswordField
import com.drasalia.journal.features.auth.impl.data.SupabaseAuthService
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun ProfileScreen() {
    val authService: SupabaseAuthService = koinInject()
    val themeController = LocalJournalThemeController.current
    val scope = rememberCoroutineScope()
    // Read once on first composition; afterwards only a confirmed email change updates it.
    var currentEmail by remember { mutableStateOf(authService.currentUserEmail()) }
    var newEmail by remember { mutableStateOf("") }
    // Non-null from a successful change request until its confirmation; it shows the code field
    // and the confirm button.
    var pendingEmail by remember { mutableStateOf<String?>(null) }
    var code by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }

    // Failure text is cut at "\nURL:" as on the auth screen; the scope belongs to this
    // composition, so leaving the screen cancels pending calls.
    fun <T> submit(action: suspend () -> Result<T>, onSuccess: (T) -> Unit) = scope.launch {
        action().onSuccess { message = null; onSuccess(it) }.onFailure { message = it.message?.substringBefore("\nURL:") }
    }

    ConstrainedContainer(maxWidth = 420.dp) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Signed in as $currentEmail")
            message?.let { Text(it) }
            Row {
                Text("Dark theme  ")
                // updateIsDarkTheme also runs the controller's change callback.
                Switch(themeController.isDarkTheme, themeController::updateIsDarkTheme)
            }
            OutlinedTextField(newEmail, { newEmail = it }, Modifier.fillMaxWidth(), label = { Text("New email") })
            // The pending address comes from the server's result, not from the typed field.
            Button({ submit({ authService.changeEmail(newEmail) }) { pendingEmail = it.pendingEmail } }) { Text("Change email") }
            pendingEmail?.let { pending ->
                Text("Pending: $pending")
                OutlinedTextField(code, { code = it }, Modifier.fillMaxWidth(), label = { Text("Code") })
                // The confirmed email returned by verifyEmailChange becomes currentEmail; clearing
                // pendingEmail removes the code step.
                Button({ submit({ authService.verifyEmailChange(pending, code) }) { currentEmail = it; pendingEmail = null } }) {
                    Text("Confirm email")
                }
            }
            PasswordField(newPassword, { newPassword = it }, "New password")
            Button({ submit({ authService.changePassword(newPassword) }) { message = "Password changed." } }) {
                Text("Change password")
            }
            // Nothing to do locally; the auth state turns Unauthenticated and AppNavigation shows
            // the auth form.
            OutlinedButton({ submit({ authService.signOut() }) {} }) { Text("Sign out") }
        }
    }
}
