/*
 * Binds R.layout.fragment_swip_box_error_customer_service to four typed view fields under a
 * ConstraintLayout root, including the custom FullScreenTextWithIconView, SydaTixContactListItem
 * and FlatButton. The inflate overloads build the tree and pass it to bind. bind can also be
 * called on an existing tree, and it constructs an instance only when every view is present.
 */
package com.zendeno.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.FullScreenTextWithIconView;
import com.zendeno.sydatix.R;
import com.zendeno.sydatix.ui.SydaTixContactListItem;

public final class FragmentSydaTixErrorCustomerServiceBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the passed view itself to be a ConstraintLayout, or the
   * cast fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FullScreenTextWithIconView errorInfo;

  @NonNull
  public final SydaTixContactListItem phoneWrapper;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View phoneWrapperBottomDivider;

  @NonNull
  public final FlatButton primaryAction;

  private FragmentSydaTixErrorCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullScreenTextWithIconView errorInfo,
      @NonNull SydaTixContactListItem phoneWrapper, @NonNull View phoneWrapperBottomDivider,
      @NonNull FlatButton primaryAction) {
    this.rootView = rootView;
    this.errorInfo = errorInfo;
    this.phoneWrapper = phoneWrapper;
    this.phoneWrapperBottomDivider = phoneWrapperBottomDivider;
    this.primaryAction = primaryAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent and without attaching.
   */
  @NonNull
  public static FragmentSydaTixErrorCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSydaTixErrorCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the new root instead of parent; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_swip_box_error_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSydaTixErrorCustomerServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run error_info, phone_wrapper, phone_wrapper_bottom_divider, primary_action; the
      // first null stops the search, so later ids are never checked.
      id = R.id.error_info;
      FullScreenTextWithIconView errorInfo = ViewBindings.findChildViewById(rootView, id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.phone_wrapper;
      SydaTixContactListItem phoneWrapper = ViewBindings.findChildViewById(rootView, id);
      if (phoneWrapper == null) {
        break missingId;
      }

      id = R.id.phone_wrapper_bottom_divider;
      View phoneWrapperBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (phoneWrapperBottomDivider == null) {
        break missingId;
      }

      id = R.id.primary_action;
      FlatButton primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      return new FragmentSydaTixErrorCustomerServiceBinding((ConstraintLayout) rootView, errorInfo,
          phoneWrapper, phoneWrapperBottomDivider, primaryAction);
    }
    // Converts the integer id into its resource name for the exception message, so a missing
    // primary_action, for example, is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
