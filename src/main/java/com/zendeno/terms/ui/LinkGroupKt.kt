/*
 * Renders one group of links as an optional title, an optional description, and then each link
 * preceded by a divider. No wrapping Column is used, so the children go straight into the caller's
 * layout and the parent decides how they stack.
 */
package com.zendeno.terms.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.zendeno.terms.TermsViewState
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.TextStyles

@Composable
fun LinkGroup(group: TermsViewState.Terms.LinkGroup) {
    // A null title or description skips its Text, padding included. An empty string still renders
    // and takes up its padding.
    group.title?.let {
        Text(
            text = it,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.cellEmphasis
        )
    }

    group.description?.let {
        // The description has no top padding, so when the title is null it starts flush with
        // whatever comes before it.
        Text(
            text = it,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description
        )
    }

    // A divider goes above every link, including the first, which separates that link from the
    // description. An empty links list draws no dividers.
    group.links.forEach { link ->
        Divider(16.dp)
        Link(link = link)
    }
}

@Preview
@Composable
private fun LinkGroupPreview() {
    ZendeNoTheme {
        LinkGroup(
            group = TermsViewState.Terms.LinkGroup(
                title = "Options",
                description = "Description",
                links = listOf(
                    TermsViewState.Terms.Link("Enable advertising", "".toUri()),
                    TermsViewState.Terms.Link("Enable advertising2", "".toUri())
                )
            )
        )
    }
}
