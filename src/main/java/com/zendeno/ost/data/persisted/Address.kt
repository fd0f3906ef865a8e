/*
 * Holds one stored address row, mirroring the columns that AddressQueries inserts and selects. The
 * nested Adapter carries the converter that lastUsed needs, because an Instant is kept in a Long
 * column while the other fields are stored as they are.
 */
package com.zendeno.ost.data.persisted

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

public data class Address(
  public val _id: Long,
  public val isSaved: Boolean,
  public val isSender: Boolean,
  public val isPrivate: Boolean,
  public val lastUsed: Instant?,
  public val fullName: String?,
  public val companyName: String?,
  public val companyOrgNo: String?,
  public val address: String?,
  public val zipCode: String,
  public val city: String,
  public val co: String?,
  public val attn: String?,
  public val countryCode: String,
  public val email: String?,
  public val phone: String?
) {
  /**
   * trimMargin strips everything up to each leading "|", so every field prints on its own line,
   * and a null prints as "null".
   */
  public override fun toString(): String = """
  |Address [
  |  _id: $_id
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
  |  co: $co
  |  attn: $attn
  |  countryCode: $countryCode
  |  email: $email
  |  phone: $phone
  |]
  """.trimMargin()

  /**
   * The ColumnAdapter decodes the stored Long into an Instant and encodes an Instant back into a
   * Long.
   */
  public class Adapter(
    public val lastUsedAdapter: ColumnAdapter<Instant, Long>
  )
}
