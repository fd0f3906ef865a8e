/*
 * Binds a toolbar layout whose only required child is an InputFieldSearch view. inflate attaches
 * the layout to parent and uses parent as root. bind returns a binding only when that child is
 * present and otherwise throws a NullPointerException naming its id.
 */
package com.zendeno.ui.misc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.ui.misc.InputFieldSearch;
import com.zendeno.ui.misc.R;

public final class SearchToolbarBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final InputFieldSearch inputFieldSearch;

    private SearchToolbarBinding(@NonNull View rootView,
                                 @NonNull InputFieldSearch inputFieldSearch) {
        this.rootView = rootView;
        this.inputFieldSearch = inputFieldSearch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflated views are attached to parent, so the lookup in bind runs against parent.
        inflater.inflate(R.layout.search_toolbar, parent);
        return bind(parent);
    }

    @NonNull
    public static SearchToolbarBinding bind(@NonNull View rootView) {
        // Looks up the required child view; its id is reported if it is missing.
        int id;
        missingId: {
            id = R.id.input_field_search;
            InputFieldSearch inputFieldSearch = ViewBindings.findChildViewById(rootView, id);
            if (inputFieldSearch == null) {
                break missingId;
            }

            return new SearchToolbarBinding(rootView, inputFieldSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
