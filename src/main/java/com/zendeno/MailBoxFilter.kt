/*
 * Models the mailbox filter state: an enabled flag, the filters currently active, and those the
 * country allows, written to and read from a Parcel in one fixed order. Sweden is the only country
 * with built-in allowed filters, so Denmark and Finland allow only whatever create is given as
 * forced. The parcel layout is a flag int, then a counted list of active entries, then a counted
 * list of allowed entries.
 */
package com.zendeno

import android.os.Parcel
import android.os.Parcelable
import app.core.SupportedCountry
import com.zendeno.MapLocationFilter

data class MailBoxFilter(
    override val enabled: Boolean,
    override val activeFilters: Set<Filter.Shown>,
    override val allowedFilters: Set<Filter.Shown>,
) : MapLocationFilter, Parcelable {

    companion object {

        /**
         * For example, Finland with no forced filters leaves both sets empty, while Sweden gives
         * allowed {EmptiedToday, EmptiedTomorrow} and nothing active.
         */
        fun create(
            country: SupportedCountry,
            enabled: Boolean = true,
            forceActiveFilter: Set<Filter.Shown> = emptySet(),
        ) = MailBoxFilter(
            enabled = enabled,
            activeFilters = forceActiveFilter,
            allowedFilters = country.mailAllowedFilters() + forceActiveFilter,
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<MailBoxFilter> {
            // Entries are kept exactly as read from the parcel, without null checks.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MailBoxFilter {
                // A nonzero int means enabled, matching the 1 or 0 that writeToParcel stores.
                val enabled = parcel.readInt() != 0
                val activeCount = parcel.readInt()
                val activeFilters = LinkedHashSet<Filter.Shown?>(activeCount)
                repeat(activeCount) {
                    activeFilters.add(parcel.readParcelable<Filter.Shown>(MailBoxFilter::class.java.classLoader))
                }
                val allowedCount = parcel.readInt()
                // Each count read here tells the loop below exactly how many entries follow, so
                // the counts and entries must stay paired as written.
                val allowedFilters = LinkedHashSet<Filter.Shown?>(allowedCount)
                repeat(allowedCount) {
                    allowedFilters.add(parcel.readParcelable<Filter.Shown>(MailBoxFilter::class.java.classLoader))
                }
                return MailBoxFilter(
                    enabled = enabled,
                    activeFilters = activeFilters as Set<Filter.Shown>,
                    allowedFilters = allowedFilters as Set<Filter.Shown>,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<MailBoxFilter>(size)
        }

        /**
         * Every branch must return a set, and an empty set means only forced filters can be
         * allowed.
         */
        private fun SupportedCountry.mailAllowedFilters(): Set<Filter.Shown> = when (this) {
            SupportedCountry.Sweden -> setOf(Filter.Shown.EmptiedToday, Filter.Shown.EmptiedTomorrow)
            SupportedCountry.Denmark -> emptySet()
            SupportedCountry.Finland -> emptySet()
        }
    }


    override fun describeContents() = 0
    val isDisabled: Boolean
        get() = !enabled

    /**
     * Each set is written as its size followed by its entries, in the same order the creator reads
     * them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(activeFilters.size)
        activeFilters.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(allowedFilters.size)
        allowedFilters.forEach { dest.writeParcelable(it, flags) }
    }
}
