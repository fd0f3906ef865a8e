/*
 * Defines the row models for a map details list, from headers and address cards through
 * opening-hour rows to busy-hours and price-action rows. Each subtype answers two questions about
 * another row: isSameItem says whether both describe the same entry, and hasSameContents says
 * whether anything shown differs. Cards such as the service point, mailbox, location and box
 * details match on type alone and compare every field for contents. Repeatable rows match on a key
 * field such as text, string resource or day range. Because the hierarchy is sealed, a when over
 * MapDetailsItem can cover every row kind without an else branch.
 */
package com.zendeno.map.ui.details

import androidx.annotation.StringRes
import com.melsanor.apputils.recyclerview.DiffUtilComparable

internal sealed class MapDetailsItem : DiffUtilComparable<MapDetailsItem> {

    data class ServicePointDetails(
        val title: String,
        val streetAddress: String,
        val cityAddress: String,
        val isOpen: Boolean,
        val distanceInMeter: Int?,
    ) : MapDetailsItem() {
        /**
         * Matches any other ServicePointDetails, so a different point is treated as the same card
         * with changed contents; data-class equality then compares all five fields, including a
         * null distanceInMeter.
         */
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is ServicePointDetails
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean {
            return other == this
        }
    }

    data class ExtraInfo(
        val text: String,
    ) : MapDetailsItem() {
        /**
         * The text is both the key and the only field, so two ExtraInfo rows that match here have
         * nothing left to differ in.
         */
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is ExtraInfo && other.text == text
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean = true
    }

    data class BottomDescription(
        val text: CharSequence,
        val extraTopPadding: Boolean = false,
        val extraBottomPadding: Boolean = false,
    ) : MapDetailsItem() {
        /**
         * Keyed by text alone; the two padding flags take part in neither check.
         */
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is BottomDescription && other.text == text
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean = true
    }

    data class MailboxDetails(
        val title: String,
        val streetAddress: String,
        val cityAddress: String,
    ) : MapDetailsItem() {
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is MailboxDetails
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean {
            return other == this
        }
    }

    data class LocationDescription(
        val description: String?,
        val imageDescription: String?,
        val image: String?,
    ) : MapDetailsItem() {
        /**
         * Matches on type alone; the three nullable fields are compared by data-class equality,
         * where two nulls count as equal.
         */
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is LocationDescription
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean {
            return other == this
        }
    }

    data class BoxDetails(
        val title: String,
        val boxName: String?,
        val isOutdoor: Boolean?,
        val streetAddress: String,
        val cityAddress: String,
    ) : MapDetailsItem() {
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is BoxDetails
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean {
            return other == this
        }
    }

    data class Header(
        @StringRes val stringRes: Int,
    ) : MapDetailsItem() {
        /**
         * Headers with different string resources count as different rows, so changing a header's
         * title removes one row and inserts another instead of updating it.
         */
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is Header && other.stringRes == stringRes
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean = true
    }

    data class ServicePointTimeRow(
        val type: TimeRowType,
        val days: String,
        val hours: String,
    ) : MapDetailsItem() {
        /**
         * Keyed on type and days, leaving hours to hasSameContents: a row for the same days whose
         * hours go from 9-17 to 9-18 is the same item with changed contents.
         */
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is ServicePointTimeRow &&
                other.type == type &&
                days == other.days
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean {
            return other == this
        }
    }

    data class ServicePointHolidayRow(
        val holidayName: String,
        val isOpen: Boolean,
        val date: String,
        val hours: String,
    ) : MapDetailsItem() {
        /**
         * Keyed by holiday name only; a change in date, hours or isOpen for that holiday shows up
         * through the full equality in hasSameContents.
         */
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is ServicePointHolidayRow && other.holidayName == holidayName
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean {
            return other == this
        }
    }

    data class MailboxTimeRow(
        val dateString: String,
        val timeString: String,
    ) : MapDetailsItem() {
        override fun isSameItem(other: MapDetailsItem): Boolean {
            // Both fields form the key, so two MailboxTimeRows that pass this check are already
            // equal, and hasSameContents returns true for them.
            return other is MailboxTimeRow && other.dateString == dateString && timeString == other.timeString
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean {
            return other == this
        }
    }

    object DropOffAtServicePoint : MapDetailsItem() {
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is DropOffAtServicePoint
        }

        /**
         * For an object, == falls back to identity with the single instance, giving the same
         * answer as the is check in isSameItem.
         */
        override fun hasSameContents(other: MapDetailsItem): Boolean {
            return other == this
        }
    }

    data class BusyHoursButton(
        val servicePointId: String,
        val countryCode: String,
    ) : MapDetailsItem() {
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is BusyHoursButton
        }

        /**
         * Compares both fields, which together make up the whole data class, so a new
         * servicePointId or countryCode updates the existing button row.
         */
        override fun hasSameContents(other: MapDetailsItem): Boolean {
            return other is BusyHoursButton && other.servicePointId == servicePointId && other.countryCode == countryCode
        }
    }

    object BusyHoursSpinner : MapDetailsItem() {
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is BusyHoursSpinner
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean {
            return other is BusyHoursSpinner
        }
    }

    /**
     * Carries no data, so both checks hold for any Space and reduce to a type test.
     */
    object Space : MapDetailsItem() {
        override fun isSameItem(other: MapDetailsItem): Boolean {
            return other is Space
        }

        override fun hasSameContents(other: MapDetailsItem): Boolean {
            return other is Space
        }
    }

    data class PreviewBusyHours(val statusStringRes: Int) : MapDetailsItem() {
        /**
         * Returns true for any other item, so this row counts as the same entry as whatever sits
         * at its position; only a PreviewBusyHours with the same statusStringRes is treated as
         * unchanged.
         */
        override fun isSameItem(other: MapDetailsItem): Boolean = true

        /**
         * Compares statusStringRes too, so a change of status alone is redrawn.
         */
        override fun hasSameContents(other: MapDetailsItem): Boolean = other == this
    }

    data class PriceActionItem(
        val action: PriceAction,
    ) : MapDetailsItem() {
        /**
         * The action is the row's only field and its key, so rows for different PriceAction values
         * are separate entries.
         */
        override fun isSameItem(other: MapDetailsItem): Boolean =
            other is PriceActionItem && other.action == action

        override fun hasSameContents(other: MapDetailsItem): Boolean = true
    }
}
