/*
 * Models one location list entry as a closed set of three kinds, each with a header, address
 * lines, a start icon, end content and a location id, so callers can branch on the kind with an
 * exhaustive when.
 */
package com.zendeno.map.findpostnordlocations

import com.zendeno.ui.compose.TableCellLocationList

/**
 * Every subclass overrides each property and passes the same values up, so reading through the
 * base or the subclass gives the same data.
 */
sealed class ZendeNoLocationItem(
    open val header: String,
    open val addressLine1: String,
    open val addressLine2: String?,
    open val startContent: TableCellLocationList.StartContent.Icon,
    open val endContent: TableCellLocationList.EndContent,
    open val zendeNoLocationId: ZendeNoLocationId
) {

    /**
     * Data class equality also compares the class, so a ServicePoint never equals a MailBox with
     * identical values.
     */
    data class ServicePoint(
        override val header: String,
        override val addressLine1: String,
        override val addressLine2: String?,
        override val startContent: TableCellLocationList.StartContent.Icon,
        override val endContent: TableCellLocationList.EndContent,
        override val zendeNoLocationId: ZendeNoLocationId
    ) : ZendeNoLocationItem(header, addressLine1, addressLine2, startContent, endContent, zendeNoLocationId)

    data class JalleVan(
        override val header: String,
        override val addressLine1: String,
        override val addressLine2: String?,
        override val startContent: TableCellLocationList.StartContent.Icon,
        override val endContent: TableCellLocationList.EndContent,
        override val zendeNoLocationId: ZendeNoLocationId
    ) : ZendeNoLocationItem(header, addressLine1, addressLine2, startContent, endContent, zendeNoLocationId)

    /**
     * It has the same fields as the other two kinds, so only the type tells them apart.
     */
    data class MailBox(
        override val header: String,
        override val addressLine1: String,
        override val addressLine2: String?,
        override val startContent: TableCellLocationList.StartContent.Icon,
        override val endContent: TableCellLocationList.EndContent,
        override val zendeNoLocationId: ZendeNoLocationId
    ) : ZendeNoLocationItem(header, addressLine1, addressLine2, startContent, endContent, zendeNoLocationId)
}
