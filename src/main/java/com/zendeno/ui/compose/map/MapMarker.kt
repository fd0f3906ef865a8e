/*
 * A map pin in the form the clustering library takes: its position comes from latLng, and it gives
 * no title, snippet or z-index.
 */
package com.zendeno.ui.compose.map

import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class MapMarker(
    val servicePointId: String,
    val latLng: LatLng,
    @DrawableRes val mapMarkerResource: Int
) : ClusterItem {
    override fun getPosition(): LatLng = latLng

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null
}
