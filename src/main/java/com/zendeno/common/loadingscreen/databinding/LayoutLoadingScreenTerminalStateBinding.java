/*
 * Binds the terminal-state layout's customer-service view and info view to typed fields. The
 * content is inflated into the caller's parent, which then serves as the root. bind requires both
 * ids under that root, or it throws naming the first one missing.
 */
package com.zendeno.common.loadingscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.loadingscreen.R;
import com.zendeno.common.loadingscreen.views.LoadingScreenCustomerServiceView;
import com.zendeno.common.views.FullScreenTextWithIconModalView;

public final class LayoutLoadingScreenTerminalStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadingScreenCustomerServiceView customerService;

  @NonNull
  public final FullScreenTextWithIconModalView info;

  private LayoutLoadingScreenTerminalStateBinding(@NonNull View rootView,
      @NonNull LoadingScreenCustomerServiceView customerService,
      @NonNull FullScreenTextWithIconModalView info) {
    this.rootView = rootView;
    this.customerService = customerService;
    this.info = info;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingScreenTerminalStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast with a NullPointerException naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_loading_screen_terminal_state, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLoadingScreenTerminalStateBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // customer_service is checked before info, so if both are missing the message names
    // customer_service.
    missingId: {
      id = R.id.customer_service;
      LoadingScreenCustomerServiceView customerService = ViewBindings.findChildViewById(rootView, id);
      if (customerService == null) {
        break missingId;
      }

      id = R.id.info;
      FullScreenTextWithIconModalView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any parent type can host this layout.
      return new LayoutLoadingScreenTerminalStateBinding(rootView, customerService, info);
    }
    // getResourceName turns the kept id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
