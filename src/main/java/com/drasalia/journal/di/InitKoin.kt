package com.drasalia.journal.di

import com.drasalia.journal.lifecycle.AppLifecycleManager
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

/**
 * Ссылка на запущенный Koin; после первого запуска повторный вызов [initKoin] ничего не делает.
 */
private var koinRef: Koin? = null

fun initKoin(appDeclaration: KoinApplication.() -> Unit = {}) {
	// Repeat calls return here; starting Koin twice would throw.
	if (koinRef != null) return
	val koinApp = startKoin {
		appDeclaration()
		modules(appModule, platformModule())
	}
	// Set before onAppStart, so startup runs once per process.
	koinRef = koinApp.koin

	// Инициализируем приложение
	koinApp.koin.get<AppLifecycleManager>().onAppStart()
}
