/*
 * Converts a stored Mailboxes row into a Mailbox, combining latitude and longitude into a LatLng
 * and replacing absent street or city with empty strings.
 */
package com.zendeno.map.findpostnordlocations.mailboxes

import com.melsanor.mailboxesdb.Mailbox
import com.google.android.gms.maps.model.LatLng
import com.zendeno.mailbox.MailboxType
import com.zendeno.mailboxesdb.Mailboxes

internal fun Mailboxes.toMailbox() = Mailbox(
    mailboxId = mailboxId,
    countryCode = countryCode,
    location = LatLng(latitude, longitude),
    street = street.orEmpty(),
    postalCode = postalCode,
    city = city.orEmpty(),
    type = type,
)
