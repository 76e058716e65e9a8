/*
 * Koin module for the stats feature, holding no definitions.
 */
package com.drasalia.journal.features.stats.impl.di

import org.koin.dsl.module

val statsModule = module { }
