/*
 * Declares the three views of the smi_placeholder_footer layout: a date label, a status label and
 * a constraint container. It has no data variables, so any content comes from code that uses the
 * exposed view fields. The static inflate and bind methods create or attach the binding for that
 * layout, using DataBindingUtil's default component when none is given.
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

public abstract class SmiPlaceholderFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView conversationEntryDate;

  @NonNull
  public final ConstraintLayout conversationEntryFooterContainer;

  @NonNull
  public final TextView conversationEntryStatus;

  /**
   * The concrete binding passes the views it found in the inflated layout, in this order.
   */
  protected SmiPlaceholderFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView conversationEntryDate, ConstraintLayout conversationEntryFooterContainer,
      TextView conversationEntryStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationEntryDate = conversationEntryDate;
    this.conversationEntryFooterContainer = conversationEntryFooterContainer;
    this.conversationEntryStatus = conversationEntryStatus;
  }

  @NonNull
  public static SmiPlaceholderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiPlaceholderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiPlaceholderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the binding's root is
    // not added to it.
    return ViewDataBinding.<SmiPlaceholderFooterBinding>inflateInternal(inflater, R.layout.smi_placeholder_footer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiPlaceholderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached.
    return ViewDataBinding.<SmiPlaceholderFooterBinding>inflateInternal(inflater, R.layout.smi_placeholder_footer, null, false, component);
  }

  public static SmiPlaceholderFooterBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiPlaceholderFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmiPlaceholderFooterBinding)bind(component, view, R.layout.smi_placeholder_footer);
  }
}
