/*
 * Holds a map location filter's enabled flag, the filters currently active and the set the user
 * may choose from, and carries them across a Parcel. The factory picks the choosable filters per
 * country and adds any forced active ones, so filters built through create have their active
 * filters inside the allowed ones. Parceling writes the flag, then each set as a count followed by
 * its elements, and the creator reads them back in that same order.
 */
package com.zendeno

import android.os.Parcel
import android.os.Parcelable
import com.zendeno.MapLocationFilter
import app.core.SupportedCountry

data class ServicePointFilter(
    override val enabled: Boolean,
    override val activeFilters: Set<Filter>,
    override val allowedFilters: Set<Filter>,
) : MapLocationFilter, Parcelable {

    val isDisabled: Boolean
        get() = !enabled

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Boolean travels as an int, 1 or 0; reading treats any nonzero int as true.
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(activeFilters.size)
        activeFilters.forEach {
            out.writeParcelable(it, flags)
        }
        out.writeInt(allowedFilters.size)
        allowedFilters.forEach {
            out.writeParcelable(it, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServicePointFilter> {
            override fun createFromParcel(parcel: Parcel): ServicePointFilter {
                val enabled = parcel.readInt() != 0
                val activeFiltersSize = parcel.readInt()
                val activeFilters = mutableSetOf<Filter>()
                repeat(activeFiltersSize) {
                    // Each element is read with this class's class loader; the non-null assertion
                    // makes a null element in the parcel throw here.
                    activeFilters += parcel.readParcelable<Filter>(ServicePointFilter::class.java.classLoader)!!
                }
                val allowedFiltersSize = parcel.readInt()
                val allowedFilters = mutableSetOf<Filter>()
                repeat(allowedFiltersSize) {
                    allowedFilters += parcel.readParcelable<Filter>(ServicePointFilter::class.java.classLoader)!!
                }
                return ServicePointFilter(
                    enabled = enabled,
                    activeFilters = activeFilters,
                    allowedFilters = allowedFilters,
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<ServicePointFilter>(size)
        }

        private fun shownFiltersFor(country: SupportedCountry) = when (country) {
            SupportedCountry.Sweden -> setOf(Filter.Shown.OpenNow, Filter.Shown.BeforeZendeNoPickup)
            SupportedCountry.Denmark -> setOf(Filter.Shown.OpenNow, Filter.Shown.BeforeZendeNoPickup)
            SupportedCountry.Finland -> setOf(Filter.Shown.OpenNow)
        }

        /**
         * Example: Finland with forceActiveFilter = {BeforeZendeNoPickup} gives allowedFilters
         * {OpenNow, BeforeZendeNoPickup} and activeFilters {BeforeZendeNoPickup}; with the
         * defaults nothing is active and only the country's own set is allowed.
         */
        fun create(
            country: SupportedCountry,
            enabled: Boolean = true,
            forceActiveFilter: Set<Filter> = emptySet(),
        ) = ServicePointFilter(
            activeFilters = forceActiveFilter,
            enabled = enabled,
            allowedFilters = shownFiltersFor(country) + forceActiveFilter,
        )
    }
}
