/*
 * Holds the single ColumnAdapter used for an item id column in a query.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

public class ItemIdQueryAdapters(
  public val itemIdAdapter: ColumnAdapter<*, *>,
)
