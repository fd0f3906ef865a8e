/*
 * Models each row of the contact screen as one of a closed set of variants, so code that renders
 * the list can switch over every case; opening-hours rows carry up to three optional detail lines.
 */
package app.contact

sealed class ContactListItem {
    /**
     * When no separate name is passed, name defaults to the contact value itself.
     */
    data class ContactDetails(
        val type: ContactChannel,
        val value: String,
        val name: String = value,
    ) : ContactListItem()

    data class PhoneWithCallRate(
        val type: ContactChannel,
        val value: String,
        val name: String = value,
        val amount: String,
        val currencySign: String
    ) : ContactListItem()

    data class OpeningHours(
        val titleRes: Int,
        val isOpen: Boolean,
        val firstLineDetails: app.contact.OpeningDaysAndHours?,
        val secondLineDetails: app.contact.OpeningDaysAndHours?,
        val thirdLineDetails: app.contact.OpeningDaysAndHours?,
    ) : ContactListItem()

    data class Header(val titleRes: Int) : ContactListItem()
}
