/*
 * Shows a status line as a full-width, centered caption in the secondary text color, with font
 * scaling capped by `withCappedFontScale`.
 */
package app.supportchat.messagetypes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.LocalAppColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

@Composable
fun ChatStatus(
    modifier: Modifier = Modifier,
    text: String
) {
    Text(
        modifier =
            modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    // This description is set before `padding` is applied, so the accessibility
                    // node spans the full width, padding included. `mergeDescendants = false`
                    // keeps it from absorbing child semantics.
                    contentDescription = text
                }
                .padding(horizontal = 16.dp),
        text = text,
        color = LocalAppColors.current.textSecondary,
        style =
            TypographyDefaults.caption.withCappedFontScale(),
        textAlign = TextAlign.Center
    )
}
