/*
 * Holds the root view and four required child views of the destination and quantity layout, each
 * found once by id so callers read fields instead of searching. bind looks up bar, bar_space,
 * destination and quantity in that order and builds the binding only when every lookup returns a
 * view; otherwise it throws a NullPointerException naming the first id that was not found. inflate
 * adds the layout's views to the given parent and then binds the parent itself as the root.
 */
package app.delivery.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.profile.resources.IdRes;
import app.profile.resources.LayoutRes;

import com.zendeno.common.views.CappedTextView;

public final class DeliveryDestinationQuantityBinding implements ViewBinding {
    private final View rootView;

    /**
     * Typed as plain View, so any view class under this id is accepted without a cast.
     */
    public final View bar;

    public final Space barSpace;

    public final CappedTextView destination;

    public final CappedTextView quantity;

    /**
     * Private, so instances come only from bind, after every child has been checked as non-null.
     */
    private DeliveryDestinationQuantityBinding(View rootView, View bar, Space barSpace, CappedTextView destination,
            CappedTextView quantity) {
        this.rootView = rootView;
        this.bar = bar;
        this.barSpace = barSpace;
        this.destination = destination;
        this.quantity = quantity;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DeliveryDestinationQuantityBinding bind(View rootView) {
        int id;
        // id is overwritten just before each lookup, so when one returns null and control breaks
        // out, id still holds the failing id; a missing bar_space, for example, leaves id at
        // IdRes.bar_space.
        missingId: {
            id = IdRes.bar;
            View bar = ViewBindings.findChildViewById(rootView, id);
            if (bar != null) {
                id = IdRes.bar_space;
                // A view found under this id but of another class fails the cast with
                // ClassCastException rather than the missing-view error.
                Space barSpace = (Space) ViewBindings.findChildViewById(rootView, id);
                if (barSpace != null) {
                    id = IdRes.destination;
                    CappedTextView destination = (CappedTextView) ViewBindings.findChildViewById(rootView, id);
                    if (destination != null) {
                        id = IdRes.quantity;
                        CappedTextView quantity = (CappedTextView) ViewBindings.findChildViewById(rootView, id);
                        if (quantity != null) {
                            return new DeliveryDestinationQuantityBinding(rootView, bar, barSpace, destination, quantity);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DeliveryDestinationQuantityBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        if (parent == null) {throw new NullPointerException("parent");}
        // The two-argument inflate attaches the new views to parent, so parent itself is the root
        // handed to bind.
        inflater.inflate(LayoutRes.view_delivery_destination_quantity, parent);
        return bind(parent);
    }
}
