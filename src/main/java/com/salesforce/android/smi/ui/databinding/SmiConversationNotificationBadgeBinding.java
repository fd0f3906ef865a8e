/*
 * Abstract binding for the notification badge layout. It exposes the badge's three views as final
 * fields, keeps the conversation view model in a protected field, and offers static inflate and
 * bind factories. Each factory ends in a ViewDataBinding call keyed by the
 * smi_conversation_notification_badge layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The setter is abstract, so only a subclass decides how a
 * new view model reaches the views.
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
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

public abstract class SmiConversationNotificationBadgeBinding extends ViewDataBinding {
  @NonNull
  public final TextView notificationButton;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ConstraintLayout smiConversationNotificationBadge;

  /**
   * This class never assigns it, so getViewModel returns null until a subclass's setViewModel
   * stores a value.
   */
  protected ConversationViewModel mViewModel;

  /**
   * The views arrive already located by the caller; _localFieldCount tells the base class how many
   * observable fields it must track.
   */
  protected SmiConversationNotificationBadgeBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView notificationButton, ImageView notificationIcon,
        ConstraintLayout smiConversationNotificationBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationButton = notificationButton;
    this.notificationIcon = notificationIcon;
    this.smiConversationNotificationBadge = smiConversationNotificationBadge;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiConversationNotificationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiConversationNotificationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiConversationNotificationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root; the binding is returned
    // either way.
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_conversation_notification_badge, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiConversationNotificationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_conversation_notification_badge, null, false, component);
  }

  public static SmiConversationNotificationBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiConversationNotificationBadgeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for view under this layout id and casts it to this type.
    return (SmiConversationNotificationBadgeBinding)ViewDataBinding.bind(component, view, R.layout.smi_conversation_notification_badge);
  }
}
