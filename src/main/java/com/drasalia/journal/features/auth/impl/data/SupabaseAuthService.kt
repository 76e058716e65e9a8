/*
 * Wraps the Supabase client's auth module behind AuthService. Each operation runs its SDK calls
 * inside runCatching, so a thrown failure comes back as a failed Result instead of propagating.
 * The SDK's session status is mapped to AuthState and held as a StateFlow. Password reset and
 * email change chain OTP verification with a follow-up call, so those steps run in a fixed order.
 * The current token, id and email are read straight from the current session and are null when
 * there is none.
 */
package com.drasalia.journal.features.auth.impl.data

import com.drasalia.journal.domain.AuthEmailChangeResult
import com.drasalia.journal.domain.AuthService
import com.drasalia.journal.domain.AuthState
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.OtpType
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.status.SessionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SupabaseAuthService(private val supabase: SupabaseClient) : AuthService {
    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope that hosts authState.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Eagerly starts collecting at construction, so the value tracks the session even with no
     * subscribers; it reads Loading until the first status arrives.
     */
    val authState: StateFlow<AuthState> =
        supabase.auth.sessionStatus
            .map { it.toAuthState() }
            .stateIn(scope, SharingStarted.Eagerly, AuthState.Loading)

    override suspend fun signUp(email: String, password: String): Result<Unit> =
        runCatching { supabase.auth.signUpWith(Email) { this.email = email; this.password = password } }

    override suspend fun signIn(email: String, password: String): Result<Unit> =
        runCatching { supabase.auth.signInWith(Email) { this.email = email; this.password = password } }

    suspend fun signOut(): Result<Unit> = runCatching { supabase.auth.signOut() }
    override suspend fun resendSignUpConfirmation(email: String): Result<Unit> =
        runCatching { supabase.auth.resendEmail(OtpType.Email.SIGNUP, email) }

    override suspend fun verifySignUp(email: String, code: String): Result<Unit> =
        runCatching { supabase.auth.verifyEmailOtp(OtpType.Email.SIGNUP, email, code) }

    override suspend fun requestPasswordRecovery(email: String): Result<Unit> =
        runCatching { supabase.auth.resetPasswordForEmail(email, redirectUrl = null) }

    override suspend fun resetPassword(email: String, code: String, password: String): Result<Unit> =
        runCatching {
            // Verifying the recovery code creates a session, which updateUser needs to change the
            // password. The final signOut means the user must sign in again with the new password.
            supabase.auth.verifyEmailOtp(OtpType.Email.RECOVERY, email, code)
            supabase.auth.updateUser { this.password = password }
            supabase.auth.signOut()
        }

    suspend fun changeEmail(email: String): Result<AuthEmailChangeResult> =
        runCatching {
            // The returned user keeps the old address in email, while newEmail holds the one
            // awaiting confirmation.
            supabase.auth.updateUser { this.email = email }.let { user ->
                AuthEmailChangeResult(
                    currentEmail = user.email,
                    pendingEmail = user.newEmail,
                )
            }
        }

    suspend fun verifyEmailChange(email: String, code: String): Result<String> =
        runCatching {
            supabase.auth.verifyEmailOtp(OtpType.Email.EMAIL_CHANGE, email, code)
            // updateSession = true stores the refreshed user in the session; if its email is null,
            // the passed email is returned.
            supabase.auth.retrieveUserForCurrentSession(updateSession = true).email ?: email
        }

    suspend fun changePassword(password: String): Result<Unit> =
        runCatching { supabase.auth.updateUser { this.password = password } }

    fun currentAccessToken(): String? = supabase.auth.currentSessionOrNull()?.accessToken

    fun currentUserId(): String? = supabase.auth.currentSessionOrNull()?.user?.id

    fun currentUserEmail(): String? = supabase.auth.currentSessionOrNull()?.user?.email

    private fun SessionStatus.toAuthState(): AuthState = when (this) {
        // An Authenticated status whose user id is null or blank, such as "", maps to
        // Unauthenticated rather than Authenticated.
        SessionStatus.Initializing -> AuthState.Loading
        is SessionStatus.Authenticated -> session.user?.id?.takeIf(String::isNotBlank)
            ?.let(AuthState::Authenticated)
            ?: AuthState.Unauthenticated
        is SessionStatus.NotAuthenticated, is SessionStatus.RefreshFailure -> AuthState.Unauthenticated
    }
}
