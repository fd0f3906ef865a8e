/*
 * Shows one centered, full-width line of status text in the description style and the secondary
 * content color.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

@Composable
internal fun ChatStatus(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The text is also set as the content description for screen readers. Padding comes after
    // fillMaxWidth, so the 16 dp insets sit inside the full width.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .semantics { contentDescription = text }
            .padding(horizontal = 16.dp),
        style = TextStyles.description,
        color = localColors.current.contentSecondary,
        textAlign = TextAlign.Center,
    )
}
