/*
 * Declares the holder for an outbound image attachment layout, with the container and image view
 * plus two bindable variables: the attachment and the conversation view model. The attachment's
 * setter and getter are named outboundImageAttachment, while the field behind them is
 * outboundAttachment. Setters are abstract; implementations store the value and schedule a rebind.
 * Short factory overloads add DataBindingUtil.getDefaultComponent() and pass on to
 * inflateInternal, or bind, with R.layout.smi_outbound_image_attachment.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiOutboundImageAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout outboundImageAttachmentContainer;

  @NonNull
  public final ImageView outboundImageAttachmentView;

  /**
   * Written by setOutboundImageAttachment and returned by getOutboundImageAttachment; null until
   * set.
   */
  protected UIConversationEntry.OutboundAttachment outboundAttachment;

  /**
   * Stored for the subclass; it stays null until setViewModel is called.
   */
  protected ConversationViewModel viewModel;

  /**
   * Takes the two views resolved by the subclass along with its count of observable fields.
   */
  protected SmiOutboundImageAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout outboundImageAttachmentContainer,
      ImageView outboundImageAttachmentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outboundImageAttachmentContainer = outboundImageAttachmentContainer;
    this.outboundImageAttachmentView = outboundImageAttachmentView;
  }

  /**
   * Accepts null; implementations must store it in outboundAttachment and request a rebind.
   */
  public abstract void setOutboundImageAttachment(@Nullable UIConversationEntry.OutboundAttachment outboundAttachment);

  @Nullable
  public UIConversationEntry.OutboundAttachment getOutboundImageAttachment() {
    return outboundAttachment;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SmiOutboundImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiOutboundImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SmiOutboundImageAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOutboundImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiOutboundImageAttachmentBinding>inflateInternal(inflater, R.layout.smi_outbound_image_attachment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiOutboundImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmiOutboundImageAttachmentBinding>inflateInternal(inflater, R.layout.smi_outbound_image_attachment, null, false, component);
  }

  @Deprecated
  public static SmiOutboundImageAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from smi_outbound_image_attachment.
    return (SmiOutboundImageAttachmentBinding)bind(component, view, R.layout.smi_outbound_image_attachment);
  }
}
