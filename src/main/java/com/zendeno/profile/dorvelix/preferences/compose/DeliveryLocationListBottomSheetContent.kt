/*
 * Shows a bottom sheet that lists delivery locations as radio rows and keeps the user's choice in
 * local state until the primary button reports it through onLocationSelected. A Box stacks three
 * layers: the close button at the top end, the scrolling list, and the confirm button laid over
 * the bottom edge. Rows for free-text locations also get an edit action. The row for adding an own
 * option appears only while hasFreeText finds no free-text entry.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoRadioButton
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.bottomsheets.BottomSheetCloseButton

@Composable
public fun DeliveryLocationListBottomSheetContent(
    locations: List<DeliveryLocation>,
    selectedDeliveryLocation: DeliveryLocation,
    onLocationSelected: (DeliveryLocation) -> Unit,
    onAddOptionClick: () -> Unit,
    onEditClick: (DeliveryLocation) -> Unit,
    onCloseClick: () -> Unit = {}
) {
    // Keyed on Unit, so the screen view is logged once each time this content enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsScreenView.DorvelixEditDeliveryLocation.log()
    }

    // Holds the pending choice. It starts from the caller's value, and remember with no keys keeps
    // it across recompositions, so a tap is not lost when the list redraws.
    var selectedLocation by remember { mutableStateOf(selectedDeliveryLocation) }
    // Written whenever the caller passes a new selectedDeliveryLocation, so that value replaces
    // any pending local choice. Other recompositions keep a tap that has not been confirmed.
    LaunchedEffect(selectedDeliveryLocation) {
        selectedLocation = selectedDeliveryLocation
    }
    // Recomputed on each recomposition by scanning the whole list. For an empty list it is false,
    // so the add row is the only item shown.
    val hasFreeText = locations.hasFreeText()

    Box {
        BottomSheetCloseButton(
            modifier = Modifier.align(Alignment.TopEnd),
            onCloseClick = onCloseClick
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SectionTitleSubheading1(
                text = stringResource(R.string.dorvelix_preferences_delivery_list_title)
            )

            Text(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
                text = stringResource(R.string.dorvelix_preferences_delivery_list_subtitle),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.body,
            )

            // The Box draws the button column after this list, so the button lies on top of the
            // list's bottom area. The 56.dp bottom padding and the navigation-bar padding leave
            // room below the last item.
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .navigationBarsPadding()
                    .padding(bottom = 56.dp)
            ) {
                itemsIndexed(locations) { index, location ->
                    val selected = selectedLocation.id == location.id

                    DeliveryLocationTableCell(
                        selected = selected,
                        deliveryLocation = location,
                        onSelectClick = {
                            selectedLocation = location
                        },
                        onEditClick = {
                            onEditClick(location)
                        },
                    )

                    // Dividers go only between rows. With three locations, indices 0 and 1 get
                    // one, and index 2, the lastIndex, does not.
                    if (index < locations.lastIndex) {
                        Divider(56.dp)
                    }
                }

                // Offered only while no location is free text. Once a free-text entry exists, this
                // row is gone and that entry's row carries the edit action instead.
                if (!hasFreeText) {
                    item {
                        TableCell(
                            content = TableCell.StartContent.Icon(
                                iconRes = com.zendeno.common.views.R.drawable.ic_plus_circle,
                                iconTint = LocalColors.current.contentAccent,
                            ),
                            labelLeft = stringResource(R.string.dorvelix_preferences_delivery_list_add_own),
                            labelColor = LocalColors.current.contentAccent,
                            onClick = { onAddOptionClick() }
                        )

                        // This Spacer is part of the same lazy item, so it adds 56.dp below the
                        // add row only when that row is present.
                        Spacer(56.dp)
                    }
                }
            }
        }

        // Aligned to BottomCenter inside the Box, so it is drawn over the list instead of below
        // it. The navigation-bar padding keeps the button above the system bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(top = 56.dp, bottom = 16.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(R.string.dorvelix_preferences_delivery_list_select),
                onClick = { onLocationSelected(selectedLocation) }
            )
        }
    }
}

/**
 * Three plain entries with no free text, so the add row is visible and no row shows an edit
 * action.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun DeliveryLocationListBottomSheetContentPreview() {
    DeliveryLocationListBottomSheetContent(
        locations = listOf(
            DeliveryLocation(location = "location a"),
            DeliveryLocation(location = "location b"),
            DeliveryLocation(location = "location c")
        ),
        selectedDeliveryLocation = DeliveryLocation(location = "location b"),
        onLocationSelected = {},
        onAddOptionClick = {},
        onEditClick = {},
    )
}

/**
 * The first entry is free text, so its row shows the edit action and the add row is hidden.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun DeliveryLocationListWithFreeFormBottomSheetContentPreview() {
    DeliveryLocationListBottomSheetContent(
        locations = listOf(
            DeliveryLocation(
                location = "Lorem ipsum doler sir amet. Lorem ipsum doler sir amet",
                freeText = true
            ),
            DeliveryLocation(location = "location b"),
            DeliveryLocation(location = "location c")
        ),
        selectedDeliveryLocation = DeliveryLocation(location = "location b"),
        onLocationSelected = {},
        onAddOptionClick = {},
        onEditClick = {},
    )
}

/**
 * Lays out one location row with two separate tap targets: the weighted left part selects the
 * location, and an optional edit label appears for free-text entries. Each target has its own
 * interaction source and ripple, so pressing one does not show press feedback on the other.
 */
@Composable
fun DeliveryLocationTableCell(
    modifier: Modifier = Modifier,
    selected: Boolean,
    deliveryLocation: DeliveryLocation,
    onSelectClick: () -> Unit,
    onEditClick: () -> Unit,
) {
    // Remembered so each target keeps its press state across recompositions.
    val selectInteractionSource = remember { MutableInteractionSource() }
    val selectIndication = ripple()
    val editInteractionSource = remember { MutableInteractionSource() }
    val editIndication = ripple()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this part all the width the edit label leaves free, and heightIn(60.dp)
        // sets only a minimum height. clickable comes before padding, so the touch area and ripple
        // include the 16.dp inset.
        Row(
            modifier = Modifier
                .weight(1f)
                .heightIn(60.dp)
                .clickable(
                    interactionSource = selectInteractionSource,
                    indication = selectIndication,
                    onClick = { onSelectClick() }
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Receives only the selected flag. The tap is handled by the enclosing Row's
            // clickable.
            ZendeNoRadioButton(
                selected = selected
            )

            Spacer(16.dp)

            Text(
                text = deliveryLocation.location,
                color = LocalColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis,
            )
        }

        // Only free-text entries can be edited. Other rows end with the inner Row's own 16.dp
        // padding.
        if (deliveryLocation.freeText) {
            Text(
                modifier = Modifier
                    .clickable(
                        interactionSource = editInteractionSource,
                        indication = editIndication,
                        onClick = { onEditClick() }
                    )
                    .defaultMinSize(minWidth = 48.dp),
                text = stringResource(R.string.edit),
                color = LocalColors.current.contentAccent,
                style = TextStyles.bodyEmphasis,
            )

            // Keeps a 16.dp gap between the edit label and the end of the row, matching the inset
            // on the select side.
            Spacer(16.dp)
        }
    }
}

/**
 * Stops at the first free-text entry and returns false for an empty list.
 */
fun List<DeliveryLocation>.hasFreeText(): Boolean = any { it.freeText }
