/*
 * Two credential kinds, as data-free singletons, a shipment may carry.
 */
package com.zendeno.flex.network

sealed class FlexCredentials {
    object PToken : FlexCredentials()
    object Iam : FlexCredentials()
}
