/*
 * Initializes Koin before the Compose window opens, so App can inject dependencies; closing the
 * window exits.
 */
package com.drasalia.journal

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.drasalia.journal.di.initKoin

fun main() {
	initKoin()
	application {
		Window(onCloseRequest = ::exitApplication, title = "Journal") { App() }
	}
}
