/*
 * Holds the app's fixed colors as Compose Color values in one singleton: a shared primary pair, a
 * light-theme set, a dark-theme set, and a seven-step mood scale.
 */
package com.drasalia.journal.common.colors

import androidx.compose.ui.graphics.Color

object JournalColors {
    /**
     * Each literal is a 32-bit ARGB value, and the leading FF byte makes every color here fully
     * opaque.
     */
    val Primary = Color(0xFF5E5CE7)
    val PrimaryOn = Color(0xFFFFFFFF)
    val SecondaryLight = Color(0xFF5755D7)
    val BackgroundLight = Color(0xFFFFFFFF)
    val BackgroundOnLight = Color(0xFF000000)
    val SurfaceLight = Color(0xFFFFFFFF)
    val SurfaceOnLight = Color(0xFF000000)
    val SurfaceVariantLight = Color(0xFFFAF3F3)
    val SurfaceTintLight = Color(0xFFF4EFF5)
    val SurfaceVariantOnLight = Color(0xFF6B6470)
    val OutlineLight = Color(0xFFB8B1BC)

    /**
     * The dark set has no primary entry of its own, so Primary and PrimaryOn are the only values
     * not split by theme.
     */
    val SecondaryDark = Color(0xFF5F3C69)
    val BackgroundDark = Color(0xFF0C0F1F)
    val BackgroundOnDark = Color(0xFFF1ECF6)
    val SurfaceDark = Color(0xFF362644)
    val SurfaceOnDark = Color(0xFFF1ECF6)
    val SurfaceVariantDark = Color(0xFF5F3C69)
    val SurfaceVariantOnDark = Color(0xFFD6CDE0)
    val OutlineDark = Color(0xFF787880)

    /**
     * The mood entries run in order from MoodVeryUnpleasant to MoodVeryPleasant, with MoodNeutral
     * as the middle of the seven steps.
     */
    val MoodVeryUnpleasant = Color(0xFF6B5BCF)
    val MoodUnpleasant = Color(0xFF6FA9FF)
    val MoodSlightlyUnpleasant = Color(0xFF9DD6FF)
    val MoodNeutral = Color(0xFFCFEAF7)
    val MoodSlightlyPleasant = Color(0xFF9EDB8B)
    val MoodPleasant = Color(0xFFF0C56B)
    val MoodVeryPleasant = Color(0xFFF5A354)
}
