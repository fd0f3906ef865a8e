/*
 * Names the three categories whose per-item counts are reported to analytics.
 */
package com.zendeno.componentcallback.deliveryinfo

enum class DeliveryLocation {
    Sydatix,
    ServicePoint,
    Home,
}
