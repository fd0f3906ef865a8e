package contract

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

/**
 * Queries of the Address table: sender and recipient addresses the user has saved per country.
 */
interface AddressContract : Transacter {
  /** The saved addresses of one kind for a country, most recently used first. */
  fun selectForCountry(sender: Boolean, countryCode: String): Query<Address2>

  fun insert(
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
  )

  /** Removes the saved addresses of one kind for a country. */
  fun deleteForCountry(sender: Boolean, countryCode: String)

  fun deleteByNameAndAddress(fullName: String?, address: String?)
}
