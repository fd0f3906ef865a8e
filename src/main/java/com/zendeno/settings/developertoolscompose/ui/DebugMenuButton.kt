/*
 * Draws a full-width, clickable text row that serves as a button in the debug menu, with a
 * preview.
 */
package com.zendeno.settings.developertoolscompose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

@Composable
fun DebugMenuButton(
    text: String,
    enabled: Boolean = true,
    color: Color = localColors.current.contentAccent,
    onClick: () -> Unit
) {
    // Clickable comes before padding, so the whole padded area responds to taps; when disabled,
    // taps are ignored but the color stays unchanged unless the caller passes another.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick, enabled = enabled)
            .padding(16.dp),
        style = TextStyles.bodyEmphasis,
        text = text,
        color = color
    )
}

@Preview(showBackground = true)
@Composable
private fun DebugMenuButtonPreview() {
    // The trailing lambda supplies onClick, while enabled and color keep their defaults.
    DebugMenuButton("DebugMenuButton") {
        // no op click
    }
}
