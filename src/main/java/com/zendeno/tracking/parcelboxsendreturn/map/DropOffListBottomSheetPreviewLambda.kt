/*
 * Draws DropOffListBottomSheet with fixed sample data so the sheet can be shown without live data.
 * Content builds a collapsed BottomSheetState and five list items. It passes callbacks that do
 * nothing and draws the sheet inside the caller's BoxWithConstraintsScope.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.Composable
import com.zendeno.tracking.parcelboxsendreturn.Availability

/**
 * The object has no fields, so nothing is kept between calls, and a caller only has to supply the
 * scope.
 */
internal object DropOffListBottomSheetPreviewLambda {
  @Composable
  fun Content(boxWithConstraintsScope: BoxWithConstraintsScope) {
    // The two ServicePoint entries differ only in their flag values and country. The three
    // JalleVan entries use Available, FullyBooked and Unknown, so each availability variant is
    // drawn once. The state starts Collapsed with a sheetPeekHeight of 1f. The click, map and
    // update callbacks are the no-op objects, so taps and list updates change nothing.
    DropOffListBottomSheet(
      boxWithConstraintsScope = boxWithConstraintsScope,
      sheetState = BottomSheetState(initialValue = BottomSheetValue.Collapsed),
      items = listOf(
        DropOffListItem.ServicePoint(
          "molestie",
          450f,
          450f,
          "tincidunt",
          "nobis",
          "Alex Sample",
          true,
          "SE",
          false,
        ),
        DropOffListItem.ServicePoint(
          "molestie",
          450f,
          450f,
          "tincidunt",
          "nobis",
          "Alex Sample",
          false,
          "Peru",
          false,
        ),
        DropOffListItem.JalleVan(
          "molestie",
          450f,
          450f,
          "tincidunt",
          "nobis",
          "Alex Sample",
          true,
          "Monaco",
          Availability.Available(
            "eam",
            "something",
          ),
          false,
        ),
        DropOffListItem.JalleVan(
          "molestie",
          450f,
          450f,
          "tincidunt",
          "nobis",
          "Alex Sample",
          false,
          "Germany",
          Availability.FullyBooked(
            "tamquam",
          ),
          true,
        ),
        DropOffListItem.JalleVan(
          "molestie",
          450f,
          450f,
          "tincidunt",
          "nobis",
          "Alex Sample",
          false,
          "Burkina Faso",
          Availability.Unknown(
            "utinam",
          ),
          false,
        ),
      ),
      onMapButtonClick = DropOffListBottomSheetNoOpLambda,
      onItemClick = DropOffListItemClickLambda,
      onItemsUpdate = DropOffListItemsUpdateLambda,
      sheetPeekHeight = 1f,
    )
  }
}
