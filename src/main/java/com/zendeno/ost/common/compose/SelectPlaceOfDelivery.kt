/*
 * Renders a delivery-place picker from SelectPlaceOfDeliveryData. It shows a spinner while loading
 * and a no-results message when there are no items. Otherwise it shows a lazy list with a default
 * entry first, followed by the given items. Each row shows a radio button that is checked when its
 * id matches selectedServicePointId. A tap only reports the row's id through
 * onPlaceOfDeliverySelected, so the caller must supply new data before the checked row changes.
 */
package com.zendeno.ost.common.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TextBlockSmallTitleIcon

@Composable
fun SelectPlaceOfDelivery(
    data: SelectPlaceOfDeliveryData,
    onPlaceOfDeliverySelected: (selected: String?) -> Unit
) {
    // Built here in composable scope because stringResource cannot be called inside the LazyColumn
    // content lambda, which is a LazyListScope builder and not a composable.
    val defaultServicePoint = defaultSelectPlaceOfDeliveryServicePoint()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(8.dp)
        SectionTitleSubheading1(
            stringResource(R.string.place_of_delivery_list_header)
        )
        // Loading and PlaceOfDelivery are the only branches handled, and both render below the
        // header.
        when (data) {
            SelectPlaceOfDeliveryData.Loading -> ZendeNoProgressBarLoadingView()
            is SelectPlaceOfDeliveryData.PlaceOfDelivery -> {
                if (data.items.isEmpty()) {
                    TextBlockSmallTitleIcon(
                        painter = painterResource(com.zendeno.common.views.R.drawable.ic_large_search_off),
                        color = LocalColors.current.contentTertiary,
                        title = stringResource(R.string.search_noResults_label),
                        description = stringResource(R.string.place_of_delivery_error)
                    )
                } else {
                    LazyColumn(modifier = Modifier.fillMaxWidth()) {
                        // The default entry is prepended only when items is non-empty, so an empty
                        // result shows the no-results block and no default row. For example, three
                        // items give four rows, with the default at index 0.
                        val list = listOf(defaultServicePoint) + data.items
                        // Equality works on nullable ids, so when selectedServicePointId is null,
                        // any row whose servicePointId is also null shows as selected.
                        itemsIndexed(list) { index, servicePoint ->
                            val selected = data.selectedServicePointId == servicePoint.servicePointId

                            // The callback receives the row's servicePointId as is, which is why
                            // the selection callback takes a nullable String.
                            SelectPlaceOfDeliveryItem(
                                selected = selected,
                                servicePoint = servicePoint,
                                onClick = {
                                    onPlaceOfDeliverySelected(servicePoint.servicePointId)
                                }
                            )

                            // Divider under every row except the last one, unless the list has a single row
                            if (list.size == 1 || index != list.lastIndex) {
                                Divider(
                                    startIndent = 56.dp,
                                    endIndent = 16.dp
                                )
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
    onClick: () -> Unit
) {
    // Null street parts are dropped before joining. A name of "Main" with a null number gives
    // "Main", and two null parts give an empty description.
    TableCellDescriptionBelow(
        label = servicePoint.name,
        description = listOfNotNull(servicePoint.streetName, servicePoint.streetNumber).joinToString(separator = " "),
        startContent = TableCellDescriptionBelow.StartContent.Image(
            imageRes = if (servicePoint.isPakkeboks) {
                com.zendeno.common.views.R.drawable.ic_map_list_item_pakkeboks
            } else {
                com.zendeno.common.views.R.drawable.ic_map_list_item_service_point
            }
        ),
        endContent = TableCellDescriptionBelow.EndContent.RadioButton(
            selected = selected,
            leftDescription = servicePoint.distance?.let {
                // The distance is passed to the string as an Int via toInt. When distance is null,
                // let is skipped and no left description is shown.
                stringResource(R.string.place_of_delivery_distance, it.toInt())
            }
        ),
        onClick = onClick
    )
}

/**
 * This is a composable function because its texts come from stringResource, so it must be called
 * from composition.
 */
@Composable
private fun defaultSelectPlaceOfDeliveryServicePoint(): SelectPlaceOfDeliveryServicePoint {
    return SelectPlaceOfDeliveryServicePoint(
        null,
        false,
        stringResource(id = R.string.ost_defaultpickUpPoint_label),
        stringResource(id = R.string.place_of_delivery_default_service_point_description),
        null,
        null,
        null,
        null,
        null
    )
}
