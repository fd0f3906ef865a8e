/*
 * Abstract view binding for the inbound-message footer layout. It holds the three text views of
 * that layout and the inbound message that is bound to them, and it offers static factories that
 * either inflate the layout or attach to a view that already exists. The factories that take no
 * component argument pass the library's default binding component to the overloads that do.
 * Subclasses implement setInboundMessage; the implementation in this document stores the message
 * in mInboundMessage, where the getter reads it.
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

public abstract class SmiInboundFooterBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Receives the formatted message timestamp. It is assigned once in the constructor from the
   * inflated hierarchy.
   */
  @NonNull
  public final TextView conversationEntryDate;

  /**
   * The implementation in this document writes no bound value to this view; the binding only keeps
   * the reference.
   */
  @NonNull
  public final TextView conversationEntryFooterDivider;

  @NonNull
  public final TextView conversationEntryName;

  /**
   * Null until setInboundMessage is called; the subclass reads it during executeBindings.
   */
  protected UIConversationEntry.InboundMessage mInboundMessage;

  /**
   * _localFieldCount is the number of observable child objects the subclass tracks, and the views
   * arrive already resolved from the layout.
   */
  protected SmiInboundFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView conversationEntryDate, TextView conversationEntryFooterDivider,
      TextView conversationEntryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationEntryDate = conversationEntryDate;
    this.conversationEntryFooterDivider = conversationEntryFooterDivider;
    this.conversationEntryName = conversationEntryName;
  }

  public abstract void setInboundMessage(@Nullable UIConversationEntry.InboundMessage inboundMessage);

  @Nullable
  public UIConversationEntry.InboundMessage getInboundMessage() {
    return mInboundMessage;
  }

  @NonNull
  public static SmiInboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so this behaves like the four-argument overload with that
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiInboundFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiInboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates smi_inbound_footer and returns the binding built for it; attachToRoot decides
    // whether the view is added to root.
    return ViewDataBinding.<SmiInboundFooterBinding>inflateInternal(inflater, R.layout.smi_inbound_footer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiInboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned view is not attached and the caller must add
    // it to a parent.
    return ViewDataBinding.<SmiInboundFooterBinding>inflateInternal(inflater, R.layout.smi_inbound_footer, null, false, component);
  }

  public static SmiInboundFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for the view by layout id; the cast holds only if the view
    // came from smi_inbound_footer.
    return (SmiInboundFooterBinding)bind(component, view, R.layout.smi_inbound_footer);
  }
}
