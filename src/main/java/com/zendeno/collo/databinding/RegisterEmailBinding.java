/*
 * Holds the required views of register_email as non-null fields, so screen code reads them without
 * further lookups. inflate inflates the layout detached and hands its root to bind. bind finds
 * each child by id in a fixed order and either builds the binding or throws NullPointerException
 * naming the first id it does not find.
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
import com.zendeno.ui.misc.InputFieldAddEmail;

/**
 * Binding for register_email, the e-mail registration screen of RegisterEmailActivity.
 */
public final class RegisterEmailBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed view to ConstraintLayout, so it must be the root
     * of register_email or of a layout with the same root type and ids.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final InputFieldAddEmail inputFieldAddEmail;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final ZendeNoToolbarTransparent toolbar;

    /**
     * Private: instances come only from bind, once all six lookups have returned a view.
     */
    private RegisterEmailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentContainer,
                                 @NonNull TextView errorText, @NonNull InputFieldAddEmail inputFieldAddEmail,
                                 @NonNull Button submitButton, @NonNull TextView title,
                                 @NonNull ZendeNoToolbarTransparent toolbar) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.errorText = errorText;
        this.inputFieldAddEmail = inputFieldAddEmail;
        this.submitButton = submitButton;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root returns unattached, and layout
        // params in the root's XML are not resolved against any parent here.
        return bind(inflater.inflate(R.layout.register_email, null, false));
    }

    @NonNull
    public static RegisterEmailBinding bind(@NonNull View rootView) {
        int id;
        // The ids are checked in field order, and a break leaves id at the missing one. For
        // example, a layout with every view but submit_button passes the first three lookups and
        // fails on submit_button.
        missingId: {
            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) break missingId;
            id = R.id.input_field_add_email;
            InputFieldAddEmail inputFieldAddEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputFieldAddEmail == null) break missingId;
            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) break missingId;
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.toolbar;
            ZendeNoToolbarTransparent toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            return new RegisterEmailBinding((ConstraintLayout) rootView, contentContainer, errorText, inputFieldAddEmail,
                    submitButton, title, toolbar);
        }
        // getResourceName gives the id's full name for the message; throwing here stops setup
        // instead of leaving a field null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
