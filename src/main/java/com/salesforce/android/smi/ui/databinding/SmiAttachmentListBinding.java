/*
 * Declares what callers use for the smi_attachment_list layout: a final reference to its
 * RecyclerView and two bindable inputs, the inbound attachments entry and the conversation view
 * model. Subclasses implement the setters so that they schedule a rebind. Every static inflate and
 * bind overload ends in the data-binding library with R.layout.smi_attachment_list, using the
 * default binding component unless one is passed.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiAttachmentListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView smiInputList;

  /**
   * The protected fields hold the last values given to the setters, and the getters return them as
   * stored.
   */
  protected UIConversationEntry.InboundAttachments inboundMultipleAttachments;

  protected ConversationViewModel viewModel;

  protected SmiAttachmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView smiInputList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smiInputList = smiInputList;
  }

  @Nullable
  public UIConversationEntry.InboundAttachments getInboundMultipleAttachments() {
    return inboundMultipleAttachments;
  }

  public abstract void setInboundMultipleAttachments(
      @Nullable UIConversationEntry.InboundAttachments multipleAttachment);

  @Nullable
  public ConversationViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @NonNull
  public static SmiAttachmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates smi_attachment_list and returns the binding tied to its root; with attachToRoot
    // true, the layout is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_attachment_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_attachment_list, null, false, component);
  }

  public static SmiAttachmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiAttachmentListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // smi_attachment_list.
    return (SmiAttachmentListBinding)bind(component, view, R.layout.smi_attachment_list);
  }
}
