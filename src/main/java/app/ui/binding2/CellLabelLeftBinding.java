/*
 * Gives typed access to five views of the layout_cell_label_left layout. inflate attaches that
 * layout to a parent and binds the parent, and bind can also wrap a view that already contains it.
 * Both reach the private constructor only when all five views were found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendeno.common.views.LayoutIds;
import com.zendeno.common.views.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellLabelLeftBinding implements ViewBinding {
    private final View rootView;

    public final TextView description;

    public final ImageView icon;

    public final ImageView iconRight;

    public final TextView text;

    public final TextView textRight;

    private CellLabelLeftBinding(View rootView, TextView description,
            ImageView icon, ImageView iconRight, TextView text,
            TextView textRight) {
        this.rootView = rootView;
        this.description = description;
        this.icon = icon;
        this.iconRight = iconRight;
        this.text = text;
        this.textRight = textRight;
    }

    /**
     * Ids are checked in the order the fields are declared, so when both icon and text are
     * missing, only icon is reported.
     */
    public static CellLabelLeftBinding bind(View rootView) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        id = ViewIds.description;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description != null) {
            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ViewIds.icon_right;
                ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
                if (iconRight != null) {
                    id = ViewIds.text;
                    TextView text = ViewBindings.findChildViewById(rootView, id);
                    if (text != null) {
                        id = ViewIds.text_right;
                        TextView textRight = ViewBindings.findChildViewById(rootView, id);
                        if (textRight != null) {
                            return new CellLabelLeftBinding(rootView, description, icon, iconRight, text, textRight);
                        }
                    }
                }
            }
        }
        // getResourceName needs an id that exists as a resource; otherwise it throws
        // Resources.NotFoundException before this message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent is rejected up front because the layout must attach to parent for bind(parent)
     * to find its views; the result is a binding whose root is parent itself.
     */
    public static CellLabelLeftBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(LayoutIds.layout_cell_label_left, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
