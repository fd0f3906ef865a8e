/*
 * Converts AccessMethod values to and from Long codes for a SQLDelight column. encode maps each of
 * the three values to 1, 2 or 3, and decode maps those codes back, so the two when blocks must
 * stay in step.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

// Stores the access method as a fixed numeric code in the database.
public val accessMethodAdapter: ColumnAdapter<AccessMethod, Long> = object : ColumnAdapter<AccessMethod, Long> {
  public override fun decode(databaseValue: Long): AccessMethod {
    return fromDatabase(databaseValue)
  }

  public override fun encode(`value`: AccessMethod): Long {
    return toDatabase(value)
  }

  // Only codes 1 to 3 decode. Any other stored value, such as 0, throws IllegalArgumentException
  // instead of falling back to a default.
  private fun fromDatabase(databaseValue: Long): AccessMethod {
    return when(databaseValue) {
      1L -> AccessMethod.PinCode
      2L -> AccessMethod.PinCodePlusBarCode
      3L -> AccessMethod.PinCodePlusQrCode
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }
  }

  private fun toDatabase(`value`: AccessMethod): Long {
    return when(value) {
      AccessMethod.PinCode -> 1L
      AccessMethod.PinCodePlusBarCode -> 2L
      AccessMethod.PinCodePlusQrCode -> 3L
    }
  }
}
