/*
 * Binds a ConstraintLayout-rooted layout to six child views: a button container, a close button, a
 * divider, a RelativeLayout toolbar and two label cells. Callers reach them through final fields
 * instead of repeated lookups. bind walks the ids in a fixed order and stops at the first miss.
 * Only when all six resolve does it call the private constructor; otherwise it throws with the
 * missing id's resource name. getRoot returns the same view that bind received.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.cells.CellLabelLeft;

import elledor.IdRes;

public final class ElleDorDirectionBinding implements ViewBinding {

    @NonNull
    public final LinearLayout buttonsContainer;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final View directionDivider;

    @NonNull
    public final RelativeLayout fakeToolbar;

    @NonNull
    public final CellLabelLeft receiving;

    @NonNull
    public final CellLabelLeft sending;

    /**
     * Typed as ConstraintLayout rather than View, so getRoot can return the narrower type and
     * callers need no cast.
     */
    @NonNull
    private final ConstraintLayout root;

    private ElleDorDirectionBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout buttonsContainer, @NonNull ImageButton closeButton, @NonNull View directionDivider, @NonNull RelativeLayout fakeToolbar, @NonNull CellLabelLeft receiving, @NonNull CellLabelLeft sending) {
        this.root = root;
        this.buttonsContainer = buttonsContainer;
        this.closeButton = closeButton;
        this.directionDivider = directionDivider;
        this.fakeToolbar = fakeToolbar;
        this.receiving = receiving;
        this.sending = sending;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ElleDorDirectionBinding bind(@NonNull View rootView) {
        // Each step sets id before its lookup, so after a miss id is the one that failed. For
        // example, if receiving is absent, the first four lookups succeed and the message names
        // IdRes.receiving.
        int id = IdRes.buttons_container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout != null) {
            id = IdRes.close_button;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (imageButton != null) {
                id = IdRes.direction_divider;
                // Kept as a plain View, so any view type carrying this id passes. The other
                // lookups cast their result and would throw ClassCastException if the found view
                // had a different type.
                View directionDivider = ViewBindings.findChildViewById(rootView, id);
                if (directionDivider != null) {
                    id = IdRes.fake_toolbar;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (relativeLayout != null) {
                        id = IdRes.receiving;
                        CellLabelLeft cellLabelLeft = (CellLabelLeft) ViewBindings.findChildViewById(rootView, id);
                        if (cellLabelLeft != null) {
                            id = IdRes.sending;
                            // receiving and sending share one type, so swapping these two lookups
                            // or the two constructor arguments would still compile but would bind
                            // each field to the other cell.
                            CellLabelLeft cellLabelLeft2 = (CellLabelLeft) ViewBindings.findChildViewById(rootView, id);
                            if (cellLabelLeft2 != null) {
                                // rootView itself is cast here, so a tree whose top view is not a
                                // ConstraintLayout fails with ClassCastException even when every
                                // child is present.
                                return new ElleDorDirectionBinding((ConstraintLayout) rootView, linearLayout, imageButton, directionDivider, relativeLayout, cellLabelLeft, cellLabelLeft2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
