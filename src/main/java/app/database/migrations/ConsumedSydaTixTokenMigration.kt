/*
 * Rebuilds ConsumedSydaTixToken while keeping its tokens. Every parcelToken is read into memory,
 * the table is dropped and recreated with the new key, and then each token is inserted again. The
 * read has to finish before the DROP, because after that point the rows exist only in the set.
 */
package app.database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

class ConsumedSydaTixTokenMigration : Sequenced {
    /**
     * Step 26: rebuilds ConsumedSydaTixToken so parcelToken is a primary key that ignores
     * duplicates.
     */
    override val sequence: Int = 26

    override fun save(db: SupportSQLiteDatabase) {
        // A hash set holds each distinct token once, so repeated tokens in the old table produce a
        // single row in the new one.
        val tokens = hashSetOf<String>()

        db.query("SELECT * FROM ConsumedSydaTixToken").use { cs ->
            val token = cs.getColumnIndexOrThrow("parcelToken")

            while (cs.moveToNext()) {
                tokens.add(cs.getString(token))
            }
        }

        db.execSQL("DROP TABLE ConsumedSydaTixToken")
        db.execSQL("""
            CREATE TABLE ConsumedSydaTixToken(
                parcelToken TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
            );
        """)

        for (token in tokens) {
            db.execSQL(
                sql = """
INSERT INTO ConsumedSydaTixToken(
    parcelToken
)
VALUES (?)""".trimIndent(),
                bindArgs = arrayOf(token)
            )
        }
    }
}
