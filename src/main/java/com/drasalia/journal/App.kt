/*
 * Root composable: picks the starting dark-mode flag from the saved preference, falling back to
 * the system setting, then provides a theme controller whose changes are written back to storage.
 */
package com.drasalia.journal

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.tooling.preview.Preview
import com.drasalia.journal.common.ui.LocalJournalThemeController
import com.drasalia.journal.common.ui.rememberJournalThemeController
import com.drasalia.journal.navigation.AppNavigation
import com.drasalia.journal.theme.JournalTheme
import com.drasalia.journal.theme.ThemePreferenceStorage
import org.koin.compose.koinInject

@Preview
@Composable
fun App() {
	val systemIsDarkTheme = isSystemInDarkTheme()
	val themePreferenceStorage: ThemePreferenceStorage = koinInject()
	// A null saved value defers to the system, so saved null with a dark system gives true.
	val initialIsDarkTheme = themePreferenceStorage.savedIsDarkTheme ?: systemIsDarkTheme
	val themeController = rememberJournalThemeController(
		initialIsDarkTheme = initialIsDarkTheme,
		onIsDarkThemeChanged = themePreferenceStorage::saveIsDarkTheme
	)

	CompositionLocalProvider(LocalJournalThemeController provides themeController) {
		// Reads the controller's current flag rather than the initial value.
		JournalTheme(darkTheme = themeController.isDarkTheme) {
			AppNavigation()
		}
	}
}
