/*
 * Wraps remote links as free or payment selection links and converts a payable delivery price into
 * a Price.
 */
package com.zendeno.flex.network.nodes

import com.zendeno.common.data.Price
import com.zendeno.net.hal.RemoteLink

fun RemoteLink.toFreeSelectionLink() = SelectionLink.Free(this)

fun RemoteLink.toPaymentSelectionLink() = SelectionLink.Payment(this)

/**
 * The second Price argument is total minus VAT, so a total of 120 with VAT 20 passes 100.
 */
internal fun DeliveryInstructionNode.DeliveryInstructionData.PayablePrice.toPrice() =
    Price(totalAmount, totalAmount - vatAmount, vatAmount, currencyCode)
