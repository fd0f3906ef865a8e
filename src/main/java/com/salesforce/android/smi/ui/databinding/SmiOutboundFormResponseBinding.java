/*
 * Declares the holder for an outbound form-response entry: four view references from
 * R.layout.smi_outbound_form_response and three bindable variables, a selection flag, the message
 * and the conversation view model. Each setter is abstract; implementations store the value in the
 * matching protected field and schedule a rebind, and each getter returns that field. Short
 * factory overloads add DataBindingUtil.getDefaultComponent() and pass on to the overloads that
 * call inflateInternal, or bind, with this layout.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiOutboundFormResponseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout formResponseContainer;

  @NonNull
  public final ConstraintLayout outboundStaticContentTextContainer;

  @NonNull
  public final TextView textOutboundMessageBody;

  @NonNull
  public final FrameLayout urlPreviewMessageContainer;

  /**
   * Boxed, so it can be null; SmiOutboundFormResponseBindingImpl unboxes it with safeUnbox, which
   * turns null into false.
   */
  protected Boolean isSelected;

  protected UIConversationEntry.OutboundMessage outboundMessage;

  /**
   * Read by the implementation's click handling only; while it is null, clicks do nothing.
   */
  protected ConversationViewModel viewModel;

  /**
   * Receives the views resolved by the subclass; the implementation passes 0 observable fields.
   */
  protected SmiOutboundFormResponseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout formResponseContainer,
      ConstraintLayout outboundStaticContentTextContainer, TextView textOutboundMessageBody,
      FrameLayout urlPreviewMessageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formResponseContainer = formResponseContainer;
    this.outboundStaticContentTextContainer = outboundStaticContentTextContainer;
    this.textOutboundMessageBody = textOutboundMessageBody;
    this.urlPreviewMessageContainer = urlPreviewMessageContainer;
  }

  /**
   * Implementations store the flag and request a rebind so the message text highlight is updated.
   */
  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return isSelected;
  }

  /**
   * Implementations also forward this message to the included footer binding.
   */
  public abstract void setOutboundMessage(@Nullable UIConversationEntry.OutboundMessage outboundMessage);

  @Nullable
  public UIConversationEntry.OutboundMessage getOutboundMessage() {
    return outboundMessage;
  }

  /**
   * Implementations store the view model for use at click time.
   */
  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SmiOutboundFormResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiOutboundFormResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view from this layout rather than inflating a new one.
   */
  public static SmiOutboundFormResponseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOutboundFormResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiOutboundFormResponseBinding>inflateInternal(inflater, R.layout.smi_outbound_form_response, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiOutboundFormResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmiOutboundFormResponseBinding>inflateInternal(inflater, R.layout.smi_outbound_form_response, null, false, component);
  }

  @Deprecated
  public static SmiOutboundFormResponseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from smi_outbound_form_response.
    return (SmiOutboundFormResponseBinding)bind(component, view, R.layout.smi_outbound_form_response);
  }
}
