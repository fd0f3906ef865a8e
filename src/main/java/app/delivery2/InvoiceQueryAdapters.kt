package app.delivery2

import com.squareup.sqldelight.ColumnAdapter as a_2

/**
 * Groups column adapters for invoice queries; type arguments are erased, so callers must supply
 * matching adapters.
 */
public class InvoiceQueryAdapters(
  public val itemIdAdapter: a_2<*, *>,
  public val customsStateAdapter: a_2<*, *>,
  public val invoicePostingDateAdapter: a_2<*, *>,
  public val paymentExpiryDateAdapter: a_2<*, *>,
)
