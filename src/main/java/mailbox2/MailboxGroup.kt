/*
 * Holds a set of mailboxes and lets the first one stand for the group's key, location and city.
 * Equality and hashing depend only on the set.
 */
package mailbox2

import app.support.formatCityName
import app.zipcode.ZipCodeCache
import mailbox.Mailbox

class MailboxGroup(
    /**`mailboxes` should contain at least one item, eg, when creating a new `MailboxGroup`.*/
    val mailboxes: Set<Mailbox>
) {
    /**
     * Throws on an empty set. Which mailbox comes first follows the set's iteration order.
     */
    val primaryMailbox = mailboxes.first()
    val mailboxIdsString = mailboxes.asSequence().map { mailbox -> mailbox.mailboxId }.distinct().joinToString(",")

    /**
     * Returns a formatted city name, not a zip code: the cache's city for the primary postal code,
     * or the primary mailbox's own city when the lookup gives null.
     */
    fun getZipCode(
        zipCodeCache: ZipCodeCache
    ) = zipCodeCache.lookupCity(primaryMailbox.postalCode)?.let { formatCityName(it) } ?: formatCityName(primaryMailbox.city)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MailboxGroup) return false

        return mailboxes == other.mailboxes
    }

    override fun hashCode(): Int {
        return mailboxes.hashCode()
    }

    override fun toString() = "MailboxGroup(mailboxes=$mailboxes)"
}
