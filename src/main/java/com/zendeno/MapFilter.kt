/*
 * Bundles three optional filters, for service points, jalle vans and mailboxes, into one
 * Parcelable value. forCountry builds the defaults for a country with all three filters present
 * but disabled. isEmpty treats a missing filter the same as a disabled one, and isActive builds on
 * it. When parceling, each filter is preceded by a presence int, and the filters are always
 * written and read in the same order: service point, jalle van, mailbox.
 */
package com.zendeno

import android.os.Parcel
import android.os.Parcelable
import app.core.SupportedCountry

data class MapFilter(
    val servicePointFilter: ServicePointFilter? = null,
    val jalleVanFilter: JalleVanFilter? = null,
    val mailBoxFilter: MailBoxFilter? = null
) : Parcelable {

    companion object {
        /**
         * Every default disables all three filters, so a freshly built MapFilter has isEmpty true
         * and therefore isActive true.
         */
        fun forCountry(country: SupportedCountry) = when (country) {
            SupportedCountry.Sweden -> defaultForSweden()
            SupportedCountry.Denmark -> defaultForDenmark()
            SupportedCountry.Finland -> defaultForFinland()
        }

        private fun defaultForSweden() = MapFilter(
            servicePointFilter = ServicePointFilter.create(SupportedCountry.Sweden, false),
            jalleVanFilter = JalleVanFilter.create(SupportedCountry.Sweden, false),
            mailBoxFilter = MailBoxFilter.create(SupportedCountry.Sweden, false),
        )

        private fun defaultForDenmark() = MapFilter(
            servicePointFilter = ServicePointFilter.create(SupportedCountry.Denmark, false),
            jalleVanFilter = JalleVanFilter.create(SupportedCountry.Denmark, false),
            mailBoxFilter = MailBoxFilter.create(SupportedCountry.Denmark, enabled = false),
        )

        private fun defaultForFinland() = MapFilter(
            servicePointFilter = ServicePointFilter.create(SupportedCountry.Finland, false),
            jalleVanFilter = JalleVanFilter.create(SupportedCountry.Finland, false),
            mailBoxFilter = MailBoxFilter.create(SupportedCountry.Finland, false),
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<MapFilter> {
            // The named arguments are evaluated top to bottom, so each presence flag and its body
            // are read in the order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel) = MapFilter(
                servicePointFilter = if (parcel.readInt() == 0) null else ServicePointFilter.CREATOR.createFromParcel(parcel),
                jalleVanFilter = if (parcel.readInt() == 0) null else JalleVanFilter.CREATOR.createFromParcel(parcel),
                mailBoxFilter = if (parcel.readInt() == 0) null else MailBoxFilter.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<MapFilter>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, with only jalleVanFilter enabled, isEmpty is false and the mailbox is disabled,
     * so isActive is false.
     */
    val isActive: Boolean
        get() = isEmpty || mailBoxFilter?.enabled == true

    /**
     * The ?: true makes a null filter count as disabled.
     */
    val isEmpty: Boolean
        get() = (jalleVanFilter?.isDisabled ?: true) &&
            (servicePointFilter?.isDisabled ?: true) &&
            (mailBoxFilter?.isDisabled ?: true)

    /**
     * A 0 marks an absent filter, and a 1 is followed by that filter's own body. The let block
     * yields Unit rather than null, so run writes 0 only when the filter is null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        servicePointFilter?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run { dest.writeInt(0) }
        jalleVanFilter?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run { dest.writeInt(0) }
        mailBoxFilter?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run { dest.writeInt(0) }
    }
}
