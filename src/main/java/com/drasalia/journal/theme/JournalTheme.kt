/*
 * Builds Material light and dark color schemes from JournalColors and applies one of them to the
 * content according to darkTheme. Roles left unset keep Material's defaults for that scheme.
 */
package com.drasalia.journal.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.drasalia.journal.common.colors.JournalColors

private val LightColorScheme = with(JournalColors) {
	lightColorScheme(
		primary = Primary, onPrimary = PrimaryOn, secondary = SecondaryLight,
		background = BackgroundLight, onBackground = BackgroundOnLight,
		surface = SurfaceLight, onSurface = SurfaceOnLight,
		surfaceVariant = SurfaceVariantLight, onSurfaceVariant = SurfaceVariantOnLight,
		surfaceTint = SurfaceTintLight, outline = OutlineLight
	)
}

// JournalColors has one Primary and one SurfaceTint, used by both schemes.
private val DarkColorScheme = with(JournalColors) {
	darkColorScheme(
		primary = Primary, onPrimary = PrimaryOn, secondary = SecondaryDark,
		background = BackgroundDark, onBackground = BackgroundOnDark,
		surface = SurfaceDark, onSurface = SurfaceOnDark,
		surfaceVariant = SurfaceVariantDark, onSurfaceVariant = SurfaceVariantOnDark,
		surfaceTint = SurfaceTintLight, outline = OutlineDark
	)
}

/**
 * Both schemes are built once when the file loads; darkTheme only selects one of them.
 */
@Composable
fun JournalTheme(darkTheme: Boolean, content: @Composable () -> Unit) =
	MaterialTheme(if (darkTheme) DarkColorScheme else LightColorScheme, content = content)
