/*
 * Navigation routes for the Se order screens, each exposing its string route through Screen.
 */
package com.zendeno.ost.orders

import com.zendeno.ui.compose.Screen

internal enum class OstOrderScreen(override val route: String) : Screen {
    OrderListSe("orderListSe"),
    OrderSe("orderSe"),
    OrderInfoSe("orderInfoSe"),
}
