/*
 * Binds the search-button layout, which holds an icon and a text view, to typed fields. inflate
 * attaches the layout to parent and binds that parent as root. bind checks the icon first and then
 * the text, and throws on the first one that is absent, so a returned binding always has both set.
 */
package com.zendeno.ui.misc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.ui.misc.R;

public final class InputFieldSearchButtonBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final TextView searchText;

    private InputFieldSearchButtonBinding(@NonNull View rootView,
                                          @NonNull ImageView searchIcon,
                                          @NonNull TextView searchText) {
        this.rootView = rootView;
        this.searchIcon = searchIcon;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InputFieldSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent", since the inflated views are
        // attached to it and it serves as root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.input_field_search_button, parent);
        return bind(parent);
    }

    @NonNull
    public static InputFieldSearchButtonBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.search_icon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.search_text;
            TextView searchText = ViewBindings.findChildViewById(rootView, id);
            // If the icon exists but the text does not, id is R.id.search_text when the block
            // breaks, and the exception names that resource.
            if (searchText == null) {
                break missingId;
            }

            return new InputFieldSearchButtonBinding(rootView, searchIcon, searchText);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
