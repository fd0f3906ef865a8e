/*
 * Binds an inbound attachment entry to a row built from four included layouts. The first asset's
 * URL is shown as override text in one message block, the entry text in a second block, and an
 * avatar and a footer receive the same entry. Variable setters and child-binding notifications set
 * bits in mDirtyFlags. executeBindings snapshots and clears those bits, derives typing-on or
 * typing-off branch bits, pushes values into the includes and then runs their pending bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each fan out to all four children.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset;
import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

import java.util.List;

public class SmiInboundUnknownAttachmentBindingImpl extends SmiInboundUnknownAttachmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five views are tracked: the root at index 0 and the four includes at indices 1 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // All includes hang off view 0, and the parallel arrays pair each binding index with its
        // layout. For example, indices 1 and 3 both use smi_inbound_message_text.
        sIncludes.setIncludes(0, 
            new String[] {"smi_inbound_message_text", "smi_inbound_avatar", "smi_inbound_message_text", "smi_inbound_footer"},
            new int[] {1, 2, 3, 4},
            new int[] {com.salesforce.android.smi.ui.R.layout.smi_inbound_message_text,
                com.salesforce.android.smi.ui.R.layout.smi_inbound_avatar,
                com.salesforce.android.smi.ui.R.layout.smi_inbound_message_text,
                com.salesforce.android.smi.ui.R.layout.smi_inbound_footer});
        sViewsWithIds = null;
    }

    public SmiInboundUnknownAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiInboundUnknownAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 gives each included binding a change-notification slot. The
        // bindings array maps index 0 to the root, 1 to textInboundMessageContainer, 2 to the
        // avatar, 3 to inboundUnknownAttachmentContainer and 4 to the footer.
        super(bindingComponent, root, 4
            , (com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) bindings[3]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) bindings[4]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) bindings[1]
            );
        // Registering each include as a contained binding makes a rebind requested by the child go
        // through this binding.
        setContainedBinding(this.imageMessageProfile);
        this.inboundImageAttachmentLayoutContainer.setTag(null);
        setContainedBinding(this.inboundUnknownAttachmentContainer);
        setContainedBinding(this.smiInboundFooter);
        setContainedBinding(this.textInboundMessageContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit, contained in each of the 0x70, 0x60 and 0x50 masks,
                // so the first pass sets every value.
                mDirtyFlags = 0x40L;
        }
        // Children are invalidated as well, so their own views are refreshed on the next pass too.
        textInboundMessageContainer.invalidateAll();
        imageMessageProfile.invalidateAll();
        inboundUnknownAttachmentContainer.invalidateAll();
        smiInboundFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts as pending work for this row.
        if (textInboundMessageContainer.hasPendingBindings()) {
            return true;
        }
        if (imageMessageProfile.hasPendingBindings()) {
            return true;
        }
        if (inboundUnknownAttachmentContainer.hasPendingBindings()) {
            return true;
        }
        if (smiInboundFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isTypingIndicator == variableId) {
            setIsTypingIndicator((java.lang.Boolean) variable);
        }
        else if (BR.inboundAttachment == variableId) {
            setInboundAttachment((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInboundAttachment(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments InboundAttachment) {
        this.mInboundAttachment = InboundAttachment;
        synchronized(this) {
            // 0x20 falls in both the 0x60 attachment mask and the 0x70 profile-visibility mask.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.inboundAttachment);
        super.requestRebind();
    }
    @Override
    public void setIsTypingIndicator(@Nullable Boolean IsTypingIndicator) {
        this.mIsTypingIndicator = IsTypingIndicator;
        synchronized(this) {
            // 0x10 falls in the 0x70 profile mask and the 0x50 typing mask, but not in the 0x60
            // attachment mask.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isTypingIndicator);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so each include observes under the same owner as this row.
        textInboundMessageContainer.setLifecycleOwner(lifecycleOwner);
        imageMessageProfile.setLifecycleOwner(lifecycleOwner);
        inboundUnknownAttachmentContainer.setLifecycleOwner(lifecycleOwner);
        smiInboundFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 identify which include sent the notification; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeImageMessageProfile((com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) object, fieldId);
            case 1 :
                return onChangeSmiInboundFooter((com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) object, fieldId);
            case 2 :
                return onChangeInboundUnknownAttachmentContainer((com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) object, fieldId);
            case 3 :
                return onChangeTextInboundMessageContainer((com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets the child's bit; single-property notifications are
     * ignored. Bits 0x1 to 0x8 only mark work as pending, since the executeBindingsOn calls at the
     * end of executeBindings run on every pass.
     */
    private boolean onChangeImageMessageProfile(com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding ImageMessageProfile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmiInboundFooter(com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding SmiInboundFooter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInboundUnknownAttachmentContainer(com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding InboundUnknownAttachmentContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextInboundMessageContainer(com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding TextInboundMessageContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so bits set by a setter during this pass schedule
            // another pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isTypingIndicator = mIsTypingIndicator;
        UIConversationEntry.InboundAttachments inboundAttachment = mInboundAttachment;
        // Covers isTypingIndicator (0x10), inboundAttachment (0x20) and full rebind (0x40), the
        // inputs to the avatar's visibility.
        long typingOrAttachmentFlags = dirtyFlags & 0x70L;
        boolean isProfileVisible = false;
        boolean isTypingIndicatorUnboxed;
        if (typingOrAttachmentFlags != 0) {
            // safeUnbox turns a null Boolean into false, so an unset flag behaves as typing off.
            isTypingIndicatorUnboxed = ViewDataBinding.safeUnbox(isTypingIndicator);
            if (typingOrAttachmentFlags != 0) {
                if (isTypingIndicatorUnboxed) {
                    // The branch bits go into the local copy only: 0x100 means typing on and 0x80
                    // means typing off, so later code tests the branch without unboxing again.
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        else {
            isTypingIndicatorUnboxed = false;
        }
        long attachmentFlags = 0x60L & dirtyFlags;
        String textOverride = null;
        boolean hasText;
        if (attachmentFlags != 0) {
            String text;
            List<FileAsset> fileAssets;
            if (inboundAttachment != null) {
                // read inboundAttachment.text
                text = inboundAttachment.getText();
                // read inboundAttachment.fileAssets
                fileAssets = inboundAttachment.getFileAssets();
            }
            else {
                fileAssets = null;
                text = null;
            }
            // Only null counts as no text; an empty string still passes true to visibleOrGone.
            hasText = text != null;
            FileAsset firstFileAsset;
            if (fileAssets != null) {
                // read inboundAttachment.fileAssets[0]
                firstFileAsset = ViewDataBinding.<FileAsset>getFromList(fileAssets, 0);
            }
            else {
                firstFileAsset = null;
            }
            if (firstFileAsset != null) {
                // read inboundAttachment.fileAssets[0].url
                textOverride = firstFileAsset.getUrl();
            }
        }
        else {
            hasText = false;
        }
        // the grouped state is only read when the typing indicator is off
        boolean isGrouped = (0x80L & dirtyFlags) != 0 && inboundAttachment != null ? inboundAttachment.isGrouped() : false;
        long profileVisibilityFlags = 0x70L & dirtyFlags;
        if (profileVisibilityFlags != 0) {
            // Example: a null typing flag with a grouped entry gives unboxed false, sets bit 0x80
            // and makes isGrouped true, so the result is true. With typing on, the result is true
            // without reading isGrouped.
            isProfileVisible = isTypingIndicatorUnboxed ? true : isGrouped;
        }
        if (attachmentFlags != 0) {
            // All attachment-derived values are pushed together whenever the entry changed or a
            // full rebind is pending.
            this.imageMessageProfile.setInboundMessage(inboundAttachment);
            this.inboundUnknownAttachmentContainer.setInboundMessage(inboundAttachment);
            this.inboundUnknownAttachmentContainer.setTextOverride(textOverride);
            this.smiInboundFooter.setInboundMessage(inboundAttachment);
            CommonBindingAdapters.visibleOrGone(this.textInboundMessageContainer.getRoot(), hasText);
            this.textInboundMessageContainer.setInboundMessage(inboundAttachment);
        }
        if (profileVisibilityFlags != 0) {
            this.imageMessageProfile.setIsVisible(isProfileVisible);
        }
        // 0x50 means the typing flag changed or a full rebind is pending; the flag reaches both
        // message-text includes still boxed, so they can receive null rather than false.
        if ((dirtyFlags & 0x50L) != 0) {
            this.inboundUnknownAttachmentContainer.setIsTypingIndicator(isTypingIndicator);
            this.textInboundMessageContainer.setIsTypingIndicator(isTypingIndicator);
        }
        // Runs each include's pending bindings in this same pass, so the values set above reach
        // their views before executeBindings returns.
        executeBindingsOn(textInboundMessageContainer);
        executeBindingsOn(imageMessageProfile);
        executeBindingsOn(inboundUnknownAttachmentContainer);
        executeBindingsOn(smiInboundFooter);
    }
    /* dirty flags:
        0x1 imageMessageProfile, 0x2 smiInboundFooter, 0x4 inboundUnknownAttachmentContainer,
        0x8 textInboundMessageContainer, 0x10 isTypingIndicator, 0x20 inboundAttachment,
        0x40 full rebind, 0x80 typing indicator off, 0x100 typing indicator on
    */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
