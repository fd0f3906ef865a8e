/*
 * Renders the screen that confirms a parcel relocation: a toolbar, a block listing the current and
 * new delivery locations, a delivery-time row, a terms checkbox and a continue button. All data
 * comes in through RelocateParcelOverviewViewState and every user action goes out through
 * callbacks, so the screen itself keeps only a dialog-visibility flag and a
 * BringIntoViewRequester. ParcelLocation builds its rows from LocationItem and hands the
 * new-location tap back up, where RelocateParcelOverview chooses between navigateToMap and
 * InfoDialog. When termsError turns true, a LaunchedEffect scrolls the confirmation block into
 * view.
 */
package com.zendeno.sydatix.relocate.overview

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.location.DistributionPointType
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RelocateParcelOverview(
    viewState: RelocateParcelOverviewViewState,
    navigationIconClicked: () -> Unit,
    nextClicked: () -> Unit,
    termsClicked: () -> Unit,
    navigateToMap: (servicepointId: String, countryCode: String) -> Unit
) {
    // Remembered so the same requester survives recompositions; it only acts once the
    // bringIntoViewRequester modifier on the confirmation Column has attached it to that layout.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Plain remember, not rememberSaveable, so an open dialog is dropped on a configuration
    // change.
    var isShown by remember { mutableStateOf(false) }
    if (isShown) {
        InfoDialog(newLocationCount = viewState.newLocations.size) { isShown = false }
    }
    // Keyed on termsError, so the effect restarts only when the flag flips; it also runs on first
    // composition, so state that arrives with termsError already true scrolls at once, while a
    // change back to false restarts it without scrolling.
    LaunchedEffect(viewState.termsError) {
        if (viewState.termsError) bringIntoViewRequester.bringIntoView()
    }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                title = stringResource(R.string.swip_box_identify_change_location),
                modifier = Modifier.statusBarsPadding(),
                navIcon = { ToolbarCloseButton(closeClicked = navigationIconClicked) }
            )
        },
        scrollableContent = {
            SectionTitleSubheading1(text = stringResource(R.string.swip_box_relocation_parcel_location_header))
            ParcelLocation(
                currentLocationName = viewState.currentLocationName,
                newLocations = viewState.newLocations,
                onClick = {
                    // A single new location opens the map, several show an info dialog instead
                    if (viewState.newLocations.size == 1) {
                        // Index 0 is in range because this branch runs only when the list has
                        // exactly one entry.
                        val data = viewState.newLocations[0]
                        navigateToMap(data.newLocationServicePointId, data.newLocationCountryCode)
                    } else isShown = true
                }
            )
            SectionTitleSubheading1(text = stringResource(R.string.general_deliveryTime_label))
            TableCell(labelLeft = stringResource(R.string.swip_box_relocation_delivery_time))
            Divider(16.dp)
            SectionTitleSubheading1(text = stringResource(R.string.swip_box_relocation_confirmation_header))
            Column(modifier = Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester)) {
                // The checkbox only mirrors hasAcceptedTerms; a tap just calls termsClicked, and
                // the tick changes only after the caller sends a new viewState.
                TableCellDescriptionBelow(
                    label = stringResource(R.string.swip_box_relocation_confirmation_checkbox),
                    description = null,
                    endContent = TableCellDescriptionBelow.EndContent.Checkbox(
                        checked = viewState.hasAcceptedTerms,
                        LocalColors.current.backgroundPrimary,
                        error = viewState.termsError
                    ),
                    onClick = termsClicked
                )
                // The error text sits inside the same Column as the checkbox, so the bringIntoView
                // call above scrolls far enough to show the message too.
                if (viewState.termsError) {
                    Divider(16.dp, 16.dp)
                    Text(
                        text = stringResource(R.string.swip_box_relocation_confirmation_checkbox_error),
                        modifier = Modifier.padding(16.dp, 8.dp, 16.dp, 8.dp),
                        color = LocalColors.current.contentAlert,
                        style = TextStyles.description
                    )
                }
            }
        },
        bottomBar = {
            PrimaryButton(
                text = stringResource(R.string.swip_box_relocation_reason_continue),
                icon = ButtonIcon.End(com.zendeno.common.views.R.drawable.ic_arrow_right),
                modifier = Modifier
                    .padding(16.dp)
                    .navigationBarsPadding(),
                onClick = nextClicked
            )
        }
    )
}

@Composable
private fun InfoDialog(newLocationCount: Int, onDismiss: () -> Unit) {
    ZendeNoDialog(
        title = stringResource(R.string.swip_box_relocation_new_location_clicked_dialog_title),
        message = stringResource(if (newLocationCount > 1) {
            R.string.swip_box_relocation_new_location_clicked_dialog_message_multiple_sp
        } else {
            R.string.swip_box_relocation_new_location_clicked_dialog_message
        }),
        onDismiss = onDismiss,
        buttons = listOf(
            DialogButton(
                text = stringResource(R.string.general_ok_action),
                onClick = onDismiss
            )
        )
    )
}

@Composable
private fun LocationItem(
    title: String,
    subtitle: String,
    @DrawableRes iconRes: Int,
    iconTint: Color,
    onClick: (() -> Unit)?
) {
    // Keyed on onClick, so clickable gets the same lambda until the callback changes; for a null
    // callback the wrapper does nothing, and clickable is disabled anyway.
    val onClickState: () -> Unit = remember(onClick) { { onClick?.invoke() } }

    // Rows are at least 64 dp tall, and clicks are enabled only when a callback is supplied, which
    // makes the current-location row inert.
    Row(modifier = Modifier
        .heightIn(min = 64.dp)
        .padding(horizontal = 16.dp)
        .clickable(enabled = onClick != null, onClick = onClickState),
        verticalAlignment = Alignment.CenterVertically) {
        // The glyph is drawn white on a filled circle in iconTint, so the same drawable works for
        // both the current and the new location colours.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .background(color = iconTint, shape = CircleShape),
            tint = Color.White
        )
        Spacer(16.dp)
        // The weight gives the text column all the leftover width, pushing the optional info icon
        // and the trailing spacer to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = iconTint, style = TextStyles.description)
            Text(text = subtitle, color = iconTint, style = TextStyles.bodyEmphasis)
        }
        // The info icon is shown only for clickable rows, hinting that a tap opens the map or the
        // dialog.
        if (onClick != null) {
            Spacer(16.dp)
            Icon(
                painter = painterResource(com.zendeno.common.views.R.drawable.ic_info),
                contentDescription = stringResource(R.string.general_moreInfo_vo),
                tint = LocalColors.current.contentAccent
            )
        }
        Spacer(16.dp)
    }
}

@Composable
private fun ParcelLocation(
    currentLocationName: String?,
    newLocations: List<RelocateParcelOverviewViewState.NewLocationData>,
    onClick: () -> Unit,
) {
    // The Box with CenterStart draws the arrow icon over the column, centred vertically across
    // both rows; its 16 dp start padding matches the rows' horizontal padding, so it lines up with
    // their icons.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The current location is never clickable; a null name falls back to the zendeno
            // string.
            LocationItem(
                title = stringResource(R.string.swip_box_relocation_current_location_title),
                subtitle = currentLocationName ?: stringResource(id = R.string.zendeno),
                iconRes = com.zendeno.common.views.R.drawable.ic_jallevan_small,
                iconTint = LocalColors.current.contentTertiary,
                onClick = null
            )
            Divider(56.dp, 16.dp)
            val newLocationTitle = stringResource(R.string.swip_box_relocation_new_location_title)
            // One location shows its name, two are joined into one formatted title, and zero or
            // three and more fall back to a generic title. A missing name shows the zendeno
            // string instead.
            val newLocationText = when (newLocations.size) {
                // For example, a single entry whose newLocationName is null shows the zendeno
                // string, while two entries named A and B are passed as the two format arguments
                // of the overview title.
                1 -> {
                    newLocations[0].newLocationName ?: stringResource(id = R.string.zendeno)
                }
                2 -> {
                    stringResource(
                        R.string.swip_box_relocation_overview_new_locations_title,
                        newLocations[0].newLocationName ?: stringResource(id = R.string.zendeno),
                        newLocations[1].newLocationName ?: stringResource(id = R.string.zendeno)
                    )
                }
                else -> {
                    stringResource(R.string.swip_box_relocation_overview_default_new_location_title)
                }
            }
            LocationItem(
                title = newLocationTitle,
                subtitle = newLocationText,
                iconRes = com.zendeno.common.views.R.drawable.ic_location_small,
                iconTint = LocalColors.current.contentPositive,
                onClick = onClick
            )
        }
        Icon(
            painter = painterResource(com.zendeno.common.R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.dp),
            tint = LocalColors.current.contentSecondary
        )
    }
}

/**
 * Uses termsError = true to preview the error text and the scroll-to-terms path, and a single new
 * location, so tapping it calls the no-op navigateToMap rather than opening the dialog.
 */
@Preview
@Composable
private fun RelocateParcelOverviewPreview() {
    RelocateParcelOverview(
        viewState = RelocateParcelOverviewViewState(
            currentLocationName = "Paketbox Gallerian",
            newLocations = listOf(
                RelocateParcelOverviewViewState.NewLocationData(
                    newLocationName = "ICA Supermarket Sabbatsberg",
                    newLocationDistributionPointType = DistributionPointType.ServicePoint,
                    newLocationServicePointId = "",
                    newLocationCountryCode = ""
                )
            ),
            hasAcceptedTerms = false,
            termsError = true
        ),
        navigationIconClicked = {},
        nextClicked = {},
        termsClicked = {},
        navigateToMap = { _, _ -> }
    )
}
