/*
 * Holds the dark-theme flag as Compose state and passes every change to a callback, so composables
 * reading isDarkTheme recompose while the callback can persist the choice.
 */
package com.drasalia.journal.common.ui

import androidx.compose.runtime.*

class JournalThemeController(initialIsDarkTheme: Boolean, private val onIsDarkThemeChanged: (Boolean) -> Unit) {
    var isDarkTheme by mutableStateOf(initialIsDarkTheme)
        private set

    fun updateIsDarkTheme(isDarkTheme: Boolean) {
        this.isDarkTheme = isDarkTheme
        onIsDarkThemeChanged(isDarkTheme)
    }
}

/**
 * remember keeps the first controller, so initialIsDarkTheme and callback values passed on later
 * recompositions are ignored.
 */
@Composable
fun rememberJournalThemeController(initialIsDarkTheme: Boolean, onIsDarkThemeChanged: (Boolean) -> Unit) =
    remember { JournalThemeController(initialIsDarkTheme, onIsDarkThemeChanged) }

/**
 * Reading this without a provider above throws.
 */
val LocalJournalThemeController = staticCompositionLocalOf<JournalThemeController> { error("No theme controller") }
