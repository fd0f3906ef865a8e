/*
 * Restores the presenter from a saved Parcelable. The value is cast to the presenter's State and
 * stored through the static setter. Its invoice, payment method and contact email are then passed
 * to the model's onStateRestored.
 */
package com.zendeno.customs.flow.mvp;

import android.os.Parcelable;

import customsflow.CustomsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CustomsDkPresenterImpl$StateConsumer extends Lambda implements Function1 {
    final CustomsDkPresenterImpl this$0;
    final CustomsModel $this_base;

    public final void restore(Parcelable parcelable) {
        // A null value leaves both presenter and model untouched; any non-null value must be a
        // State, or the cast fails.
        if (parcelable != null) {
            CustomsDkPresenterImpl.State state = (CustomsDkPresenterImpl.State) parcelable;
            CustomsDkPresenterImpl.access$setState$p(this.this$0, state);
            this.$this_base.onStateRestored(state.getInvoice(), state.getPaymentMethod(), state.getContactEmail());
        }

    }

    public CustomsDkPresenterImpl$StateConsumer(CustomsDkPresenterImpl presenter, CustomsModel model) {
        super(1);
        this.this$0 = presenter;
        this.$this_base = model;
    }

    @Override
    public Object invoke(Object o) {
        restore((Parcelable) o);
        return Unit.INSTANCE;
    }
}
