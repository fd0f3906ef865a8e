/*
 * Shows a screen listing third-party attributions. Attributions builds a scaffold whose top bar
 * holds a titled toolbar with a back button, and whose body is a lazily composed list with one
 * AttributionsItem per entry. Navigation and link handling stay with the caller: back taps go to
 * onBackClick, and link taps in every item go to onLinkClick. The two previews compose the screen
 * once for each toolbar style.
 */
package com.zendeno.settings.licenses

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.attributionslist.Attribution
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.LinkifiedText
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton

@Composable
fun Attributions(
    attributions: List<Attribution>,
    onBackClick: () -> Unit,
    onLinkClick: (Uri) -> Unit,
    greyToolbar: Boolean,
) = ZendeNoScaffold(
    topBar = {
        if (greyToolbar) {
            // greyToolbar only picks the toolbar and back-button pair; the title, status-bar
            // padding and back callback are the same in both branches.
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = R.string.attributions_dialog_title),
                navIcon = {
                    GreyToolbarBackButton(backClicked = onBackClick)
                }
            )
        } else {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = R.string.attributions_dialog_title),
                navIcon = {
                    ToolbarBackButton(backClicked = onBackClick)
                }
            )
        }
    },
    content = {
        LazyColumn {
            // An empty list leaves the body blank under the toolbar, and entries are composed only
            // as they scroll into view.
            items(attributions) {
                AttributionsItem(attribution = it, onLinkClick = onLinkClick)
            }

        }
    }
)

@Preview
@Composable
private fun AttributionsPreview() {
    // After the named list, the two lambdas bind by position to onBackClick and then onLinkClick,
    // and false selects the standard toolbar.
    Attributions(
        attributions = listOf(Attribution.BONAPPUTILS),
        {},
        {},
        false
    )
}


@Preview
@Composable
private fun AttributionsGreyToolbarPreview() {
    // Uses the same sample as the preview above but passes true, so the grey toolbar branch is
    // rendered.
    Attributions(
        attributions = listOf(Attribution.BONAPPUTILS),
        {},
        {},
        true
    )
}


@Composable
fun AttributionsItem(attribution: Attribution, onLinkClick: (Uri) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitleSubheading1(text = attribution.name)
        LinkifiedText(
            text = attribution.url.toString(),
            textStyle = TextStyles.body,
            onLinkClicked = onLinkClick,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
        )
        LinkifiedText(
            text = "${attribution.copyright}\n\n${attribution.license.text}",
            textStyle = TextStyles.description,
            color = LocalColors.current.contentSecondary,
            onLinkClicked = onLinkClick,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
        )
    }
}
