/*
 * Maps a selected postal product to the cart item sent to the cart service. The Danish and Swedish
 * letter variants become letter items, and any other product becomes an address order.
 */
package address.form

import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSelectedProduct

fun OstSelectedProduct.toCartItem(
    sender: OstAddress?,
    receiver: OstAddress?,
    declaration: CustomsDeclaration?,
): OstCartItem {
    // Only the address-order branch reads the parameters. There, sender and receiver must be
    // non-null or the !! throws, while the declaration may stay null.
    return when (this) {
        is OstDkSelectedProduct.Letter -> OstCartItem.Letter(
            null,
            this,
            null,
        )
        is OstSeSelectedProduct.Letter -> OstCartItem.SeLetter(
            null,
            this,
            null,
        )
        else -> OstCartItem.AddressOrder(
            null,
            productSelection = this,
            null,
            sender = sender!!,
            receiver = receiver!!,
            customsDeclaration = declaration,
        )
    }
}
