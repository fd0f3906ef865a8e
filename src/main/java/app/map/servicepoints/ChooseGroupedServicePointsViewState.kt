/*
 * Immutable screen state for picking a service point from grouped results: toolbar mode, list
 * entries, the picked point, map pins and camera hints to zoom out or center on a coordinate. The
 * defaults describe an empty screen in navigation mode.
 */
package app.map.servicepoints

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.Price
import com.zendeno.location.ServicePointType
import ui.map.MapPin

data class ChooseGroupedServicePointsViewState(
    val toolbarState: ToolbarState = ToolbarState.Navigation,
    val listItems: List<SelectionState> = emptyList(),
    val selectedServicePoint: SelectionState.ServicePointItem? = null,
    val mapPins: List<MapPin> = emptyList(),
    val zoomOut: Boolean = false,
    val centerAt: LatLng? = null,
) {
    /**
     * Each list entry is either a concrete service point with its display and location data, or a
     * single object marking a selection status such as loading, error or closed.
     */
    sealed class SelectionState {
        data class ServicePointItem(
            val servicePointId: String,
            val countryCode: String,
            val price: Price?,
            val servicePointName: String?,
            val index: Int,
            val streetAddress: String,
            val cityAddress: String,
            val isDefault: Boolean,
            val location: LatLng,
            val type: ServicePointType
        ) : SelectionState()

        object NoSelection : SelectionState()
        object EmptySelection : SelectionState()
        object LoadingSelection : SelectionState()
        object ErrorSelection : SelectionState()
        object ClosedSelection : SelectionState()
        object UnavailableSelection : SelectionState()
        object CleanedSelection : SelectionState()
    }

    enum class ToolbarState {
        Navigation,
        Search,
    }
}
