/*
 * Opens the local SQLite store at schema version 7 with write-ahead logging turned on. A new
 * database is built in one step from the generated SQLDelight schema, while an existing one is
 * brought forward by handing the ordered upgrade list and the old and new versions to runUpgrades.
 * Each upgrade object reports the version it produces and runs its own SQL, so adding a version
 * means raising the number passed to the base class and appending a matching object.
 */
package com.zendeno.ost.persistence

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.common.data.runUpgrades
import com.squareup.sqldelight.android.AndroidSqliteDriver
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OstDatabaseCallback @Inject constructor() : SupportSQLiteOpenHelper.Callback(7) {

    /**
     * Kept in ascending upgradesTo order, 2 through 7, and the last entry's target matches the
     * version given to the base class.
     */
    private val upgrades: List<DatabaseUpgrade> = listOf(
        CreateSavedCreditCardTable,
        AddOrderHistoryColumns,
        RecreateSavedCreditCardTable,
        CreateUsedSeLetterCodeTable,
        AddAddressPhoneColumn,
        AddPreferredPaymentMethodColumn,
    )

    override fun onConfigure(db: SupportSQLiteDatabase) {
        super.onConfigure(db)
        // onConfigure runs before onCreate and onUpgrade, so the logging mode is set before any
        // schema work.
        db.enableWriteAheadLogging()
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        // Creates the latest schema directly, so none of the upgrade steps run on a new install.
        OstDatabase.schema.create(AndroidSqliteDriver(db))
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        upgrades.runUpgrades(db, oldVersion, newVersion)
    }

    private object CreateSavedCreditCardTable : DatabaseUpgrade {
        override val upgradesTo: Int get() = 2

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Saving a card with the same issuer, expiry and masked number replaces the earlier
            // row instead of failing.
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

    private object AddOrderHistoryColumns : DatabaseUpgrade {
        override val upgradesTo: Int get() = version
        private const val version: Int = 3
        override fun upgrade(db: SupportSQLiteDatabase) {
            // SQLite only accepts an added NOT NULL column that has a default, which also fills
            // existing rows: here 'DK' and status 0.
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

    private object RecreateSavedCreditCardTable : DatabaseUpgrade {
        override val upgradesTo: Int get() = version
        private const val version: Int = 4
        override fun upgrade(db: SupportSQLiteDatabase) {
            // Dropping the table discards every card saved under the version 2 layout before the
            // new table with its wider key is created.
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

    private object CreateUsedSeLetterCodeTable : DatabaseUpgrade {
        override val upgradesTo: Int get() = version
        private const val version: Int = 5
        override fun upgrade(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                CREATE TABLE UsedSeLetterCode(
                    code TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE
                )
            """
            )
        }
    }

    private object AddAddressPhoneColumn : DatabaseUpgrade {
        override val upgradesTo: Int get() = version
        private const val version: Int = 6
        override fun upgrade(db: SupportSQLiteDatabase) {
            // Left nullable, so existing addresses get NULL and no default is needed.
            db.execSQL("ALTER TABLE Address ADD COLUMN phone TEXT")
        }
    }

    private object AddPreferredPaymentMethodColumn : DatabaseUpgrade {
        override val upgradesTo: Int get() = version
        private const val version: Int = 7
        override fun upgrade(db: SupportSQLiteDatabase) {
            // Existing saved cards start with 0 in the new flag column.
            db.execSQL("ALTER TABLE SavedCreditCard ADD COLUMN isPreferredPaymentMethod INTEGER NOT NULL DEFAULT 0")
        }
    }

    companion object {
        const val DB_NAME = "ost"
    }
}
