package com.drasalia.journal.di

import com.drasalia.journal.data.di.databaseModule
import com.drasalia.journal.features.auth.impl.di.authModule
import com.drasalia.journal.features.entries.impl.di.entriesModule
import com.drasalia.journal.features.profile.impl.di.profileModule
import com.drasalia.journal.features.stats.impl.di.statsModule
import com.drasalia.journal.lifecycle.AppLifecycleManager
import org.koin.dsl.module
import org.koin.core.module.dsl.singleOf

/**
 * Главный DI модуль приложения.
 * Включает зависимости всех слоев: data, features, network.
 */
val appModule = module {
	// Data layer - база данных
	includes(databaseModule)

	// Features
	includes(
		authModule,
		entriesModule,
		profileModule,
		statsModule
	)

	// Network layer
	includes(networkModule)


	// App Lifecycle Manager - управляет инициализацией при запуске
	singleOf(::AppLifecycleManager)
}
