/*
 * Registers one PowerSync database in journal.db, built from the platform driver factory with a
 * schema of no tables.
 */
package com.drasalia.journal.data.di

import com.powersync.DatabaseDriverFactory
import com.powersync.PowerSyncDatabase
import com.powersync.db.schema.Schema
import org.koin.dsl.module

val databaseModule = module {
	single { PowerSyncDatabase(get<DatabaseDriverFactory>(), Schema(emptyList()), "journal.db") }
}
