/*
 * Binds the seven child views of a profile boxes layout (three images, two capped text views and
 * two linear layouts) to typed fields. inflate inflates the layout into a parent that must not be
 * null and then calls bind on that parent. bind looks up each child by id in a fixed order and
 * fails on the first one that is absent. getRoot returns whatever view was passed to bind, so
 * after inflate the root is the parent container, not a view created by the inflater.
 */
package app.delivery.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.profile.resources.IdRes;
import app.profile.resources.LayoutRes;

import com.zendeno.common.views.CappedTextView;

public final class BoxesBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView greenBox;
    public final ImageView groupedBoxes;
    public final ImageView paper;
    public final CappedTextView parcelsReceived;
    public final CappedTextView parcelsSent;
    public final LinearLayout receivedLayout;
    /**
     * Set from the view handed to bind, which may be a parent container rather than the layout's
     * own top view.
     */
    private final View rootView;
    public final LinearLayout sentLayout;

    private BoxesBinding(View view, ImageView imageView, ImageView imageView2, ImageView imageView3, CappedTextView cappedTextView, CappedTextView cappedTextView2, LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootView = view;
        this.greenBox = imageView;
        this.groupedBoxes = imageView2;
        this.paper = imageView3;
        this.parcelsReceived = cappedTextView;
        this.parcelsSent = cappedTextView2;
        this.receivedLayout = linearLayout;
        this.sentLayout = linearLayout2;
    }

    /**
     * Each lookup runs only if the previous one succeeded, and i always holds the id currently
     * being searched, so a failure reports exactly the missing child. Example: if green_box and
     * grouped_boxes resolve but paper does not, control falls through with i equal to IdRes.paper
     * and no later id is tried.
     */
    public static BoxesBinding bind(View view) {
        int i = IdRes.green_box;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = IdRes.grouped_boxes;
            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = IdRes.paper;
                ImageView imageView3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (imageView3 != null) {
                    i = IdRes.parcels_received;
                    CappedTextView cappedTextView = (CappedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (cappedTextView != null) {
                        i = IdRes.parcels_sent;
                        CappedTextView cappedTextView2 = (CappedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (cappedTextView2 != null) {
                            i = IdRes.received_layout;
                            LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (linearLayout != null) {
                                i = IdRes.sent_layout;
                                LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (linearLayout2 != null) {
                                    return new BoxesBinding(view, imageView, imageView2, imageView3, cappedTextView, cappedTextView2, linearLayout, linearLayout2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last id tried into
        // its resource entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The layout is inflated and attached to the given parent, and then the parent itself is
     * bound, so every lookup searches the parent's whole subtree.
     */
    public static BoxesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(LayoutRes.profile_boxes, viewGroup);
            return bind(viewGroup);
        }
        // A null parent is rejected before any inflation, with the parameter name as the message.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
