/*
 * Holds invoice customs and handling-fee amounts, each split by VAT, plus totals and currency.
 */
package com.zendeno.customs.ui.invoicemoredetails

/**
 * Amounts are plain strings, so nothing here checks that parts sum to totals.
 */
data class CustomsDkInvoiceMoreDetailsData(
    val currency: String,
    val customsCostWithoutVat: String,
    val customsVat: String,
    val customsCostWithVat: String,
    val handlingFeeWithoutVat: String,
    val handlingFeeVat: String,
    val handlingFeeWithVat: String,
    val totalCost: String,
    val totalVat: String,
)
