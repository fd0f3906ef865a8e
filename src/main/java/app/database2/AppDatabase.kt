/*
 * Holds one SqlDelight driver, three column adapters and four query objects behind the
 * OrderDatabase interface, and defines the schema for the four backing tables. Each query object
 * gets this instance and the same driver, so it can read the adapters kept here and the live query
 * lists of the query objects when it notifies changes. The tables must exist, through
 * Schema.create on a new database, before any query object runs its SQL.
 */
package app.database2

import app.database.OrderDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import contract.Address2
import contract.OrderHistory
import contract.SavedCreditCard

/**
 * The adapters are public so the query objects, which receive this instance, can read them;
 * SavedCreditCardQueries converts LocalDate and Instant columns through its adapter.
 */
internal class AppDatabase(
  driver: SqlDriver,
  public val AddressAdapter: Address2.LastUsedAdapters,
  public val OrderHistoryAdapter: OrderHistory.CompositeNttStatusAdapters,
  public val SavedCreditCardAdapter: SavedCreditCard.SavedCreditCardAdapters
) : TransacterImpl(driver), OrderDatabase {
  public override val usedCodeQueries: AddressQueries = AddressQueries(this, driver)

  public override val orderQueries: OrderHistoryQueries = OrderHistoryQueries(this, driver)

  public override val savedCreditCardQueries: SavedCreditCardQueries = SavedCreditCardQueries(this,
      driver)

  /**
   * UsedSeLetterCodeQueries notifies through this property's queries list, so it must keep
   * pointing at that same instance.
   */
  public override val addressQueries: UsedSeLetterCodeQueries = UsedSeLetterCodeQueries(this,
      driver)

  public object Schema : SqlDriver.Schema {
    // Upgrades of the order database run in its open helper callback, so the schema itself stays
    // at its first version.
    public override val version: Int
      get() = 1

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }

    public override fun create(driver: SqlDriver) {
      // A null identifier keeps these one-off statements out of the driver's statement cache, and
      // parameters is 0 because the DDL has no placeholders; WITHOUT ROWID keys OrderHistory rows
      // by cartId itself.
      driver.execute(
        identifier = null,
        sql =
            """
                |CREATE TABLE OrderHistory(
                |    cartId TEXT NOT NULL PRIMARY KEY,
                |    countryCode TEXT NOT NULL,
                |    compositeNttStatus INTEGER NOT NULL DEFAULT 0
                |) WITHOUT ROWID
                """.trimMargin(),
        parameters = 0
      )
      // AUTOINCREMENT stops _id values of deleted rows from being reused; flags are stored as 0 or
      // 1, and a new address counts as saved unless isSaved is given.
      driver.execute(
        identifier = null,
        sql =
            """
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
                """.trimMargin(),
        parameters = 0
      )
      // With ON CONFLICT REPLACE on the four-column key, inserting a card with a stored token,
      // issuer, expiry date and country replaces the old row.
      driver.execute(
        identifier = null,
        sql =
            """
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
                """.trimMargin(),
        parameters = 0
      )
      // A repeated insert of the same code replaces the row, so each code is held at most once and
      // no constraint error is raised.
      driver.execute(
        identifier = null,
        sql =
            """
                |CREATE TABLE UsedSeLetterCode(
                |    code TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE
                |)
                """.trimMargin(),
        parameters = 0
      )
    }
  }
}
