/*
 * Abstract binding for the inbound form-message layout. The layout holds a form button with an
 * icon and title text, several containers, and two nested bindings, avatar and footer, which are
 * exposed as child binding objects rather than views. It carries four variables: a selection flag,
 * the inbound message, a typing-indicator flag and the conversation view model. Each variable has
 * an abstract setter and a getter over a protected field that the subclass fills. Static inflate
 * and bind factories resolve the layout by resource id; those without a component pass the library
 * default.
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

public abstract class SmiInboundFormMessageBinding extends ViewDataBinding {
  /**
   * Text view that receives the form title derived from the message.
   */
  @NonNull
  public final TextView formMessageButton;

  @NonNull
  public final FrameLayout formMessageButtonContainer;

  /**
   * Icon inside the button, handed the message by the subclass together with the button row.
   */
  @NonNull
  public final ImageView formMessageButtonIcon;

  @NonNull
  public final ConstraintLayout formMessageContainer;

  /**
   * Child binding for the included footer. The subclass pushes the message into it and runs its
   * pending bindings in the same pass.
   */
  @NonNull
  public final SmiInboundFooterBinding formMessageFooter;

  /**
   * Child binding for the included avatar. Its visibility is set by the parent from the typing
   * flag and grouping.
   */
  @NonNull
  public final SmiInboundAvatarBinding imageMessageProfile;

  /**
   * Slot 0 in the subclass, which is the root of this layout; it receives an accessibility
   * description built from the message.
   */
  @NonNull
  public final ConstraintLayout inboundStaticContentTextContainer;

  /**
   * Button row whose clicks the subclass routes to the view model's onFormSelected.
   */
  @NonNull
  public final ConstraintLayout textInboundFormMessageButton;

  /**
   * Boxed so it may be null; setIsSelected stores the value here.
   */
  protected Boolean mIsSelected;

  protected UIConversationEntry.InboundMessage mInboundMessage;

  /**
   * Boxed and nullable. The subclass unboxes a null value as false.
   */
  protected Boolean mIsTypingIndicator;

  /**
   * Target of the form-selection callback. While it is null, a tap on the button does nothing.
   */
  protected ConversationViewModel mViewModel;

  /**
   * The two child bindings arrive already created for the included layouts, next to the plain
   * views.
   */
  protected SmiInboundFormMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView formMessageButton, FrameLayout formMessageButtonContainer,
      ImageView formMessageButtonIcon, ConstraintLayout formMessageContainer,
      SmiInboundFooterBinding formMessageFooter, SmiInboundAvatarBinding imageMessageProfile,
      ConstraintLayout inboundStaticContentTextContainer, ConstraintLayout textInboundFormMessageButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formMessageButton = formMessageButton;
    this.formMessageButtonContainer = formMessageButtonContainer;
    this.formMessageButtonIcon = formMessageButtonIcon;
    this.formMessageContainer = formMessageContainer;
    this.formMessageFooter = formMessageFooter;
    this.imageMessageProfile = imageMessageProfile;
    this.inboundStaticContentTextContainer = inboundStaticContentTextContainer;
    this.textInboundFormMessageButton = textInboundFormMessageButton;
  }

  /**
   * Implemented by the subclass, which decides whether the change schedules a rebind.
   */
  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  /**
   * The subclass also forwards this message into the footer and avatar child bindings.
   */
  public abstract void setInboundMessage(@Nullable UIConversationEntry.InboundMessage inboundMessage);

  @Nullable
  public UIConversationEntry.InboundMessage getInboundMessage() {
    return mInboundMessage;
  }

  public abstract void setIsTypingIndicator(@Nullable Boolean isTypingIndicator);

  @Nullable
  public Boolean getIsTypingIndicator() {
    return mIsTypingIndicator;
  }

  /**
   * The subclass stores the view model; it is read when the button is tapped, not during binding.
   */
  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiInboundFormMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component and otherwise matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiInboundFormMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiInboundFormMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates smi_inbound_form_message; attachToRoot decides whether the result is added to root.
    return ViewDataBinding.<SmiInboundFormMessageBinding>inflateInternal(inflater, R.layout.smi_inbound_form_message, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiInboundFormMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned view is not attached to any parent.
    return ViewDataBinding.<SmiInboundFormMessageBinding>inflateInternal(inflater, R.layout.smi_inbound_form_message, null, false, component);
  }

  public static SmiInboundFormMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundFormMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from smi_inbound_form_message.
    return (SmiInboundFormMessageBinding)bind(component, view, R.layout.smi_inbound_form_message);
  }
}
