/*
 * Shows a terms screen driven by a TermsViewState: a loading spinner, one of two error dialogs, or
 * a scrolling column of header, summary, paragraphs, bullets, link groups, links, email content
 * and an optional accept button. The caller supplies the close, retry and accept actions as
 * callbacks. One scroll state is shared by the column, the top and bottom fading gradients and a
 * down-arrow hint that invites scrolling. A transparent toolbar with a close button is drawn last
 * in the Box, so it sits above whichever state is showing.
 */
package com.zendeno.terms.ui

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.terms.TermsViewState
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.GradientDefaults
import app.ui.compose.FadingGradientBottom
import app.ui.compose.FadingGradientTop
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.TransparentToolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.isAtTop
import com.zendeno.ui.compose.isScrollable
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog

@Composable
fun Terms(
    state: TermsViewState,
    onCloseClicked: () -> Unit,
    onTryAgainCLicked: () -> Unit,
    onAcceptClicked: () -> Unit,
) {
    // Remembered across recompositions and created for every state, so it keeps its position while
    // the Terms content recomposes.
    val scrollState = rememberScrollState()

    // Once the content has been scrolled, the scroll hint stays hidden
    var scrolledFromTop by remember { mutableStateOf(false) }
    // Checked on each recomposition and never set back to false. Content shorter than the viewport
    // is not scrollable, so it never sets the flag.
    if (!scrollState.isAtTop() && scrollState.isScrollable()) {
        scrolledFromTop = true
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {

        when (state) {
            TermsViewState.Loading -> ZendeNoProgressBarLoadingView()

            // The generic error offers only close, while the network error below also wires the
            // retry callback.
            TermsViewState.GenericError -> GenericErrorDialog(onCloseClicked = onCloseClicked)

            TermsViewState.NetworkError -> NetworkErrorDialog(
                onCloseClicked = onCloseClicked, 
                onTryAgainClicked = onTryAgainCLicked
            )

            is TermsViewState.Terms -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Header(header = state.header)

                    if (state.summary != null) {
                        Summary(state.summary)
                    }
                    if (state.paragraphs.isNotEmpty()) {
                        Paragraphs(state.paragraphs)
                    }
                    if (state.bullets.isNotEmpty()) {
                        Bullets(state.bullets)
                    }
                    state.linkGroups.forEach { linkGroup ->
                        LinkGroup(linkGroup)
                    }
                    // Each link gets its own 16 dp divider above it, so two links produce two
                    // dividers, and the first one separates the links from the content above.
                    state.links.forEach { link ->
                        Divider(16.dp)
                        Link(link)
                    }
                    if (state.emailContent != null) {
                        Divider(16.dp)
                        Email(state.emailContent)
                    }

                    // A divider before the button appears only when email, links or bullets
                    // precede it. For example, bullets plus a label give a divider, while
                    // paragraphs plus a label give none. Link groups are not part of this check.
                    if ((state.emailContent != null || state.links.isNotEmpty() || state.bullets.isNotEmpty()) && state.buttonLabel != null) {
                        Divider(16.dp)
                    }

                    // Any non-null label shows the button, and its text comes from the label
                    // itself.
                    if (state.buttonLabel != null) {
                        // buttonLabel is used as a string resource id, so stringResource turns it
                        // into the displayed text.
                        PrimaryButton(
                            modifier = Modifier.padding(16.dp),
                            text = stringResource(id = state.buttonLabel),
                            onClick = onAcceptClicked,
                        )
                    }
                }

                // Both gradients come after the Column in the Box, so they are drawn over the
                // scrolling content. The top one uses the height meant for screens without a
                // toolbar.
                FadingGradientTop(
                    modifier = Modifier.align(Alignment.TopCenter),
                    scrollState = scrollState,
                    height = GradientDefaults.topGradientHeightNoToolbar
                )

                FadingGradientBottom(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    scrollState = scrollState
                )

                // The hint shows only while the content is scrollable, still at the top, and has
                // never been scrolled. Reaching the top again does not bring it back.
                AnimatedVisibility(
                    visible = !scrolledFromTop && scrollState.isScrollable() && scrollState.isAtTop(),
                    modifier = Modifier.align(Alignment.BottomCenter),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_expand_more_24px),
                        contentDescription = null,
                        modifier = Modifier.padding(vertical = 4.dp),
                        tint = LocalColors.current.dividerColor
                    )
                }

            }
        }

        // Added after the when block, so the close button is drawn above the loading view, the
        // dialogs and the content in every state.
        TransparentToolbar(
            navIcon = {
                ToolbarCloseButton(
                    closeClicked = onCloseClicked,
                    tint = LocalColors.current.contentOnSecondarySurface
                )
            }
        )

    }

}

/**
 * Sample data with an empty feature, a null summary and no link groups, so those parts are
 * skipped. Bullets plus a button label make the divider before the button appear.
 */
@Preview
@Composable
private fun TermsPreview() {

    val state = TermsViewState.Terms(
        header = TermsViewState.Terms.Header(feature = "", title = "Company Information", iconRes = R.drawable.ic_large_contract_pen),
        summary = null,
        links = listOf(
            TermsViewState.Terms.Link("Privacy Policy", Uri.parse("https://company.example/privacy")),
            TermsViewState.Terms.Link("General Terms and Conditions", Uri.parse("https://company.example/general-terms-and-conditions"))
        ),
        paragraphs = listOf(
            "Example Company is part of the Example Group.",
            "When you share additional information in your customer profile, like your location, we will use that information to benefit your experience in the app."
        ),
        bullets = listOf("The app requests access to your location information","Tracking history is collected and stored when you track one of your active shipments."),
        linkGroups = emptyList(),
        buttonLabel = R.string.terms_accept,
        sendableAsEmail = false,
    )

    // Wrapped in the app theme, and every callback is a no-op.
    ZendeNoTheme {
        Terms(
            state = state,
            onCloseClicked = {},
            onTryAgainCLicked = {},
            onAcceptClicked = {},
        )
    }

}
