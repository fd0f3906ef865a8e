/*
 * Gives typed access to nine views of the layout_cell_input layout, found by id under a root view
 * and kept in public final fields. inflate attaches the layout to a given parent and binds that
 * parent, while bind works on any view that already holds the layout. Both lead to the private
 * constructor, so every field of an instance is non-null. A missing view stops the lookups and
 * surfaces as a NullPointerException naming its resource.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendeno.common.views.LayoutIds;
import com.zendeno.common.views.TextButton;
import com.zendeno.common.views.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellInputBinding implements ViewBinding {
    private final View rootView;

    public final View bottomDivider;

    public final TextButton button;

    public final LinearLayout buttonContainer;

    public final ImageView clear;

    public final ImageView errorIcon;

    public final TextView errorText;

    public final FrameLayout inputContainer;

    public final TextView inputCounter;

    public final TextView title;

    private CellInputBinding(View rootView, View bottomDivider, TextButton button,
            LinearLayout buttonContainer, ImageView clear, ImageView errorIcon,
            TextView errorText, FrameLayout inputContainer, TextView inputCounter,
            TextView title) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.button = button;
        this.buttonContainer = buttonContainer;
        this.clear = clear;
        this.errorIcon = errorIcon;
        this.errorText = errorText;
        this.inputContainer = inputContainer;
        this.inputCounter = inputCounter;
        this.title = title;
    }

    /**
     * Views are sought one at a time, each only after the previous one was found, so when several
     * are absent only the first in this order is reported.
     */
    public static CellInputBinding bind(View rootView) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        id = ViewIds.bottom_divider;
        View bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider != null) {
            id = ViewIds.button;
            // findChildViewById is generic, so assigning its result to TextButton casts it, and a
            // view of another class under this id would throw ClassCastException.
            TextButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ViewIds.button_container;
                LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
                if (buttonContainer != null) {
                    id = ViewIds.clear;
                    ImageView clear = ViewBindings.findChildViewById(rootView, id);
                    if (clear != null) {
                        id = ViewIds.error_icon;
                        ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
                        if (errorIcon != null) {
                            id = ViewIds.error_text;
                            TextView errorText = ViewBindings.findChildViewById(rootView, id);
                            if (errorText != null) {
                                id = ViewIds.input_container;
                                FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
                                if (inputContainer != null) {
                                    id = ViewIds.input_counter;
                                    TextView inputCounter = ViewBindings.findChildViewById(rootView, id);
                                    if (inputCounter != null) {
                                        id = ViewIds.title;
                                        TextView title = ViewBindings.findChildViewById(rootView, id);
                                        if (title != null) {
                                            return new CellInputBinding(rootView, bottomDivider, button, buttonContainer, clear, errorIcon, errorText, inputContainer, inputCounter, title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the id set last, which belongs to the missing view; for example,
        // input_counter is reported when the seven views before it were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null: the two-argument inflate attaches the new views to parent, and bind
     * then searches parent itself, so getRoot returns parent rather than a new view.
     */
    public static CellInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        // The view returned by inflate is dropped. bind finds the new views only because they now
        // sit under parent, so any other view under parent that uses one of these ids can also
        // match.
        inflater.inflate(LayoutIds.layout_cell_input, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
