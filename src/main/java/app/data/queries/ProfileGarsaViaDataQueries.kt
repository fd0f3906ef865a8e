/*
 * Stores a verification method and an optional OTP key per delegate id in ProfileGarsaViaData and
 * serves them through PinCodeView. The two reads, selectType and selectOtpKey, each register in
 * their own listener list. Every write (insert, delete, deleteAll) notifies both lists plus
 * database.delegateQueries.selectTypeQueries, so observers held by that other query class refresh
 * as well. Read queries run their SQL again on each execute with the captured delegateId, so
 * results follow the current rows rather than a snapshot.
 */
package app.data.queries

import app.delivery2.PinCodeView
import app.delivery2.SelectOtpKey
import app.delivery2.VerificationMethod
import com.zendeno.data.DelegateId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ProfileGarsaViaDataQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver
) : TransacterImpl(driver), PinCodeView {
    internal val selectTypeQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val otpKeyQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * The type column is read as a Long and decoded to a VerificationMethod by the adapter; a row
     * whose type is null throws on the !! assertion.
     */
    override fun selectType(delegateId: DelegateId): Query<VerificationMethod> = SelectType(delegateId) { cursor ->
        database.profileGarsaViaDataAdapter.typeAdapter.decode(cursor.getLong(0)!!)
    }

    /**
     * Passes the SelectOtpKey constructor as the mapper, so a row yields a SelectOtpKey even when
     * its otpKey column is null.
     */
    override fun selectOtpKey(delegateId: DelegateId): Query<SelectOtpKey> = selectOtpKeyMapped(delegateId, ::SelectOtpKey)

    fun <T : Any> selectOtpKeyMapped(delegateId: DelegateId, mapper: (otpKey: String?) -> T): Query<T> = SelectOtpKeyQuery(delegateId) { cursor ->
        mapper(cursor.getString(0))
    }

    /**
     * Parameters bind in column order: delegateId as adapter-encoded text at 1, type as an
     * adapter-encoded Long at 2, and otpKey as raw nullable text at 3.
     */
    override fun insert(
        delegateId: DelegateId,
        type: VerificationMethod,
        otpKey: String?
    ) {
        driver.execute(-1563626215, """
    |INSERT INTO ProfileGarsaViaData(
    |    delegateId,
    |    type,
    |    otpKey
    |) VALUES (?, ?,  ?)
    """.trimMargin(), 3) {
            bindString(1, database.profileGarsaViaDataAdapter.delegateIdAdapter.encode(delegateId))
            bindLong(2, database.profileGarsaViaDataAdapter.typeAdapter.encode(type))
            bindString(3, otpKey)
        }
        notifyQueries(-1563626215) { database.profileGarsaViaDataQueries.selectTypeQueries + database.delegateQueries.selectTypeQueries + database.profileGarsaViaDataQueries.otpKeyQueries }
    }

    override fun deleteAll() {
        driver.execute(763628660, """DELETE
    |FROM ProfileGarsaViaData""".trimMargin(), 0)
        notifyQueries(763628660) { database.profileGarsaViaDataQueries.selectTypeQueries + database.delegateQueries.selectTypeQueries + database.profileGarsaViaDataQueries.otpKeyQueries }
    }

    override fun delete(delegateId: DelegateId) {
        driver.execute(196970156, """DELETE FROM ProfileGarsaViaData
    |WHERE delegateId = ?""".trimMargin(), 1) {
            bindString(1, database.profileGarsaViaDataAdapter.delegateIdAdapter.encode(delegateId))
        }
        notifyQueries(196970156) { database.profileGarsaViaDataQueries.selectTypeQueries + database.delegateQueries.selectTypeQueries + database.profileGarsaViaDataQueries.otpKeyQueries }
    }

    /**
     * Runs its SELECT each time the query executes, binding the captured delegateId. It registers
     * in selectTypeQueries, so every write in this class marks it changed.
     */
    private inner class SelectType<out T : Any>(
        val delegateId: DelegateId,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(selectTypeQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(-1222314600, """
            |SELECT type
            |FROM ProfileGarsaViaData
            |WHERE delegateId = ?
            """.trimMargin(), 1) {
            bindString(1, database.profileGarsaViaDataAdapter.delegateIdAdapter.encode(delegateId))
        }

        override fun toString(): String = "ProfileGarsaViaData.sq:selectType"
    }

    /**
     * Same pattern as SelectType, but it lists itself in otpKeyQueries and leaves decoding of the
     * single text column to the mapper.
     */
    private inner class SelectOtpKeyQuery<out T : Any>(
        val delegateId: DelegateId,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(otpKeyQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(2028923410, """
            |SELECT otpKey
            |FROM ProfileGarsaViaData
            |WHERE delegateId = ?
            """.trimMargin(), 1) {
            bindString(1, database.profileGarsaViaDataAdapter.delegateIdAdapter.encode(delegateId))
        }

        override fun toString(): String = "ProfileGarsaViaData.sq:selectOtpKey"
    }
}
