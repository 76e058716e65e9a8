/*
 * Defines the three authentication modes: sign-in, sign-up and password recovery.
 */
package com.drasalia.journal.features.auth.impl.presentation

enum class AuthMode {
    SignIn,
    SignUp,
    PasswordRecovery,
}
