/*
 * Shows one summary string as body text in the primary content color, padded 16 dp at the sides
 * and 20 dp on top.
 */
package com.zendeno.terms.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.TextStyles

@Composable
fun Summary(summary: String) {
    // With zero bottom padding, the space below comes only from whatever follows in the parent
    // layout.
    Text(
        text = summary,
        style = TextStyles.body,
        modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp),
        color = LocalColors.current.contentPrimary
    )
}

@Preview
@Composable
private fun SummaryPreview() {
    ZendeNoTheme {
    }
}
