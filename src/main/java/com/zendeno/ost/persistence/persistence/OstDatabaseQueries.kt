/*
 * Implements the persisted query interfaces for addresses, order history, saved cards and used
 * Swedish letter codes on one SqlDriver. Each group extends OstQueriesBase, which turns a label
 * into the statement identifier. Reads come back as Query objects registered in the group's
 * liveQueries. Writes go through write, which runs the statement and then notifies those queries
 * so that their observers re-run. Values that are not plain text or numbers pass through adapters
 * held by OstDatabaseImpl: Instant and status values as longs, YearMonth as text, and booleans as
 * 0 or 1.
 */
package com.zendeno.ost.persistence.persistence

import com.zendeno.common.data.OstCompositeNttStatus
import com.zendeno.ost.data.persisted.Address
import com.zendeno.ost.data.persisted.OrderHistory
import com.zendeno.ost.data.persisted.SavedCreditCard
import com.zendeno.ost.data.persisted.Select_se_orders
import com.zendeno.ost.data.persisted.Select_se_orders_for_status
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import com.squareup.sqldelight.internal.copyOnWriteList
import org.threeten.bp.Instant
import org.threeten.bp.YearMonth

/*
 * The query groups of OstDatabaseImpl, as SQLDelight writes them from the .sq files of the OST
 * database (tables in OstDatabaseImpl.Schema). Every group reads only its own table, so a write
 * notifies the live queries of its own group.
 */

internal abstract class OstQueriesBase(
  protected val database: OstDatabaseImpl,
  protected val driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Observed queries register here; copyOnWriteList lets a notification go over the list while
   * listeners are added or removed.
   */
  internal val liveQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The same label always gives the same hash-code identifier, which lets the driver match
   * repeated runs of one statement.
   */
  protected fun <T : Any> query(
    label: String,
    sql: String,
    parameters: Int = 0,
    binders: (SqlPreparedStatement.() -> Unit)? = null,
    mapper: (SqlCursor) -> T
  ): Query<T> = LabelledQuery(liveQueries, driver, label.hashCode(), label, sql, parameters, binders, mapper)

  /**
   * Executes first and notifies second; inside a transaction, TransacterImpl's notifyQueries holds
   * the notification until the outermost transaction ends.
   */
  protected fun write(
    label: String,
    sql: String,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)? = null
  ) {
    val identifier = label.hashCode()
    driver.execute(identifier, sql, parameters, binders)
    notifyQueries(identifier) { liveQueries }
  }

  /**
   * SQLite has no boolean type: 1 reads as true, any other number as false, and a NULL column
   * throws.
   */
  protected fun SqlCursor.getBoolean(index: Int): Boolean = getLong(index)!! == 1L

  protected fun Boolean.toLong(): Long = if (this) 1L else 0L

  /**
   * Re-runs its SQL on every execute, so each notified observer reads fresh rows; toString returns
   * the label.
   */
  private class LabelledQuery<out T : Any>(
    queries: MutableList<Query<*>>,
    private val driver: SqlDriver,
    private val identifier: Int,
    private val label: String,
    private val sql: String,
    private val parameters: Int,
    private val binders: (SqlPreparedStatement.() -> Unit)?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queries, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(identifier, sql, parameters, binders)

    override fun toString(): String = label
  }
}

internal class AddressQueries(
  database: OstDatabaseImpl,
  driver: SqlDriver
) : OstQueriesBase(database, driver), com.zendeno.ost.data.persisted.AddressQueries {
  /**
   * Binds the fifteen values in column order: the booleans as 0 or 1, and lastUsed through the
   * adapter, which is stored as NULL when absent.
   */
  override fun insert_address(
    isSaved: Boolean,
    isSender: Boolean,
    isPrivate: Boolean,
    lastUsed: Instant?,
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
    write("Address.sq:insert_address", """
        |INSERT INTO Address(isSaved, isSender, isPrivate, lastUsed, fullName, companyName, companyOrgNo, address, zipCode, city, co, attn, countryCode, email, phone)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 15) {
      bindLong(1, isSaved.toLong())
      bindLong(2, isSender.toLong())
      bindLong(3, isPrivate.toLong())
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
  }

  override fun delete_matching_address(fullName: String?, address: String?) {
    // IS compares NULL with NULL as equal, so rows without a name or address match too.
    write("Address.sq:delete_matching_address", """
        |DELETE FROM Address
        |WHERE fullName IS ? AND address IS ?
        """.trimMargin(), 2) {
      bindString(1, fullName)
      bindString(2, address)
    }
  }

  /**
   * Removes only saved addresses of one kind in one country; unsaved rows are kept.
   */
  override fun delete_addressOfTypeAndCountry(isSender: Boolean, countryCode: String) {
    write("Address.sq:delete_addressOfTypeAndCountry", """
        |DELETE FROM Address
        |WHERE isSaved = 1 AND isSender = ? AND countryCode = ?
        """.trimMargin(), 2) {
      bindLong(1, isSender.toLong())
      bindString(2, countryCode)
    }
  }

  /**
   * Only saved rows, newest lastUsed first; SQLite sorts NULL below every value, so rows never
   * used come last. SELECT * relies on the table's column order matching indexes 0 to 15, and a
   * NULL zipCode, city or countryCode throws.
   */
  override fun <T : Any> select_addressesOfTypeForCountry(
    isSender: Boolean,
    countryCode: String,
    mapper: (
      _id: Long,
      isSaved: Boolean,
      isSender: Boolean,
      isPrivate: Boolean,
      lastUsed: Instant?,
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
    ) -> T
  ): Query<T> = query("Address.sq:select_addressesOfTypeForCountry", """
      |SELECT * FROM Address
      |WHERE isSaved = 1 AND isSender = ? AND countryCode = ?
      |ORDER BY lastUsed DESC
      """.trimMargin(), 2, binders = {
    bindLong(1, isSender.toLong())
    bindString(2, countryCode)
  }) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1),
      cursor.getBoolean(2),
      cursor.getBoolean(3),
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

  override fun select_addressesOfTypeForCountry(isSender: Boolean, countryCode: String): Query<Address> =
      select_addressesOfTypeForCountry(isSender, countryCode, ::Address)

  /**
   * IF NOT EXISTS lets this run repeatedly without error; the index covers the isSender and
   * countryCode filter of the select and delete above.
   */
  override fun index_types() {
    write("Address.sq:index_types", """
        |CREATE INDEX IF NOT EXISTS address_types ON Address(isSender, countryCode)
        """.trimMargin(), 0)
  }
}

internal class OrderHistoryQueries(
  database: OstDatabaseImpl,
  driver: SqlDriver
) : OstQueriesBase(database, driver), com.zendeno.ost.data.persisted.OrderHistoryQueries {
  /**
   * A getter, so the adapter is fetched from the database on each use.
   */
  private val statusAdapter get() = database.OrderHistoryAdapter.compositeNttStatusAdapter

  override fun insert_order(cartId: String, countryCode: String) {
    // An order already stored keeps its row and its status.
    write("OrderHistory.sq:insert_order", """
        |INSERT OR IGNORE INTO OrderHistory(cartId, countryCode)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
      bindString(1, cartId)
      bindString(2, countryCode)
    }
  }

  /**
   * Stores the adapter's long for the status; a cart id without a row changes nothing.
   */
  override fun update_composite_shipment_status(compositeNttStatus: OstCompositeNttStatus, cartId: String) {
    write("OrderHistory.sq:update_composite_shipment_status", """
        |UPDATE OrderHistory
        |SET compositeNttStatus = ?
        |WHERE cartId = ?
        """.trimMargin(), 2) {
      bindLong(1, statusAdapter.encode(compositeNttStatus))
      bindString(2, cartId)
    }
  }

  override fun delete_order(cartId: String) {
    write("OrderHistory.sq:delete_order", """
        |DELETE FROM OrderHistory
        |WHERE cartId = ?
        """.trimMargin(), 1) {
      bindString(1, cartId)
    }
  }

  /**
   * The mapper gets the three columns in table order; a NULL status column throws before decoding.
   */
  override fun <T : Any> select_orders(
    countryCode: String,
    mapper: (
      cartId: String,
      countryCode: String,
      compositeNttStatus: OstCompositeNttStatus
    ) -> T
  ): Query<T> = query("OrderHistory.sq:select_orders", """
      |SELECT * FROM OrderHistory
      |WHERE countryCode = ?
      """.trimMargin(), 1, binders = {
    bindString(1, countryCode)
  }) { cursor ->
    mapper(cursor.getString(0)!!, cursor.getString(1)!!, statusAdapter.decode(cursor.getLong(2)!!))
  }

  override fun select_orders(countryCode: String): Query<OrderHistory> = select_orders(countryCode, ::OrderHistory)

  // The Swedish orders: cart id and status (the mapper's first parameter receives the cart id).
  override fun <T : Any> select_se_orders(
    mapper: (countryCode: String, compositeNttStatus: OstCompositeNttStatus) -> T
  ): Query<T> = query("OrderHistory.sq:select_se_orders", """
      |SELECT cartId, compositeNttStatus FROM OrderHistory
      |WHERE countryCode = 'SE'
      """.trimMargin()) { cursor ->
    mapper(cursor.getString(0)!!, statusAdapter.decode(cursor.getLong(1)!!))
  }

  override fun select_se_orders(): Query<Select_se_orders> = select_se_orders(::Select_se_orders)

  /**
   * Filters on the encoded status, so it matches only rows written with the same adapter encoding
   * as update_composite_shipment_status.
   */
  override fun <T : Any> select_se_orders_for_status(
    compositeNttStatus: OstCompositeNttStatus,
    mapper: (countryCode: String, compositeNttStatus: OstCompositeNttStatus) -> T
  ): Query<T> = query("OrderHistory.sq:select_se_orders_for_status", """
      |SELECT cartId, compositeNttStatus FROM OrderHistory
      |WHERE countryCode = 'SE' AND compositeNttStatus = ?
      """.trimMargin(), 1, binders = {
    bindLong(1, statusAdapter.encode(compositeNttStatus))
  }) { cursor ->
    mapper(cursor.getString(0)!!, statusAdapter.decode(cursor.getLong(1)!!))
  }

  override fun select_se_orders_for_status(compositeNttStatus: OstCompositeNttStatus): Query<Select_se_orders_for_status> =
      select_se_orders_for_status(compositeNttStatus, ::Select_se_orders_for_status)
}

internal class SavedCreditCardQueries(
  database: OstDatabaseImpl,
  driver: SqlDriver
) : OstQueriesBase(database, driver), com.zendeno.ost.data.persisted.SavedCreditCardQueries {
  private val adapter get() = database.SavedCreditCardAdapter

  override fun insertSavedCreditCard(
    cardToken: String,
    maskedCardNumber: String,
    cardIssuer: String,
    countryCode: String,
    cardExpiryDate: YearMonth,
    tokenExpiryDate: Instant,
    paymentProvider: String,
    isPreferredPaymentMethod: Boolean
  ) {
    // The primary key replaces a card stored before with the same token, issuer, expiry and country.
    write("SavedCreditCard.sq:insertSavedCreditCard", """
        |INSERT INTO SavedCreditCard(cardToken, maskedCardNumber, cardIssuer, countryCode, cardExpiryDate, tokenExpiryDate, paymentProvider, isPreferredPaymentMethod)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
      bindString(1, cardToken)
      bindString(2, maskedCardNumber)
      bindString(3, cardIssuer)
      bindString(4, countryCode)
      bindString(5, adapter.cardExpiryDateAdapter.encode(cardExpiryDate))
      bindLong(6, adapter.tokenExpiryDateAdapter.encode(tokenExpiryDate))
      bindString(7, paymentProvider)
      bindLong(8, isPreferredPaymentMethod.toLong())
    }
  }

  override fun selectAll(countryCode: String): Query<SavedCreditCard> = selectAll(countryCode, ::SavedCreditCard)

  override fun <T : Any> selectAll(
    countryCode: String,
    mapper: (
      card_token: String,
      masked_card_number: String,
      card_issuer: String,
      country_code: String,
      card_expiry_date: YearMonth,
      token_expiry_date: Instant,
      payment_provider: String,
      is_preferred_payment_method: Boolean
    ) -> T
  ): Query<T> = query("SavedCreditCard.sq:selectAll", """
      |SELECT * FROM SavedCreditCard
      |WHERE countryCode = ?
      """.trimMargin(), 1, binders = {
    bindString(1, countryCode)
  }) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      adapter.cardExpiryDateAdapter.decode(cursor.getString(4)!!),
      adapter.tokenExpiryDateAdapter.decode(cursor.getLong(5)!!),
      cursor.getString(6)!!,
      cursor.getBoolean(7)
    )
  }

  /**
   * Only sets the flag on the card matched by all four columns and leaves it on other cards; the
   * expiry is compared as the adapter's text, the same encoding insert uses.
   */
  override fun setPreferredPaymentMethod(
    cardToken: String,
    cardIssuer: String,
    cardExpiryDate: YearMonth,
    countryCode: String
  ) {
    write("SavedCreditCard.sq:setPreferredPaymentMethod", """
        |UPDATE SavedCreditCard
        |SET isPreferredPaymentMethod = 1
        |WHERE cardToken = ? AND cardIssuer = ? AND cardExpiryDate = ? AND countryCode = ?
        """.trimMargin(), 4) {
      bindString(1, cardToken)
      bindString(2, cardIssuer)
      bindString(3, adapter.cardExpiryDateAdapter.encode(cardExpiryDate))
      bindString(4, countryCode)
    }
  }

  /**
   * Matches on the same four columns and the same expiry encoding as setPreferredPaymentMethod.
   */
  override fun deleteSavedCreditCard(
    cardToken: String,
    cardIssuer: String,
    cardExpiryDate: YearMonth,
    countryCode: String
  ) {
    write("SavedCreditCard.sq:deleteSavedCreditCard", """
        |DELETE FROM SavedCreditCard
        |WHERE cardToken = ? AND cardIssuer = ? AND cardExpiryDate = ? AND countryCode = ?
        """.trimMargin(), 4) {
      bindString(1, cardToken)
      bindString(2, cardIssuer)
      bindString(3, adapter.cardExpiryDateAdapter.encode(cardExpiryDate))
      bindString(4, countryCode)
    }
  }

  /**
   * Has no WHERE clause, so it clears the flag on every card in every country.
   */
  override fun removePreferredPaymentMethod() {
    write("SavedCreditCard.sq:removePreferredPaymentMethod", """
        |UPDATE SavedCreditCard
        |SET isPreferredPaymentMethod = 0
        """.trimMargin(), 0)
  }
}

internal class UsedSeLetterCodeQueries(
  database: OstDatabaseImpl,
  driver: SqlDriver
) : OstQueriesBase(database, driver), com.zendeno.ost.data.persisted.UsedSeLetterCodeQueries {
  /**
   * Stores one code string as given; no other column is written.
   */
  override fun insertCode(code: String) {
    write("UsedSeLetterCode.sq:insertCode", """
        |INSERT INTO UsedSeLetterCode(code)
        |VALUES (?)
        """.trimMargin(), 1) {
      bindString(1, code)
    }
  }

  /**
   * Deleting a code that is not stored changes no rows.
   */
  override fun deleteCode(code: String) {
    write("UsedSeLetterCode.sq:deleteCode", """
        |DELETE FROM UsedSeLetterCode
        |WHERE code = ?
        """.trimMargin(), 1) {
      bindString(1, code)
    }
  }

  /**
   * The SELECT has no ORDER BY, so the codes come in no specified order.
   */
  override fun selectAll(): Query<String> = query("UsedSeLetterCode.sq:selectAll", """
      |SELECT code FROM UsedSeLetterCode
      """.trimMargin()) { cursor -> cursor.getString(0)!! }
}
