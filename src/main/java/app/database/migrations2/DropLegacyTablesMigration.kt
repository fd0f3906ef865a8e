/*
 * Schema step 16 drops the GetParcels and PushNotifications tables. IF EXISTS makes each drop a
 * no-op when its table is absent.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object DropLegacyTablesMigration : Sequenced {
    override val sequence = 16

    override fun compareTo(b: Sequenced) = super.compareTo(b)

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS GetParcels")
        db.execSQL("DROP TABLE IF EXISTS PushNotifications")
    }
}
