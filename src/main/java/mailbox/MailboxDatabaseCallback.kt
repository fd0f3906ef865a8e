/*
 * Callback set to schema version 1 where d and the version-change hook g do nothing, while b runs
 * super then Y.
 */
package mailbox

import r6.g_2
import r6.h_2

internal class MailboxDatabaseCallback : h_2.a_2(DATABASE_VERSION) {

    companion object {
        const val DATABASE_VERSION = 1
    }

    override fun d(db: g_2) {

    }

    override fun g(db: g_2, oldVersion: Int, newVersion: Int) {

    }

    override fun b(db: g_2) {
        super.b(db)
        db.Y()
    }
}
