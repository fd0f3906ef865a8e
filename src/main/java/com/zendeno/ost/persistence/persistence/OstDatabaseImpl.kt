/*
 * Implements the database by building one query object per table on a shared SqlDriver and defines
 * the version-1 schema that creates all four tables. Each query object gets this instance as its
 * transacter, so their transactions run through the same TransacterImpl. Adapters are held for the
 * three tables with custom column types. UsedSeLetterCode needs none.
 */
package com.zendeno.ost.persistence.persistence

import com.zendeno.ost.data.persisted.Address
import com.zendeno.ost.data.persisted.OrderHistory
import com.zendeno.ost.data.persisted.SavedCreditCard
import com.zendeno.ost.persistence.OstDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class OstDatabaseImpl(
  driver: SqlDriver,
  internal val AddressAdapter: Address.Adapter,
  internal val OrderHistoryAdapter: OrderHistory.Adapter,
  internal val SavedCreditCardAdapter: SavedCreditCard.Adapter
) : TransacterImpl(driver), OstDatabase {
  override val addressQueries: AddressQueries = AddressQueries(this, driver)

  override val orderHistoryQueries: OrderHistoryQueries = OrderHistoryQueries(this, driver)

  override val savedCreditCardQueries: SavedCreditCardQueries = SavedCreditCardQueries(this,
      driver)

  override val usedSeLetterCodeQueries: UsedSeLetterCodeQueries = UsedSeLetterCodeQueries(this,
      driver)

  /**
   * Returned by the schema extension property. create issues each CREATE TABLE in sequence with no
   * bound parameters.
   */
  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver) {
      // WITHOUT ROWID makes cartId the key the rows are stored by. compositeNttStatus is 0 when an
      // insert omits it.
      driver.execute(null, """
          |CREATE TABLE OrderHistory(
          |    cartId TEXT NOT NULL PRIMARY KEY,
          |    countryCode TEXT NOT NULL,
          |    compositeNttStatus INTEGER NOT NULL DEFAULT 0
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      // With AUTOINCREMENT, SQLite never reuses the _id of a deleted row. isSaved defaults to 1,
      // so an inserted address counts as saved unless it is set to 0.
      driver.execute(null, """
          |CREATE TABLE Address(
          |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    isSaved INTEGER NOT NULL DEFAULT 1, -- Show in list of saved addresses
          |    isSender INTEGER NOT NULL, -- true = sender, false = receiver
          |    isPrivate INTEGER NOT NULL, -- true = private, false = company
          |    lastUsed INTEGER,
          |    fullName TEXT,
          |    companyName TEXT,
          |    companyOrgNo TEXT,
          |    address TEXT,
          |    zipCode TEXT NOT NULL,
          |    city TEXT NOT NULL,
          |    co TEXT,
          |    attn TEXT,
          |    countryCode TEXT NOT NULL,
          |    email TEXT,
          |    phone TEXT
          |)
          """.trimMargin(), 0)
      // Inserting a card whose token, issuer, expiry date and country all match an existing row
      // overwrites that row instead of failing. A differing paymentProvider alone still replaces
      // it.
      driver.execute(null, """
          |CREATE TABLE SavedCreditCard(
          |    cardToken TEXT NOT NULL,
          |    maskedCardNumber TEXT NOT NULL,
          |    cardIssuer TEXT NOT NULL,
          |    countryCode TEXT NOT NULL,
          |    cardExpiryDate TEXT NOT NULL,
          |    tokenExpiryDate INTEGER NOT NULL,
          |    paymentProvider TEXT NOT NULL,
          |    isPreferredPaymentMethod INTEGER NOT NULL DEFAULT 0,
          |    PRIMARY KEY (cardToken, cardIssuer, cardExpiryDate, countryCode) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // Inserting a code that is already present replaces it, so duplicates never raise a
      // constraint error.
      driver.execute(null, """
          |CREATE TABLE UsedSeLetterCode(
          |    code TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
