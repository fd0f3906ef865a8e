package com.zendeno.contact

import androidx.annotation.StringRes

/**
 * One row of the contact list. The view model builds them from the remote contact information of a
 * section ([ContactChannel]), in display order: a header, the opening hours, then one row per
 * contact method.
 */
sealed class ContactItem {

    /** The section title, drawn as a heading above its rows. */
    data class Header(@StringRes val titleRes: Int) : ContactItem()

    /** A title with a longer explanation below it. */
    data class ContactDetailsDescription(
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int,
    ) : ContactItem()

    /**
     * A contact method: [text] is the phone number, address or handle. It is shown as it is
     * ([name]) and handed to the click action ([value]).
     */
    data class ContactDetails(
        val type: ContactDetailsType,
        val text: String,
    ) : ContactItem() {
        val value: String get() = text
        val name: String get() = text
    }

    /**
     * A phone number that costs [callRate] per minute, in the currency whose symbol is
     * [callRateSuffix]; the list asks before dialling it.
     */
    data class PhoneWithCallRate(
        val type: ContactDetailsType,
        val text: String,
        val callRate: String,
        val callRateSuffix: String,
    ) : ContactItem() {
        val value: String get() = text
        val name: String get() = text
        val amount: String get() = callRate
        val currencySign: String get() = callRateSuffix
    }

    /**
     * Opening hours under the title [opening]; [showRed] is whether it is open now (the list shows
     * "Open" or "Closed" from it). Up to three lines of days and hours follow.
     */
    data class OpeningHours(
        @StringRes val opening: Int,
        val showRed: Boolean,
        val first: OpeningDaysAndHours?,
        val second: OpeningDaysAndHours?,
        val third: OpeningDaysAndHours?,
    ) : ContactItem() {
        @get:StringRes
        val titleRes: Int get() = opening
        val isOpen: Boolean get() = showRed
        val firstLineDetails: OpeningDaysAndHours? get() = first
        val secondLineDetails: OpeningDaysAndHours? get() = second
        val thirdLineDetails: OpeningDaysAndHours? get() = third
    }
}
