/*
 * Two list names, each paired with a readable label held in value.
 */
package com.zendeno.flex.analytics

enum class FlexListName(val value: String) {
    DeliveryOptions("Delivery options"),
    ChooseServicePoint("Choose Service point")
}
