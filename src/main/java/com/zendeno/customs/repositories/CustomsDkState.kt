/*
 * Holds a customs flow's state as an immutable data class; every field has a default, so a
 * no-argument instance is the starting state.
 */
package com.zendeno.customs.repositories

import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.data.ItemId

/**
 * invoiceNumber starts as an empty string rather than null, unlike the other optional fields.
 */
internal data class CustomsDkState(
    val itemId: ItemId? = null,
    val shouldGoToStep: Step? = null,
    val pinCode: String? = null,
    val invoiceNumber: String = "",
    val invoice: CustomsInvoice? = null,
    val email: String? = null,
    val hasAcceptedTerms: Boolean = false,
    val selectedPaymentMethod: CustomsPaymentMethod? = null,
    val flowOrigin: CustomsAnalytics.Origin? = null,
    val overviewPaymentState: CustomsInvoiceOverviewPaymentState? = null,
    val parentPaymentState: CustomsParentPaymentState? = null,
)
