/*
 * Enumerates the parcel info and delivery route sections used with show-more/less buttons.
 */
package com.zendeno.tracking.details.fragment

enum class ShowMoreLessButtonSectionType {
    ParcelInfo,
    DeliveryRoute
}
