/*
 * Declares the typed binding for one recent-search row in the smi_recent_search_item layout: a
 * text view showing an entry and a delete button beside it. The row holds two variables, a
 * MessageSearchViewModel and the entry text, and subclasses use both when a click arrives.
 * Instances come from inflate or bind, and overloads without a component use DataBindingUtil's
 * default component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel;

public abstract class SmiRecentSearchItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton recentSearchActionDelete;

  @NonNull
  public final TextView textRecentSearchBody;

  /**
   * Null until set. Subclass click handlers skip the call when it is null.
   */
  protected MessageSearchViewModel mViewModel;

  /**
   * The same string is displayed and is also passed to the view model on either click.
   */
  protected String mText;

  protected SmiRecentSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton recentSearchActionDelete, TextView textRecentSearchBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recentSearchActionDelete = recentSearchActionDelete;
    this.textRecentSearchBody = textRecentSearchBody;
  }

  public abstract void setViewModel(@Nullable MessageSearchViewModel viewModel);

  @Nullable
  public MessageSearchViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static SmiRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed on unchanged to typed inflation of this row's layout id.
    return ViewDataBinding.<SmiRecentSearchItemBinding>inflateInternal(inflater, R.layout.smi_recent_search_item, root, attachToRoot, component);
  }

  @NonNull
  public static SmiRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root.
    return ViewDataBinding.<SmiRecentSearchItemBinding>inflateInternal(inflater, R.layout.smi_recent_search_item, null, false, component);
  }

  public static SmiRecentSearchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiRecentSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding obtained for an existing view inflated from this row's layout.
    return (SmiRecentSearchItemBinding)bind(component, view, R.layout.smi_recent_search_item);
  }
}
