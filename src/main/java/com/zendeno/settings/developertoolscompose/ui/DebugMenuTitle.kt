/*
 * Draws the debug menu title in subheading2 style, with 16 dp padding on every side and the
 * primary content color, plus a preview.
 */
package com.zendeno.settings.developertoolscompose.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

@Composable
fun DebugMenuTitle(text: String) {
    Text(
        modifier = Modifier
            .padding(16.dp),
        style = TextStyles.subheading2,
        text = text,
        color = localColors.current.contentPrimary
    )
}

/**
 * The preview renders the title on a plain background.
 */
@Preview(showBackground = true)
@Composable
private fun DebugMenuTitlePreview() = DebugMenuTitle("DebugMenuTitle")
