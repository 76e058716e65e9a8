/*
 * Koin module for the entries feature, holding no definitions.
 */
package com.drasalia.journal.features.entries.impl.di

import org.koin.dsl.module

val entriesModule = module { }
