/*
 * Wraps and unwraps DelegateId for a SQLDelight text column through one shared adapter, storing
 * the id string unchanged.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.DelegateId

public object DelegateIdAdapters {
  private val ADAPTER: ColumnAdapter<DelegateId, String> = object :
      ColumnAdapter<DelegateId, String> {
    public override fun decode(databaseValue: String): DelegateId = fromDatabaseValue(databaseValue)

    public fun fromDatabaseValue(databaseValue: String): DelegateId = DelegateId(databaseValue)

    // Only value.id is passed on, so toDatabaseValue takes the raw string rather than a
    // DelegateId.
    public override fun encode(`value`: DelegateId): String = toDatabaseValue(value.id)

    public fun toDatabaseValue(`value`: String): String = value
  }

  public fun getAdapter(): ColumnAdapter<DelegateId, String> = ADAPTER
}
