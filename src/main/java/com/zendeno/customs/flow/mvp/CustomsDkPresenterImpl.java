/*
 * Presenter for a customs flow that asks for an invoice number, then a pin code, and hands both to
 * the view to load the invoice. Its progress is kept in an immutable, Parcelable State that is
 * replaced through copies rather than changed in place. The constructor registers a supplier and a
 * consumer with the state restoration helper. The state is then saved with the model's current
 * invoice, email and payment method, and read back into both presenter and model.
 * onInvoiceNumberEntered must run before onPinCodeEntered, since the pin step reads the stored
 * number.
 */
package com.zendeno.customs.flow.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendeno.customs.data.CustomsPaymentMethod;
import com.zendeno.customs.loadinvoice.CustomsInvoiceSearchData;
import com.zendeno.customs.repositories.CustomsInvoice;

import customsflow.CustomsModel;
import customsflow.CustomsPresenter;
import customsflow.CustomsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import presentation.BasePresenter;
import presentation.StateRestoration;
import presentation.StateRestorationKt;

public final class CustomsDkPresenterImpl extends BasePresenter<CustomsView, CustomsModel> implements CustomsPresenter {
    private State state;

    /**
     * Holds four nullable fields. Equality, hash and text all cover all four, so two states with
     * the same values are interchangeable.
     */
    public static final class State implements Parcelable {
        public static final Parcelable.Creator<State> CREATOR = new Creator();
        private final String invoiceNumber;
        private final CustomsInvoice invoice;
        private final String contactEmail;
        private final CustomsPaymentMethod paymentMethod;

        public State() {
            // Mask 15 sets all four bits, so every field starts as null.
            this(null, null, null, null, 15, null);
        }

        public State(String invoiceNumber, CustomsInvoice invoice, String contactEmail, CustomsPaymentMethod paymentMethod) {
            this.invoiceNumber = invoiceNumber;
            this.invoice = invoice;
            this.contactEmail = contactEmail;
            this.paymentMethod = paymentMethod;
        }

        public State(String invoiceNumber, CustomsInvoice invoice, String contactEmail, CustomsPaymentMethod paymentMethod,
                int mask, DefaultConstructorMarker marker) {
            // Each set bit replaces its argument with null: bit 1 the invoice number, 2 the
            // invoice, 4 the contact email, 8 the payment method.
            this((mask & 1) != 0 ? null : invoiceNumber, (mask & 2) != 0 ? null : invoice,
                    (mask & 4) != 0 ? null : contactEmail, (mask & 8) != 0 ? null : paymentMethod);
        }

        /**
         * This works the opposite way to the constructor mask: a set bit keeps the field already
         * in state and ignores the argument. With mask 14 only the invoice number comes from the
         * arguments; with mask 1 every field except the invoice number is replaced. The marker is
         * not used.
         */
        public static State copyDefault(State state, String invoiceNumber, CustomsInvoice invoice, String contactEmail,
                CustomsPaymentMethod paymentMethod, int mask, Object marker) {
            return state.copy((mask & 1) != 0 ? state.invoiceNumber : invoiceNumber,
                    (mask & 2) != 0 ? state.invoice : invoice, (mask & 4) != 0 ? state.contactEmail : contactEmail,
                    (mask & 8) != 0 ? state.paymentMethod : paymentMethod);
        }

        public final State copy(String invoiceNumber, CustomsInvoice invoice, String contactEmail,
                CustomsPaymentMethod paymentMethod) {
            return new State(invoiceNumber, invoice, contactEmail, paymentMethod);
        }

        public final CustomsInvoice getInvoice() {
            return this.invoice;
        }

        public final String getInvoiceNumber() {
            return this.invoiceNumber;
        }

        public final String getContactEmail() {
            return this.contactEmail;
        }

        public final CustomsPaymentMethod getPaymentMethod() {
            return this.paymentMethod;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof State)) {
                return false;
            }
            State other = (State) o;
            if (!Intrinsics.areEqual(invoiceNumber, other.invoiceNumber)) {
                return false;
            }
            if (!Intrinsics.areEqual(invoice, other.invoice)) {
                return false;
            }
            if (!Intrinsics.areEqual(contactEmail, other.contactEmail)) {
                return false;
            }
            if (!Intrinsics.areEqual(paymentMethod, other.paymentMethod)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String invoiceNumber = this.invoiceNumber;
            // Each field's hash, or 0 for null, is added and the total multiplied by 31 before the
            // next field, so field order affects the result.
            int result = (invoiceNumber == null ? 0 : invoiceNumber.hashCode()) * 31;
            CustomsInvoice invoice = this.invoice;
            result = (result + (invoice == null ? 0 : invoice.hashCode())) * 31;
            String contactEmail = this.contactEmail;
            result = (result + (contactEmail == null ? 0 : contactEmail.hashCode())) * 31;
            CustomsPaymentMethod paymentMethod = this.paymentMethod;
            return result + (paymentMethod != null ? paymentMethod.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "State(invoiceNumber=" + invoiceNumber + ", invoice=" + invoice + ", contactEmail=" + contactEmail
                    + ", paymentMethod=" + paymentMethod + ")";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The layout, in order, is: the invoice number string, a 0 or 1 flag, the invoice only
            // when the flag is 1, the contact email, then the payment method as a Parcelable.
            // createFromParcel reads the same sequence, so both must change together.
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeString(this.invoiceNumber);
            CustomsInvoice invoice = this.invoice;
            if (invoice == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                invoice.writeToParcel(out, flags);
            }

            out.writeString(this.contactEmail);
            out.writeParcelable(this.paymentMethod, flags);
        }

        public static final class Creator implements Parcelable.Creator<State> {
            @Override
            public final State createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, which keeps these reads in the order
                // writeToParcel wrote them.
                return new State(parcel.readString(),
                        (CustomsInvoice) (parcel.readInt() == 0 ? null : CustomsInvoice.CREATOR.createFromParcel(parcel)),
                        parcel.readString(), (CustomsPaymentMethod) parcel.readParcelable(State.class.getClassLoader()));
            }

            @Override
            public final State[] newArray(int size) {
                return new State[size];
            }
        }
    }

    public CustomsDkPresenterImpl(CustomsModel model) {
        super(model);
        // Every field stays null until the user enters an invoice number or a saved state is
        // restored.
        this.state = new State(null, null, null, null, 15, null);

        // Saves the state together with the model's data and restores both from a saved state
        final class StateRestorer extends Lambda implements Function1 {
            public final void restoreState(StateRestoration<State> stateRestoration) {
                Intrinsics.checkNotNullParameter(stateRestoration, "$this$stateRestoration");
                stateRestoration.setStateSupplier(new CustomsDkPresenterImpl$StateSupplier(CustomsDkPresenterImpl.this, model));
                CustomsDkPresenterImpl presenter = CustomsDkPresenterImpl.this;
                CustomsModel customsModel = model;
                stateRestoration.setStateConsumer(new CustomsDkPresenterImpl$StateConsumer(presenter, customsModel));
            }

            StateRestorer() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                restoreState((StateRestoration) o);
                return Unit.INSTANCE;
            }
        }

        // Registers the supplier and consumer built by StateRestorer; mask 1 lets the null
        // argument take its default.
        StateRestorationKt.stateRestoration$default(this, null, new StateRestorer(), 1, null);
    }

    /**
     * These static accessors let the supplier and consumer classes read and replace the private
     * state field.
     */
    public static final State access$getState$p(CustomsDkPresenterImpl presenter) {
        return presenter.state;
    }

    public static final void access$setState$p(CustomsDkPresenterImpl presenter, State state) {
        presenter.state = state;
    }

    @Override
    public void onInvoiceNumberEntered(String invoiceNumber) {
        // Mask 14 in the copy below keeps the invoice, email and payment method, so only the
        // invoice number changes.
        Intrinsics.checkNotNullParameter(invoiceNumber, "invoiceNumber");
        /*
        Invoice number entered. It a good moment to persist it within the state
        and show the pin code input
         */
        this.state = CustomsDkPresenterImpl.State.copyDefault(this.state, invoiceNumber, null, null, null, 14, null);
        getView().showPinCodeInput();
    }

    @Override
    public void onPinCodeEntered(String pinCode) {
        Intrinsics.checkNotNullParameter(pinCode, "pinCode");
        // The number comes only from onInvoiceNumberEntered or a restored state, so calling this
        // first fails with IllegalArgumentException.
        String invoiceNumber = this.state.getInvoiceNumber();
        if (invoiceNumber == null) {
            throw new IllegalArgumentException("Invoice number must not be null when pin code is provided".toString());
        }

        // The view performs the load; this presenter only packages the stored number together with
        // the pin.
        getView().loadInvoice(new CustomsInvoiceSearchData.LetterInvoice(invoiceNumber, pinCode));
    }
}
