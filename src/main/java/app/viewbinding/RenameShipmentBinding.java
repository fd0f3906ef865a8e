/*
 * Binds a ConstraintLayout-rooted layout to six child views: a back image, a flat button, a
 * heading, a subtitle, a search bar and a modal nav button. bind checks the ids in a fixed order
 * and builds the binding through the private constructor only when every one resolves. On the
 * first miss it throws, naming that id's resource. getRoot returns the same view bind received,
 * typed as ConstraintLayout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.NavBarButtonModal;
import com.zendeno.common.views.headers.Heading2;
import com.zendeno.tracking.search.views.SearchShipmentBar;

import elledor.IdRes;

public final class RenameShipmentBinding implements ViewBinding {

    /**
     * Filled from the id rename_back, not an id named after this field.
     */
    @NonNull
    public final ImageView backImage;

    @NonNull
    public final FlatButton renameButton;

    @NonNull
    public final Heading2 renameHeader;

    @NonNull
    public final TextView renameSubtitle;

    @NonNull
    public final SearchShipmentBar searchBar;

    /**
     * Filled from the id skip, whose name is shorter than this field's name.
     */
    @NonNull
    public final NavBarButtonModal skipButton;

    /**
     * Narrowed to ConstraintLayout so getRoot returns that type. bind gets it by casting rootView.
     */
    @NonNull
    private final ConstraintLayout root;

    private RenameShipmentBinding(@NonNull ConstraintLayout root, @NonNull ImageView backImage, @NonNull FlatButton renameButton, @NonNull Heading2 renameHeader, @NonNull TextView renameSubtitle, @NonNull SearchShipmentBar searchBar, @NonNull NavBarButtonModal skipButton) {
        this.root = root;
        this.backImage = backImage;
        this.renameButton = renameButton;
        this.renameHeader = renameHeader;
        this.renameSubtitle = renameSubtitle;
        this.searchBar = searchBar;
        this.skipButton = skipButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static RenameShipmentBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the exception names the first absent view. For
        // example, if rename_subtitle is missing, the first three lookups pass and the message
        // names IdRes.rename_subtitle.
        int id = IdRes.rename_back;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = IdRes.rename_button;
            FlatButton flatButton = (FlatButton) ViewBindings.findChildViewById(rootView, id);
            if (flatButton != null) {
                id = IdRes.rename_header;
                Heading2 heading2 = (Heading2) ViewBindings.findChildViewById(rootView, id);
                if (heading2 != null) {
                    id = IdRes.rename_subtitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView != null) {
                        // search_bar is also looked up by the scanner layout's binding. Each
                        // lookup searches only under its own rootView, so the ids do not clash.
                        id = IdRes.search_bar;
                        SearchShipmentBar searchShipmentBar = (SearchShipmentBar) ViewBindings.findChildViewById(rootView, id);
                        if (searchShipmentBar != null) {
                            id = IdRes.skip;
                            NavBarButtonModal navBarButtonModal = (NavBarButtonModal) ViewBindings.findChildViewById(rootView, id);
                            if (navBarButtonModal != null) {
                                // Every child is non-null here. The cast of rootView still throws
                                // ClassCastException if the top view of the tree is not a
                                // ConstraintLayout.
                                return new RenameShipmentBinding((ConstraintLayout) rootView, imageView, flatButton, heading2, textView, searchShipmentBar, navBarButtonModal);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
