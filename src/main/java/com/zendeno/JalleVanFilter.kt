/*
 * Holds an enabled flag plus two filter sets, the active ones and the allowed ones, and travels
 * between Android components as a Parcelable. create seeds the active set with the forced filters
 * and unions them into the country's allowed set, so a forced filter is always allowed too.
 * writeToParcel and CREATOR must agree on one layout: a flag int, then a count and entries for the
 * active set, then a count and entries for the allowed set.
 */
package com.zendeno

import android.os.Parcel
import android.os.Parcelable
import app.core.SupportedCountry
import com.zendeno.MapLocationFilter

data class JalleVanFilter(
    override val enabled: Boolean,
    override val activeFilters: Set<Filter.Shown>,
    override val allowedFilters: Set<Filter.Shown>,
) : MapLocationFilter, Parcelable {


    companion object {

        /**
         * With no forced filters nothing starts active; for example, Denmark with
         * forceActiveFilter {CanBeSentFrom} gives allowed {OpenNow, Open24Hours, CanBeSentFrom}
         * and active {CanBeSentFrom}.
         */
        fun create(
            country: SupportedCountry,
            enabled: Boolean = true,
            forceActiveFilter: Set<Filter.Shown> = emptySet(),
        ) = JalleVanFilter(
            enabled = enabled,
            activeFilters = forceActiveFilter,
            allowedFilters = country.parcelAllowedFilters() + forceActiveFilter,
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<JalleVanFilter> {
            // Entries are kept exactly as read from the parcel, without null checks.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): JalleVanFilter {
                // Any nonzero int reads as true, which matches the 1 or 0 written by
                // writeToParcel.
                val enabled = parcel.readInt() != 0
                val activeCount = parcel.readInt()
                // LinkedHashSet keeps the entries in parcel order, and any repeated entry
                // collapses into one.
                val activeFilters = LinkedHashSet<Filter.Shown?>(activeCount)
                repeat(activeCount) {
                    activeFilters.add(parcel.readParcelable<Filter.Shown>(JalleVanFilter::class.java.classLoader))
                }
                val allowedCount = parcel.readInt()
                val allowedFilters = LinkedHashSet<Filter.Shown?>(allowedCount)
                repeat(allowedCount) {
                    allowedFilters.add(parcel.readParcelable<Filter.Shown>(JalleVanFilter::class.java.classLoader))
                }
                return JalleVanFilter(
                    enabled = enabled,
                    activeFilters = activeFilters as Set<Filter.Shown>,
                    allowedFilters = allowedFilters as Set<Filter.Shown>,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<JalleVanFilter>(size)
        }

        /**
         * The when has no else branch, so a new SupportedCountry value needs its own branch here
         * before the code compiles.
         */
        private fun SupportedCountry.parcelAllowedFilters(): Set<Filter.Shown> = when (this) {
            SupportedCountry.Denmark -> setOf(Filter.Shown.OpenNow, Filter.Shown.Open24Hours)
            SupportedCountry.Sweden,
            SupportedCountry.Finland,
            -> setOf(Filter.Shown.OpenNow, Filter.Shown.Open24Hours, Filter.Shown.CanBeSentFrom)
        }
    }

    override fun describeContents() = 0

    val isDisabled: Boolean
        get() = !enabled

    /**
     * The write order must match createFromParcel field by field, because a mismatch misreads
     * every value after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(activeFilters.size)
        activeFilters.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(allowedFilters.size)
        allowedFilters.forEach { dest.writeParcelable(it, flags) }
    }
}
