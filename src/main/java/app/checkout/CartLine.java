/*
 * Contract pairing a cart item with a display title string.
 */
package app.checkout;

import com.zendeno.ost.data.OstCartItem;

public interface CartLine {
    OstCartItem getCartItem();

    String getTitle();
}
