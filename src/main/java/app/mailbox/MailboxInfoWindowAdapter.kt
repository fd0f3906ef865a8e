/*
 * Builds the info-window view for a mailbox marker from the group and next emptying time that the
 * pickup time repository returns. setContext must be called before a window is requested, because
 * the layout is inflated with that context. The adapter also sets the marker's pin icon from the
 * group's country, then fills two address lines and an emptying-time line, hiding any line without
 * data.
 */
package app.mailbox

import android.content.Context
import android.view.View
import android.widget.TextView
import app.core.SupportedCountry
import app.core.toBitmapDescriptor
import app.zipcode.ZipCodeCache
import mailbox.formatStreet
import mailbox2.MailboxGroup
import mailbox2.PickupTimeRepository
import mapdetails.DisplayFormats
import qc.c_2
import sc.d_2

class MailboxInfoWindowAdapter(
    private val zipCodeCache: ZipCodeCache,
    private val mailBoxStateHolder: PickupTimeRepository
) : c_2.b_2 {
    private var context: Context? = null

    fun setContext(context: Context?) {
        this.context = context
    }

    override fun b(marker: d_2): View? {
        return null
    }

    override fun e(marker: d_2): View? {
        // Only the text before the first comma of the marker's d() value is used as the delivery
        // address id; null becomes an empty string in the lookup.
        val deliveryAddressId = marker.d()?.split(",")?.firstOrNull()
        val configEntry = mailBoxStateHolder.getNextEmptying(deliveryAddressId.orEmpty(), marker.b().orEmpty())
        val mailboxGroup: MailboxGroup = configEntry.component1() ?: return null
        val emptyingTimeResources = configEntry.component2()

        // This check runs only after a group is found, so a marker without a group returns null
        // even if setContext was never called.
        val context = context ?: throw IllegalArgumentException("Context needs to be set from fragment/activity")
        marker.j(toBitmapDescriptor(context, DisplayFormats.getMapPinIcon(mailboxGroup.primaryMailbox.country)))

        val view = View.inflate(context, kn.R.layout.mailbox_balloon, null)
        val address1: TextView = view.findViewById(kn.R.id.address_1)
        val address2: TextView = view.findViewById(kn.R.id.address_2)
        val emptyingTime: TextView = view.findViewById(kn.R.id.emptying_time)

        // An empty zip code becomes null so that the second address line is hidden.
        val zipCode = mailboxGroup.getZipCode(zipCodeCache).let {
            if (it.isNullOrEmpty()) {
                null
            } else {
                it
            }
        }

        address1.text = mailboxGroup.primaryMailbox.formatStreet()
        address2.visibility = if (zipCode != null) View.VISIBLE else View.GONE

        // Sweden always hides the second line; other countries show the postal code and zip code
        // joined by a space.
        val country = SupportedCountry.fromCountryCode(marker.b().orEmpty())
        if (country != null && country.isSweden()) {
            address2.visibility = View.GONE
        } else {
            address2.text = String.format("%s %s", mailboxGroup.primaryMailbox.postalCode, zipCode)
        }

        if (emptyingTimeResources != null) {
            val (timeRes, weekDay) = emptyingTimeResources
            // With a week day, the text is the resolved string, a space and the day.
            val text = if (weekDay != null) {
                context.getString(timeRes) + " " + weekDay
            } else {
                context.getString(timeRes)
            }
            emptyingTime.text = text
        } else {
            emptyingTime.visibility = View.GONE
        }

        view.isClickable = false
        return view
    }
}
