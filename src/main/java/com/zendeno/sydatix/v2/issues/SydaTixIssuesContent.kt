/*
 * Builds full-screen Compose views for the parcel-box return flow when a parcel cannot be dropped
 * off. Each screen holds no state: it only shows text and icons and passes every tap back through
 * the callback lambdas its caller gives it, so the caller decides where each choice leads. The
 * choice screen exposes two entries, one for a parcel that did not fit and one for technical
 * trouble. The error screen can show a customer-service row that hands the shown number and a
 * fixed analytics location back through the click and long-click callbacks.
 */
package com.zendeno.sydatix.v2.issues

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.v2.R
import androidx.compose.foundation.ExperimentalFoundationApi
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextBlockLargeTitleIcon
import com.zendeno.ui.compose.TextBlockTitle
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarButton
import com.zendeno.ui.compose.ToolbarOnModal
import com.zendeno.ui.compose.localColors

/**
 * Shows a back toolbar, an illustration, a title and two tappable rows; each row only forwards its
 * own callback, so this screen performs no action itself.
 */
@Composable
fun CantDropOffContent(
    onBack: () -> Unit,
    onParcelDidNotFitClicked: () -> Unit,
    onTechnicalIssuesClicked: () -> Unit,
) {
    // Fills the whole screen and paints the primary background so the content fully covers
    // whatever sits behind the modal.
    Column(
        modifier = Modifier.fillMaxSize()
            .background(localColors.current.backgroundPrimary)
    ) {
        ToolbarOnModal(
            navIcon = {
                ToolbarButton(
                    tint = localColors.current.contentAccent,
                    painter = painterResource(com.zendeno.common.views.R.drawable.ic_arrow_left),
                    onClick = onBack,
                )
            }
        )

        Spacer(height = 60.dp)
        // FillBounds scales the picture non-uniformly to the full-width bounds, so it may stretch
        // rather than keep its aspect ratio.
        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(R.drawable.ic_jallevan_open),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )

        TextBlockTitle(title = stringResource(com.zendeno.common.translations.R.string.swip_box_return_what_went_wrong))

        Column(modifier = Modifier.fillMaxWidth()) {
            TableCell(
                labelLeft = stringResource(com.zendeno.common.translations.R.string.swip_box_return_did_not_fit_button),
                content = TableCell.StartContent.Icon(iconRes = R.drawable.ic_small_parcel_box),
                onClick = onParcelDidNotFitClicked,
            )
            // The divider is inset 56 dp at the start and 16 dp at the end, so it separates the
            // two rows without spanning the full width.
            Divider(startIndent = 56.dp, endIndent = 16.dp)
            TableCell(
                labelLeft = stringResource(com.zendeno.common.translations.R.string.swip_box_return_technical_difficulties),
                content = TableCell.StartContent.Icon(iconRes = R.drawable.ic_wrench),
                onClick = onTechnicalIssuesClicked,
            )
        }
    }
}

@Preview
@Composable
fun CantDropOffContentPreview() {
    // Passes empty lambdas so the layout renders in the preview with no navigation wired up.
    CantDropOffContent(
        onBack = {},
        onParcelDidNotFitClicked = {},
        onTechnicalIssuesClicked = {},
    )
}

/**
 * boxName is passed as the format argument of the description string, so the text names the box
 * the parcel did not fit.
 */
@Composable
fun ParcelDidNotFitContent(
    boxName: String,
    onBack: () -> Unit,
    onCancelReservationClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize()
            .background(localColors.current.backgroundPrimary)
    ) {
        ToolbarOnModal(
            navIcon = {
                ToolbarButton(
                    tint = localColors.current.contentAccent,
                    painter = painterResource(com.zendeno.common.views.R.drawable.ic_arrow_left),
                    onClick = onBack,
                )
            }
        )
        // Without a picture on this screen, a 32 dp gap keeps the title block clear of the
        // toolbar.
        Spacer(height = 32.dp)
        TextBlockLargeTitleIcon(
            title = stringResource(com.zendeno.common.translations.R.string.swip_box_return_did_not_fit_title),
            description = stringResource(com.zendeno.common.translations.R.string.swip_box_return_did_not_fit_desc, boxName),
            icon = R.drawable.ic_big_parcel_box,
            iconColor = localColors.current.contentAccent,
            backgroundColor = localColors.current.surfaceSecondary,
            modifier = Modifier.padding(8.dp),
            titleStyle = TextStyles.subheading1,
        )
        // A weighted spacer takes all remaining height in the Column, which pushes the cancel
        // button to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            text = stringResource(com.zendeno.common.translations.R.string.swip_box_return_cancel_reservation),
            onClick = onCancelReservationClicked,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
        )
    }
}

@Preview
@Composable
fun ParcelDidNotFitContentPreview() {
    // An empty box name still fills the format argument, so the description renders with a blank
    // where the name goes.
    ParcelDidNotFitContent(
        boxName = "",
        onBack = {},
        onCancelReservationClicked = {},
    )
}

/**
 * The title is fixed while the message comes from messageResId, which must name an existing string
 * resource because it is resolved during composition; the button text and action come from the
 * caller.
 */
@Composable
fun SorryAboutThatContent(
    onBack: () -> Unit,
    primaryButtonText: String,
    onPrimaryButtonClicked: () -> Unit,
    supportText: String?,
    messageResId: Int,
    onSupportClicked: (supportNumber: String, location: SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
    onSupportLongClicked: (supportNumber: String, location: SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize()
            .background(localColors.current.backgroundPrimary)
    ) {
        ToolbarOnModal(
            navIcon = {
                ToolbarButton(
                    tint = localColors.current.contentAccent,
                    painter = painterResource(com.zendeno.common.views.R.drawable.ic_arrow_left),
                    onClick = onBack,
                )
            }
        )
        // Unlike the other screens, no spacer sits before this block, so it starts right under the
        // toolbar.
        TextBlockLargeTitleIcon(
            title = stringResource(com.zendeno.common.translations.R.string.swip_box_generic_error_title),
            description = stringResource(messageResId),
            icon = com.zendeno.common.views.R.drawable.ic_large_comment,
            iconColor = localColors.current.contentAccent,
            backgroundColor = localColors.current.surfaceSecondary,
        )

        // The two dividers frame the support row; when supportText is null they end up next to
        // each other with nothing between them.
        Divider(startIndent = 32.dp, endIndent = 32.dp,)
        // The support row only appears when a support text is given; null hides it and its
        // callbacks are then never called.
        if (supportText != null) {
            CustomerServiceTableCell(
                text = supportText,
                onSupportClicked = onSupportClicked,
                onSupportLongClicked = onSupportLongClicked,
            )
        }
        Divider(startIndent = 32.dp, endIndent = 32.dp)
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            text = primaryButtonText,
            onClick = onPrimaryButtonClicked,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
        )
    }
}

@Preview
@Composable
fun SorryAboutThatContentPreview() {
    // Resource id 0 is passed here only to satisfy the parameter in the preview.
    SorryAboutThatContent(
        onBack = {},
        primaryButtonText = "",
        onPrimaryButtonClicked = {},
        supportText = "s",
        messageResId = 0,
        onSupportClicked = { _, _ -> },
        onSupportLongClicked = { _, _ -> },
    )
}

/**
 * The opt-in is needed because combinedClickable, which adds the long-click handler, is marked
 * experimental in this foundation version.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CustomerServiceTableCell(
    text: String,
    onSupportClicked: (supportNumber: String, location: SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
    onSupportLongClicked: (supportNumber: String, location: SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
) {
    // The whole row reacts to taps: a click and a long click both pass the displayed text as the
    // support number, together with the ErrorView location, so analytics can tell where the call
    // started.
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 16.dp)
            .combinedClickable(
                onLongClick = { onSupportLongClicked(text, SydaTixAnalytics.CallCustomerServiceLocation.ErrorView) },
                onClick = { onSupportClicked(text, SydaTixAnalytics.CallCustomerServiceLocation.ErrorView) }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label sits above the value in a Column, giving a small caption line followed by the
        // number in body style.
        Column {
            Text(
                text = stringResource(com.zendeno.common.translations.R.string.contact_customerService_label),
                color = localColors.current.contentSecondary,
                style = TextStyles.description,
            )
            Text(
                text = text,
                color = localColors.current.contentPrimary,
                style = TextStyles.body,
            )
        }
        // A weighted spacer pushes the phone icon to the row's end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The icon is tinted with the accent colour and carries no content description, so
        // accessibility services treat it as decorative.
        Image(
            painter = painterResource(com.zendeno.common.views.R.drawable.ic_phone),
            contentDescription = null,
            colorFilter = ColorFilter.tint(localColors.current.contentAccent),
            modifier = Modifier.clickable {
                // The icon has its own click handler that calls the same click callback with the
                // same arguments as the row, so tapping the icon leads to the same action.
                onSupportClicked(text, SydaTixAnalytics.CallCustomerServiceLocation.ErrorView)
            }
        )
    }
}
