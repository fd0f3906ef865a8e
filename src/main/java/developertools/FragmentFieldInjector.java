/*
 * Static setters that write a FragmentFactory into IamTestFragment.appSettings and a
 * PaymentActions into its presenter field, overwriting any earlier value.
 */
package developertools;

import app.payments.PaymentActions;

import com.zendeno.FragmentFactory;

public abstract class FragmentFieldInjector {

    public static void injectFirstDependency(IamTestFragment frag, FragmentFactory fragmentFactory) {
        frag.appSettings = fragmentFactory;
    }

    public static void injectSecondDependency(IamTestFragment frag, PaymentActions paymentActions) {
        frag.presenter = paymentActions;
    }
}
