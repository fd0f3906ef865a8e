package com.zendeno.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * The primary button, which while [isLoading] keeps its size and colour but shows a small spinner
 * in the label's place and takes no clicks, so a running request cannot be started twice.
 */
@Composable
fun PrimaryButtonWithLoading(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    text: String,
    icon: ButtonIcon? = null,
    onClick: () -> Unit,
) {
    if (isLoading) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(LocalColors.current.buttonPrimary)
                .semantics { role = Role.Button },
            contentAlignment = Alignment.Center,
        ) {
            ZendeNoProgressBar(
                modifier = Modifier.size(24.dp),
                small = true,
                color = LocalColors.current.buttonPrimaryLabel,
            )
        }
    } else {
        PrimaryButton(modifier = modifier, text = text, icon = icon, onClick = onClick)
    }
}
