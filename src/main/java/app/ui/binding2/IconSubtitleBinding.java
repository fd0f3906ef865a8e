/*
 * Binds a root view to its icon, subtitle and title children, looked up in that order. bind builds
 * an instance only when all three exist; otherwise it throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendeno.common.views.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconSubtitleBinding implements ViewBinding {
    private final View rootView;

    public final ImageView icon;

    public final TextView subtitle;

    public final TextView title;

    private IconSubtitleBinding(View rootView, ImageView icon,
            TextView subtitle, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static IconSubtitleBinding bind(View rootView) {
        // Set only on a failure path, to the id of whichever lookup returned null.
        int id;
        ImageView icon = ViewBindings.findChildViewById(rootView, ViewIds.icon);
        if (icon != null) {
            TextView subtitle = ViewBindings.findChildViewById(rootView, ViewIds.subtitle);
            if (subtitle != null) {
                TextView title = ViewBindings.findChildViewById(rootView, ViewIds.title);
                if (title != null) {
                    return new IconSubtitleBinding(rootView, icon, subtitle, title);
                }

                // Reached when icon and subtitle were found but title was not, so title is the id
                // reported.
                id = ViewIds.title;
            } else {
                id = ViewIds.subtitle;
            }
        } else {
            id = ViewIds.icon;
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
