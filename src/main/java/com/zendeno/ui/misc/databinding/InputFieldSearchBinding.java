/*
 * Wraps the search-field layout so callers reach its progress bar, text field, clear button and
 * icon as typed fields instead of repeated lookups. inflate adds the layout to the given parent
 * and then passes that same parent to bind, so the parent becomes the binding's root. bind can
 * also be called alone on a view that already holds the layout. bind either returns a binding with
 * all four children set or throws, so a returned binding has no null field.
 */
package com.zendeno.ui.misc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.progressbar.ZendeNoProgressBarPlatelessSmall;
import com.zendeno.ui.misc.R;

public final class InputFieldSearchBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ZendeNoProgressBarPlatelessSmall progressBar;

    @NonNull
    public final EditText searchField;

    @NonNull
    public final ImageButton searchFieldClear;

    @NonNull
    public final ImageView searchIcon;

    private InputFieldSearchBinding(@NonNull View rootView,
                                    @NonNull ZendeNoProgressBarPlatelessSmall progressBar,
                                    @NonNull EditText searchField,
                                    @NonNull ImageButton searchFieldClear,
                                    @NonNull ImageView searchIcon) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.searchField = searchField;
        this.searchFieldClear = searchFieldClear;
        this.searchIcon = searchIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InputFieldSearchBinding inflate(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        // The layout is attached to the parent and the parent is used as root, so a null parent
        // cannot work; it fails here with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why bind then
        // searches for them under parent.
        inflater.inflate(R.layout.input_field_search, parent);
        return bind(parent);
    }

    @NonNull
    public static InputFieldSearchBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.progress_bar;
            ZendeNoProgressBarPlatelessSmall progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.search_field;
            EditText searchField = ViewBindings.findChildViewById(rootView, id);
            // If the progress bar is found but the search field is not, the break leaves id at
            // R.id.search_field, so the message names that view and the later views are not
            // checked.
            if (searchField == null) {
                break missingId;
            }

            id = R.id.search_field_clear;
            ImageButton searchFieldClear = ViewBindings.findChildViewById(rootView, id);
            if (searchFieldClear == null) {
                break missingId;
            }

            id = R.id.search_icon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            return new InputFieldSearchBinding(rootView, progressBar, searchField,
                    searchFieldClear, searchIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
