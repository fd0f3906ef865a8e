/*
 * Extends the base product with a description, capability data, and an optional group and service
 * point.
 */
package com.zendeno.ost.api.products

import com.zendeno.ost.api.cart.RemoteCustomServicePoint

public interface RemoteDkProduct : RemoteBaseProduct {
    public val description: Description
    public val group: RemoteGroup?
    public val customServicePoint: RemoteCustomServicePoint?

    override val additionalServices: List<RemoteDkAdditionalService>
    public val productCapabilities: ProductCapabilities
}
