/*
 * Declares the views and variables of the smi_outbound_url_preview layout: an image container, a
 * frame for the preview, an included rich link binding, the preview entry and the conversation
 * view model. A concrete subclass binds these. All the static inflate and bind methods resolve to
 * that layout and return the binding ViewDataBinding creates for it. The overloads without a
 * component argument pass DataBindingUtil's default component.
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

public abstract class SmiOutboundUrlPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout outboundImageContainer;

  /**
   * A nested binding for the included rich link layout rather than a plain view, so its own
   * variables are set through it.
   */
  @NonNull
  public final SmiRichLinkBinding outboundRichLinkContainer;

  @NonNull
  public final FrameLayout outboundUrlPreviewContainer;

  /**
   * Held here so the getter can return it; the subclass setter assigns it and schedules the
   * rebind.
   */
  protected UIConversationEntry.OutboundUrlPreview mOutboundUrlPreview;

  protected ConversationViewModel mViewModel;

  /**
   * The subclass passes the number of observed local fields and the views it located in the
   * inflated layout, in this order.
   */
  protected SmiOutboundUrlPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout outboundImageContainer, SmiRichLinkBinding outboundRichLinkContainer,
      FrameLayout outboundUrlPreviewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outboundImageContainer = outboundImageContainer;
    this.outboundRichLinkContainer = outboundRichLinkContainer;
    this.outboundUrlPreviewContainer = outboundUrlPreviewContainer;
  }

  public abstract void setOutboundUrlPreview(
      @Nullable UIConversationEntry.OutboundUrlPreview outboundUrlPreview);

  @Nullable
  public UIConversationEntry.OutboundUrlPreview getOutboundUrlPreview() {
    return mOutboundUrlPreview;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiOutboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiOutboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOutboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the returned binding's
    // root is not added to it.
    return ViewDataBinding.<SmiOutboundUrlPreviewBinding>inflateInternal(inflater, R.layout.smi_outbound_url_preview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiOutboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmiOutboundUrlPreviewBinding>inflateInternal(inflater, R.layout.smi_outbound_url_preview, null, false, component);
  }

  public static SmiOutboundUrlPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiOutboundUrlPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout.
    return (SmiOutboundUrlPreviewBinding)bind(component, view, R.layout.smi_outbound_url_preview);
  }
}
