/*
 * Describes one stored payment card: token, masked number, issuer, country, card and token expiry,
 * provider, and whether it is the preferred method. Equality and the hash run over all eight
 * fields. The nested adapters type supplies column conversions for the two date fields.
 */
package contract

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant as Timestamp
import org.threeten.bp.LocalDate

class SavedCreditCard(
  val cardToken: String,
  val maskedCardNumber: String,
  val cardIssuer: String,
  val countryCode: String,
  val cardExpiryDate: LocalDate,
  val tokenExpiryDate: Timestamp,
  val paymentProvider: String,
  val isPreferredPaymentMethod: Boolean
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is SavedCreditCard) return false

    if (cardToken != other.cardToken) return false
    if (maskedCardNumber != other.maskedCardNumber) return false
    if (cardIssuer != other.cardIssuer) return false
    if (countryCode != other.countryCode) return false
    // LocalDate and Instant compare by value, so two loads of the same row are equal.
    if (cardExpiryDate != other.cardExpiryDate) return false
    if (tokenExpiryDate != other.tokenExpiryDate) return false
    if (paymentProvider != other.paymentProvider) return false
    if (isPreferredPaymentMethod != other.isPreferredPaymentMethod) return false

    return true
  }

  // The boolean hashes as 1 or 0
  override fun hashCode(): Int {
    // Fields fold in declaration order as result = 31 * result + next. For two fields with hashes
    // 2 and 5, that gives 31 * 2 + 5 = 67.
    var result = cardToken.hashCode()
    result = 31 * result + maskedCardNumber.hashCode()
    result = 31 * result + cardIssuer.hashCode()
    result = 31 * result + countryCode.hashCode()
    result = 31 * result + cardExpiryDate.hashCode()
    result = 31 * result + tokenExpiryDate.hashCode()
    result = 31 * result + paymentProvider.hashCode()
    result = 31 * result + (if (isPreferredPaymentMethod) 1 else 0)
    return result
  }

  override fun toString(): String {
    return """
          |SavedCreditCard [
          |  cardToken: $cardToken
          |  maskedCardNumber: $maskedCardNumber
          |  cardIssuer: $cardIssuer
          |  countryCode: $countryCode
          |  cardExpiryDate: $cardExpiryDate
          |  tokenExpiryDate: $tokenExpiryDate
          |  paymentProvider: $paymentProvider
          |  isPreferredPaymentMethod: $isPreferredPaymentMethod
          |]
          """.trimMargin()
  }

  /**
   * cardExpiryDate is stored as a String column and tokenExpiryDate as a Long column. These
   * adapters convert each way.
   */
  class SavedCreditCardAdapters(
    internal val cardExpiryDateAdapter: ColumnAdapter<LocalDate, String>,
    internal val tokenExpiryDateAdapter: ColumnAdapter<Timestamp, Long>
  )
}
