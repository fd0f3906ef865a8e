/*
 * Binds the statistics layout's two rows, each a LinearLayout with a value text and a label text.
 * The rows are inflated into a parent the caller supplies, and that parent serves as the root.
 * bind resolves all six ids in order of their names and throws on the first absent one. The
 * constructor takes them in a different order, grouping each row's layout with its texts.
 */
package com.zendeno.profile.statistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.profile.statistics.R;

public final class ViewStatisticsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout averageTimeLayout;

  @NonNull
  public final TextView averagePickupTime;

  @NonNull
  public final TextView averagePickupTimeLabel;

  @NonNull
  public final LinearLayout totalWeightLayout;

  @NonNull
  public final TextView weight;

  @NonNull
  public final TextView weightLabel;

  /**
   * Four parameters are TextViews and two are LinearLayouts, so arguments swapped within a type
   * would still compile. bind's call must match this order, which differs from its lookup order.
   */
  private ViewStatisticsBinding(@NonNull View rootView, @NonNull LinearLayout averageTimeLayout,
      @NonNull TextView averagePickupTime, @NonNull TextView averagePickupTimeLabel,
      @NonNull LinearLayout totalWeightLayout, @NonNull TextView weight,
      @NonNull TextView weightLabel) {
    this.rootView = rootView;
    this.averageTimeLayout = averageTimeLayout;
    this.averagePickupTime = averagePickupTime;
    this.averagePickupTimeLabel = averagePickupTimeLabel;
    this.totalWeightLayout = totalWeightLayout;
    this.weight = weight;
    this.weightLabel = weightLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check is needed because @NonNull alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent; bind then searches parent and keeps it as the
    // root.
    inflater.inflate(R.layout.view_statistics, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStatisticsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the id names alphabetically: average_pickup_time, its label,
      // average_time_layout, total_weight_layout, weight, then weight_label.
      id = R.id.average_pickup_time;
      TextView averagePickupTime = ViewBindings.findChildViewById(rootView, id);
      if (averagePickupTime == null) {
        break missingId;
      }

      id = R.id.average_pickup_time_label;
      TextView averagePickupTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (averagePickupTimeLabel == null) {
        break missingId;
      }

      id = R.id.average_time_layout;
      LinearLayout averageTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (averageTimeLayout == null) {
        break missingId;
      }

      id = R.id.total_weight_layout;
      LinearLayout totalWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalWeightLayout == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weight_label;
      TextView weightLabel = ViewBindings.findChildViewById(rootView, id);
      if (weightLabel == null) {
        break missingId;
      }

      return new ViewStatisticsBinding(rootView, averageTimeLayout, averagePickupTime,
          averagePickupTimeLabel, totalWeightLayout, weight, weightLabel);
    }
    // Only the first missing id is reported; views after it in the lookup order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
