/*
 * Declares the typed binding for the smi_inbound_unknown_attachment layout. Its ConstraintLayout
 * root holds four included sub-bindings: two message-text blocks, an avatar and a footer. It
 * exposes an inbound attachment entry and a typing-indicator flag as bound variables; the concrete
 * subclass implements their abstract setters, and the getters return the stored fields. The static
 * inflate and bind helpers target this one layout resource.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundUnknownAttachmentBinding extends ViewDataBinding {
  /**
   * The layout's root view; the subclass takes it from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout inboundImageAttachmentLayoutContainer;

  /**
   * Included message-text binding that the subclass fills with the first asset's URL as override
   * text.
   */
  @NonNull
  public final SmiInboundMessageTextBinding inboundUnknownAttachmentContainer;

  @NonNull
  public final SmiInboundAvatarBinding imageMessageProfile;

  @NonNull
  public final SmiInboundFooterBinding smiInboundFooter;

  /**
   * Second message-text binding of the same included layout; the subclass shows or hides it
   * depending on whether the entry has text.
   */
  @NonNull
  public final SmiInboundMessageTextBinding textInboundMessageContainer;

  protected UIConversationEntry.InboundAttachments mInboundAttachment;

  /**
   * Boxed, so it can be null; the subclass unboxes null as false for visibility but passes the
   * boxed value on to the includes.
   */
  protected Boolean mIsTypingIndicator;

  /**
   * The parameter order differs from the field order; the subclass passes each child from its own
   * binding index, so the argument order matters here.
   */
  protected SmiInboundUnknownAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmiInboundAvatarBinding imageMessageProfile,
      ConstraintLayout inboundImageAttachmentLayoutContainer,
      SmiInboundMessageTextBinding inboundUnknownAttachmentContainer,
      SmiInboundFooterBinding smiInboundFooter,
      SmiInboundMessageTextBinding textInboundMessageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMessageProfile = imageMessageProfile;
    this.inboundImageAttachmentLayoutContainer = inboundImageAttachmentLayoutContainer;
    this.inboundUnknownAttachmentContainer = inboundUnknownAttachmentContainer;
    this.smiInboundFooter = smiInboundFooter;
    this.textInboundMessageContainer = textInboundMessageContainer;
  }

  /**
   * Setting this schedules a rebind that pushes the entry into all four included bindings.
   */
  public abstract void setInboundAttachment(
      @Nullable UIConversationEntry.InboundAttachments inboundAttachment);

  @Nullable
  public UIConversationEntry.InboundAttachments getInboundAttachment() {
    return mInboundAttachment;
  }

  public abstract void setIsTypingIndicator(@Nullable Boolean isTypingIndicator);

  @Nullable
  public Boolean getIsTypingIndicator() {
    return mIsTypingIndicator;
  }

  @NonNull
  public static SmiInboundUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The four-argument form lets a caller pass an explicit component instead of the registered
    // default.
    return ViewDataBinding.<SmiInboundUnknownAttachmentBinding>inflate(inflater, R.layout.smi_inbound_unknown_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static SmiInboundUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the returned root view
    // itself.
    return ViewDataBinding.<SmiInboundUnknownAttachmentBinding>inflate(inflater, R.layout.smi_inbound_unknown_attachment, null, false, component);
  }

  public static SmiInboundUnknownAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundUnknownAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SmiInboundUnknownAttachmentBinding)bind(component, view, R.layout.smi_inbound_unknown_attachment);
  }
}
