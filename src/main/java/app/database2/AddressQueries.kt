/*
 * Reads and writes rows of the Address table through a SqlDriver, turning each cursor row into an
 * Address2 or any type the caller supplies. Reads return a lazy Query built on
 * AddressesForCountryQuery, which runs its SELECT only when executed and joins countryQueries once
 * it gets a listener. Each write runs one statement and then calls notifyQueries with the list it
 * is given, so listening queries re-run. Booleans are stored as 1 or 0, and lastUsed passes
 * through the database's AddressAdapter.
 */
package app.database2

import org.threeten.bp.Instant as Timestamp
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import contract.Address2
import contract.AddressContract

/**
 * Implements AddressContract on top of TransacterImpl, so its writes can run inside transaction {
 * } and have their change notifications held until the transaction ends.
 */
internal class AddressQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver
) : TransacterImpl(driver), AddressContract {
    /**
     * Holds every AddressesForCountryQuery that currently has a listener; being copy-on-write, it
     * lets queries be added or dropped while a notification walks it.
     */
    internal val countryQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Passes the sixteen columns straight into Address2 in table order; the lambda's countryCode_
     * avoids shadowing the countryCode parameter.
     */
    override fun selectForCountry(sender: Boolean, countryCode: String): Query<Address2> =
        selectForCountry(sender, countryCode) { id, isSaved, isSender, isPrivate, lastUsed, fullName, companyName,
                                                companyOrgNo, address, zipCode, city, co, attn, countryCode_, email, phone ->
            Address2(
                id,
                isSaved,
                isSender,
                isPrivate,
                lastUsed,
                fullName,
                companyName,
                companyOrgNo,
                address,
                zipCode,
                city,
                co,
                attn,
                countryCode_,
                email,
                phone
            )
        }

    /**
     * Maps by column position, so SELECT * must return id, isSaved, isSender, isPrivate, lastUsed,
     * fullName, companyName, companyOrgNo, address, zipCode, city, co, attn, countryCode, email
     * and phone in that order; adding or reordering a table column shifts every later index. A
     * flag reads true only when its stored value is exactly 1, so 0 and 2 both give false. The !!
     * on id, the flags, zipCode, city and countryCode throws if such a column comes back null,
     * while a null lastUsed stays null and never reaches the adapter.
     */
    fun <T : Any> selectForCountry(sender: Boolean, countryCode: String, mapper: (
                                                                                   id: Long,
                                                                                   isSaved: Boolean,
                                                                                   isSender: Boolean,
                                                                                   isPrivate: Boolean,
                                                                                   lastUsed: Timestamp?,
                                                                                   fullName: String?,
                                                                                   companyName: String?,
                                                                                   companyOrgNo: String?,
                                                                                   address: String?,
                                                                                   zipCode: String,
                                                                                   city: String,
                                                                                   co: String?,
                                                                                   attn: String?,
                                                                                   countryCode: String,
                                                                                   email: String?,
                                                                                   phone: String?) -> T
                                   ): Query<T> = AddressesForCountryQuery(sender, countryCode) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getLong(1)!! == 1L,
            cursor.getLong(2)!! == 1L,
            cursor.getLong(3)!! == 1L,
            cursor.getLong(4)?.let { database.AddressAdapter.lastUsedAdapter.decode(it) },
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9)!!,
            cursor.getString(10)!!,
            cursor.getString(11),
            cursor.getString(12),
            cursor.getString(13)!!,
            cursor.getString(14),
            cursor.getString(15)
        )
    }

    /**
     * Leaves id out of the column list, so the table supplies it. Values bind in column-list
     * order, 1 to 15: isSaved = true and isSender = false put 1 and 0 in the first two slots.
     */
    override fun insert(
        isSaved: Boolean,
        isSender: Boolean,
        isPrivate: Boolean,
        lastUsed: Timestamp?,
        fullName: String?,
        companyName: String?,
        companyOrgNo: String?,
        address: String?,
        zipCode: String,
        city: String,
        co: String?,
        attn: String?,
        countryCode: String,
        email: String?,
        phone: String?
    ) {
        driver.execute(
            identifier = 510942225,
            sql = "INSERT INTO Address(isSaved, isSender, isPrivate, lastUsed, fullName, companyName, companyOrgNo,\naddress, zipCode, city, co, attn, countryCode, email, phone)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            parameters = 15
        ) {
            bindLong(1, if (isSaved) 1L else 0L)
            bindLong(2, if (isSender) 1L else 0L)
            bindLong(3, if (isPrivate) 1L else 0L)
            // A null lastUsed binds SQL NULL; otherwise the adapter turns the timestamp into the
            // Long stored in the column.
            bindLong(4, lastUsed?.let { database.AddressAdapter.lastUsedAdapter.encode(it) })
            bindString(5, fullName)
            bindString(6, companyName)
            bindString(7, companyOrgNo)
            bindString(8, address)
            bindString(9, zipCode)
            bindString(10, city)
            bindString(11, co)
            bindString(12, attn)
            bindString(13, countryCode)
            bindString(14, email)
            bindString(15, phone)
        }
        // Tells every query in database.usedCodeQueries.countryQueries that the data changed,
        // under the same identifier as the statement.
        notifyQueries(510942225) { database.usedCodeQueries.countryQueries }
    }

    /**
     * Removes only saved addresses of one role and country, which are the same rows
     * selectForCountry returns; unsaved rows for that country stay.
     */
    override fun deleteForCountry(sender: Boolean, countryCode: String) {
        driver.execute(
            identifier = -1612287629,
            sql = "DELETE FROM Address WHERE isSaved = 1 AND isSender = ? AND countryCode = ?",
            parameters = 2
        ) {
            bindLong(1, if (sender) 1L else 0L)
            bindString(2, countryCode)
        }
        notifyQueries(-1612287629) { database.usedCodeQueries.countryQueries }
    }

    /**
     * Deletes every row whose fullName and address both match, whatever its isSaved, isSender or
     * countryCode. The SQL text has four variants depending on which arguments are null, so
     * identifier is null rather than one fixed key covering different statements. For example,
     * fullName = null with address = "Main 1" gives fullName IS ? AND address = ?, with NULL bound
     * first.
     */
    override fun deleteByNameAndAddress(fullName: String?, address: String?) {
        // Null values have to be matched with IS instead of =
        driver.execute(
            identifier = null,
            sql = "DELETE FROM Address WHERE fullName ${if (fullName == null) "IS" else "="} ? AND address ${if (address == null) "IS" else "="} ?",
            parameters = 2
        ) {
            bindString(1, fullName)
            bindString(2, address)
        }
        notifyQueries(744223107) { database.usedCodeQueries.countryQueries }
    }

    /**
     * Nothing runs until execute() is called, and each call re-binds the stored sender and
     * countryCode; the Query base class adds it to countryQueries when it is listened to.
     */
    private inner class AddressesForCountryQuery<out T : Any>(
        val sender: Boolean,
        val countryCode: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(countryQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 1575748160,
            sql = "SELECT * FROM Address\nWHERE isSaved = 1 AND isSender = ? AND countryCode = ?\nORDER BY lastUsed DESC",
            parameters = 2
        ) {
            bindLong(1, if (sender) 1L else 0L)
            bindString(2, countryCode)
        }

        /**
         * Label shown when the query is printed.
         */
        override fun toString(): String = "Address.sq:select_addressesOfTypeForCountry"
    }
}
