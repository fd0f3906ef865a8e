/*
 * Builds the custom info window shown when a mailbox marker on a Google Map is tapped. The
 * marker's title and snippet give an id and a location id, which the injected state holder turns
 * into a mailbox with address and an optional emptying time. The adapter then inflates the balloon
 * layout, recolours the marker pin and fills the street, city and emptying-time lines. The context
 * property must be set before the map asks for a window.
 */
package com.zendeno.map.ui.map

import android.content.Context
import android.view.View
import android.widget.TextView
import com.melsanor.mailboxesdb.prettyStreetText
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.bitmapDescriptorFromVector
import com.zendeno.jsoncache.zipcode.ZipCodeCache
import com.zendeno.map.R
import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxStateHolder
import com.zendeno.map.ui.details.getPinResource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MailboxInfoWindowAdapter @Inject constructor(
    private val zipCodeCache: ZipCodeCache,
    private val mailBoxStateHolder: MailBoxStateHolder
) : GoogleMap.InfoWindowAdapter {

    /**
     * Set by the hosting fragment or activity; getInfoWindow throws if it is still null when a
     * window is requested.
     */
    var context: Context? = null

    override fun getInfoContents(marker: Marker): View? = null

    override fun getInfoWindow(marker: Marker): View? {
        // A title of "123,abc" gives id "123"; a null title gives an empty id.
        val id = marker.title?.split(",")?.firstOrNull().orEmpty()
        val locationId = marker.snippet.orEmpty()

        val (mailboxWithAddress, emptyingTime) = mailBoxStateHolder.getMailBoxInfoWindowData(id, locationId)

        // Returning null here, with getInfoContents also null, lets the map show its default
        // window.
        if (mailboxWithAddress == null) {
            return null
        }
        val context = requireNotNull(this.context) { "Context needs to be set from fragment/activity" }
        // Marker icon follows the mailbox type
        marker.setIcon(context.bitmapDescriptorFromVector(mailboxWithAddress.mailbox.type.getPinResource()))
        val view = View.inflate(context, R.layout.mailbox_balloon, null)

        val address1: TextView = view.findViewById(R.id.address_1)!!
        val address2: TextView = view.findViewById(R.id.address_2)!!
        val emptyingTimeText: TextView = view.findViewById(R.id.emptying_time)!!

        // An empty city is turned into null so the visibility check below treats it as missing.
        val city = mailboxWithAddress.getCity(zipCodeCache).takeIf { it.isNotEmpty() }

        address1.text = mailboxWithAddress.mailbox.prettyStreetText()
        address2.visibility = if (city != null) View.VISIBLE else View.GONE

        // The location id is read as a country code; only Sweden hides the city line, while an
        // unknown code shows it. If city was null, the view stays hidden even though its text is
        // set.
        val showCityAddress = ZendeNoCountry.fromCountryCode(locationId)?.isSweden() != true
        if (showCityAddress) {
            address2.text = "%s %s".format(mailboxWithAddress.mailbox.postalCode, city)
        } else {
            address2.visibility = View.GONE
        }

        if (emptyingTime != null) {
            // The pair is a string resource id and an optional interval; a present interval is
            // appended after one space.
            val (resId, timeInterval) = emptyingTime
            val emptyingTimeTextValue =
                if (timeInterval == null) context.getString(resId) else context.getString(resId) + " " + timeInterval
            emptyingTimeText.text = emptyingTimeTextValue
        } else {
            emptyingTimeText.visibility = View.GONE
        }
        view.isClickable = false
        return view
    }
}
