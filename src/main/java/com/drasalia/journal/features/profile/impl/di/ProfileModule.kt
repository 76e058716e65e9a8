/*
 * Koin module for the profile feature, holding no definitions.
 */
package com.drasalia.journal.features.profile.impl.di

import org.koin.dsl.module

val profileModule = module { }
