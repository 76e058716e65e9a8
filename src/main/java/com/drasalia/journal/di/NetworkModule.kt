/*
 * Registers a Supabase client with Auth and a dev-token sync connector, both configured from
 * environment variables read once when the module is built.
 */
package com.drasalia.journal.di

import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.createSupabaseClient
import org.koin.dsl.module

val networkModule = module {
	val url = System.getenv("SUPABASE_URL")
	val key = System.getenv("SUPABASE_KEY")
	single { createSupabaseClient(url, key) { install(Auth) } }
	single { DevTokenSupabaseConnector(url, key, System.getenv("POWERSYNC_URL"), System.getenv("POWERSYNC_DEV_TOKEN")) }
}
