/*
 * Converts CodeType to and from Long codes for a SQLDelight column through one shared adapter;
 * PinCode is 0 and QRCode is 1.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

public object PinCodeAdapters {
  private val ADAPTER: ColumnAdapter<CodeType, Long> = object : ColumnAdapter<CodeType, Long> {
    public override fun decode(databaseValue: Long): CodeType = fromDatabaseValue(databaseValue)

    // Any other stored number throws IllegalArgumentException, so rows must hold only 0 or 1.
    public fun fromDatabaseValue(databaseValue: Long): CodeType = when (databaseValue) {
      0L -> CodeType.PinCode
      
      1L -> CodeType.QRCode
      
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }

    public override fun encode(`value`: CodeType): Long = toDatabaseValue(value)

    public fun toDatabaseValue(`value`: CodeType): Long = when (value) {
      CodeType.PinCode -> 0L
      
      CodeType.QRCode -> 1L
      
    }
  }

  public fun getAdapter(): ColumnAdapter<CodeType, Long> = ADAPTER
}
