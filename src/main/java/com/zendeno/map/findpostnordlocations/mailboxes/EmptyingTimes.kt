package com.zendeno.map.findpostnordlocations.mailboxes

import org.threeten.bp.LocalDateTime

/**
 * The coming emptying times of one mailbox, in the device's time zone.
 *
 * @param mailBoxId id of the mailbox the times belong to.
 * @param countryCode country of the mailbox; ids are only unique within a country.
 * @param emptyingTimes the emptying times, earliest first as the API lists them.
 */
data class EmptyingTimes(
    val mailBoxId: String,
    val countryCode: String,
    val emptyingTimes: List<LocalDateTime>,
)

/**
 * Identifies a mailbox: its id together with its country code.
 */
internal data class MailboxKey(
    val mailBoxId: String,
    val countryCode: String,
)
