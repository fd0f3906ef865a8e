/*
 * Wraps the smi_system_message layout as a typed binding that exposes a divider view and a text
 * view and holds one nullable UIConversationEntry. The static inflate and bind methods go through
 * ViewDataBinding.inflateInternal or bind with R.layout.smi_system_message. The data binding
 * library supplies the concrete subclass that renders the entry. Callers set the entry with
 * setItem, and getItem returns the last value stored.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiSystemMessageBinding extends ViewDataBinding {
  @NonNull
  public final View dividerRule;

  @NonNull
  public final TextView systemMessageTextView;

  /**
   * Null until an entry is set; the subclass hands it whole to an adapter rather than reading
   * fields from it.
   */
  protected UIConversationEntry item;

  protected SmiSystemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerRule, TextView systemMessageTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerRule = dividerRule;
    this.systemMessageTextView = systemMessageTextView;
  }

  @NonNull
  public static SmiSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component, so this path ends in inflateInternal with
    // R.layout.smi_system_message.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiSystemMessageBinding>inflateInternal(inflater, R.layout.smi_system_message, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmiSystemMessageBinding>inflateInternal(inflater, R.layout.smi_system_message, null, false, component);
  }

  public static SmiSystemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiSystemMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmiSystemMessageBinding)bind(component, view, R.layout.smi_system_message);
  }

  @Nullable
  public UIConversationEntry getItem() {
    return item;
  }

  /**
   * Implementations record the change and schedule a rebind instead of updating the text at once.
   */
  public abstract void setItem(@Nullable UIConversationEntry item);
}
