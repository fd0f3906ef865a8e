/*
 * Stores ProofType in a SQLDelight integer column as codes 0 to 11, using one shared adapter
 * handed out by getAdapter. decode and encode forward to fromDatabaseValue and toDatabaseValue,
 * two tables that must hold the same pairs in both directions.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import remoteconfig.ProofType

public object DeliveryOptionAdapters {
  private val ADAPTER: ColumnAdapter<ProofType, Long> = object : ColumnAdapter<ProofType, Long> {
    public override fun decode(databaseValue: Long): ProofType = fromDatabaseValue(databaseValue)

    // Codes are fixed by the rows already stored, so renumbering or reusing one rereads old data
    // as a different ProofType; a stored 5, for example, reads as REK_WITH_COURIER_WITH_SLIP.
    // Values outside 0..11 throw.
    public fun fromDatabaseValue(databaseValue: Long): ProofType = when (databaseValue) {
      0L -> ProofType.NONE
      
      1L -> ProofType.ID
      
      2L -> ProofType.ID_NO_COURIER
      
      3L -> ProofType.ID_WITH_SIGNATURE
      
      4L -> ProofType.SLIP_REQUIRED
      
      5L -> ProofType.REK_WITH_COURIER_WITH_SLIP
      
      6L -> ProofType.REK_WITH_COURIER_NO_SLIP
      
      7L -> ProofType.REK_NO_COURIER_WITH_SLIP
      
      8L -> ProofType.REK_NO_COURIER_NO_SLIP
      
      9L -> ProofType.NO_INFO
      
      10L -> ProofType.ID_LEVEL_2
      
      11L -> ProofType.ID_NO_COURIER_SIGN
      
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }

    public override fun encode(`value`: ProofType): Long = toDatabaseValue(value)

    // With no else branch this when compiles only while it covers every ProofType, so a new entry
    // needs its own unused code here.
    public fun toDatabaseValue(`value`: ProofType): Long = when (value) {
      ProofType.NONE -> 0L
      
      ProofType.ID -> 1L
      
      ProofType.ID_NO_COURIER -> 2L
      
      ProofType.ID_WITH_SIGNATURE -> 3L
      
      ProofType.SLIP_REQUIRED -> 4L
      
      ProofType.REK_WITH_COURIER_WITH_SLIP -> 5L
      
      ProofType.REK_WITH_COURIER_NO_SLIP -> 6L
      
      ProofType.REK_NO_COURIER_WITH_SLIP -> 7L
      
      ProofType.REK_NO_COURIER_NO_SLIP -> 8L
      
      ProofType.NO_INFO -> 9L
      
      ProofType.ID_LEVEL_2 -> 10L
      
      ProofType.ID_NO_COURIER_SIGN -> 11L
      
    }
  }

  public fun getAdapter(): ColumnAdapter<ProofType, Long> = ADAPTER
}
