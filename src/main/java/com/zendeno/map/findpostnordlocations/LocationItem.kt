/*
 * Models one location row as a sealed set of three variants, ServicePoint, JalleVan and MailBox.
 * All three declare the same six fields, so only the subclass records the kind, and an exhaustive
 * `when` over LocationItem must handle each one.
 */
package com.zendeno.map.findpostnordlocations

import app.ui.compose.EndContent
import app.ui.compose.IconItem

internal sealed class LocationItem {
    abstract val header: String
    abstract val addressLine1: String
    /**
     * Only the second address line may be null; the header and first line are always present.
     */
    abstract val addressLine2: String?
    abstract val startContent: IconItem.Icon
    abstract val endContent: EndContent
    /**
     * Every variant carries an id, so any row can be traced back to its location whatever its
     * kind.
     */
    abstract val zendeNoLocationId: ZendeNoLocationId

    data class ServicePoint(
        override val header: String,
        override val addressLine1: String,
        override val addressLine2: String?,
        override val startContent: IconItem.Icon,
        override val endContent: EndContent,
        override val zendeNoLocationId: ZendeNoLocationId
    ) : LocationItem()

    data class JalleVan(
        override val header: String,
        override val addressLine1: String,
        override val addressLine2: String?,
        override val startContent: IconItem.Icon,
        override val endContent: EndContent,
        override val zendeNoLocationId: ZendeNoLocationId
    ) : LocationItem()

    data class MailBox(
        override val header: String,
        override val addressLine1: String,
        override val addressLine2: String?,
        override val startContent: IconItem.Icon,
        override val endContent: EndContent,
        override val zendeNoLocationId: ZendeNoLocationId
    ) : LocationItem()
}
