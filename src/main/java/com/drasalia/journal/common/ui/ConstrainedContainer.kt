/*
 * Centers caller content horizontally at the top of the available space while capping its width at
 * maxWidth.
 */
package com.drasalia.journal.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun ConstrainedContainer(
    maxWidth: Dp,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // fillMaxSize gives the Row all the space, so Arrangement.Center has room to center the Box;
    // the caller's modifier is applied before it.
    Row(
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // widthIn sets only an upper bound, so narrower content keeps its own width and never
        // stretches to maxWidth.
        Box(Modifier.widthIn(max = maxWidth)) {
            content()
        }
    }
}
