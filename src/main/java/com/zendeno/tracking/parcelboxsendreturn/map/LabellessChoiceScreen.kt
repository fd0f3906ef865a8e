/*
 * Builds the Compose screen where a user picks how to continue a labelless parcel-locker return:
 * with a printed label or with a written-down code. LabellessChoiceScreen places a close-only
 * toolbar on top, the illustration and explanatory text as content, and the two action buttons in
 * the scaffold's bottom overlay. The screen keeps no state of its own. The close icon and both
 * buttons only invoke the lambdas the caller supplies, so the caller decides what happens next.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.tracking.parcelboxsendreturn.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton

/**
 * Stacks the primary "printed" button above the secondary "wrote" button. The callbacks pass
 * through unchanged. systemBarsPadding keeps the buttons clear of the system bars, since this
 * column is drawn in the scaffold's bottom overlay.
 */
@Composable
fun LabellessChoiceActions(
    onPrintedLabelClicked: () -> Unit,
    onWroteCodeClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .systemBarsPadding()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 12 dp bottom padding spaces the two buttons apart. The secondary button has none
        // because it is last in the column.
        PrimaryButton(
            modifier = Modifier.padding(bottom = 12.dp),
            text = stringResource(id = com.zendeno.common.translations.R.string.returns_labelless_book_parcel_locker_I_printed_action),
            onClick = onPrintedLabelClicked,
        )
        SecondaryButton(
            text = stringResource(id = com.zendeno.common.translations.R.string.returns_labelless_book_parcel_locker_i_wrote_action),
            onClick = onWroteCodeClicked,
        )
    }
}

/**
 * Static content with no parameters. The 96 dp top padding pushes the illustration down from the
 * top of the content area.
 */
@Composable
fun LabellessChoiceContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 96.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Load the image depending on Theme colors
        val imageRes = if (isSystemInDarkTheme()) {
            R.drawable.labellessorprint_darkmode
        } else {
            R.drawable.labellessorprint_lightmode
        }

        // ContentScale.FillWidth stretches the drawable to the full width and keeps its aspect
        // ratio, so the image height follows the drawable's proportions. The null
        // contentDescription lets accessibility services skip it.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null, // decorative
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )

        // The title uses 48 dp side padding against 32 dp for the body text below, so the centered
        // title wraps in a narrower column than the description.
        Text(
            text = stringResource(id = com.zendeno.common.translations.R.string.returns_labelless_book_parcel_locker_how_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 48.dp, end = 48.dp, top = 24.dp, bottom = 4.dp),
            color = LocalColors.current.contentPrimary,
            textAlign = TextAlign.Center,
            style = TextStyles.subheading1,
        )

        Text(
            text = stringResource(id = com.zendeno.common.translations.R.string.returns_labelless_book_parcel_locker_how_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            color = LocalColors.current.contentSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.description,
        )
    }
}

/**
 * Entry point of the screen; the caller supplies all three callbacks.
 */
@Composable
fun LabellessChoiceScreen(
    onCloseClicked: () -> Unit,
    onPrintedLabelClicked: () -> Unit,
    onWroteCodeClicked: () -> Unit
) {
    // The toolbar title is empty, so only the trailing close button shows. Its background and
    // brush use the same backgroundPrimary as the scaffold, so the bar blends into the page.
    // statusBarsPadding keeps it below the status bar.
    ZendeNoScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundPrimary),
        topBar = {
            Toolbar(
                modifier = Modifier
                    .background(LocalColors.current.backgroundPrimary)
                    .statusBarsPadding(),
                title = "",
                color = LocalColors.current.contentOnSecondarySurface,
                brush = SolidColor(LocalColors.current.backgroundPrimary),
                trailing = {
                    ToolbarCloseButton(
                        tint = LocalColors.current.contentOnSecondarySurface,
                        closeClicked = onCloseClicked
                    )
                }
            )
        },
        bottomOverlay = {
            LabellessChoiceActions(
                onPrintedLabelClicked = onPrintedLabelClicked,
                onWroteCodeClicked = onWroteCodeClicked,
            )
        },
        content = {
            LabellessChoiceContent()
        }
    )
}

/**
 * Renders the screen in the IDE preview with no-op callbacks, so tapping its buttons does nothing.
 */
@Composable
@Preview
fun LabellessChoiceScreenPreview() {
    LabellessChoiceScreen(
        onCloseClicked = {},
        onPrintedLabelClicked = {},
        onWroteCodeClicked = {}
    )
}
