/*
 * Binds an email-entry layout made of an input field, a clear icon and an error icon to typed
 * fields. inflate attaches the layout into parent and binds parent as root, so the parent must be
 * the group that receives the views. bind looks the three children up in the order clear,
 * error_icon, input and stops at the first absent one, throwing with its resource name. A
 * successful return means all three are non-null.
 */
package com.zendeno.ui.misc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.ui.misc.R;

public final class ViewInputFieldAddEmailBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView clear;

    @NonNull
    public final ImageView errorIcon;

    @NonNull
    public final EditText input;

    private ViewInputFieldAddEmailBinding(@NonNull View rootView,
                                          @NonNull ImageView clear,
                                          @NonNull ImageView errorIcon,
                                          @NonNull EditText input) {
        this.rootView = rootView;
        this.clear = clear;
        this.errorIcon = errorIcon;
        this.input = input;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInputFieldAddEmailBinding inflate(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {
        if (parent == null) {
            // A null parent throws here with the message "parent" before any inflation happens.
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_input_field_add_email, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewInputFieldAddEmailBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.clear;
            ImageView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.error_icon;
            ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
            // If clear is found but error_icon is not, id is R.id.error_icon at the break, so the
            // message names it and input is never looked up.
            if (errorIcon == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            return new ViewInputFieldAddEmailBinding(rootView, clear, errorIcon, input);
        }
        // Reached only after a break; id then holds the id of the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
