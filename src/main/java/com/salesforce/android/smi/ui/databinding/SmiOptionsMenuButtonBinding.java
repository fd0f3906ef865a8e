/*
 * Holds the inputs for one options menu button: a title, the OptionItem it represents and the view
 * model that receives the choice. The layout exposes no view fields, and the static factories
 * inflate or bind R.layout.smi_options_menu_button through ViewDataBinding for the concrete
 * subclass to fill in.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsViewModel;

public abstract class SmiOptionsMenuButtonBinding extends ViewDataBinding {
  /**
   * The subclass reads this at click time and passes mOptionItem to selectMenuOption.
   */
  protected ConversationOptionsViewModel mViewModel;

  protected OptionItem mOptionItem;

  /**
   * The only input shown on screen, where it becomes the button's text.
   */
  protected String mTitle;

  /**
   * Takes no view arguments, because the subclass pulls its root button from the bindings array
   * itself.
   */
  protected SmiOptionsMenuButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ConversationOptionsViewModel viewModel);

  @Nullable
  public ConversationOptionsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setOptionItem(@Nullable OptionItem optionItem);

  @Nullable
  public OptionItem getOptionItem() {
    return mOptionItem;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static SmiOptionsMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOptionsMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<SmiOptionsMenuButtonBinding>inflateInternal(inflater, R.layout.smi_options_menu_button, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static SmiOptionsMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOptionsMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflated without a parent, so the root is not attached and gets no container layout params.
    return ViewDataBinding.<SmiOptionsMenuButtonBinding>inflateInternal(inflater, R.layout.smi_options_menu_button, null, false, _bindingComponent);
  }

  public static SmiOptionsMenuButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiOptionsMenuButtonBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast assumes the view was inflated from the options menu button layout.
    return (SmiOptionsMenuButtonBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.smi_options_menu_button);
  }
}
