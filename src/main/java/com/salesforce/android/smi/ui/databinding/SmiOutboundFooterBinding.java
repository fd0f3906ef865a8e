/*
 * Declares the typed holder for the outbound message footer layout. It exposes four view
 * references taken from the inflated layout and one bindable outboundMessage variable, whose
 * setter is left to a subclass. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.smi_outbound_footer. The shorter overloads
 * only add DataBindingUtil.getDefaultComponent() as the binding component. Callers get an instance
 * from these factories, then call setOutboundMessage; the getter returns whatever that setter last
 * stored.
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
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiOutboundFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView conversationEntryDate;

  @NonNull
  public final ConstraintLayout conversationEntryFooterContainer;

  @NonNull
  public final TextView conversationEntryFooterDivider;

  @NonNull
  public final TextView conversationEntryStatus;

  /**
   * Holds the last value passed to setOutboundMessage and stays null until a value is set;
   * implementations read it back when they refresh the views.
   */
  protected UIConversationEntry.OutboundMessage outboundMessage;

  /**
   * Takes the views already resolved by the subclass; _localFieldCount tells ViewDataBinding how
   * many observable fields the subclass tracks, and SmiOutboundFooterBindingImpl passes 0.
   */
  protected SmiOutboundFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView conversationEntryDate, ConstraintLayout conversationEntryFooterContainer,
      TextView conversationEntryFooterDivider, TextView conversationEntryStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationEntryDate = conversationEntryDate;
    this.conversationEntryFooterContainer = conversationEntryFooterContainer;
    this.conversationEntryFooterDivider = conversationEntryFooterDivider;
    this.conversationEntryStatus = conversationEntryStatus;
  }

  /**
   * Implementations must store the value in outboundMessage and schedule a rebind; null is
   * accepted and leaves the footer in its default state.
   */
  public abstract void setOutboundMessage(@Nullable UIConversationEntry.OutboundMessage outboundMessage);

  @Nullable
  public UIConversationEntry.OutboundMessage getOutboundMessage() {
    return outboundMessage;
  }

  @NonNull
  public static SmiOutboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiOutboundFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, via the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SmiOutboundFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOutboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiOutboundFooterBinding>inflateInternal(inflater, R.layout.smi_outbound_footer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiOutboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmiOutboundFooterBinding>inflateInternal(inflater, R.layout.smi_outbound_footer, null, false, component);
  }

  @Deprecated
  public static SmiOutboundFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from smi_outbound_footer.
    return (SmiOutboundFooterBinding)bind(component, view, R.layout.smi_outbound_footer);
  }
}
