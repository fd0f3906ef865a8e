/*
 * Names each destination of the customs flow's navigation graph and fixes the route string it is
 * registered under; routes need not match the constant names.
 */
package com.zendeno.customs.ui

import com.zendeno.ui.compose.Screen

internal enum class CustomsDkScreen(
    override val route: String
) : Screen {
    EnterNumber("enterNumber"),
    EnterPin("enterPin"),
    FindInvoice("findInvoice"),
    InvoiceOverview("invoicePayment"),
    InvoiceMoreDetails("invoiceMoreDetails"),
    FaqArticleList("faq_article_list"),
    FaqArticle("faq_article"),
    RejectInvoice("rejectInvoice"),
    RejectedInvoice("rejectedInvoice"),
    FinalizePayment("finalizePayment")
}
