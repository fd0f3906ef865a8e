/*
 * Declares the typed binding for the smi_prechat_viewer_fragment layout. It exposes the toolbar
 * view, the button, the entry list and its container, plus the nested binding of the included
 * terms-and-conditions layout. A single PreChatViewModel variable drives the whole screen, and
 * subclasses map its state onto these members. Instances come from inflate or bind, and overloads
 * without a component use DataBindingUtil's default component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel;

public abstract class SmiPrechatViewerFragmentBinding extends ViewDataBinding {
  /**
   * This is typed only as View, so a caller that needs the concrete toolbar type must cast it.
   */
  @NonNull
  public final View defaultToolbar;

  /**
   * This is a nested binding, not a view. Its variables are set by this binding's subclass during
   * each binding pass.
   */
  @NonNull
  public final SmiTermsAndConditionsBinding legalTermsLayout;

  @NonNull
  public final Button preChatButton;

  @NonNull
  public final RecyclerView preChatViewerEntries;

  @NonNull
  public final LinearLayout preChatViewerEntriesContainer;

  /**
   * Null until setViewModel runs.
   */
  protected PreChatViewModel mViewModel;

  protected SmiPrechatViewerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View defaultToolbar, SmiTermsAndConditionsBinding legalTermsLayout,
      Button preChatButton, RecyclerView preChatViewerEntries,
      LinearLayout preChatViewerEntriesContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultToolbar = defaultToolbar;
    this.legalTermsLayout = legalTermsLayout;
    this.preChatButton = preChatButton;
    this.preChatViewerEntries = preChatViewerEntries;
    this.preChatViewerEntriesContainer = preChatViewerEntriesContainer;
  }

  public abstract void setViewModel(@Nullable PreChatViewModel viewModel);

  @Nullable
  public PreChatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiPrechatViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiPrechatViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed on unchanged to typed inflation of this layout id.
    return ViewDataBinding.<SmiPrechatViewerFragmentBinding>inflateInternal(inflater, R.layout.smi_prechat_viewer_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SmiPrechatViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiPrechatViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view.
    return ViewDataBinding.<SmiPrechatViewerFragmentBinding>inflateInternal(inflater, R.layout.smi_prechat_viewer_fragment, null, false, component);
  }

  public static SmiPrechatViewerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiPrechatViewerFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout, and the cast relies on that.
    return (SmiPrechatViewerFragmentBinding)bind(component, view, R.layout.smi_prechat_viewer_fragment);
  }
}
