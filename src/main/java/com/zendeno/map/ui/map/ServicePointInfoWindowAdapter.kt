/*
 * Supplies the map's custom info window by inflating a balloon layout and filling its name and
 * address views from the marker's title and snippet.
 */
package com.zendeno.map.ui.map

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.zendeno.map.R
import dagger.hilt.android.qualifiers.ApplicationContext

class ServicePointInfoWindowAdapter(
    @ApplicationContext private val context: Context
) : GoogleMap.InfoWindowAdapter {

    /**
     * Returning null here is safe, because getInfoWindow always returns a view.
     */
    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    /**
     * A new view is inflated on every call, so no state carries over between markers.
     */
    override fun getInfoWindow(marker: Marker): View {
        return View.inflate(context, R.layout.view_poi_balloon, null).apply {
            findViewById<TextView>(R.id.name)!!.text = marker.title
            findViewById<TextView>(R.id.address)!!.text = marker.snippet
        }
    }
}
