/*
 * Draws a section heading for the debug menu in subheading1 style and the primary content color,
 * with a preview.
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
fun DebugMenuSectionHeader(text: String) {
    // It uses smaller vertical padding than the button and title, and does not fill the width.
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        style = TextStyles.subheading1,
        text = text,
        color = localColors.current.contentPrimary
    )
}

@Preview(showBackground = true)
@Composable
private fun DebugMenuSectionHeaderPreview() {
    DebugMenuSectionHeader("DebugMenuSectionHeaderPreview")
}
