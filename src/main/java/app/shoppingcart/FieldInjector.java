/*
 * Static setters that write dependencies straight into OstShoppingCartFragment fields, each
 * overwriting the previous value.
 */
package app.shoppingcart;

import com.zendeno.ost.checkoutflow.PaymentInitializer;
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder;

public abstract class FieldInjector {
    public static void setCheckoutFlow(OstShoppingCartFragment fragment, PaymentInitializer ostSyncCheckoutFlow) {
        fragment.checkoutFlow = ostSyncCheckoutFlow;
    }

    public static void setStateHolder(OstShoppingCartFragment fragment, OstSelectionStateHolder ostSelectionStateHolder) {
        fragment.stateHolder = ostSelectionStateHolder;
    }
}
