/*
 * Renders a list of paragraph strings as one padded text block, joining them with blank lines and
 * passing the result through getBoldTagsAnnotatedString before display.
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
import com.zendeno.ui.compose.getBoldTagsAnnotatedString

@Composable
fun Paragraphs(paragraphs: List<String>) {
    // Joining with "\n\n" leaves an empty line between paragraphs, so ["A", "B"] becomes "A\n\nB".
    // An empty list yields an empty string.
    val text = getBoldTagsAnnotatedString(paragraphs.joinToString("\n\n"),
        boldColor = LocalColors.current.contentPrimary,
        color = LocalColors.current.contentPrimary
    )
    // The annotated string was built with contentPrimary for both colors, while Text itself gets
    // contentSecondary.
    Text(
        text = text,
        style = TextStyles.description,
        modifier = Modifier.padding(16.dp),
        color = LocalColors.current.contentSecondary
    )
}

@Preview
@Composable
private fun ParagraphsPreview() {
    ZendeNoTheme {
    }
}
