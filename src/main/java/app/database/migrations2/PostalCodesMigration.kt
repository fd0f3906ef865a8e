/*
 * Schema step 20 creates RecipientPostalCodes, which holds each postal code once as a non-null
 * text primary key. IF NOT EXISTS lets the step run when the table is already there.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object PostalCodesMigration : Sequenced {
    override val sequence = 20
    override fun compareTo(b: Sequenced) = super.compareTo(b)

    override fun save(db: SupportSQLiteDatabase) {
        //language=SQL
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS RecipientPostalCodes(
                postalCode text PRIMARY KEY NOT NULL
            );
            """)

    }
}
