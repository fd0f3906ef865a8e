/*
 * Enum of exactly two markets, Denmark and Sweden.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

enum class OstMarket {
    Denmark,
    Sweden,
}
