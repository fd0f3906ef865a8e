/*
 * Implements the avatar binding. The setters store the inbound message or the visibility flag, set
 * a dirty bit and schedule a rebind, and executeBindings applies the stored values. The message
 * decides which of the two avatars is visible and what the initials text is, while isVisible
 * controls the whole icon container. There are no included layouts and no observed fields, so all
 * pending state sits in three bits of mDirtyFlags.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;

public class SmiInboundAvatarBindingImpl extends SmiInboundAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no includes and no lookup by id alone, all four views come from the tags that
        // mapBindings finds.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SmiInboundAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 4 views: slot 0 is the root iconContainer, slot 1 botAvatar, slot 2 initialsAvatar
        // and slot 3 initialsText, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiInboundAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags used to find these views, now that they are held in fields.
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
                // 0x4 is the invalidateAll bit and is in both masks tested by executeBindings, so
                // a full rebind refreshes the avatar choice, the initials and the container
                // visibility.
                mDirtyFlags = 0x4L;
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
        if (BR.inboundMessage == variableId) {
            setInboundMessage((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage) variable);
        }
        else if (BR.isVisible == variableId) {
            setIsVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInboundMessage(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage InboundMessage) {
        this.mInboundMessage = InboundMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inboundMessage);
        super.requestRebind();
    }
    @Override
    public void setIsVisible(@Nullable Boolean isVisible) {
        this.mIsVisible = isVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isVisible);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: this binding registers zero local fields, so no field change is ever
        // handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry inboundMessage = mInboundMessage;
        java.lang.String inboundMessageSenderInitials = null;
        boolean androidStringAgent = false;
        com.salesforce.android.smi.network.data.domain.participant.Participant inboundMessageSender = null;
        java.lang.Boolean isVisible = mIsVisible;
        java.lang.String inboundMessageSenderRole = null;
        boolean hasCaseTitle = false;

        // 0x5 means inboundMessage or invalidateAll. A null message, sender or role leaves
        // hasCaseTitle false. For example, role "Agent" makes hasCaseTitle true, so the initials
        // are shown and the bot image is hidden. "agent" or null does the reverse, because equals
        // is case-sensitive.
        if ((dirtyFlags & 0x5L) != 0) {
            if (inboundMessage != null) {
                inboundMessageSender = inboundMessage.getSender();
                inboundMessageSenderInitials = inboundMessage.getSenderInitials();
            }
            // read inboundMessage.sender.role
            if (inboundMessageSender != null) {
                inboundMessageSenderRole = inboundMessageSender.getRole();
            }
            // read inboundMessage.sender.role.equals("Agent")
            if (inboundMessageSenderRole != null) {
                hasCaseTitle = inboundMessageSenderRole.equals("Agent");
            }
            // agents show the initials avatar, everyone else the bot avatar
            androidStringAgent = !hasCaseTitle;
        }
        // The initials text is written whichever avatar is shown, so it is already correct if the
        // role later changes to "Agent".
        if ((dirtyFlags & 0x5L) != 0) {
            CommonBindingAdapters.visibleOrInvisible(this.botAvatar, androidStringAgent);
            CommonBindingAdapters.visibleOrInvisible(this.initialsAvatar, hasCaseTitle);
            TextViewBindingAdapter.setText(this.initialsText, inboundMessageSenderInitials);
        }
        // 0x6 means isVisible or invalidateAll. The boxed Boolean is passed as it is, so a null
        // isVisible reaches the adapter as null.
        if ((dirtyFlags & 0x6L) != 0) {

            CommonBindingAdapters.visibleOrInvisible(this.iconContainer, isVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inboundMessage
        flag 1 (0x2L): isVisible
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
