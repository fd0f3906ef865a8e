/*
 * Wraps a root view and six required children of the statistics layout: two value and label
 * TextView pairs and the two LinearLayout containers around them. bind looks the ids up in a fixed
 * order, average_pickup_time, its label, average_time_layout, total_weight_layout, weight and
 * weight_label, and constructs the binding only when all six are found. The first failed lookup
 * stops the chain and its resource name goes into a NullPointerException, so later ids are never
 * checked. inflate attaches the layout to a required parent and binds the parent as root.
 */
package app.delivery.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.profile.resources.IdRes;
import app.profile.resources.LayoutRes;

public final class StatisticsBinding implements ViewBinding {
    private final View rootView;

    /**
     * Shown next to averagePickupTimeLabel inside averageTimeLayout.
     */
    public final TextView averagePickupTime;

    public final TextView averagePickupTimeLabel;

    public final LinearLayout averageTimeLayout;

    /**
     * Holds the weight value and weightLabel pair.
     */
    public final LinearLayout totalWeightLayout;

    public final TextView weight;

    public final TextView weightLabel;

    /**
     * Private, so every field of a constructed binding is non-null.
     */
    private StatisticsBinding(View rootView, TextView averagePickupTime, TextView averagePickupTimeLabel,
            LinearLayout averageTimeLayout, LinearLayout totalWeightLayout, TextView weight, TextView weightLabel) {
        this.rootView = rootView;
        this.averagePickupTime = averagePickupTime;
        this.averagePickupTimeLabel = averagePickupTimeLabel;
        this.averageTimeLayout = averageTimeLayout;
        this.totalWeightLayout = totalWeightLayout;
        this.weight = weight;
        this.weightLabel = weightLabel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StatisticsBinding bind(View rootView) {
        int id;
        // Each nested if continues only when the previous lookup returned a view; any null falls
        // through to the break with id still naming that lookup, e.g. a missing weight leaves id
        // at IdRes.weight even though weight_label was never tried.
        missingId: {
            id = IdRes.average_pickup_time;
            TextView averagePickupTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (averagePickupTime != null) {
                id = IdRes.average_pickup_time_label;
                TextView averagePickupTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (averagePickupTimeLabel != null) {
                    id = IdRes.average_time_layout;
                    // Views with these ids must be LinearLayouts; another class fails the cast
                    // with ClassCastException.
                    LinearLayout averageTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (averageTimeLayout != null) {
                        id = IdRes.total_weight_layout;
                        LinearLayout totalWeightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (totalWeightLayout != null) {
                            id = IdRes.weight;
                            TextView weight = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (weight != null) {
                                id = IdRes.weight_label;
                                TextView weightLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (weightLabel != null) {
                                    return new StatisticsBinding(rootView, averagePickupTime, averagePickupTimeLabel,
                                            averageTimeLayout, totalWeightLayout, weight, weightLabel);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the failing numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static StatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected because the layout is attached to it and bound with it as
        // root.
        if (parent == null) {throw new NullPointerException("parent");}
        inflater.inflate(LayoutRes.view_statistics, parent);
        return bind(parent);
    }
}
