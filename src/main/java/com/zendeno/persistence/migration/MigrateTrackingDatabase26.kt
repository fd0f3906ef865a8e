/*
 * Rebuilds ConsumedSydaTixToken so that parcelToken becomes a primary key. All stored tokens are
 * copied into memory, the table is dropped and recreated, and each distinct token is inserted
 * again.
 */
package com.zendeno.persistence.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MigrateTrackingDatabase26 @Inject constructor() : DatabaseUpgrade {
    override val upgradesTo: Int
        get() = 26

    override fun upgrade(db: SupportSQLiteDatabase) {
        // The HashSet collapses duplicate tokens from the old table, so each value is reinserted
        // once.
        val allConsumedSydaTixTokens = HashSet<String>()
        db.query("SELECT * FROM ConsumedSydaTixToken").use {
            val parcelTokenColumnIndex = it.getColumnIndexOrThrow("parcelToken")
            while (it.moveToNext()) {
                allConsumedSydaTixTokens += it.getString(parcelTokenColumnIndex)
            }
        }
        db.execSQL("DROP TABLE ConsumedSydaTixToken")
        // ON CONFLICT IGNORE makes a later insert of an existing token be skipped silently instead
        // of failing.
        db.execSQL("""
            CREATE TABLE ConsumedSydaTixToken(
                parcelToken TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
            );
        """)
        allConsumedSydaTixTokens.forEach {
            db.execSQL("""
                INSERT INTO ConsumedSydaTixToken(
                    parcelToken
                )
                VALUES (?)
            """.trimIndent(), arrayOf(it))
        }
    }
}
