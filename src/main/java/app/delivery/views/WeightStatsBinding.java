/*
 * Binds a statistics screen for weight and average pickup time, rooted at a ConstraintLayout, to
 * thirteen typed children. Each of the two figures has a value text, a label, a bubble text and an
 * arrow image. The remaining children are a close button, a content container, a
 * DummyStatusBarView, a scroll view and the stats_are_based text. bind checks the children by id
 * in alphabetical order and throws on the first one that is absent. Only a complete set builds the
 * binding, through a private constructor.
 */
package app.delivery.views;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.profile.resources.IdRes;

import com.zendeno.common.views.DummyStatusBarView;
import com.zendeno.common.views.NavBarButtonModal;

public final class WeightStatsBinding implements ViewBinding {
    /**
     * averagePickupArrow, averagePickupTime, averagePickupTimeBubble and averagePickupTimeLabel
     * make up the pickup-time group; all four must be present.
     */
    public final ImageView averagePickupArrow;
    public final TextView averagePickupTime;
    public final TextView averagePickupTimeBubble;
    public final TextView averagePickupTimeLabel;
    public final NavBarButtonModal closeButton;
    /**
     * An inner ConstraintLayout separate from rootView; bind requires both.
     */
    public final ConstraintLayout content;
    public final DummyStatusBarView dummyStatusBar;
    private final ConstraintLayout rootView;
    public final ScrollView scrollView;
    public final TextView statsAreBased;
    /**
     * weight, weightArrow, weightBubble and weightLabel make up the weight group, which mirrors
     * the pickup-time group.
     */
    public final TextView weight;
    public final ImageView weightArrow;
    public final TextView weightBubble;
    public final TextView weightLabel;

    /**
     * Arguments follow field order with the root first. The TextView arguments map by position:
     * for example, textView5 becomes weight and textView7 becomes weightLabel, so changing the
     * order here would silently swap labels and values.
     */
    private WeightStatsBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3, NavBarButtonModal navBarButtonModal, ConstraintLayout constraintLayout2, DummyStatusBarView dummyStatusBarView, ScrollView scrollView, TextView textView4, TextView textView5, ImageView imageView2, TextView textView6, TextView textView7) {
        this.rootView = constraintLayout;
        this.averagePickupArrow = imageView;
        this.averagePickupTime = textView;
        this.averagePickupTimeBubble = textView2;
        this.averagePickupTimeLabel = textView3;
        this.closeButton = navBarButtonModal;
        this.content = constraintLayout2;
        this.dummyStatusBar = dummyStatusBarView;
        this.scrollView = scrollView;
        this.statsAreBased = textView4;
        this.weight = textView5;
        this.weightArrow = imageView2;
        this.weightBubble = textView6;
        this.weightLabel = textView7;
    }

    /**
     * Lookups stop at the first null, with i holding that id. Example: if weight_bubble is
     * missing, the eleven lookups before it succeed, i equals IdRes.weight_bubble, and
     * weight_label is never searched.
     */
    public static WeightStatsBinding bind(View view) {
        int i = IdRes.average_pickup_arrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = IdRes.average_pickup_time;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = IdRes.average_pickup_time_bubble;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = IdRes.average_pickup_time_label;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = IdRes.close_button;
                        NavBarButtonModal navBarButtonModal = (NavBarButtonModal) ViewBindings.findChildViewById(view, i);
                        if (navBarButtonModal != null) {
                            i = IdRes.content;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            if (constraintLayout != null) {
                                i = IdRes.dummy_status_bar;
                                DummyStatusBarView dummyStatusBarView = (DummyStatusBarView) ViewBindings.findChildViewById(view, i);
                                if (dummyStatusBarView != null) {
                                    i = IdRes.scroll_view;
                                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                                    if (scrollView != null) {
                                        i = IdRes.stats_are_based;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView4 != null) {
                                            i = IdRes.weight;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView5 != null) {
                                                i = IdRes.weight_arrow;
                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (imageView2 != null) {
                                                    i = IdRes.weight_bubble;
                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView6 != null) {
                                                        i = IdRes.weight_label;
                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView7 != null) {
                                                            // The root is cast only after all thirteen children
                                                            // are found; a root of another type throws
                                                            // ClassCastException here.
                                                            return new WeightStatsBinding((ConstraintLayout) view, imageView, textView, textView2, textView3, navBarButtonModal, constraintLayout, dummyStatusBarView, scrollView, textView4, textView5, imageView2, textView6, textView7);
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
            }
        }
        // Builds the message from the resource entry name of the last id tried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The covariant return type narrows ViewBinding's View to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
