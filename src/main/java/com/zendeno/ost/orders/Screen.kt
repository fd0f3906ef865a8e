/*
 * Route strings for the Dk order screens, used only within this module.
 */
package com.zendeno.ost.orders

internal enum class Screen(val route: String) {
    OrderListDk("orderListDk"),
    OrderDk("orderDk"),
    OrderDkPrintAtServicePoint("orderDkPrintAtServicePoint"),
}
