/*
 * Fills a Google Maps info window with a marker's title and snippet, using the view_poi_balloon
 * layout.
 */
package app.mailbox

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import app.map.LayoutIds
import app.map.ResourceIds

class PoiInfoWindowAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {

    /**
     * Returning null makes the map keep its default frame and ask getInfoContents for the inside.
     */
    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View {
        val infoView = View.inflate(context, LayoutIds.view_poi_balloon, null)
        infoView.findViewById<TextView>(ResourceIds.name)!!.text = marker.title
        infoView.findViewById<TextView>(ResourceIds.address)!!.text = marker.snippet
        return infoView
    }
}
