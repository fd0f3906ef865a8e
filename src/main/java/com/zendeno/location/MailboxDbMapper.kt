package com.zendeno.location

import com.zendeno.mailboxesdb.Mailboxes

/**
 * The stored row of a fetched mailbox: the same fields, type and emptying times as toMailbox gives.
 */
fun RemoteMailbox.toDbMailbox(): Mailboxes = toMailbox().let { mailbox ->
    Mailboxes(
        mailboxId = mailbox.mailboxId,
        countryCode = mailbox.countryCode,
        street = mailbox.street,
        postalCode = mailbox.postalCode,
        city = mailbox.city,
        latitude = mailbox.latitude,
        longitude = mailbox.longitude,
        type = mailbox.type,
        emptyingTimes = mailbox.emptyingTimes,
    )
}
