/*
 * Shows a single-line, full-width text field whose content is masked until the trailing eye button
 * is pressed. Visibility is local state, so the caller owns only the text and sees no change when
 * the user toggles it.
 */
package com.drasalia.journal.common.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.*
import journal.common.ui.generated.resources.*
import org.jetbrains.compose.resources.painterResource

@Composable
fun PasswordField(value: String, onValueChange: (String) -> Unit, label: String) {
    // Starts hidden; the flag lives only as long as this field stays in composition.
    var isVisible by remember { mutableStateOf(false) }
    OutlinedTextField(
        value, onValueChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
        visualTransformation = if (isVisible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            IconButton({ isVisible = !isVisible }) {
                // The description names the action a click will take, so it reads Hide password
                // while the text shows; tint Unspecified keeps the drawable's own colors.
                Icon(
                    painterResource(if (isVisible) Res.drawable.icon_visibility_24 else Res.drawable.icon_visibility_off_24),
                    if (isVisible) "Hide password" else "Show password",
                    tint = Color.Unspecified
                )
            }
        }
    )
}
