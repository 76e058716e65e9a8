/*
 * Starts PowerSync syncing through the dev-token connector on a new Default-dispatcher coroutine,
 * so onAppStart returns without waiting for connect.
 */
package com.drasalia.journal.lifecycle

import com.drasalia.journal.di.DevTokenSupabaseConnector
import com.powersync.PowerSyncDatabase
import kotlinx.coroutines.*

class AppLifecycleManager(private val database: PowerSyncDatabase, private val connector: DevTokenSupabaseConnector) {
	fun onAppStart() {
		CoroutineScope(Dispatchers.Default).launch { database.connect(connector) }
	}
}
