/*
 * Declares the typed binding for the smi_inbound_unknown_entry layout. The layout holds an
 * included avatar binding, an image view, a text view for the message body, two ConstraintLayout
 * containers and two FrameLayouts. Its two bound variables are an inbound unknown entry and the
 * conversation view model; a concrete subclass supplies the abstract setters, and the getters
 * return the protected fields those setters fill. The static inflate and bind helpers all resolve
 * to that one layout resource, and the shorter overloads supply DataBindingUtil's default
 * component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundUnknownEntryBinding extends ViewDataBinding {
  /**
   * The included avatar layout is exposed as its own binding, so its variables are set through
   * that object rather than through this one.
   */
  @NonNull
  public final SmiInboundAvatarBinding imageMessageProfile;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout inboundStaticContentTextContainer;

  @NonNull
  public final TextView textInboundMessageBody;

  @NonNull
  public final ConstraintLayout textInboundMessageContainer;

  @NonNull
  public final FrameLayout textInboundUnknownEntryImageBackground;

  @NonNull
  public final FrameLayout textInboundUnknownEntryMessageBody;

  /**
   * Null until the subclass setter stores an entry.
   */
  protected UIConversationEntry.InboundUnknownEntry mInboundUnknownEntry;

  /**
   * Held separately from the entry so each can be set and read on its own.
   */
  protected ConversationViewModel mViewModel;

  /**
   * Each view arrives already resolved by the caller; _localFieldCount tells the base class how
   * many observable slots to reserve.
   */
  protected SmiInboundUnknownEntryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmiInboundAvatarBinding imageMessageProfile, ImageView imageView,
      ConstraintLayout inboundStaticContentTextContainer, TextView textInboundMessageBody,
      ConstraintLayout textInboundMessageContainer,
      FrameLayout textInboundUnknownEntryImageBackground,
      FrameLayout textInboundUnknownEntryMessageBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMessageProfile = imageMessageProfile;
    this.imageView = imageView;
    this.inboundStaticContentTextContainer = inboundStaticContentTextContainer;
    this.textInboundMessageBody = textInboundMessageBody;
    this.textInboundMessageContainer = textInboundMessageContainer;
    this.textInboundUnknownEntryImageBackground = textInboundUnknownEntryImageBackground;
    this.textInboundUnknownEntryMessageBody = textInboundUnknownEntryMessageBody;
  }

  public abstract void setInboundUnknownEntry(
      @Nullable UIConversationEntry.InboundUnknownEntry inboundUnknownEntry);

  @Nullable
  public UIConversationEntry.InboundUnknownEntry getInboundUnknownEntry() {
    return mInboundUnknownEntry;
  }

  /**
   * Like the entry setter, this is left to the concrete subclass, which decides when the views are
   * refreshed.
   */
  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiInboundUnknownEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundUnknownEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the data binding library with this layout id, so the returned object
    // is the binding created for that layout.
    return ViewDataBinding.<SmiInboundUnknownEntryBinding>inflate(inflater, R.layout.smi_inbound_unknown_entry, root, attachToRoot, component);
  }

  @NonNull
  public static SmiInboundUnknownEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundUnknownEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the returned root view
    // itself.
    return ViewDataBinding.<SmiInboundUnknownEntryBinding>inflate(inflater, R.layout.smi_inbound_unknown_entry, null, false, component);
  }

  public static SmiInboundUnknownEntryBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the registered default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundUnknownEntryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base binding returned for this layout id to this type.
    return (SmiInboundUnknownEntryBinding)bind(component, view, R.layout.smi_inbound_unknown_entry);
  }
}
