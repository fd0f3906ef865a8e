/*
 * Abstract binding for the inbound list-picker layout. The layout nests three child bindings,
 * avatar, footer and a choices list, alongside a constraint-layout container and a frame
 * container. It declares two variables, the conversation view model and the inbound message, each
 * with an abstract setter and a getter over a protected field that a subclass fills. Static
 * factories inflate the layout or bind an existing view through its resource id, passing the
 * library's default component when none is given.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundListPickerBinding extends ViewDataBinding {
  /**
   * Child binding for the included avatar layout, exposed as a binding object rather than a view.
   */
  @NonNull
  public final SmiInboundAvatarBinding imageMessageProfile;

  /**
   * Child binding for the included footer layout, the same binding type as the footer binding in
   * this document.
   */
  @NonNull
  public final SmiInboundFooterBinding smiFooter;

  /**
   * Constraint-layout container of the list-picker layout.
   */
  @NonNull
  public final ConstraintLayout smiInboundListMessageContainer;

  /**
   * Child binding for the included choices list.
   */
  @NonNull
  public final SmiInboundChoicesListBinding smiListPickerMessage;

  /**
   * Frame container of the list-picker layout.
   */
  @NonNull
  public final FrameLayout smiListPickerMessageContainer;

  /**
   * Null until setViewModel is called; subclasses store the value here so the getter returns it.
   */
  protected ConversationViewModel mViewModel;

  /**
   * Null until setInboundMessage is called.
   */
  protected UIConversationEntry.InboundMessage mInboundMessage;

  /**
   * Child bindings arrive already created for their included layouts, together with the two plain
   * containers.
   */
  protected SmiInboundListPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmiInboundAvatarBinding imageMessageProfile, SmiInboundFooterBinding smiFooter,
      ConstraintLayout smiInboundListMessageContainer, SmiInboundChoicesListBinding smiListPickerMessage,
      FrameLayout smiListPickerMessageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMessageProfile = imageMessageProfile;
    this.smiFooter = smiFooter;
    this.smiInboundListMessageContainer = smiInboundListMessageContainer;
    this.smiListPickerMessage = smiListPickerMessage;
    this.smiListPickerMessageContainer = smiListPickerMessageContainer;
  }

  /**
   * Implemented by a subclass, which decides what a change to the view model rebinds.
   */
  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setInboundMessage(@Nullable UIConversationEntry.InboundMessage inboundMessage);

  @Nullable
  public UIConversationEntry.InboundMessage getInboundMessage() {
    return mInboundMessage;
  }

  @NonNull
  public static SmiInboundListPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component and otherwise matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiInboundListPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiInboundListPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates smi_inbound_list_picker; attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<SmiInboundListPickerBinding>inflateInternal(inflater, R.layout.smi_inbound_list_picker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiInboundListPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned view has no parent, and the caller must add it.
    return ViewDataBinding.<SmiInboundListPickerBinding>inflateInternal(inflater, R.layout.smi_inbound_list_picker, null, false, component);
  }

  public static SmiInboundListPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundListPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from smi_inbound_list_picker.
    return (SmiInboundListPickerBinding)bind(component, view, R.layout.smi_inbound_list_picker);
  }
}
