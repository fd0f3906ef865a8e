/*
 * Holds one mailbox record: its id, country code, map coordinates, postal address and type.
 */
package com.melsanor.mailboxesdb

import com.google.android.gms.maps.model.LatLng
import com.zendeno.mailbox.MailboxType

data class Mailbox(
  val mailboxId: String,
  val countryCode: String,
  val location: LatLng,
  val street: String,
  val postalCode: String,
  val city: String,
  val type: MailboxType
)
