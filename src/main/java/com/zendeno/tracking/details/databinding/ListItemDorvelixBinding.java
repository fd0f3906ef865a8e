/*
 * Builds a typed holder for list_item_dorvelix's description text, leading icon and text button.
 * Either inflate overload inflates the layout and hands the root to bind. bind resolves every
 * child by id in a fixed order and fails on the first that is absent. The resulting object only
 * holds references and does no further work.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.details.R;

/**
 * Binds list_item_dorvelix with a ConstraintLayout root and three required children.
 */
public final class ListItemDorvelixBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final TextView textButton;

    private ListItemDorvelixBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView description, @NonNull ImageView leadingIcon,
                                        @NonNull TextView textButton) {
        this.rootView = rootView;
        this.description = description;
        this.leadingIcon = leadingIcon;
        this.textButton = textButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemDorvelixBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach, so the root gets no layout
        // params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemDorvelixBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached; the explicit addView below is the one place the view joins parent,
        // and it needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_dorvelix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemDorvelixBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its id for the error message.
        int id;
        // Lookups run in the order description, leading_icon, text_button, and only the first miss
        // is reported. With both the icon and the button absent, the message names leading_icon.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.leading_icon;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = R.id.text_button;
            TextView textButton = ViewBindings.findChildViewById(rootView, id);
            if (textButton == null) {
                break missingId;
            }

            return new ListItemDorvelixBinding((ConstraintLayout) rootView, description,
                    leadingIcon, textButton);
        }
        // getResourceName turns the int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
