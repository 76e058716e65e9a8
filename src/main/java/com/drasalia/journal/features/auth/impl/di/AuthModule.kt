/*
 * Binds SupabaseAuthService as the single AuthService, so injecting either type yields the same
 * instance.
 */
package com.drasalia.journal.features.auth.impl.di

import com.drasalia.journal.domain.AuthService
import com.drasalia.journal.features.auth.impl.data.SupabaseAuthService
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val authModule = module {
    singleOf(::SupabaseAuthService) bind AuthService::class
}
