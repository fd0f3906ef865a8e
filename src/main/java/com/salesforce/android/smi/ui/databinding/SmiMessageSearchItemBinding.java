/*
 * Exposes the views of a message search result row, including the nested avatar binding, and holds
 * three inputs: the MessageSearch entry, the view model that handles clicks, and an optional text
 * override for the body. The static inflate and bind factories resolve
 * R.layout.smi_message_search_item through ViewDataBinding. The concrete subclass turns these
 * inputs into the row's name, date, body text, avatar and click handling.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;
import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel;

public abstract class SmiMessageSearchItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView conversationEntryDate;

  @NonNull
  public final TextView conversationEntryFooterDivider;

  @NonNull
  public final TextView conversationEntryName;

  /**
   * The subclass reads this at click time and hands the current entry to selectSearchResult.
   */
  protected MessageSearchViewModel mViewModel;

  /**
   * Nested binding for the included avatar layout, which receives the row's entry instead of the
   * row setting the avatar views itself.
   */
  @NonNull
  public final SmiMessageSearchAvatarBinding imageMessageSearchProfile;

  @NonNull
  public final ConstraintLayout messageSearchFooter;

  @NonNull
  public final ConstraintLayout messageSearchStaticContentTextContainer;

  @NonNull
  public final TextView textMessageSearchBody;

  /**
   * Drives the name, timestamp, avatar, accessibility description and body text, and stays null
   * until assigned.
   */
  protected UIConversationEntry.MessageSearch mMessageSearch;

  /**
   * Passed with the entry to the body text adapter, and stays null until assigned.
   */
  protected String mTextOverride;

  /**
   * Argument order must match the indices the subclass reads from its bindings array, for example
   * index 4 for the avatar binding.
   */
  protected SmiMessageSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView conversationEntryDate, TextView conversationEntryFooterDivider,
      TextView conversationEntryName, SmiMessageSearchAvatarBinding imageMessageSearchProfile,
      ConstraintLayout messageSearchFooter, ConstraintLayout messageSearchStaticContentTextContainer,
      TextView textMessageSearchBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationEntryDate = conversationEntryDate;
    this.conversationEntryFooterDivider = conversationEntryFooterDivider;
    this.conversationEntryName = conversationEntryName;
    this.imageMessageSearchProfile = imageMessageSearchProfile;
    this.messageSearchFooter = messageSearchFooter;
    this.messageSearchStaticContentTextContainer = messageSearchStaticContentTextContainer;
    this.textMessageSearchBody = textMessageSearchBody;
  }

  public abstract void setViewModel(@Nullable MessageSearchViewModel viewModel);

  @Nullable
  public MessageSearchViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setMessageSearch(@Nullable UIConversationEntry.MessageSearch messageSearch);

  @Nullable
  public UIConversationEntry.MessageSearch getMessageSearch() {
    return mMessageSearch;
  }

  public abstract void setTextOverride(@Nullable String textOverride);

  @Nullable
  public String getTextOverride() {
    return mTextOverride;
  }

  @NonNull
  public static SmiMessageSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiMessageSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<SmiMessageSearchItemBinding>inflateInternal(inflater, R.layout.smi_message_search_item, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static SmiMessageSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiMessageSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and never attaches, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<SmiMessageSearchItemBinding>inflateInternal(inflater, R.layout.smi_message_search_item, null, false, _bindingComponent);
  }

  public static SmiMessageSearchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiMessageSearchItemBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast assumes the view was inflated from the search item layout.
    return (SmiMessageSearchItemBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.smi_message_search_item);
  }
}
