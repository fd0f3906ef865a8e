@file:JvmName("ContactListViewModelKt")

package com.zendeno.contact

import android.content.Context
import app.contact.ContactSection
import com.zendeno.common.translations.R
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteContactInformation
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteContactOpeningtime
import java.util.Currency
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/**
 * Unknown or null ids map to null, and toListItems then drops the whole section.
 */
private fun channelFromId(id: String?): ContactSection? {
    return when (id) {
        "mobilporto" -> ContactSection.MOBILPORTO
        "ost_se" -> ContactSection.OST_SE
        "chat" -> ContactSection.CHAT_SUPPORT
        "shop" -> ContactSection.SHOP
        "other" -> ContactSection.DIGITAL_SUPPORT
        "pakkeboks" -> ContactSection.PAKKEBOKS
        "telephone" -> ContactSection.TELEPHONE_SUPPORT
        "home_delivery" -> ContactSection.HOME_DELIVERY
        "general_questions" -> ContactSection.GENERAL_QUESTIONS
        "businesses" -> ContactSection.BUSINESSES
        "information" -> ContactSection.SUPPORT_CHANNELS
        else -> null
    }
}

/**
 * Any invalid or unknown currency code yields an empty suffix instead of throwing.
 */
private fun String.currencySymbol(): String {
    return try {
        Currency.getInstance(this).symbol
    } catch (ex: Exception) {
        ""
    }
}

private fun RemoteContactInformation.toContactSection(): ContactSection? {
    return id?.let { channelFromId(it) }
}

/**
 * Create a [OpeningDaysAndHours] based on the given parameters. Will return
 * null if [openingHours] is null, otherwise a [OpeningDaysAndHours] will be
 * created where the opening days will be only "[startDay] to [endDay]" if
 * [endDay] is not null or only "[startDay]" if [endDay] is null.
 *
 * @param context The context to use for getting string resources when creating
 *   the [OpeningDaysAndHours].
 * @param startDay The first day or also only day.
 * @param endDay The last day or null if the opening days sequence only contains
 *   one day.
 * @param openingHours The opening hours for the days of this object.
 * @return A [OpeningDaysAndHours] if [openingHours] isn't null, otherwise null.
 */
private fun makeOpeningDaysAndHours(
    context: Context,
    startDay: String,
    endDay: String? = null,
    openingHours: String?,
): OpeningDaysAndHours? {
    return if (openingHours == null) {
        null
    } else {
        val openingDays = if (endDay == null) {
            startDay
        } else {
            val format = context.getString(R.string.contacts_open_day_to_day)
            String.format(format, startDay, endDay)
        }

        // This exact string, with spaces, is treated as round the clock; "00:00-23:59" without
        // spaces falls through to the range text.
        val openingHoursString = if (openingHours == "00:00 - 23:59") {
            context.getString(R.string.contacts_open_24_hours)
        } else {
            // Plain hyphens become en dashes for display, e.g. "08:00 - 17:00" shows as "08:00 –
            // 17:00".
            openingHours.replace("-", "–")
        }

        OpeningDaysAndHours(
            days = openingDays,
            hours = openingHoursString
        )
    }
}

/**
 * Checks if the current time is between the start time and the end time of
 * the given opening hours.
 *
 * @param time The opening hours in the format "start-end", for
 *   example 08:00-17:00 or 18:00-21:00.
 * @return True if the current time the device is set to is within the opening
 *   hours, false otherwise.
 */
private fun isWithinOpeningHours(time: String): Boolean {
    // Whitespace is stripped first so "08:00 - 17:00" parses. Input without exactly one "-" or
    // with a malformed time throws.
    val (startTime, endTime) = time.replace(whitespaceRegex, "")
        .split("-")
        .map { LocalTime.parse(it) }

    // The range is inclusive at both ends, so 17:00 counts as open for "08:00-17:00". A range that
    // crosses midnight, like "22:00-02:00", is empty and never matches.
    return (startTime..endTime).contains(LocalTime.now(ZoneId.systemDefault()))
}

/**
 * Check if the current date and time is within the opening hours of the
 * [RemoteContactOpeningtime]. The weekday, saturday and sunday opening hours
 * are considered.
 *
 * @return True if current date and time is within the opening hours of the
 *   [RemoteContactOpeningtime] otherwise false.
 */
private fun RemoteContactOpeningtime.isOpen(): Boolean {
    // Uses the device zone for both the day and the time, not the contact centre's zone.
    val day = LocalDate.now(ZoneId.systemDefault()).dayOfWeek

    val weekdayOpeningHours = weekdayOpeningHours
    val saturdayOpeningHours = saturdayOpeningHours
    val sundayOpeningHours = sundayOpeningHours

    // Opening hours are checked before the day; a malformed value throws even on a day it does not
    // apply to.
    if (!weekdayOpeningHours.isNullOrEmpty() && isWithinOpeningHours(weekdayOpeningHours) && day.isWeekday) return true
    if (!saturdayOpeningHours.isNullOrEmpty() && isWithinOpeningHours(saturdayOpeningHours) && day.isSaturday) return true
    if (day == DayOfWeek.SUNDAY && !sundayOpeningHours.isNullOrEmpty() && isWithinOpeningHours(sundayOpeningHours)) return true

    return false
}
private val DayOfWeek.isSaturday get() = this == DayOfWeek.SATURDAY
private val DayOfWeek.isWeekday get() = this == DayOfWeek.MONDAY ||
    this == DayOfWeek.TUESDAY ||
    this == DayOfWeek.WEDNESDAY ||
    this == DayOfWeek.THURSDAY ||
    this == DayOfWeek.FRIDAY

private fun RemoteContactInformation.toSectionMap(): Map<ContactSection?, RemoteContactInformation> {
    val channel = this.toContactSection()

    return mapOf(channel to this)
}

private fun RemoteContactOpeningtime.toOpeningDaysList(context: Context): List<OpeningDaysAndHours> {
    val monday = context.getString(R.string.opening_hour_monday)
    val friday = context.getString(R.string.opening_hour_friday)
    val saturday = context.getString(R.string.opening_hour_saturday)
    val sunday = context.getString(R.string.opening_hour_sunday)
    val weekdayOpeningHours = weekdayOpeningHours
    val saturdayOpeningHours = saturdayOpeningHours
    val sundayOpeningHours = sundayOpeningHours

    // Null counts as equal here, so all three null takes this branch and makeOpeningDaysAndHours
    // then drops the row, giving an empty list.
    val isEveryDaySame = weekdayOpeningHours == saturdayOpeningHours &&
        weekdayOpeningHours == sundayOpeningHours
    val isFridayAndSaturdaySame = weekdayOpeningHours == saturdayOpeningHours
    val isSaturdayAndSundaySame = saturdayOpeningHours == sundayOpeningHours

    // Order matters: the all-same case must come before the pairwise checks, which would otherwise
    // split an identical week into two rows.
    return when {
        isEveryDaySame -> {
            listOfNotNull(
                makeOpeningDaysAndHours(
                    context = context,
                    startDay = monday,
                    endDay = sunday,
                    openingHours = weekdayOpeningHours
                )
            )
        }
        // Weekday equals Saturday but Sunday differs: Monday to Saturday plus a separate Sunday
        // row.
        isFridayAndSaturdaySame -> {
            listOfNotNull(
                makeOpeningDaysAndHours(
                    context = context,
                    startDay = monday,
                    endDay = saturday,
                    openingHours = weekdayOpeningHours
                ),
                makeOpeningDaysAndHours(
                    context = context,
                    startDay = sunday,
                    openingHours = sundayOpeningHours
                )
            )
        }
        // Saturday and Sunday share hours that differ from weekdays: Monday to Friday plus
        // Saturday to Sunday.
        isSaturdayAndSundaySame -> {
            listOfNotNull(
                makeOpeningDaysAndHours(
                    context = context,
                    startDay = monday,
                    endDay = friday,
                    openingHours = weekdayOpeningHours
                ),
                makeOpeningDaysAndHours(
                    context = context,
                    startDay = saturday,
                    endDay = sunday,
                    openingHours = saturdayOpeningHours
                )
            )
        }
        else -> {
            // Each null hour string drops its row, so this gives one to three entries.
            listOfNotNull(
                makeOpeningDaysAndHours(
                    context = context,
                    startDay = monday,
                    endDay = friday,
                    openingHours = weekdayOpeningHours
                ),
                makeOpeningDaysAndHours(
                    context = context,
                    startDay = saturday,
                    openingHours = saturdayOpeningHours
                ),
                makeOpeningDaysAndHours(
                    context = context,
                    startDay = sunday,
                    openingHours = sundayOpeningHours
                )
            )
        }
    }
}

internal fun RemoteContactInformation.toListItems(context: Context): List<ContactItem> {
    val sectionMap = toSectionMap()
    // Returns nothing for an unmapped id, so no header is shown for it.
    val sectionChannelKey: ContactSection = channelFromId(id) ?: return emptyList()

    // getValue cannot fail here because the map was keyed with the same channel just resolved.
    val channel = sectionMap.getValue(sectionChannelKey)
    val generalVisit = channel.general?.toOpeningDaysList(context)
    val businessesVisit = channel.businesses?.toOpeningDaysList(context)

    val header = ContactItem.Header(sectionChannelKey.titleRes)

    val generalVisitHours = if (!generalVisit.isNullOrEmpty()) {
        // The general block is non-null whenever the list is non-empty, so the !! holds. At most
        // three rows exist, matching first, second and third.
        ContactItem.OpeningHours(
            opening = R.string.contact_customerService_label,
            showRed = channel.general?.isOpen()!!,
            first = generalVisit.takeIf { it.isNotEmpty() }?.get(0),
            second = generalVisit.takeIf { it.size > 1 }?.get(1),
            third = generalVisit.takeIf { it.size > 2 }?.get(2)
        )
    } else {
        null
    }

    val businessesVisitHours = if (!businessesVisit.isNullOrEmpty()) {
        ContactItem.OpeningHours(
            opening = R.string.contact_section_header_businesses,
            showRed = channel.businesses?.isOpen()!!,
            first = businessesVisit.takeIf { it.isNotEmpty() }?.get(0),
            second = businessesVisit.takeIf { it.size > 1 }?.get(1),
            third = businessesVisit.takeIf { it.size > 2 }?.get(2)
        )
    } else {
        null
    }

    // Blank strings are treated as absent for each contact field, and each field is shown only if
    // present.
    val phone = channel.phone?.takeIf { it.isNotEmpty() }?.let {
        val callRate = channel.callRate
        if (callRate == null) {
            ContactItem.ContactDetails(
                type = ContactDetailsType.Phone,
                text = it
            )
        } else {
            // The rate is shown with the currency symbol, or with no suffix when the code cannot
            // be resolved.
            ContactItem.PhoneWithCallRate(
                type = ContactDetailsType.PhoneWithCallRate,
                text = it,
                callRate = callRate.amount,
                callRateSuffix = callRate.currencyCode.currencySymbol()
            )
        }
    }

    val email = channel.email?.takeIf { it.isNotEmpty() }?.let {
        ContactItem.ContactDetails(
            type = ContactDetailsType.Email,
            text = it
        )
    }

    val twitter = channel.twitter?.takeIf { it.isNotEmpty() }?.let {
        ContactItem.ContactDetails(
            type = ContactDetailsType.Twitter,
            text = it
        )
    }

    val facebook = channel.facebook?.takeIf { it.isNotEmpty() }?.let {
        ContactItem.ContactDetails(
            type = ContactDetailsType.Facebook,
            text = it
        )
    }

    val messenger = channel.messenger?.takeIf { it.isNotEmpty() }?.let {
        ContactItem.ContactDetails(
            type = ContactDetailsType.Messenger,
            text = it
        )
    }

    val whatsApp = channel.whatsApp?.takeIf { it.isNotEmpty() }?.let {
        ContactItem.ContactDetails(
            type = ContactDetailsType.WhatsApp,
            text = it
        )
    }

    // The display order is fixed here: header, visiting hours, then phone and the remaining
    // channels. Absent entries are skipped.
    return listOfNotNull(
        header,
        generalVisitHours,
        businessesVisitHours,
        phone,
        email,
        twitter,
        facebook,
        messenger,
        whatsApp
    )
}

private val whitespaceRegex = "\\s".toRegex()
