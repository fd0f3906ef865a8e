/*
 * Stores RequestStatus as Long codes 0, 1 and 2 for Requested, Approved and Denied in a SQLDelight
 * column, through one shared adapter from getAdapter.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

public object RequestStatusAdapters {
  private val ADAPTER: ColumnAdapter<RequestStatus, Long> = object : ColumnAdapter<RequestStatus,
      Long> {
    public override fun decode(databaseValue: Long): RequestStatus = fromDatabaseValue(databaseValue)

    // Any other number throws IllegalArgumentException; these codes must match toDatabaseValue, or
    // a saved Approved (1) would read back as another status.
    public fun fromDatabaseValue(databaseValue: Long): RequestStatus = when (databaseValue) {
      0L -> RequestStatus.Requested
      
      1L -> RequestStatus.Approved
      
      2L -> RequestStatus.Denied
      
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }

    public override fun encode(`value`: RequestStatus): Long = toDatabaseValue(value)

    public fun toDatabaseValue(`value`: RequestStatus): Long = when (value) {
      RequestStatus.Requested -> 0L
      
      RequestStatus.Approved -> 1L
      
      RequestStatus.Denied -> 2L
      
    }
  }

  public fun getAdapter(): ColumnAdapter<RequestStatus, Long> = ADAPTER
}
