/*
 * Shows one link as a TableCell with its title and an external-link icon, both in the accent
 * colour. Tapping the cell passes the link's URL as a string to tryOpenUri on the current
 * UriHandler, along with the current Context.
 */
package com.zendeno.terms.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.net.toUri
import com.zendeno.common.views.R
import com.zendeno.terms.TermsViewState
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.extensions.tryOpenUri

@Composable
fun Link(link: TermsViewState.Terms.Link) {
    // The Context and UriHandler are captured here during composition because CompositionLocal
    // values cannot be read inside the onClick lambda, which runs outside composition.
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    TableCell(
        labelLeft = link.title,
        labelColor = LocalColors.current.contentAccent,
        endContent = TableCell.EndContent.Icon(
            iconRes = R.drawable.ic_external_link,
            iconTint = LocalColors.current.contentAccent,
        ),
        onClick = {
            uriHandler.tryOpenUri(
                context = context,
                uri = link.url.toString()
            )
        }
    )
}

@Preview
@Composable
private fun LinkPreview() {
    ZendeNoTheme {
        Link(
            link = TermsViewState.Terms.Link(
                title = "Get help",
                url = "".toUri()
            )
        )
    }
}
