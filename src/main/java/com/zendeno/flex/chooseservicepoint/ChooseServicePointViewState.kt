/*
 * Holds the whole screen state for choosing a service point: toolbar mode, list rows, an optional
 * selection, map pins and camera hints. Defaults give an empty navigation screen with nothing
 * selected and no camera move.
 */
package com.zendeno.flex.chooseservicepoint

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.Price
import com.zendeno.location.DistributionPointType
import ui.map.MapPin

data class ChooseServicePointViewState(
    val toolbarState: ToolbarState = ToolbarState.Navigation,
    val listItems: List<ListItem> = emptyList(),
    val selectedServicePoint: ListItem.ServicePointItem? = null,
    val mapPins: List<MapPin> = emptyList(),
    val zoomOut: Boolean = false,
    val centerAt: LatLng? = null
) {
    /**
     * Headings and placeholders are data-free single objects; only ServicePointItem carries
     * per-point data.
     */
    sealed class ListItem {
        object Title : ListItem()
        object NoServicePointsInArea : ListItem()
        object NoSearchResults : ListItem()
        object InitialSearch : ListItem()
        object OtherServicePointsTitle : ListItem()
        object PreselectedServicePointTitle : ListItem()
        object SearchButton : ListItem()

        /**
         * Only price and servicePointName are nullable; every other field must be supplied.
         */
        data class ServicePointItem(
            val servicePointId: String,
            val countryCode: String,
            val price: Price?,
            val servicePointName: String?,
            val index: Int,
            val streetAddress: String,
            val cityAddress: String,
            val isPreselected: Boolean,
            val location: LatLng,
            val type: DistributionPointType
        ) : ListItem()
    }

    enum class ToolbarState {
        Navigation,
        Search
    }
}
