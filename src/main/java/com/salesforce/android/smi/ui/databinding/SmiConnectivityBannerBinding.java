/*
 * Declares the binding for the connectivity-banner layout. It exposes four views as final fields
 * and holds two bindable variables, a banner type and a conversation view model. The setters are
 * abstract and implemented by SmiConnectivityBannerBindingImpl. The static inflate and bind
 * methods go through the data binding library with the smi_connectivity_banner layout.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.BannerType;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

public abstract class SmiConnectivityBannerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout connectivityBanner;

  @NonNull
  public final TextView connectivityBannerBusinessHoursText;

  @NonNull
  public final TextView connectivityBannerOfflineText;

  @NonNull
  public final TextView connectivityBannerOnlineText;

  /**
   * Last value given to setBannerType. The getter and the subclass's executeBindings read it.
   */
  protected BannerType mBannerType;

  /**
   * Last value given to setViewModel. It is used together with mBannerType to configure the banner
   * container.
   */
  protected ConversationViewModel mViewModel;

  protected SmiConnectivityBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout connectivityBanner, TextView connectivityBannerBusinessHoursText,
      TextView connectivityBannerOfflineText, TextView connectivityBannerOnlineText) {
    // _localFieldCount is how many observable fields the subclass watches. The banner
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.connectivityBanner = connectivityBanner;
    this.connectivityBannerBusinessHoursText = connectivityBannerBusinessHoursText;
    this.connectivityBannerOfflineText = connectivityBannerOfflineText;
    this.connectivityBannerOnlineText = connectivityBannerOnlineText;
  }

  public abstract void setBannerType(@Nullable BannerType bannerType);

  @Nullable
  public BannerType getBannerType() {
    return mBannerType;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiConnectivityBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiConnectivityBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiConnectivityBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the parent's layout parameters are not
    // applied to the root.
    return ViewDataBinding.<SmiConnectivityBannerBinding>inflateInternal(inflater, R.layout.smi_connectivity_banner, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SmiConnectivityBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The attachToRoot flag is passed straight to inflation, so when it is true the new view is
    // added to root.
    return ViewDataBinding.<SmiConnectivityBannerBinding>inflateInternal(inflater, R.layout.smi_connectivity_banner, root, attachToRoot, component);
  }

  public static SmiConnectivityBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiConnectivityBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding for a view that is already inflated instead of inflating a new one.
    return (SmiConnectivityBannerBinding)bind(component, view, R.layout.smi_connectivity_banner);
  }
}
