/*
 * Inflates the view_poi_balloon layout, a LinearLayout root holding an address text, a mailbox
 * hint arrow image and a name text. bind looks up the three children by id and exposes them as
 * public fields for the caller to fill.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.map.R;

public final class ViewPoiBalloonBinding implements ViewBinding {

    @NonNull private final LinearLayout root;

    @NonNull public final TextView address;

    @NonNull public final ImageView mailboxHintArrow;

    @NonNull public final TextView name;

    @NonNull
    public static ViewPoiBalloonBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPoiBalloonBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // As in the other bindings, the view is inflated unattached and added afterwards only when
        // attachToParent is true, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.view_poi_balloon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    private ViewPoiBalloonBinding(@NonNull final LinearLayout root, @NonNull final TextView address, @NonNull final ImageView mailboxHintArrow, @NonNull final TextView name) {
        this.root = root;
        this.address = address;
        this.mailboxHintArrow = mailboxHintArrow;
        this.name = name;
    }

    @NonNull
    public static ViewPoiBalloonBinding bind(@NonNull final View root) {
        // id always holds the last id looked up, so after a break it names the first child that
        // was not found.
        int id;

        // Children are checked in a fixed order: address, mailbox_hint_arrow, name. The first null
        // lookup leaves the labeled block, and the rest are not searched.
        missingId: {
            // address
            id = R.id.address;
            final TextView address = ViewBindings.findChildViewById(root, id);
            if (address == null) break missingId;

            // mailbox_hint_arrow
            id = R.id.mailbox_hint_arrow;
            final ImageView mailboxHintArrow = ViewBindings.findChildViewById(root, id);
            if (mailboxHintArrow == null) break missingId;

            // name
            id = R.id.name;
            final TextView name = ViewBindings.findChildViewById(root, id);
            if (name == null) break missingId;

            // Reached only when all three children exist. The cast requires the root to be a
            // LinearLayout.
            return new ViewPoiBalloonBinding((LinearLayout) root, address, mailboxHintArrow, name);
        }

        // For example, if address is found but mailbox_hint_arrow is not, id is still
        // R.id.mailbox_hint_arrow, so the exception message carries that resource name.
        final String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
