/*
 * Carries the date range and country for requesting mailbox differences.
 */
package com.zendeno.location

import org.threeten.bp.LocalDate

public data class MailboxDiffRequest(
    public val startDate: LocalDate,
    public val stopDate: LocalDate,
    public val countryCode: String
)
