/*
 * Wraps the database's dao and settingsDao in suspend functions that each switch to
 * Dispatchers.IO, so callers need not leave their own dispatcher. Reads return one row or null,
 * and writes go through insertEntry or the settings updates. updateItems batches many inserts in
 * one transaction.
 */
package app.data

import ab0.d_2
import com.zendeno.data.ItemId
import app.database2.AppDatabase
import app.delivery2.SysaLorStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.tracking3.SysaLor
import app.tracking3.SysaLorMapper

class DataRepository(private val database: AppDatabase) {

    suspend fun removeItem(itemId: String) {
        withContext(Dispatchers.IO) {
            database.dao().deleteItem(itemId)
        }
    }

    /**
     * Returns null when no row matches the id; otherwise the row is mapped through
     * SysaLorMapper.
     */
    suspend fun findItem(itemId: String) = withContext(Dispatchers.IO) {
        database.dao().findItem(itemId).executeAsOneOrNull()?.let {
            SysaLorMapper.fromResponse(it)
        }
    }

    /**
     * Unlike findItem, this returns the raw row without mapping it.
     */
    suspend fun findItemById(itemId: String) = withContext(Dispatchers.IO) {
        database.dao().findItemById(itemId).executeAsOneOrNull()
    }

    suspend fun findItemByKey(key: String) = withContext(Dispatchers.IO) {
        database.settingsDao().findItemByKey(key).executeAsOneOrNull()
    }

    suspend fun updateItems(items: List<Pair<ItemId, SysaLor>>) {
        withContext(Dispatchers.IO) {
            // One transaction covers the whole batch, so the lookups and inserts for every pair
            // are applied together or, if one throws, not at all.
            database.transaction {
                for ((itemId, sysaLor) in items) {
                    // The lookup runs inside the transaction, so an id that appears again later in
                    // the list sees the row inserted for its earlier pair.
                    val existing = database.dao().findItem(itemId.id).executeAsOneOrNull()
                    if (existing != null && existing.isShared) {
                        // Item is shared, so don't overwrite.
                        continue
                    }
                    if (existing != null && !existing.sysaLor.isNullOrEmpty()) {
                        // Item already has a code
                        continue
                    }
                    // Reached when no row exists yet, or when the row is not shared and its code
                    // is null or empty; a new id, or an unshared row with an empty code, gets
                    // insertEntry called.
                    database.dao().insertEntry(
                        itemId.id,
                        sysaLor.code,
                        d_2.H(),
                        SysaLorMapper.toApiStatus(sysaLor.status)
                    )
                }
            }
        }
    }

    suspend fun updateSettings(id: String, isShared: Boolean, notifyBeforeExpiration: Boolean) {
        withContext(Dispatchers.IO) {
            database.transaction {
                database.settingsDao().updateSettings(id, isShared, notifyBeforeExpiration)
            }
        }
    }

    suspend fun recordEntry(itemId: String, code: String) {
        withContext(Dispatchers.IO) {
            // Entries recorded directly always get status SysaLorStatus.Null, unlike
            // updateItems, which maps the status from the collect code.
            val instant = d_2.H()
            val status = SysaLorStatus.Null
            database.dao().insertEntry(itemId, code, instant, status)
        }
    }

    suspend fun setStatus(itemId: String, status: Boolean) {
        withContext(Dispatchers.IO) {
            // The flag comes first and the id second, the reverse of setStatus's own parameter
            // order.
            database.settingsDao().updateShared(status, itemId)
        }
    }
}
