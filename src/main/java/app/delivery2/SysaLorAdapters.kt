/*
 * Holds two column adapters whose types are left open by star projections.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

class SysaLorAdapters(
    val itemIdAdapter: ColumnAdapter<*, *>,
    val typeAdapter: ColumnAdapter<*, *>
)
