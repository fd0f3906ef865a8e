/*
 * Declares the binding for the conversation screen's layout. It exposes the entry list, its
 * containers and four nested bindings as final fields: input box, prechat button, connectivity
 * banner and notification badge. It holds one bindable conversation view model and offers the same
 * inflate and bind entry points for the smi_conversation_fragment layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

public abstract class SmiConversationFragmentBinding extends ViewDataBinding {
  /**
   * RecyclerView for the conversation entries, placed inside conversationEntriesContainer.
   */
  @NonNull
  public final RecyclerView conversationEntries;

  @NonNull
  public final FrameLayout conversationEntriesContainer;

  @NonNull
  public final ConstraintLayout conversationFragmentContainer;

  @NonNull
  public final ConstraintLayout inputFieldContainer;

  /**
   * A nested binding object for an included layout. It gives access to that layout's own views and
   * variables through a typed field.
   */
  @NonNull
  public final SmiConversationInputBinding layoutChatbox;

  @NonNull
  public final SmiPrechatButtonBinding layoutPrechatButton;

  /**
   * The nested banner binding, of type SmiConnectivityBannerBinding, which has its own banner type
   * and view model variables.
   */
  @NonNull
  public final SmiConnectivityBannerBinding networkConnectivityView;

  @NonNull
  public final SmiConversationNotificationBadgeBinding notificationBadge;

  /**
   * Set by the subclass's setViewModel. The getter returns it without side effects and may return
   * null.
   */
  protected ConversationViewModel mViewModel;

  protected SmiConversationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView conversationEntries,
      FrameLayout conversationEntriesContainer, ConstraintLayout conversationFragmentContainer,
      ConstraintLayout inputFieldContainer, SmiConversationInputBinding layoutChatbox,
      SmiPrechatButtonBinding layoutPrechatButton,
      SmiConnectivityBannerBinding networkConnectivityView,
      SmiConversationNotificationBadgeBinding notificationBadge) {
    // The superclass is set up first. Each final field is then assigned exactly once from the
    // constructor arguments.
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationEntries = conversationEntries;
    this.conversationEntriesContainer = conversationEntriesContainer;
    this.conversationFragmentContainer = conversationFragmentContainer;
    this.inputFieldContainer = inputFieldContainer;
    this.layoutChatbox = layoutChatbox;
    this.layoutPrechatButton = layoutPrechatButton;
    this.networkConnectivityView = networkConnectivityView;
    this.notificationBadge = notificationBadge;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiConversationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root view itself.
    return ViewDataBinding.<SmiConversationFragmentBinding>inflateInternal(inflater, R.layout.smi_conversation_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SmiConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to the given parent.
    return ViewDataBinding.<SmiConversationFragmentBinding>inflateInternal(inflater, R.layout.smi_conversation_fragment, root, attachToRoot, component);
  }

  public static SmiConversationFragmentBinding bind(@NonNull View view) {
    // Binds an existing view of this layout and returns the typed binding for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiConversationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmiConversationFragmentBinding)bind(component, view, R.layout.smi_conversation_fragment);
  }
}
