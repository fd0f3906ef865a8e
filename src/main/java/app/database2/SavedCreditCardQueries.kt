/*
 * Carries out PickupView as SQL on the SavedCreditCard table: clearing every preferred flag,
 * deleting or flagging one card by its four-column key, inserting a card, and selecting cards by
 * country. Each write passes its statement identifier to notifyQueries with this object's own
 * queries list, reached through database.savedCreditCardQueries, so every listening CountryQuery
 * re-runs; inside a transaction the library holds the notification until the transaction
 * completes. Dates go through the adapters held by AppDatabase, so writes, key matches and reads
 * all depend on one encoding.
 */
package app.database2

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import contract.PickupView
import contract.SavedCreditCard

internal class SavedCreditCardQueries(
  private val database: AppDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), PickupView {
  /**
   * Copy-on-write so queries can join or leave while notifyQueries walks the list; a CountryQuery
   * is in it only while it has a listener.
   */
  val queries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Sets the flag to 0 on every row of every country; submitReturn flags one card but leaves other
   * rows as they are.
   */
  public override fun showLoading() {
    driver.execute(666330665,
        """
    |UPDATE SavedCreditCard
    |SET isPreferredPaymentMethod = 0
    """.trimMargin(), 0)
    notifyQueries(666330665) {database.savedCreditCardQueries.queries}
  }

  public override fun submitPickup(
    cardToken: String,
    cardIssuer: String,
    cardExpiryDate: LocalDate,
    countryCode: String
  ) {
    driver.execute(-1957646778,
        """
    |DELETE FROM SavedCreditCard
    |WHERE cardToken = ? AND cardIssuer = ? AND cardExpiryDate = ? AND countryCode = ?
    """.trimMargin(), 4) {
      bindString(1, cardToken)
      bindString(2, cardIssuer)
      // The expiry date must encode to the same text that submitBooking stored, or no row matches
      // and nothing is deleted.
      bindString(3, database.SavedCreditCardAdapter.cardExpiryDateAdapter.encode(cardExpiryDate))
      bindString(4, countryCode)
    }
    notifyQueries(-1957646778) {database.savedCreditCardQueries.queries}
  }

  public override fun submitReturn(
    cardToken: String,
    cardIssuer: String,
    cardExpiryDate: LocalDate,
    countryCode: String
  ) {
    driver.execute(-1791119895,
        """
    |UPDATE SavedCreditCard
    |SET isPreferredPaymentMethod = 1
    |WHERE cardToken = ? AND cardIssuer = ? AND cardExpiryDate = ? AND countryCode = ?
    """.trimMargin(), 4) {
      bindString(1, cardToken)
      bindString(2, cardIssuer)
      bindString(3, database.SavedCreditCardAdapter.cardExpiryDateAdapter.encode(cardExpiryDate))
      bindString(4, countryCode)
    }
    notifyQueries(-1791119895) {database.savedCreditCardQueries.queries}
  }

  public override fun submitBooking(
    cardToken: String,
    maskedCardNumber: String,
    cardIssuer: String,
    countryCode: String,
    cardExpiryDate: LocalDate,
    tokenExpiryDate: Instant,
    paymentProvider: String,
    isPreferredPaymentMethod: Boolean
  ) {
    // A row with an existing key is replaced through the table's ON CONFLICT REPLACE, so booking
    // the same card again overwrites its token expiry, provider and flag.
    driver.execute(618591096,
        """
    |INSERT INTO SavedCreditCard(cardToken, maskedCardNumber, cardIssuer, countryCode, cardExpiryDate, tokenExpiryDate, paymentProvider, isPreferredPaymentMethod)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 8) {
      bindString(1, cardToken)
      bindString(2, maskedCardNumber)
      bindString(3, cardIssuer)
      bindString(4, countryCode)
      bindString(5, database.SavedCreditCardAdapter.cardExpiryDateAdapter.encode(cardExpiryDate))
      bindLong(6, database.SavedCreditCardAdapter.tokenExpiryDateAdapter.encode(tokenExpiryDate))
      bindString(7, paymentProvider)
      // true is stored as 1, which the reader compares against.
      bindLong(8, if (isPreferredPaymentMethod) 1L else 0L)
    }
    notifyQueries(618591096) {database.savedCreditCardQueries.queries}
  }

  public override fun loadPickup(countryCode: String): Query<SavedCreditCard> =
      createCountryQuery(countryCode) { cardToken, maskedCardNumber, cardIssuer, countryCode_,
          cardExpiryDate, tokenExpiryDate, paymentProvider, isPreferredPaymentMethod ->
        SavedCreditCard(cardToken, maskedCardNumber, cardIssuer, countryCode_, cardExpiryDate,
            tokenExpiryDate, paymentProvider, isPreferredPaymentMethod)
      }

  /**
   * Indices 0 to 7 follow the CREATE TABLE column order because the query uses SELECT *; each !!
   * throws on a null column, and isPreferredPaymentMethod reads true only for 1, so a stored 2
   * gives false.
   */
  public fun <T: Any> createCountryQuery(countryCode: String, mapper: (
    cardToken: String,
    maskedCardNumber: String,
    cardIssuer: String,
    countryCode: String,
    cardExpiryDate: LocalDate,
    tokenExpiryDate: Instant,
    paymentProvider: String,
    isPreferredPaymentMethod: Boolean
  )->
  T): Query<T> = CountryQuery(countryCode) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      database.SavedCreditCardAdapter.cardExpiryDateAdapter.decode(cursor.getString(4)!!),
      database.SavedCreditCardAdapter.tokenExpiryDateAdapter.decode(cursor.getLong(5)!!),
      cursor.getString(6)!!,
      cursor.getLong(7)!! == 1L
    )
  }

  /**
   * Inner so it can use this object's driver and queries list; execute runs the SELECT again with
   * the captured countryCode each time the query is read.
   */
  private inner class CountryQuery<out T : Any>(
    val countryCode: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queries, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1788131226,
        """SELECT * FROM SavedCreditCard
    |WHERE countryCode = ?""".trimMargin(), 1) {bindString(1, countryCode)}

    public override fun toString(): String = "SavedCreditCard.sq:selectAll"}
}
