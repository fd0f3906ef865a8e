/*
 * Which product detail is being changed: the destination or the weight.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

enum class OstDkProductDetailsChangeAction {
    ChangeDestination,
    ChangeWeight
}
