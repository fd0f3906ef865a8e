/*
 * Builds the State to save when the presenter's state is captured, pairing the presenter's own
 * invoice number with the model's current data.
 */
package com.zendeno.customs.flow.mvp;

import customsflow.CustomsModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CustomsDkPresenterImpl$StateSupplier extends Lambda<CustomsDkPresenterImpl.State>
        implements Function0<CustomsDkPresenterImpl.State> {
    final CustomsDkPresenterImpl this$0;
    final CustomsModel $this_base;

    @Override
    public final CustomsDkPresenterImpl.State invoke() {
        // Mask 1 keeps the invoice number from the current state, while the invoice, contact email
        // and payment method are taken fresh from the model.
        return CustomsDkPresenterImpl.State.copyDefault(
                CustomsDkPresenterImpl.access$getState$p(this.this$0),
                null,
                this.$this_base.getInvoice(),
                this.$this_base.getContactEmail(),
                this.$this_base.getPaymentMethod(),
                1,
                null);
    }

    CustomsDkPresenterImpl$StateSupplier(CustomsDkPresenterImpl presenter, CustomsModel model) {
        super(0);
        this.this$0 = presenter;
        this.$this_base = model;
    }
}
