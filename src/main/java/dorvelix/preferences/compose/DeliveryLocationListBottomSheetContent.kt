/*
 * Shows a bottom sheet that lists delivery locations for the user to pick one, and reports the
 * choice only when the select button is pressed. Tapping a row only changes a remembered local
 * selection, which is also reset whenever the caller passes a new selected location.
 * DeliveryLocationTableCell draws each row with a radio button and gives free-text locations an
 * edit link. hasFreeTextLocation decides whether an "add own" row is offered at the end of the
 * list.
 */
package dorvelix.preferences.compose

import app.analytics2.AnalyticsScreen
import analytics.logScreenOrigin
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import app.ui.compose.ContentItem
import components.DividerWithWidth
import components.LocalThemeColors
import app.ui.compose.RadioButton
import components.SecondaryButton
import components.SectionTitleSubheading1
import app.ui.compose.TableCell
import app.ui.compose.TypographyDefaults
import components.limitFontScale
import components.spacer
import app.resources2.StringIds
import widgets.DeliveryLocationHeader

@Composable
fun DeliveryLocationListBottomSheetContent(
    locations: List<DeliveryLocation>,
    selectedDeliveryLocation: DeliveryLocation,
    onLocationSelected: (DeliveryLocation) -> Unit,
    onAddOptionClick: () -> Unit,
    onEditClick: (DeliveryLocation) -> Unit,
    onCloseClick: () -> Unit = {},
) {
    // Keyed on Unit, so the screen origin is logged once when the sheet enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        logScreenOrigin(AnalyticsScreen.DorvelixEditDeliveryLocation)
    }
    // Holds the pending choice: row taps write here without calling onLocationSelected, so closing
    // the sheet without pressing select leaves the caller's selection as it was.
    val selectedDeliveryLocationState =
        remember {
            mutableStateOf(
                selectedDeliveryLocation,
            )
        }
    // The local selection follows the caller's selection whenever the caller's selection changes
    LaunchedEffect(selectedDeliveryLocation) {
        // This overwrites any row tap the user has not yet confirmed.
        selectedDeliveryLocationState.value = selectedDeliveryLocation
    }
    // Recomputed from the list on each recomposition; once any location is free text the add row
    // disappears, and that location is changed through its edit link instead.
    val hasOwnLocation = locations.hasFreeTextLocation()

    Box {
        // In the Box the header is aligned to the top-end corner, so it shares space with the
        // title rather than taking its own row.
        DeliveryLocationHeader(Modifier.align(Alignment.TopEnd), onCloseClick)

        Column {
            SectionTitleSubheading1(stringResource(StringIds.dorvelix_preferences_delivery_list_title))
            Text(
                text = stringResource(StringIds.dorvelix_preferences_delivery_list_subtitle),
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                color = LocalThemeColors.current.subtitleColor,
                style = TypographyDefaults.bodyMedium,
            )
            // Bottom padding leaves room for the select button laid over the list
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .navigationBarsPadding()
                        .padding(bottom = 56.dp),
            ) {
                // Selection is matched by id, so a row still shows as selected when the caller's
                // object has the same id but other fields differ.
                itemsIndexed(locations) { index, deliveryLocation ->
                    DeliveryLocationTableCell(
                        selected = selectedDeliveryLocationState.value.id == deliveryLocation.id,
                        deliveryLocation = deliveryLocation,
                        onSelectClick = {
                            selectedDeliveryLocationState.value = deliveryLocation
                        },
                        onEditClick = {
                            onEditClick(deliveryLocation)
                        },
                    )
                    // Dividers go only between rows: with three locations lastIndex is 2, so
                    // dividers follow the rows at index 0 and 1 and none follows the last.
                    if (index < locations.lastIndex) {
                        DividerWithWidth(inset = 56.dp)
                    }
                }
                // An empty list has no free-text location, so the sheet then shows only this add
                // row.
                if (!hasOwnLocation) {
                    item {
                        TableCell(
                            text = stringResource(StringIds.dorvelix_preferences_delivery_list_add_own),
                            textColor = LocalThemeColors.current.actionColor,
                            icon =
                                ContentItem.Icon2(
                                    drawable = DrawableIds.ic_plus_circle,
                                    tint = LocalThemeColors.current.actionColor,
                                ),
                            onClick = onAddOptionClick,
                        )
                        // Adds 56.dp of space below the add row, on top of the list's own bottom
                        // padding.
                        spacer(56.dp)
                    }
                }
            }
        }
        // As a later Box child aligned to the bottom, this column is drawn over the bottom of the
        // list.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(top = 56.dp, bottom = 16.dp)
                    .navigationBarsPadding(),
        ) {
            // Sends the last tapped row, or the location passed in if no row was tapped.
            SecondaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(StringIds.dorvelix_preferences_delivery_list_select),
                onClick = {
                    onLocationSelected(selectedDeliveryLocationState.value)
                },
            )
        }
    }
}

@Composable
fun DeliveryLocationTableCell(
    modifier: Modifier = Modifier,
    selected: Boolean,
    deliveryLocation: DeliveryLocation,
    onSelectClick: () -> Unit,
    onEditClick: () -> Unit,
) {
    // The select area and the edit link each get their own interaction source, so a ripple shows
    // only on the part that was tapped.
    val selectInteractionSource = remember { MutableInteractionSource() }
    val selectIndication = ripple()
    val editInteractionSource = remember { MutableInteractionSource() }
    val editIndication = ripple()
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this area all the width not taken by the edit link, so tapping the
        // radio button or the text selects the row.
        Row(
            modifier =
                Modifier
                    .weight(1f)
                    .heightIn(min = 60.dp)
                    .clickable(
                        interactionSource = selectInteractionSource,
                        indication = selectIndication,
                        onClick = { onSelectClick() },
                    ).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected = selected)
            spacer(16.dp)
            Text(
                text = deliveryLocation.location,
                color = LocalThemeColors.current.primaryColor,
                style = TypographyDefaults.bodyLarge.limitFontScale(),
            )
        }
        // Only free-text locations get the edit link, so onEditClick can never be triggered for
        // any other location.
        if (deliveryLocation.isFreeText) {
            Text(
                text = stringResource(StringIds.edit),
                modifier =
                    Modifier
                        .clickable(
                            interactionSource = editInteractionSource,
                            indication = editIndication,
                            onClick = { onEditClick() },
                        ).defaultMinSize(minWidth = 48.dp),
                color = LocalThemeColors.current.actionColor,
                style = TypographyDefaults.bodyLarge.limitFontScale(),
            )
            spacer(16.dp)
        }
    }
}

/**
 * Returns false for an empty list, and true as soon as any element is free text.
 */
fun List<DeliveryLocation>.hasFreeTextLocation(): Boolean = any { it.isFreeText }
