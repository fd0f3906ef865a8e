/*
 * Declares the address reads and writes. Because the interface extends Transacter, callers can
 * group several calls into one transaction. insert_address takes every column except _id. Each
 * select comes in two forms: one that passes the raw columns to a caller's mapper, and one that
 * yields Address rows. The rows are filtered by sender or receiver type and by country.
 */
package com.zendeno.ost.data.persisted

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

public interface AddressQueries : Transacter {
  public fun insert_address(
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

  /**
   * Both keys are nullable, so rows that lack a name or street can also be targeted.
   */
  public fun delete_matching_address(fullName: String?, address: String?)

  public fun delete_addressOfTypeAndCountry(isSender: Boolean, countryCode: String)

  /**
   * The mapper gets the columns in the same order as the Address constructor, so Address's
   * constructor reference fits it directly.
   */
  public fun <T : Any> select_addressesOfTypeForCountry(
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
  ): Query<T>

  /**
   * This overload returns ready-built Address rows instead of taking a mapper.
   */
  public fun select_addressesOfTypeForCountry(isSender: Boolean, countryCode: String): Query<Address>

  public fun index_types()
}
