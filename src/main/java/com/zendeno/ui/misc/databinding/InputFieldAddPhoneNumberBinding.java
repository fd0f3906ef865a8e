/*
 * Binds the seven views of the phone number field's layout: inflate adds the layout's views to the
 * given parent and then bind looks each one up by ID under that parent, so the parent becomes the
 * binding's root. The binding is built only when every view is found; otherwise bind throws,
 * naming the first ID it could not find.
 */
package com.zendeno.ui.misc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.ui.misc.R;

/**
 * Binding for input_field_add_phone_number; its views are merged into the parent, which becomes
 * the root.
 */
public final class InputFieldAddPhoneNumberBinding implements ViewBinding {
    /**
     * The view bind was given; after inflate it is the parent, not a view from the layout.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView callingCode;
    @NonNull
    public final ImageView clear;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView contacts;
    @NonNull
    public final ImageView errorIcon;
    @NonNull
    public final ImageView flag;
    @NonNull
    public final EditText input;

    private InputFieldAddPhoneNumberBinding(@NonNull View rootView, @NonNull TextView callingCode, @NonNull ImageView clear,
                                            @NonNull LinearLayout container, @NonNull TextView contacts,
                                            @NonNull ImageView errorIcon, @NonNull ImageView flag, @NonNull EditText input) {
        this.rootView = rootView;
        this.callingCode = callingCode;
        this.clear = clear;
        this.container = container;
        this.contacts = contacts;
        this.errorIcon = errorIcon;
        this.flag = flag;
        this.input = input;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InputFieldAddPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected here by name, because the merged views need a parent to attach
        // to and bind would otherwise receive null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why parent, not
        // the returned view, is passed to bind.
        inflater.inflate(R.layout.input_field_add_phone_number, parent);
        return bind(parent);
    }

    @NonNull
    public static InputFieldAddPhoneNumberBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break out of this block leaves id at the view
        // that was not found; the lookups run in a fixed order and stop at the first missing one.
        missingId: {
            id = R.id.calling_code;
            TextView callingCode = ViewBindings.findChildViewById(rootView, id);
            if (callingCode == null) break missingId;
            id = R.id.clear;
            ImageView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) break missingId;
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.contacts;
            TextView contacts = ViewBindings.findChildViewById(rootView, id);
            if (contacts == null) break missingId;
            id = R.id.error_icon;
            ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
            if (errorIcon == null) break missingId;
            id = R.id.flag;
            ImageView flag = ViewBindings.findChildViewById(rootView, id);
            if (flag == null) break missingId;
            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) break missingId;
            // Reached only when all seven views were found.
            return new InputFieldAddPhoneNumberBinding(rootView, callingCode, clear, container, contacts, errorIcon, flag, input);
        }
        // Turns the missing ID into its full resource name for the message, for example the name
        // of error_icon when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
