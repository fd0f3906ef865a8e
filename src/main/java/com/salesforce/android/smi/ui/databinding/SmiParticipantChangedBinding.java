/*
 * Declares the views and the single entry variable of the smi_participant_changed layout. The
 * views are a date label, a name label, a footer divider text, start and end divider views, and an
 * icon container with a bot avatar image and an initials avatar with its text. A concrete subclass
 * locates these views, receives the entry through setParticipantChanged and fills the views. The
 * static inflate and bind methods create or attach that binding for the layout, using
 * DataBindingUtil's default component when none is given.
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

public abstract class SmiParticipantChangedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView botAvatar;

  @NonNull
  public final TextView conversationEntryDate;

  @NonNull
  public final TextView conversationEntryFooterDivider;

  @NonNull
  public final TextView conversationEntryName;

  @NonNull
  public final View dividerEnd;

  @NonNull
  public final View dividerStart;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final ConstraintLayout initialsAvatar;

  @NonNull
  public final TextView initialsText;

  /**
   * Assigned by the subclass setter, which also schedules the rebind; the getter only returns it.
   */
  protected UIConversationEntry.ParticipantChanged mParticipantChanged;

  /**
   * Arguments arrive in the order the subclass casts them from its binding array, so this
   * parameter order must match that constructor.
   */
  protected SmiParticipantChangedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView botAvatar, TextView conversationEntryDate, TextView conversationEntryFooterDivider,
      TextView conversationEntryName, View dividerEnd, View dividerStart,
      ConstraintLayout iconContainer, ConstraintLayout initialsAvatar, TextView initialsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.botAvatar = botAvatar;
    this.conversationEntryDate = conversationEntryDate;
    this.conversationEntryFooterDivider = conversationEntryFooterDivider;
    this.conversationEntryName = conversationEntryName;
    this.dividerEnd = dividerEnd;
    this.dividerStart = dividerStart;
    this.iconContainer = iconContainer;
    this.initialsAvatar = initialsAvatar;
    this.initialsText = initialsText;
  }

  /**
   * Accepts null; the subclass then binds with no entry.
   */
  public abstract void setParticipantChanged(
      @Nullable UIConversationEntry.ParticipantChanged participantChanged);

  @Nullable
  public UIConversationEntry.ParticipantChanged getParticipantChanged() {
    return mParticipantChanged;
  }

  @NonNull
  public static SmiParticipantChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiParticipantChangedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiParticipantChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. With attachToRoot false, the root only supplies
    // layout parameters.
    return ViewDataBinding.<SmiParticipantChangedBinding>inflateInternal(inflater, R.layout.smi_participant_changed, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiParticipantChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached.
    return ViewDataBinding.<SmiParticipantChangedBinding>inflateInternal(inflater, R.layout.smi_participant_changed, null, false, component);
  }

  public static SmiParticipantChangedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiParticipantChangedBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout.
    return (SmiParticipantChangedBinding)bind(component, view, R.layout.smi_participant_changed);
  }
}
