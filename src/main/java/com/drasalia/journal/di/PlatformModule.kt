/*
 * Supplies desktop singletons: the PowerSync driver factory, and theme storage backed by Java user
 * preferences under the node journal.
 */
package com.drasalia.journal.di

import com.drasalia.journal.theme.ThemePreferenceStorage
import com.powersync.DatabaseDriverFactory
import com.russhwolf.settings.PreferencesSettings
import java.util.prefs.Preferences
import org.koin.dsl.module

fun platformModule() = module {
	single { DatabaseDriverFactory() }
	single { ThemePreferenceStorage(PreferencesSettings(Preferences.userRoot().node("journal"))) }
}
