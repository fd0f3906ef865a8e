package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

/**
 * Row of the CustomsData table: the customs state of one item and, once invoiced, its posting and
 * payment expiry dates and the costs as the backend formats them.
 */
public data class CustomsData(
  public val itemId: ItemId,
  public val customsState: PersistedCustomsState,
  public val invoicePostingDate: Instant?,
  public val paymentExpiryDate: Instant?,
  public val currency: String?,
  public val totalCost: String?,
  public val customsCost: String?,
  public val handlingFee: String?
) {
  public override fun toString(): String = """
  |CustomsData [
  |  itemId: $itemId
  |  customsState: $customsState
  |  invoicePostingDate: $invoicePostingDate
  |  paymentExpiryDate: $paymentExpiryDate
  |  currency: $currency
  |  totalCost: $totalCost
  |  customsCost: $customsCost
  |  handlingFee: $handlingFee
  |]
  """.trimMargin()

  /**
   * ItemId maps to a String column; the state and both dates map to Long columns.
   */
  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>,
    public val customsStateAdapter: ColumnAdapter<PersistedCustomsState, Long>,
    public val invoicePostingDateAdapter: ColumnAdapter<Instant, Long>,
    public val paymentExpiryDateAdapter: ColumnAdapter<Instant, Long>
  )
}
