/*
 * Builds the custom info window for a marker on the directions map. The balloon layout is the
 * walking one for walking directions and the driving one for any other mode, and its time label
 * shows the marker's snippet.
 */
package com.zendeno.sydatix.ui.connect.map

import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.zendeno.common.data.DirectionMode
import com.zendeno.common.views.R
import com.zendeno.net.gmapsapi.DirectionsInfo

internal class DirectionsInfoWindowAdapter(
    private val directionsInfo: DirectionsInfo,
    private val fragment: SydaTixMapFragment
) : GoogleMap.InfoWindowAdapter {

    /**
     * This can return null because getInfoWindow always returns a full window, so the Maps SDK
     * never asks for contents.
     */
    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    override fun getInfoWindow(marker: Marker): View = fragment.layoutInflater.run {
        inflate(
            if (directionsInfo.mode == DirectionMode.WALKING) {
                R.layout.layout_poi_balloon_walking
            } else {
                R.layout.layout_poi_balloon_driving
            },
            null
        ).apply { findViewById<TextView>(R.id.balloon_time)?.text = marker.snippet }.apply { isClickable = true }
    }
}
