/*
 * Describes one mailbox row: location, type and emptying times. It also holds the adapter bundle a
 * generated database uses to store MailboxType as text.
 */
package app.servicepoint.map

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.mailbox.MailboxType

public data class Mailbox(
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
  /**
   * Prints each field on its own line; trimMargin strips the leading whitespace and | prefix from
   * every line.
   */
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
   * Holds the adapter that converts type to and from a String column; it is passed to
   * MailboxDatabase when that is built.
   */
  public class MailboxAdapter(
    public val typeAdapter: ColumnAdapter<MailboxType, String>,
  )
}
