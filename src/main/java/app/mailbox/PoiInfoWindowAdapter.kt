package app.mailbox

import android.content.Context
import android.view.View
import android.widget.TextView
import app.map.LayoutIds
import app.map.ResourceIds

/**
 * Supplies the balloon as window contents only; returning null from b leaves the default window
 * frame.
 */
class PoiInfoWindowAdapter(private val context: Context) : qc.c_2.b_2 {

    override fun b(marker: sc.d_2): View? = null

    override fun e(marker: sc.d_2): View {
        val infoView = View.inflate(context, LayoutIds.view_poi_balloon, null)
        // The title goes in the name field and the snippet (status text) in the address field.
        infoView.findViewById<TextView>(ResourceIds.name).text = marker.d()
        infoView.findViewById<TextView>(ResourceIds.address).text = marker.b()
        return infoView
    }
}
