package com.zendeno.map.findpostnordlocations.mailboxes

import com.melsanor.apputils.common.util.capitalizeWords
import com.melsanor.mailboxesdb.Mailbox
import com.zendeno.jsoncache.zipcode.ZipCodeCache

/**
 * Grouping of mailboxes.
 */
data class MailboxGroup(
    val mailboxes: Set<Mailbox>,
) {
    /** The [mailbox] to represent this group. */
    val mailbox: Mailbox = mailboxes.first()

    /** ID for this group: the sorted mailbox IDs joined by commas. */
    val id: String = mailboxes
        .asSequence()
        .map { it.mailboxId }
        .sorted()
        .joinToString(",")

    /**
     * Prefers the city from the zip code cache for the representative mailbox's postal code,
     * falling back to its stored city; both are word-capitalised.
     */
    fun getCity(zipCodeCache: ZipCodeCache): String = zipCodeCache.getCity(mailbox.postalCode)
        ?.capitalizeWords()
        ?: mailbox.city.capitalizeWords()
}
