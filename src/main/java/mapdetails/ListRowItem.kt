/*
 * Models each row of a map details list so that a diffing adapter can compare it with the rows of
 * the previous list. Every concrete row answers two DiffItem checks: whether another row is the
 * same entry, and whether that entry's content is unchanged. Singletons match by type. Several
 * rows match any row and let the content check decide. Most data rows use full data-class equality
 * as identity and leave content to a type test.
 */
package mapdetails

import androidx.annotation.StringRes
import app.diffadapter.DiffItem

sealed class ListRowItem : DiffItem<ListRowItem> {

    /**
     * Declares no overrides, so any concrete subclass must supply both checks itself.
     */
    abstract class FallbackRow : ListRowItem()

    object Spacer : ListRowItem() {
        override fun isSameItem(other: ListRowItem): Boolean = other is Spacer
        override fun isSameContent(other: ListRowItem): Boolean = other is Spacer
    }

    data class Header(
        @StringRes val stringRes: Int
    ) : ListRowItem() {
        /**
         * Returns true for any row, so a Header is never reported as moved or replaced. Only
         * isSameContent, which needs another Header with the same string resource, shows a change.
         */
        override fun isSameItem(other: ListRowItem): Boolean = true
        override fun isSameContent(other: ListRowItem): Boolean = other is Header && other.stringRes == stringRes
    }

    data class BottomDescription(
        val text: CharSequence,
        val extraTopPadding: Boolean = false,
        val extraBottomPadding: Boolean = false
    ) : ListRowItem() {
        /**
         * As with Header, identity is always true and only the text decides content. The two
         * padding flags are not compared, so changing only them counts as unchanged content.
         */
        override fun isSameItem(other: ListRowItem): Boolean = true
        override fun isSameContent(other: ListRowItem): Boolean = other is BottomDescription && other.text == text
    }

    data class PreviewBusyHours(
        @StringRes val statusStringRes: Int
    ) : ListRowItem() {
        override fun isSameItem(other: ListRowItem): Boolean = other is PreviewBusyHours

        /**
         * Compares statusStringRes, so a changed status is reported as a content change.
         */
        override fun isSameContent(other: ListRowItem): Boolean = other == this
    }

    data class ExtraInfo(
        val text: String
    ) : ListRowItem() {
        override fun isSameItem(other: ListRowItem): Boolean = true
        override fun isSameContent(other: ListRowItem): Boolean = other is ExtraInfo && other.text == text
    }

    data class MailboxTimeRow(
        val dateString: String,
        val timeString: String
    ) : ListRowItem() {
        /**
         * Identity is full data-class equality. A row with date "Mon" and time "9-17" matches only
         * another row with exactly those values, so any edit yields a new item rather than a
         * content change.
         */
        override fun isSameItem(other: ListRowItem): Boolean = other == this
        override fun isSameContent(other: ListRowItem): Boolean {
            return other is MailboxTimeRow && other.dateString == dateString && other.timeString == timeString
        }
    }

    data class ServicePointTimeRow(
        val type: ServicePointInfoType,
        val days: String,
        val hours: String
    ) : ListRowItem() {
        override fun isSameItem(other: ListRowItem): Boolean = other == this
        override fun isSameContent(other: ListRowItem): Boolean {
            // Hours are not compared here, but isSameItem already requires equal hours. Content is
            // therefore only checked for rows that are equal in every field.
            return other is ServicePointTimeRow
                    && other.type == type
                    && other.days == days
        }
    }

    data class ServicePointHolidayRow(
        val holidayName: String,
        val isOpen: Boolean,
        val date: String,
        val hours: String
    ) : ListRowItem() {
        override fun isSameItem(other: ListRowItem): Boolean = other == this
        override fun isSameContent(other: ListRowItem): Boolean = other is ServicePointHolidayRow && other.holidayName == holidayName
    }

    data class LocationDescription(
        val description: String?,
        val imageDescription: String?,
        val image: String?
    ) : ListRowItem() {
        override fun isSameItem(other: ListRowItem): Boolean = other == this
        /**
         * Once identity has matched, which here means full equality, a type test is enough for
         * content. ServicePointDetails, BoxDetails and MailboxDetails use the same pairing.
         */
        override fun isSameContent(other: ListRowItem): Boolean = other is LocationDescription
    }

    object Placeholder : ListRowItem() {
        override fun isSameItem(other: ListRowItem): Boolean = other is Placeholder
        override fun isSameContent(other: ListRowItem): Boolean = other is Placeholder
    }

    data class ServicePointDetails(
        val title: String,
        val streetAddress: String,
        val cityAddress: String,
        val isOpen: Boolean,
        val distanceInMeter: Int?
    ) : ListRowItem() {
        override fun isSameItem(other: ListRowItem): Boolean = other == this
        override fun isSameContent(other: ListRowItem): Boolean = other is ServicePointDetails
    }

    data class BoxDetails(
        val title: String,
        val boxName: String?,
        val isOutdoor: Boolean?,
        val streetAddress: String,
        val cityAddress: String,
    ) : ListRowItem() {
        override fun isSameItem(other: ListRowItem): Boolean = other == this
        override fun isSameContent(other: ListRowItem): Boolean = other is BoxDetails
    }

    data class MailboxDetails(
        val title: String, //Mailbox type
        val streetAddress: String, //Address
        val cityAddress: String //Postal code & city
    ) : ListRowItem() {
        override fun isSameItem(other: ListRowItem): Boolean = other == this
        override fun isSameContent(other: ListRowItem): Boolean = other is MailboxDetails
    }

    data class BusyHoursButton(
        val servicePointId: String,
        val countryCode: String
    ) : ListRowItem() {
        /**
         * Identity needs the same servicePointId and countryCode, and content is only a type test,
         * so a matching button is always treated as unchanged.
         */
        override fun isSameItem(other: ListRowItem): Boolean = other is BusyHoursButton
                && servicePointId == other.servicePointId
                && countryCode == other.countryCode

        override fun isSameContent(other: ListRowItem): Boolean = other is BusyHoursButton
    }
}
