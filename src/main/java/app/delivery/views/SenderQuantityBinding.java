/*
 * Wraps a root view and its two required CappedTextView children, quantity and sender, found once
 * by id. bind checks quantity first, then sender, and builds the binding only when both are
 * present; otherwise it throws a NullPointerException naming the first id that was not found.
 * inflate adds the layout to a required parent and binds that parent as the root.
 */
package app.delivery.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.profile.resources.IdRes;
import app.profile.resources.LayoutRes;

import com.zendeno.common.views.CappedTextView;

public final class SenderQuantityBinding implements ViewBinding {
    private final View rootView;

    public final CappedTextView quantity;

    public final CappedTextView sender;

    /**
     * Private, so instances exist only after bind has found both children.
     */
    private SenderQuantityBinding(View rootView, CappedTextView quantity, CappedTextView sender) {
        this.rootView = rootView;
        this.quantity = quantity;
        this.sender = sender;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SenderQuantityBinding bind(View rootView) {
        int id;
        missingId: {
            // id always holds the id being looked up, so the message after the labelled block
            // names whichever lookup failed, e.g. IdRes.sender when only quantity was found.
            id = IdRes.quantity;
            CappedTextView quantity = (CappedTextView) ViewBindings.findChildViewById(rootView, id);
            if (quantity != null) {
                id = IdRes.sender;
                // A view of another class under this id fails with ClassCastException instead of
                // the missing-view message.
                CappedTextView sender = (CappedTextView) ViewBindings.findChildViewById(rootView, id);
                if (sender != null) {
                    return new SenderQuantityBinding(rootView, quantity, sender);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SenderQuantityBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {throw new NullPointerException("parent");}
        // The two-argument inflate attaches the inflated views to parent, so parent becomes the
        // binding's root.
        inflater.inflate(LayoutRes.view_sender_quantity, parent);
        return bind(parent);
    }
}
