/*
 * Describes the immutable screen state for choosing a service point: toolbar mode, list rows, the
 * chosen point, map pins and camera hints. Every field has a default, so a bare constructor call
 * gives an empty navigation-mode screen with nothing selected.
 */
package app.feature.flags

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.Price
import com.zendeno.location.ServicePointType

data class ChooseServicePointViewState(
    val toolbarState: ToolbarState = ToolbarState.Navigation,
    val listItems: List<ListItem> = emptyList(),
    val selectedServicePoint: ListItem.ServicePointItem? = null,
    val mapPins: List<ListItem.ServicePointItem> = emptyList(),
    val zoomOut: Boolean = false,
    val centerAt: LatLng? = null
) {
    /**
     * Rows the list can show; only ServicePointItem carries data, the rest are singletons marking
     * fixed rows.
     */
    sealed class ListItem {
        object HeaderItem : ListItem()
        object EmptyItem : ListItem()
        object ErrorItem : ListItem()
        object LoadingItem : ListItem()
        object RetryItem : ListItem()
        object DividerItem : ListItem()
        object FooterItem : ListItem()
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
            val type: ServicePointType
        ) : ListItem()
    }

    enum class ToolbarState {
        Navigation,
        Search,
    }
}
