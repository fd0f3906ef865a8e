/*
 * Stores one address with its saved, sender and private flags and its last-use time. It gives the
 * address value equality over all sixteen properties, private ones included. The nested
 * LastUsedAdapters carries the database column conversion for lastUsed.
 */
package contract

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant as Timestamp

class Address2(
  private val id: Long,
  private val isSaved: Boolean,
  private val isSender: Boolean,
  val isPrivate: Boolean,
  private val lastUsed: Timestamp?,
  val fullName: String?,
  val companyName: String?,
  val companyOrgNo: String?,
  val address: String?,
  val zipCode: String,
  val city: String,
  val careOf: String?,
  val attention: String?,
  val countryCode: String,
  val email: String?,
  val phone: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is Address2) return false

    // Private fields count too, so two addresses with the same visible text but a different id or
    // different flags are unequal.
    if (id != other.id) return false
    if (isSaved != other.isSaved) return false
    if (isSender != other.isSender) return false
    if (isPrivate != other.isPrivate) return false
    if (lastUsed != other.lastUsed) return false
    if (fullName != other.fullName) return false
    if (companyName != other.companyName) return false
    if (companyOrgNo != other.companyOrgNo) return false
    if (address != other.address) return false
    if (zipCode != other.zipCode) return false
    if (city != other.city) return false
    if (careOf != other.careOf) return false
    if (attention != other.attention) return false
    if (countryCode != other.countryCode) return false
    if (email != other.email) return false
    if (phone != other.phone) return false

    return true
  }

  // Booleans hash as 1 or 0
  override fun hashCode(): Int {
    // Each step multiplies the running value by 31 and adds the next field. With id 1 and isSaved
    // true, the first two steps give 1, then 31 * 1 + 1 = 32.
    var result = id.hashCode()
    result = 31 * result + (if (isSaved) 1 else 0)
    result = 31 * result + (if (isSender) 1 else 0)
    result = 31 * result + (if (isPrivate) 1 else 0)
    // A null field adds 0, so null values hash without throwing.
    result = 31 * result + (lastUsed?.hashCode() ?: 0)
    result = 31 * result + (fullName?.hashCode() ?: 0)
    result = 31 * result + (companyName?.hashCode() ?: 0)
    result = 31 * result + (companyOrgNo?.hashCode() ?: 0)
    result = 31 * result + (address?.hashCode() ?: 0)
    result = 31 * result + zipCode.hashCode()
    result = 31 * result + city.hashCode()
    result = 31 * result + (careOf?.hashCode() ?: 0)
    result = 31 * result + (attention?.hashCode() ?: 0)
    result = 31 * result + countryCode.hashCode()
    result = 31 * result + (email?.hashCode() ?: 0)
    result = 31 * result + (phone?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // trimMargin strips everything up to and including each leading pipe. The labels _id, co and
    // attn differ from the property names.
    return """
          |Address [
          |  _id: $id
          |  isSaved: $isSaved
          |  isSender: $isSender
          |  isPrivate: $isPrivate
          |  lastUsed: $lastUsed
          |  fullName: $fullName
          |  companyName: $companyName
          |  companyOrgNo: $companyOrgNo
          |  address: $address
          |  zipCode: $zipCode
          |  city: $city
          |  co: $careOf
          |  attn: $attention
          |  countryCode: $countryCode
          |  email: $email
          |  phone: $phone
          |]
          """.trimMargin()
  }

  /**
   * Holds the ColumnAdapter that encodes lastUsed as a Long database value and decodes it back to
   * an Instant.
   */
  class LastUsedAdapters(
    internal val lastUsedAdapter: ColumnAdapter<Timestamp, Long>
  )
}
