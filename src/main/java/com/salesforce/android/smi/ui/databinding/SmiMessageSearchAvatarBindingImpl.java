/*
 * Turns one MessageSearch entry into avatar state: which avatar image to use, whether the bot
 * image or the initials badge is flagged visible, and the initials text. Setters and invalidateAll
 * only set bits in mDirtyFlags and schedule a rebind. executeBindings later snapshots and clears
 * those bits under the object lock, derives every value from the entry and writes all four views.
 * Bit 0x1 means the entry changed and bit 0x2 means a full refresh.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiMessageSearchAvatarBindingImpl extends SmiMessageSearchAvatarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No view needs an id lookup, because mapBindings finds all four by their binding tags at
   * indices 0 to 3.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set, so the first executeBindings run treats all bindings as stale even
   * before invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public SmiMessageSearchAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SmiMessageSearchAvatarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // The tags served only to locate views during mapBindings, so they are reset to null once the
    // fields hold the views.
    this.botAvatar.setTag(null);
    this.iconContainer.setTag(null);
    this.initialsAvatar.setTag(null);
    this.initialsText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, replacing pending bits with the refresh bit 0x2, which the 0x3
        // mask in executeBindings still covers.
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any id other than messageSearch, so the caller can tell the variable is
    // not declared in this layout.
    if (BR.messageSearch == variableId) {
      setMessageSearch((UIConversationEntry.MessageSearch) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMessageSearch(@Nullable UIConversationEntry.MessageSearch _messageSearch) {
    // The field is written before the dirty bit is set, so a rebind that sees the bit also sees
    // the new entry.
    this.mMessageSearch = _messageSearch;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.messageSearch);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter running during the bind sets fresh bits
      // for another pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UIConversationEntry.MessageSearch messageSearch = mMessageSearch;
    boolean shouldDisplayBotAvatar = false;
    java.lang.String initials = null;
    boolean shouldDisplayInitialsAvatar = false;
    boolean isLocalParticipant = false;
    com.salesforce.android.smi.network.data.domain.participant.Participant messageSearchSender = null;
    java.lang.String participantRole = null;

    // The 0x3 mask covers both the entry bit 0x1 and the refresh bit 0x2, so either one recomputes
    // every value.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null entry leaves the sender, initials and role null and isLocal false.
        if (messageSearch != null) {
            // read messageSearch.sender
            messageSearchSender = messageSearch.getSender();
            // read messageSearch.senderInitials
            initials = messageSearch.getSenderInitials();
        }


        if (messageSearchSender != null) {
            // read messageSearch.sender.role
            participantRole = messageSearchSender.getRole();
            // read messageSearch.sender.isLocal()
            isLocalParticipant = messageSearchSender.isLocal();
        }


        boolean sentByAgent = false;
        // The comparison is exact and case-sensitive, so any other role, including a null one,
        // counts as not sent by an agent.
        if (participantRole != null) {
            // read messageSearch.sender.role.equals("Agent")
            sentByAgent = participantRole.equals("Agent");
        }
        // read !messageSearch.sender.role.equals("Agent")
        shouldDisplayBotAvatar = !sentByAgent;
        // read messageSearch.sender.role.equals("Agent")
        shouldDisplayInitialsAvatar = sentByAgent;
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Every pass with either bit set rewrites all four views, so a null entry pushes isLocal
        // false, the bot flag true, the initials flag false and null text.
        com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setMessageSearchAvatar(this.botAvatar, isLocalParticipant);
        com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrInvisible(this.botAvatar, shouldDisplayBotAvatar);
        com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrInvisible(this.initialsAvatar, shouldDisplayInitialsAvatar);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initialsText, initials);
    }
  }
}
