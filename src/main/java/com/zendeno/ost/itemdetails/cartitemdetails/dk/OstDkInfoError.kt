/*
 * Carries one flag: whether the error was a network error.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.dk

data class OstDkInfoError(
    val isNetworkError: Boolean,
)
