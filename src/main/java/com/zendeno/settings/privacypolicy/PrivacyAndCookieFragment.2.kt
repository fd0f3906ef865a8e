/*
 * Draws a privacy-and-cookie settings screen in Jetpack Compose: a toolbar with a back button
 * above a scrollable column holding an overview heading, an explanatory paragraph and two tappable
 * link rows. The screen keeps no state of its own, and every action arrives as a lambda, so the
 * caller decides what the back, privacy and cookie taps do. Two previews render it once with each
 * toolbar style.
 */
package com.zendeno.settings.privacypolicy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton

/**
 * The function body is the outer Column, so the toolbar sits outside the inner scrolling Column
 * and stays in place while the content below it scrolls.
 */
@Composable
internal fun PrivacyAndCookie(
    onBackClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onCookieClick: () -> Unit,
    useGreyToolbar: Boolean,
) = Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // useGreyToolbar only picks the toolbar variant. Title and back handler are the same in both
    // branches, and statusBarsPadding keeps either bar clear of the system status bar.
    if (useGreyToolbar) {
        GreyToolbar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(R.string.more_privacy_and_cookie),
            navIcon = { GreyToolbarBackButton(backClicked = onBackClick) }
        )
    } else {
        Toolbar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(R.string.more_privacy_and_cookie),
            navIcon = { ToolbarBackButton(backClicked = onBackClick) }
        )
    }
    // rememberScrollState keeps the scroll position across recompositions of this screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        SectionTitleSubheading1(
            text = stringResource(R.string.more_privary_and_cookie_overview)
        )
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
            style = TextStyles.body,
            text = stringResource(R.string.more_privacy_and_cookie_info),
            color = LocalColors.current.contentPrimary,
        )
        SectionTitleSubheading1(
            text = stringResource(R.string.more_privary_and_cookie_external_links)
        )
        // Both link rows colour the label and the external-link icon with contentAccent, and a tap
        // calls only the matching callback.
        TableCell(
            labelLeft = stringResource(R.string.more_privacy),
            labelColor = LocalColors.current.contentAccent,
            endContent = TableCell.EndContent.Icon(
                iconRes = com.zendeno.common.views.R.drawable.ic_external_link,
                iconTint = LocalColors.current.contentAccent
            ),
            onClick = onPrivacyClick
        )
        Divider(16.dp)
        TableCell(
            labelLeft = stringResource(R.string.more_cookie),
            labelColor = LocalColors.current.contentAccent,
            endContent = TableCell.EndContent.Icon(
                iconRes = com.zendeno.common.views.R.drawable.ic_external_link,
                iconTint = LocalColors.current.contentAccent
            ),
            onClick = onCookieClick
        )
    }
}

/**
 * The previews pass no-op lambdas, so taps do nothing there. The two previews differ only in
 * useGreyToolbar.
 */
@Preview
@Composable
private fun PrivacyAndCookiePreview() {
    PrivacyAndCookie(
        onBackClick = {},
        onPrivacyClick = {},
        onCookieClick = {},
        useGreyToolbar = false
    )
}

@Preview
@Composable
private fun PrivacyAndCookieGreyToolbarPreview() {
    PrivacyAndCookie(
        onBackClick = {},
        onPrivacyClick = {},
        onCookieClick = {},
        useGreyToolbar = true
    )
}
