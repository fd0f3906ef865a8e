/*
 * Binds a statistics layout with sender and delivery destination sections, rooted at a
 * LinearLayout, to eleven typed child views plus the root. It exposes three destination quantity
 * rows, three sender quantity rows, two headers, a description and two plain divider views. bind
 * looks up the children by id in a fixed order and throws on the first one that is missing, naming
 * it. Only when every child is found does bind cast the given view to LinearLayout and build the
 * binding, so callers must pass a view that is already inflated.
 */
package app.delivery.views;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;

import app.profile.resources.IdRes;

import com.zendeno.common.views.CappedTextView;
import com.zendeno.profile.statistics.statistics.DeliveryDestinationQuantityView;
import com.zendeno.profile.statistics.statistics.SenderQuantityView;

public final class SenderDeliveryBinding implements ViewBinding {
    /**
     * The three destination rows are bound from the ids delivery_to_1 to delivery_to_3; all three
     * must exist for bind to succeed.
     */
    public final DeliveryDestinationQuantityView deliveryTo1;
    public final DeliveryDestinationQuantityView deliveryTo2;
    public final DeliveryDestinationQuantityView deliveryTo3;
    public final CappedTextView deliveryToHeader;
    /**
     * Typed as LinearLayout because bind casts the passed view, so getRoot can hand it back
     * without callers casting it again.
     */
    private final LinearLayout rootView;
    /**
     * The three sender rows come from the ids sender_1 to sender_3 and are just as required as the
     * destination rows.
     */
    public final SenderQuantityView sender1;
    public final SenderQuantityView sender2;
    public final SenderQuantityView sender3;
    public final CappedTextView senderDescription;
    /**
     * The dividers are held as plain View, since bind checks only that they are present and not
     * what widget type they are.
     */
    public final View senderDivider1;
    public final View senderDivider2;
    public final CappedTextView senderHeader;

    /**
     * Private: instances are created only by bind, which passes each argument only after its
     * lookup returned non-null.
     */
    private SenderDeliveryBinding(LinearLayout linearLayout, DeliveryDestinationQuantityView deliveryDestinationQuantityView, DeliveryDestinationQuantityView deliveryDestinationQuantityView2, DeliveryDestinationQuantityView deliveryDestinationQuantityView3, CappedTextView cappedTextView, SenderQuantityView senderQuantityView, SenderQuantityView senderQuantityView2, SenderQuantityView senderQuantityView3, CappedTextView cappedTextView2, View view, View view2, CappedTextView cappedTextView3) {
        this.rootView = linearLayout;
        this.deliveryTo1 = deliveryDestinationQuantityView;
        this.deliveryTo2 = deliveryDestinationQuantityView2;
        this.deliveryTo3 = deliveryDestinationQuantityView3;
        this.deliveryToHeader = cappedTextView;
        this.sender1 = senderQuantityView;
        this.sender2 = senderQuantityView2;
        this.sender3 = senderQuantityView3;
        this.senderDescription = cappedTextView2;
        this.senderDivider1 = view;
        this.senderDivider2 = view2;
        this.senderHeader = cappedTextView3;
    }

    /**
     * Lookup order: the three destination rows, their header, the three sender rows, the
     * description, both dividers, then the sender header. i is reassigned before each lookup, so
     * the failure message names the first missing child. Example: if every destination view is
     * present but sender_2 is missing, the exception reports sender_2's resource name and sender_3
     * is never looked up.
     */
    public static SenderDeliveryBinding bind(View view) {
        int i = IdRes.delivery_to_1;
        DeliveryDestinationQuantityView deliveryDestinationQuantityView = (DeliveryDestinationQuantityView) ViewBindings.findChildViewById(view, i);
        if (deliveryDestinationQuantityView != null) {
            i = IdRes.delivery_to_2;
            DeliveryDestinationQuantityView deliveryDestinationQuantityView2 = (DeliveryDestinationQuantityView) ViewBindings.findChildViewById(view, i);
            if (deliveryDestinationQuantityView2 != null) {
                i = IdRes.delivery_to_3;
                DeliveryDestinationQuantityView deliveryDestinationQuantityView3 = (DeliveryDestinationQuantityView) ViewBindings.findChildViewById(view, i);
                if (deliveryDestinationQuantityView3 != null) {
                    i = IdRes.delivery_to_header;
                    CappedTextView cappedTextView = (CappedTextView) ViewBindings.findChildViewById(view, i);
                    if (cappedTextView != null) {
                        i = IdRes.sender_1;
                        SenderQuantityView senderQuantityView = (SenderQuantityView) ViewBindings.findChildViewById(view, i);
                        if (senderQuantityView != null) {
                            i = IdRes.sender_2;
                            SenderQuantityView senderQuantityView2 = (SenderQuantityView) ViewBindings.findChildViewById(view, i);
                            if (senderQuantityView2 != null) {
                                i = IdRes.sender_3;
                                SenderQuantityView senderQuantityView3 = (SenderQuantityView) ViewBindings.findChildViewById(view, i);
                                if (senderQuantityView3 != null) {
                                    i = IdRes.sender_description;
                                    CappedTextView cappedTextView2 = (CappedTextView) ViewBindings.findChildViewById(view, i);
                                    if (cappedTextView2 != null) {
                                        i = IdRes.sender_divider_1;
                                        View divider1 = ViewBindings.findChildViewById(view, i);
                                        if (divider1 != null) {
                                            i = IdRes.sender_divider_2;
                                            View divider2 = ViewBindings.findChildViewById(view, i);
                                            if (divider2 != null) {
                                                i = IdRes.sender_header;
                                                CappedTextView cappedTextView3 = (CappedTextView) ViewBindings.findChildViewById(view, i);
                                                if (cappedTextView3 != null) {
                                                    // The cast to LinearLayout happens only after all
                                                    // eleven children are found. A root of another type
                                                    // throws ClassCastException here instead of the
                                                    // NullPointerException used for a missing child.
                                                    return new SenderDeliveryBinding((LinearLayout) view, deliveryDestinationQuantityView, deliveryDestinationQuantityView2, deliveryDestinationQuantityView3, cappedTextView, senderQuantityView, senderQuantityView2, senderQuantityView3, cappedTextView2, divider1, divider2, cappedTextView3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message comes from the last id tried, resolved through the view's resources to its
        // entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The covariant return type narrows ViewBinding's View to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
