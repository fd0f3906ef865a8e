package com.zendeno.mailboxesdb

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.mailbox.MailboxType

/**
 * A row of the mailboxes table. A mailbox is identified by mailboxId together with countryCode.
 */
public data class Mailboxes(
  public val mailboxId: String,
  public val countryCode: String,
  public val street: String?,
  public val postalCode: String,
  public val city: String?,
  public val latitude: Double,
  public val longitude: Double,
  public val type: MailboxType,
  public val emptyingTimes: String?,
) {
  override fun toString(): String = """
  |Mailboxes [
  |  mailboxId: $mailboxId
  |  countryCode: $countryCode
  |  street: $street
  |  postalCode: $postalCode
  |  city: $city
  |  latitude: $latitude
  |  longitude: $longitude
  |  type: $type
  |  emptyingTimes: $emptyingTimes
  |]
  """.trimMargin()

  /**
   * The type column is stored as text; typeAdapter converts it to and from [MailboxType].
   */
  public class Adapter(
    public val typeAdapter: ColumnAdapter<MailboxType, String>,
  )
}
