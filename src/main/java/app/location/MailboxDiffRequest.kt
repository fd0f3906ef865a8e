/*
 * Carries a start date, a stop date and a country code as one value.
 */
package app.location

import org.threeten.bp.LocalDate

data class MailboxDiffRequest(
    val startDate: LocalDate,
    val stopDate: LocalDate,
    val countryCode: String,
)
