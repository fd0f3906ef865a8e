/*
 * Holds invoice cost figures as strings, alongside their currency, for display.
 */
package app.customs.model

internal data class InvoiceCostDetails(
  val currency: String,
  val totalCost: String,
  val customsCost: String,
  val handlingFee: String,
)
