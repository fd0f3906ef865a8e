/*
 * Gives typed access to five child views of a root view. bind looks each one up by id and passes
 * them to a private constructor, so bind is the only way to get an instance and every field is
 * non-null once it exists. Lookups stop at the first missing view, which is reported by resource
 * name in a NullPointerException.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendeno.common.views.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellBodyBinding implements ViewBinding {
    private final View rootView;

    public final TextView body;

    public final ImageView infoButton;

    public final TextView smallDescription;

    public final TextView textButton;

    public final TextView title;

    private CellBodyBinding(View rootView, TextView body,
            ImageView infoButton, TextView smallDescription,
            TextView textButton, TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.infoButton = infoButton;
        this.smallDescription = smallDescription;
        this.textButton = textButton;
        this.title = title;
    }

    /**
     * rootView must contain views for body, info_button, small_description, text_button and title.
     * With all five present the binding is built; otherwise control falls out of the nested ifs to
     * the error path.
     */
    public static CellBodyBinding bind(View rootView) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        id = ViewIds.body;
        TextView body = ViewBindings.findChildViewById(rootView, id);
        if (body != null) {
            id = ViewIds.info_button;
            ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton != null) {
                id = ViewIds.small_description;
                TextView smallDescription = ViewBindings.findChildViewById(rootView, id);
                if (smallDescription != null) {
                    id = ViewIds.text_button;
                    TextView textButton = ViewBindings.findChildViewById(rootView, id);
                    if (textButton != null) {
                        id = ViewIds.title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            return new CellBodyBinding(rootView, body, infoButton, smallDescription, textButton, title);
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource name for the message; if the id
        // has no resource, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
