/*
 * Holds the required views of register_mobile as non-null fields, for the phone registration
 * screen. inflate inflates the layout detached and passes its root to bind. bind looks up each
 * child by id in a fixed order and returns the binding only when all are found; otherwise it
 * throws NullPointerException naming the first id that is missing.
 */
package com.zendeno.collo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.translations.R;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.ui.misc.InputFieldAddPhoneNumber;

/**
 * Binding for register_mobile, the phone registration screen of RegisterMobileActivity.
 */
public final class RegisterMobileBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to ConstraintLayout, so a root of any other
     * type fails with ClassCastException before the binding exists.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout buttonContainer;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final InputFieldAddPhoneNumber inputFieldAddPhoneNumber;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ZendeNoToolbarTransparent toolbar;

    /**
     * Private, so a binding exists only after bind has found every view and no field can be null.
     */
    private RegisterMobileBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout buttonContainer,
                                 @NonNull TextView errorText, @NonNull InputFieldAddPhoneNumber inputFieldAddPhoneNumber,
                                 @NonNull Button submitButton, @NonNull TextView headerText,
                                 @NonNull ZendeNoToolbarTransparent toolbar) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.errorText = errorText;
        this.inputFieldAddPhoneNumber = inputFieldAddPhoneNumber;
        this.submitButton = submitButton;
        this.headerText = headerText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegisterMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller decides where the root goes,
        // for example setContentView(getRoot()).
        return bind(inflater.inflate(R.layout.register_mobile, null, false));
    }

    @NonNull
    public static RegisterMobileBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the view that was not found. For
        // example, a layout without header_text passes button_container, error_text, the phone
        // field and submit_button, then breaks with id set to header_text.
        missingId: {
            id = R.id.button_container;
            FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) break missingId;
            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) break missingId;
            id = R.id.input_field_add_phone_number;
            InputFieldAddPhoneNumber inputFieldAddPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (inputFieldAddPhoneNumber == null) break missingId;
            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) break missingId;
            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) break missingId;
            id = R.id.toolbar;
            ZendeNoToolbarTransparent toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            // The root is passed as the binding's root; the children found above fill the fields
            // in constructor order.
            return new RegisterMobileBinding((ConstraintLayout) rootView, buttonContainer, errorText, inputFieldAddPhoneNumber,
                    submitButton, headerText, toolbar);
        }
        // getResourceName converts the int id to its full resource name for the message, so the
        // failure points at the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
