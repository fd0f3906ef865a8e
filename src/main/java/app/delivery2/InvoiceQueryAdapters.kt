/*
 * Groups the four column adapters an invoice query needs, typed ColumnAdapter<*, *> so any value
 * and column types fit.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

public class InvoiceQueryAdapters(
  public val itemIdAdapter: ColumnAdapter<*, *>,
  public val customsStateAdapter: ColumnAdapter<*, *>,
  public val invoicePostingDateAdapter: ColumnAdapter<*, *>,
  public val paymentExpiryDateAdapter: ColumnAdapter<*, *>,
)
