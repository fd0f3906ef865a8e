package app.delivery2

import com.squareup.sqldelight.ColumnAdapter as a_2

/**
 * Holds the item id column adapter for queries keyed by item id.
 */
public class ItemIdQueryAdapters(
  public val itemIdAdapter: a_2<*, *>,
)
