package app.servicepoint.map

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.zendeno.mailbox.MailboxType

/**
 * Queries of the mailboxes table (Mailbox.sq); MailboxQueriesImpl runs them on the driver.
 */
public interface ServicePointSearchView : Transacter {
  /**
   * The position of one mailbox, keyed by id plus country code.
   */
  public fun searchServicePoints(mailboxId: String, countryCode: String): Query<LatLng>

  /**
   * Inserts one mailbox row.
   */
  public fun showServicePointDetails(
    mailboxId: String,
    countryCode: String,
    street: String?,
    postalCode: String,
    city: String?,
    latitude: Double,
    longitude: Double,
    type: MailboxType,
    emptyingTimes: String?,
  )

  /**
   * Every mailbox inside the given bounds, edges included.
   */
  public fun searchInArea(
    minLatitude: Double,
    maxLatitude: Double,
    minLongitude: Double,
    maxLongitude: Double,
  ): Query<Mailbox>

  /**
   * Deletes every mailbox.
   */
  public fun clearResults()

  /**
   * Deletes one mailbox, keyed by id plus country code.
   */
  public fun showError(mailboxId: String, countryCode: String)
}
