/*
 * Turns one remote contact record into the rows of a contact screen. buildContactItems picks the
 * section from the record's id. For the general and business blocks, openingHourLines groups days
 * with identical hours into formatted lines, and isOpenToday checks the current day and time
 * against those hours. Phone, email and social values each become a detail row, or null when
 * missing.
 */
package app.contact

import android.content.Context
import app.resources2.StringIds
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteContactInformation
import java.util.Currency

private val whitespaceRegex = "\\s".toRegex()

/**
 * Null or unknown ids give null, which makes buildContactItems return an empty list.
 */
private fun String?.parseChannel(): ContactSection? {
    return when (this) {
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
 * Reads this string as an ISO 4217 code and returns its symbol for the default locale; any
 * failure, such as an unknown code, yields an empty string.
 */
private fun String.currencySymbol() : String {
    return try {
        Currency.getInstance(this).symbol
    } catch (e: Exception) { "" }
}

private fun RemoteContactInformation.channelOf(): ContactSection? {
    return id?.parseChannel()
}

/**
 * Returns null when hours is null, so callers' lists may hold null lines. With an endDay the two
 * days go through a format string. Hours "08:00-16:00" become "08:00–16:00" with an en dash, and
 * exactly "00:00 - 23:59" shows as open all day.
 */
private fun Context.formatOpeningLine(startDay: String, endDay: String?, hours: String?): OpeningDaysAndHours? {
    if (hours == null) return null

    val openingDays = if (endDay != null) String.format(getString(StringIds.contacts_open_day_to_day), startDay, endDay) else startDay
    val openingHours = if (hours == "00:00 - 23:59") {
        getString(StringIds.contacts_open_24_hours)
    } else {
        hours.replace("-", "–")
    }

    return OpeningDaysAndHours(openingDays, openingHours)
}

// True when the current time lies within the "start - end" range given by this string.
private fun String.isValidTimeRange(): Boolean {
    // Spaces are removed before splitting, so "08:00 - 16:00" gives 08:00 and 16:00; the value
    // must be two HH:mm times joined by one hyphen, or parsing throws.
    val timeRange = replace(whitespaceRegex, "").split("-").map { LocalTime.parse(it) }
    // The range is closed: at 16:00:00 this is true, at 16:00:30 false.
    return (timeRange[0]..timeRange[1]).contains(LocalTime.now(ZoneId.systemDefault()))
}

/**
 * Weekday, Saturday and Sunday hours are each checked against the current day.
 */
private fun RemoteConfig.RemoteContactOpeningtime.isOpenToday(): Boolean {
    fun DayOfWeek.isWeekday(): Boolean {
        return (this == DayOfWeek.MONDAY || this == DayOfWeek.TUESDAY
                || this == DayOfWeek.WEDNESDAY || this == DayOfWeek.THURSDAY || this == DayOfWeek.FRIDAY)
    }

    fun DayOfWeek.isSaturday(): Boolean {
        return this == DayOfWeek.SATURDAY
    }

    // Day and time both use the system default zone, so the device clock decides.
    val currentWeekday = LocalDate.now(ZoneId.systemDefault()).dayOfWeek
    val weekdayHours = weekdayOpeningHours
    val saturdayHours = saturdayOpeningHours
    val sundayHours = sundayOpeningHours

    // Weekday and Saturday strings are parsed before the day is checked, so they must be well
    // formed on any day; Sunday hours are only parsed on a Sunday.
    if (!weekdayHours.isNullOrEmpty() && weekdayHours.isValidTimeRange()) {
        if (currentWeekday.isWeekday()) return true
    }
    if (!saturdayHours.isNullOrEmpty() && saturdayHours.isValidTimeRange()) {
        if (currentWeekday.isSaturday()) return true
    }
    if (currentWeekday == DayOfWeek.SUNDAY && !sundayHours.isNullOrEmpty() && sundayHours.isValidTimeRange()) {
        return true
    }
    return false
}

private fun RemoteContactInformation.channelMap(): Map<ContactSection?, RemoteContactInformation> {
    return mapOf(channelOf() to this)
}

fun RemoteContactInformation.buildContactItems(context: Context): List<ContactListItem?> {
    val channels = channelMap()
    // The key from parseChannel equals the one channelMap used, so getValue returns this same
    // record.
    val channel = id.parseChannel() ?: return emptyList()
    val channelData = channels.getValue(channel)

    // Either block may be absent; a present block whose hours are all null still yields a
    // one-element list holding null.
    val openingHoursDates = channelData.general?.let { openingHourLines(it, context) }
    val businessHoursData = channelData.businesses?.let { openingHourLines(it, context) }

    // Slots keep a fixed order: header, general hours, business hours, phone, email, Twitter,
    // Facebook, Messenger, WhatsApp; absent or empty values leave null in their slot.
    return listOf(
        ContactListItem.Header(titleRes = channel.titleRes),

        openingHoursDates
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                ContactListItem.OpeningHours(
                    StringIds.contact_customerService_label,
                    channelData.general?.isOpenToday()!!,
                    it.getOrNull(0),
                    it.getOrNull(1),
                    it.getOrNull(2)
                )
            },

        businessHoursData
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                ContactListItem.OpeningHours(
                    StringIds.contact_section_header_businesses,
                    channelData.businesses?.isOpenToday()!!,
                    it.getOrNull(0),
                    it.getOrNull(1),
                    it.getOrNull(2)
                )
            },

        channelData.phone
            ?.takeIf { it.isNotEmpty() }
            ?.let { phone ->
                channelData.callRate?.let {
                    // A call rate turns the phone into a priced entry; without one a plain phone
                    // detail is used.
                    ContactListItem.PhoneWithCallRate(
                        ContactChannel.PhoneWithCallRate,
                        phone,
                        amount = it.amount,
                        currencySign = it.currencyCode.currencySymbol()
                    )
                } ?: ContactListItem.ContactDetails(ContactChannel.Phone, phone)
            },

        channelData.email
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                ContactListItem.ContactDetails(
                    ContactChannel.Email, it)
            },

        channelData.twitter
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                ContactListItem.ContactDetails(
                    ContactChannel.Twitter, it)
            },

        channelData.facebook
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                ContactListItem.ContactDetails(
                    ContactChannel.Facebook, it)
            },

        channelData.messenger
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                ContactListItem.ContactDetails(
                    ContactChannel.Messenger, it)
            },

        channelData.whatsApp
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                ContactListItem.ContactDetails(
                    ContactChannel.WhatsApp, it)
            },
    )
}

/**
 * Compares the raw hours strings. Weekday "08:00-16:00" with Saturday and Sunday "10:00-14:00"
 * gives a Monday–Friday line and a Saturday–Sunday line.
 */
private fun openingHourLines(hours: RemoteConfig.RemoteContactOpeningtime, context: Context): List<OpeningDaysAndHours?> {
    val mondayAsString = context.getString(StringIds.opening_hour_monday)
    val fridayAsString = context.getString(StringIds.opening_hour_friday)
    val saturdayAsString = context.getString(StringIds.opening_hour_saturday)
    val sundayAsString = context.getString(StringIds.opening_hour_sunday)

    val allEqual = hours.weekdayOpeningHours == hours.saturdayOpeningHours &&
            hours.weekdayOpeningHours == hours.sundayOpeningHours
    val weekdayEqualSaturday = hours.weekdayOpeningHours == hours.saturdayOpeningHours
    val saturdayEqualSunday = hours.saturdayOpeningHours == hours.sundayOpeningHours

    // allEqual implies both other flags, so it is tested first; a weekday string equal only to
    // Sunday falls to else and yields three lines.
    return when {
        allEqual -> listOf(context.formatOpeningLine(mondayAsString, sundayAsString, hours.weekdayOpeningHours))
        weekdayEqualSaturday -> listOf(
            context.formatOpeningLine(mondayAsString, saturdayAsString, hours.weekdayOpeningHours),
            context.formatOpeningLine(sundayAsString, null, hours.sundayOpeningHours),
        )
        saturdayEqualSunday -> listOf(
            context.formatOpeningLine(mondayAsString, fridayAsString, hours.weekdayOpeningHours),
            context.formatOpeningLine(saturdayAsString, sundayAsString, hours.saturdayOpeningHours),
        )
        else -> listOf(
            context.formatOpeningLine(mondayAsString, fridayAsString, hours.weekdayOpeningHours),
            context.formatOpeningLine(saturdayAsString, null, hours.saturdayOpeningHours),
            context.formatOpeningLine(sundayAsString, null, hours.sundayOpeningHours),
        )
    }
}
