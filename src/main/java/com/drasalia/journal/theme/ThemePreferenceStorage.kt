/*
 * Persists the dark-theme choice under one settings key; savedIsDarkTheme is null until a choice
 * has been saved.
 */
package com.drasalia.journal.theme

import com.russhwolf.settings.Settings

class ThemePreferenceStorage(private val settings: Settings) {
	val savedIsDarkTheme: Boolean?
		get() = settings.getBooleanOrNull("is_dark_theme")

	fun saveIsDarkTheme(isDarkTheme: Boolean) = settings.putBoolean("is_dark_theme", isDarkTheme)
}
