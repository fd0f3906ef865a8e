/*
 * Declares the typed binding for the smi_inbound_single_attachment layout. That layout is a single
 * image view for an inbound attachment, with two bound variables: the attachment entry and the
 * conversation view model. The static inflate and bind helpers all resolve to this layout resource
 * and return an instance of the concrete subclass. That subclass implements the abstract setters,
 * and the getters here simply return the protected fields those setters write.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundSingleAttachmentBinding extends ViewDataBinding {
  /**
   * The layout's root view is this image itself; the concrete subclass takes it from binding slot
   * 0.
   */
  @NonNull
  public final ImageView inboundSingleAttachment;

  /**
   * Written only by the subclass setter, so it stays null until a value is bound.
   */
  protected UIConversationEntry.InboundAttachments mInboundAttachments;

  protected ConversationViewModel mViewModel;

  protected SmiInboundSingleAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView inboundSingleAttachment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inboundSingleAttachment = inboundSingleAttachment;
  }

  /**
   * Implementations store the value and schedule a rebind rather than touching the view
   * immediately.
   */
  public abstract void setInboundAttachments(
      @Nullable UIConversationEntry.InboundAttachments inboundAttachments);

  @Nullable
  public UIConversationEntry.InboundAttachments getInboundAttachments() {
    return mInboundAttachments;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiInboundSingleAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent supplies whatever component was registered with DataBindingUtil, which
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundSingleAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiInboundSingleAttachmentBinding>inflate(inflater, R.layout.smi_inbound_single_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static SmiInboundSingleAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with a null parent and not attached, so layout parameters on the root
    // element are not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundSingleAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmiInboundSingleAttachmentBinding>inflate(inflater, R.layout.smi_inbound_single_attachment, null, false, component);
  }

  public static SmiInboundSingleAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundSingleAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view already inflated from this layout instead of creating a new one.
    return (SmiInboundSingleAttachmentBinding)bind(component, view, R.layout.smi_inbound_single_attachment);
  }
}
