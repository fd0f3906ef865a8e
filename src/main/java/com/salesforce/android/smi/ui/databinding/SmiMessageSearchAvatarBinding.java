/*
 * Exposes the views of the search-result avatar layout as public fields and holds the single bound
 * MessageSearch entry. Every inflate and bind factory goes through ViewDataBinding with
 * R.layout.smi_message_search_avatar, and the concrete subclass supplies the update logic. Callers
 * inflate or bind first, then pass an entry to setMessageSearch, and the subclass pushes it into
 * the views on the next rebind.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiMessageSearchAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView botAvatar;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final ConstraintLayout initialsAvatar;

  @NonNull
  public final TextView initialsText;

  /**
   * Written only through the subclass's setMessageSearch, and the getter returns it unchanged, so
   * it is null until an entry is assigned.
   */
  protected UIConversationEntry.MessageSearch mMessageSearch;

  /**
   * The view arguments arrive in the order the subclass pulls them from its bindings array, so
   * this parameter order must match that mapping.
   */
  protected SmiMessageSearchAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView botAvatar, ConstraintLayout iconContainer, ConstraintLayout initialsAvatar,
      TextView initialsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.botAvatar = botAvatar;
    this.iconContainer = iconContainer;
    this.initialsAvatar = initialsAvatar;
    this.initialsText = initialsText;
  }

  /**
   * The implementation stores the entry in mMessageSearch and marks the binding dirty rather than
   * touching views directly.
   */
  public abstract void setMessageSearch(@Nullable UIConversationEntry.MessageSearch messageSearch);

  @Nullable
  public UIConversationEntry.MessageSearch getMessageSearch() {
    return mMessageSearch;
  }

  @NonNull
  public static SmiMessageSearchAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil.setDefaultComponent, which is null when
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiMessageSearchAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<SmiMessageSearchAvatarBinding>inflateInternal(inflater, R.layout.smi_message_search_avatar, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static SmiMessageSearchAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiMessageSearchAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and never attaches, so container layout params are not applied and
    // the caller must add the returned root itself.
    return ViewDataBinding.<SmiMessageSearchAvatarBinding>inflateInternal(inflater, R.layout.smi_message_search_avatar, null, false, _bindingComponent);
  }

  public static SmiMessageSearchAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiMessageSearchAvatarBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Wraps an already inflated view, and the cast assumes that view came from the avatar layout.
    return (SmiMessageSearchAvatarBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.smi_message_search_avatar);
  }
}
