/*
 * Lists the printing screens, each tied to its navigation route string.
 */
package com.zendeno.ost.alnovio

import com.zendeno.ui.compose.Screen

enum class OstSePrintingScreen(override val route: String) : Screen {
  PrintingOptionList("ost_print"),
  PrintingOption("ost_print_option"),
  ReceiptDetailsInfo("receipt_details_info")
}
