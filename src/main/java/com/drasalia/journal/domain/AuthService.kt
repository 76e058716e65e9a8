/*
 * Declares the auth calls the screens make, each reporting success or failure as a Result, plus
 * the session states and the email-change result.
 */
package com.drasalia.journal.domain

interface AuthService {
	suspend fun signUp(email: String, password: String): Result<Unit>
	suspend fun signIn(email: String, password: String): Result<Unit>
	suspend fun resendSignUpConfirmation(email: String): Result<Unit>
	suspend fun verifySignUp(email: String, code: String): Result<Unit>
	suspend fun requestPasswordRecovery(email: String): Result<Unit>
	suspend fun resetPassword(email: String, code: String, password: String): Result<Unit>
}

/**
 * Loading holds until the session is known; AppNavigation shows a spinner for it.
 */
sealed interface AuthState {
	data object Loading : AuthState
	data object Unauthenticated : AuthState
	data class Authenticated(val userId: String) : AuthState
}

/**
 * The address still in use and the one awaiting its code, as the test checks after changeEmail.
 */
data class AuthEmailChangeResult(val currentEmail: String?, val pendingEmail: String?)
