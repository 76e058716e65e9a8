/*
 * Picks the top-level screen from the auth state: a spinner while loading, the auth form when
 * signed out, and the profile when signed in.
 */
package com.drasalia.journal.navigation

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.drasalia.journal.domain.AuthState
import com.drasalia.journal.features.auth.impl.data.SupabaseAuthService
import com.drasalia.journal.features.auth.impl.presentation.AuthScreen
import com.drasalia.journal.features.profile.impl.presentation.ProfileScreen
import org.koin.compose.koinInject

@Composable
fun AppNavigation() {
	// The service is a Koin single, so this is the same flow the screens change; each emission
	// recomposes and swaps the screen.
	val authState by koinInject<SupabaseAuthService>().authState.collectAsState()
	Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
		when (authState) {
			AuthState.Loading -> Box(contentAlignment = Alignment.Center) { CircularProgressIndicator() }
			AuthState.Unauthenticated -> AuthScreen()
			is AuthState.Authenticated -> ProfileScreen()
		}
	}
}
