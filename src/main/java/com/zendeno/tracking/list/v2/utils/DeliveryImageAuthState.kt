/*
 * Classifies whether an item's images are authorized, unauthorized or unavailable.
 */
package com.zendeno.tracking.list.v2.utils

enum class DeliveryImageAuthState {
    Authorized, Unauthorized, Unavailable
}
