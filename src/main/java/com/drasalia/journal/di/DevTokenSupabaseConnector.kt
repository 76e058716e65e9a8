package com.drasalia.journal.di

import com.powersync.connector.supabase.SupabaseConnector
import com.powersync.connectors.PowerSyncCredentials

/**
 * Dev-коннектор для Supabase с заранее заданным токеном разработчика.
 * Переопределяет только [fetchCredentials], возвращая учётные данные
 * с этим токеном — без обращения к Supabase Auth.
 */
class DevTokenSupabaseConnector(
	supabaseUrl: String,
	supabaseKey: String,
	powerSyncEndpoint: String,
	private val devToken: String
) : SupabaseConnector(
	supabaseUrl,
	supabaseKey,
	powerSyncEndpoint
) {
	/**
	 * Returns the same token on every call, so an expired token is never renewed.
	 */
	override suspend fun fetchCredentials(): PowerSyncCredentials =
		PowerSyncCredentials(
			endpoint = this.powerSyncEndpoint,
			token = devToken
		)
}
