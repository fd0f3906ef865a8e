/*
 * Opens and evolves the order database at schema version 7. A fresh file gets the whole current
 * schema from OrderDatabase.getSchema. An existing older file is brought forward by the private
 * Migration objects instead. Each of those carries the version it introduces, and onUpgrade hands
 * the list to saveRange together with the old and new versions. The schema built on create must
 * therefore match what the migrations produce when they are applied in order.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.directions2.Migration
import app.directions2.saveRange
import com.squareup.sqldelight.android.AndroidSqliteDriver

/**
 * The version 7 passed here equals the highest migration sequence, so raising it needs a new
 * Migration with the matching sequence.
 */
class OrderDatabaseCallback : SupportSQLiteOpenHelper.Callback(7) {

  /**
   * The migrations are kept in ascending sequence, 2 through 7.
   */
  private val migrations: List<Migration> = listOf(
    CreateSavedCreditCardMigration,
    AddOrderHistoryColumnsMigration,
    RecreateSavedCreditCardMigration,
    CreateUsedCodeLetterMigration,
    AddAddressPhoneMigration,
    AddPreferredPaymentMigration
  )

  override fun onConfigure(db: SupportSQLiteDatabase) {
    super.onConfigure(db)
    db.Y()
  }

  override fun onCreate(db: SupportSQLiteDatabase) {
    OrderDatabase.getSchema().create(AndroidSqliteDriver(db))
  }

  override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
    migrations.saveRange(db, oldVersion, newVersion)
  }

  companion object

  private object CreateSavedCreditCardMigration : Migration {
    override val sequence: Int
      get() = 2
    override fun save(db: SupportSQLiteDatabase) {
      // ON CONFLICT REPLACE makes an insert with an existing issuer, expiry date and masked number
      // overwrite that row instead of failing.
      db.execSQL(
        """
              CREATE TABLE SavedCreditCard(
                  cardIssuer TEXT NOT NULL,
                  expiryDate TEXT NOT NULL,
                  maskedPan TEXT NOT NULL,
                  PRIMARY KEY (cardIssuer, expiryDate, maskedPan) ON CONFLICT REPLACE
              )
            """
      )
    }
  }

  private object AddOrderHistoryColumnsMigration : Migration {
    private const val VERSION = 3
    override val sequence: Int = VERSION
    override fun save(db: SupportSQLiteDatabase) {
      // SQLite needs a default when adding a NOT NULL column, so existing rows get 'DK' and 0, and
      // each column gets its own execSQL call because that call runs one statement.
      db.execSQL(
        """
                ALTER TABLE OrderHistory
                ADD COLUMN countryCode TEXT NOT NULL DEFAULT 'DK';
            """
      )
      db.execSQL(
        """
                ALTER TABLE OrderHistory
                ADD COLUMN compositeNttStatus INTEGER NOT NULL DEFAULT 0;
            """
      )
    }
  }

  private object RecreateSavedCreditCardMigration : Migration {
    private const val VERSION = 4
    override val sequence: Int = VERSION
    override fun save(db: SupportSQLiteDatabase) {
      // Dropping the table discards every saved card stored in the old layout, and IF EXISTS keeps
      // this step from failing when the table is absent.
      db.execSQL(
        """
                DROP TABLE IF EXISTS SavedCreditCard
            """
      )
      db.execSQL(
        """
                CREATE TABLE SavedCreditCard(
                    cardToken TEXT NOT NULL,
                    maskedCardNumber TEXT NOT NULL,
                    cardIssuer TEXT NOT NULL,
                    countryCode TEXT NOT NULL,
                    cardExpiryDate TEXT NOT NULL,
                    tokenExpiryDate INTEGER NOT NULL,
                    paymentProvider TEXT NOT NULL,
                    PRIMARY KEY (cardToken, cardIssuer, cardExpiryDate, countryCode) ON CONFLICT REPLACE
                )
            """
      )
    }
  }

  private object CreateUsedCodeLetterMigration : Migration {
    private const val VERSION = 5
    override val sequence: Int = VERSION
    override fun save(db: SupportSQLiteDatabase) {
      db.execSQL(
                """
                CREATE TABLE UsedSeLetterCode(
                    code TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE
                )
            """
      )
    }
  }

  private object AddAddressPhoneMigration : Migration {
    private const val VERSION = 6
    override val sequence: Int = VERSION
    override fun save(db: SupportSQLiteDatabase) {
      // The column is nullable, so existing addresses simply get NULL.
      db.execSQL("ALTER TABLE Address ADD COLUMN phone TEXT")
    }
  }

  private object AddPreferredPaymentMigration : Migration {
    private const val VERSION = 7
    override val sequence: Int = VERSION
    override fun save(db: SupportSQLiteDatabase) {
      // Existing cards start with 0.
      db.execSQL("ALTER TABLE SavedCreditCard ADD COLUMN isPreferredPaymentMethod INTEGER NOT NULL DEFAULT 0")
    }
  }

}
