/*
 * Delivery variants, each paired with a lowercase string held in value.
 */
package com.zendeno.flex.analytics

enum class FlexItemVariant(val value: String) {
    Depot("depot"),
    ServicePoint("servicepoint"),
    Home("home")
}
