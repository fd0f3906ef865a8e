/*
 * Renders a place-of-delivery picker: a header, then a loading indicator, a no-results message or
 * a scrollable radio list of service points, depending on the state. The list starts with a
 * default entry, followed by the loaded points. Tapping a row reports its servicePointId through
 * onPlaceOfDeliverySelected. Selection is not held here: a row is checked only when its id equals
 * the state's selectedServicePointId, so the caller must pass the chosen id back in a new state.
 */
package app.payment.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import d1.p0_2
import app.ui.compose.ComponentSpec
import app.ui.compose.ComponentState
import designsystem.DividerWithWidth
import designsystem.LocalAppColors
import designsystem.SectionTitleSubheading1
import app.ui.compose.Spacer
import app.ui.compose.TableCellDescriptionBelow
import designsystem.TextBlockSmallTitleIcon
import designsystem.announceForAccessibility
import designsystem.progressBarLoadingView
import app.resources2.StringIds

@Composable
fun SelectPlaceOfDelivery(
    data: PlaceOfDeliveryState,
    onPlaceOfDeliverySelected: (servicePointId: String?) -> Unit,
) {
    // Built during composition because its name and description come from string resources; its
    // null id is what identifies the default row.
    val defaultServicePoint = defaultSelectPlaceOfDeliveryServicePoint()

    Column(
        p0_2.b(Modifier.fillMaxSize()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(8.dp)
        SectionTitleSubheading1(
            text = stringResource(StringIds.place_of_delivery_list_header),
        )

        when (data) {
            PlaceOfDeliveryState.Empty -> progressBarLoadingView()
            is PlaceOfDeliveryState.Loaded -> {
                if (data.servicePoints.isEmpty()) {
                    val noResultsText = stringResource(StringIds.search_noResults_label)
                    // Announces the no-results text for screen readers, since that text otherwise
                    // appears only as the icon's description.
                    announceForAccessibility(noResultsText)
                    TextBlockSmallTitleIcon(
                        iconButtonPainter = painterResource(DrawableIds.ic_large_search_off),
                        iconButtonTint = LocalAppColors.current.textSecondary,
                        iconButtonDescription = noResultsText,
                        title = stringResource(StringIds.place_of_delivery_error))
                } else {
                    LazyColumn(Modifier.fillMaxSize()) {
                        // The default pickup point is always listed first.
                        val servicePoints = listOf(defaultServicePoint) + data.servicePoints
                        itemsIndexed(servicePoints) { index, servicePoint ->
                            val isSelected = data.selectedServicePointId == servicePoint.servicePointId
                            SelectPlaceOfDeliveryItem(
                                selected = isSelected,
                                servicePoint = servicePoint,
                                onClick = {
                                    onPlaceOfDeliverySelected(servicePoint.servicePointId)
                                },
                            )
                            // Draws a divider under every row but the last; with three rows,
                            // dividers follow rows 0 and 1, and a lone row would still get one.
                            if (servicePoints.size == 1 || index != servicePoints.lastIndex) {
                                DividerWithWidth(56.dp, 16.dp)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun SelectPlaceOfDeliveryItem(
    selected: Boolean,
    servicePoint: SelectPlaceOfDeliveryServicePoint,
    onClick: () -> Unit,
) {
    // The description joins street name and number with a space and drops a null number: "Main St"
    // and "5" give "Main St 5", while the default row shows only its description text.
    TableCellDescriptionBelow(
        imageState = ComponentState.ImageState(
            imageRes = if (servicePoint.isPakkeboks)
                DrawableIds.ic_map_list_item_pakkeboks
            else
                DrawableIds.ic_map_list_item_service_point,
        ),
        title = servicePoint.name,
        description = listOfNotNull(servicePoint.streetName, servicePoint.streetNumber).joinToString(" "),
        actionType = ComponentSpec.RadioButton(
            checked = selected,
            distance = servicePoint.distance?.let {
                // Only a non-null distance yields a label, formatted from the integer; otherwise
                // the radio button has none.
                stringResource(StringIds.place_of_delivery_distance, it)
            },
        ),
        onClick = onClick,
    )
}

/**
 * All address fields are null except streetName, which holds the default description so the row's
 * description line is not empty.
 */
@Composable
private fun defaultSelectPlaceOfDeliveryServicePoint() = SelectPlaceOfDeliveryServicePoint(
    servicePointId = null,
    isPakkeboks = false,
    name = stringResource(StringIds.ost_defaultpickUpPoint_label),
    streetName = stringResource(StringIds.place_of_delivery_default_service_point_description),
    streetNumber = null,
    postalCode = null,
    city = null,
    countryCode = null,
    distance = null,
)
