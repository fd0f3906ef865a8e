package com.zendeno.mailboxesdb

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.zendeno.mailbox.MailboxType

/**
 * Queries over the mailboxes table.
 */
public interface MailboxQueries : Transacter {
  public fun <T : Any> selectForMailboxId(
    mailboxId: String,
    countryCode: String,
    mapper: (latitude: Double, longitude: Double) -> T,
  ): Query<T>

  /**
   * The location of the mailbox with [mailboxId] in [countryCode]; no row if there is none.
   */
  public fun selectForMailboxId(mailboxId: String, countryCode: String): Query<SelectForMailboxId>

  public fun <T : Any> selectWithinBounds(
    latitudeMin: Double,
    latitudeMax: Double,
    longitudeMin: Double,
    longitudeMax: Double,
    mapper: (
      mailboxId: String,
      countryCode: String,
      street: String?,
      postalCode: String,
      city: String?,
      latitude: Double,
      longitude: Double,
      type: MailboxType,
      emptyingTimes: String?,
    ) -> T,
  ): Query<T>

  /**
   * The mailboxes whose position lies within the given bounds, all four inclusive.
   */
  public fun selectWithinBounds(
    latitudeMin: Double,
    latitudeMax: Double,
    longitudeMin: Double,
    longitudeMax: Double,
  ): Query<Mailboxes>

  /**
   * Inserts a mailbox; one with the same mailboxId and countryCode is replaced.
   */
  public fun insertMailbox(
    mailboxId: String,
    countryCode: String,
    street: String?,
    postalCode: String,
    city: String?,
    latitude: Double,
    longitude: Double,
    type: MailboxType,
    emptyingTimes: String?,
  ): Unit

  public fun deleteMailbox(mailboxId: String, countryCode: String): Unit

  public fun deleteAllMailboxes(): Unit
}
