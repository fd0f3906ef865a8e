/*
 * Which product detail the user asks to change: the destination or the weight.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

internal enum class OstSeProductDetailsChangeAction {
    ChangeDestination, ChangeWeight
}
