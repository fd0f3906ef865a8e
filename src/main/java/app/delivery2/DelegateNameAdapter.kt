/*
 * Stores a DelegateName in a text column as its id. decode rebuilds it by passing the stored
 * string to the DelegateName constructor.
 */
package app.delivery2

import com.zendeno.data.DelegateName
import com.squareup.sqldelight.ColumnAdapter

public val delegateNameAdapter: ColumnAdapter<DelegateName, String> = object : ColumnAdapter<DelegateName, String> {
  public override fun decode(databaseValue: String): DelegateName = DelegateName(databaseValue)

  public override fun encode(`value`: DelegateName): String = value.id
}
