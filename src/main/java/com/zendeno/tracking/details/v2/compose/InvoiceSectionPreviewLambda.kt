/*
 * Composes InvoiceSection with a plain Modifier and hard-coded CustomInvoiceDetails labelled "To
 * Pay" in DKK.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendeno.tracking.common.data.CustomInvoiceDetails
import com.zendeno.tracking.common.data.InvoiceCostData

@Suppress("ktlint:standard:function-naming")
private class InvoiceSectionPreviewLambda {
    @Composable
    operator fun invoke() {
        // Amounts are passed as strings; the first, 239, equals the other two added together (150
        // + 89).
        InvoiceSection(
            Modifier,
            CustomInvoiceDetails(
                "To Pay",
                InvoiceCostData(
                    "DKK",
                    "239",
                    "150",
                    "89"
                )
            )
        )
    }
}
