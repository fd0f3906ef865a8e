/*
 * Extends OstItem with the cart, delivery info, group info and a raw item list.
 */
package api.products;

import com.zendeno.ost.api.cart.RemoteCustomServicePoint;

import java.util.List;

public interface OstCartItem2 extends OstItem {
    RemoteCustomServicePoint getCart();

    ProductCapabilities getDeliveryInfo();

    RemoteGroup getGroupInfo();

    List getItems();
}
