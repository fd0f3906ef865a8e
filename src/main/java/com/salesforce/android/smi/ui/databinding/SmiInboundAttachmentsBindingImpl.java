/*
 * Binds one inbound message entry with attachments to a ConstraintLayout that holds five included
 * layouts: an avatar, message text, a single-attachment view, a multiple-attachments view and a
 * footer. Four variables are stored by setters: the attachments entry, the selection state, the
 * typing-indicator state and the conversation view model. Each setter sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings later takes a snapshot of those bits, clears them and
 * pushes only the affected values into the child bindings. It derives text and attachment
 * visibility from the entry's text and file-asset count, and avatar visibility from the typing
 * flag and grouping, then runs each child's own bindings last.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;

public class SmiInboundAttachmentsBindingImpl extends SmiInboundAttachmentsBinding {

    /**
     * Lists the five layouts included in the root (index 0) and the binding-array slots 1 to 5
     * that receive their bindings. The names, slots and layout ids must stay in the same order,
     * because the constructor casts bindings[1] to the avatar binding, bindings[2] to the text
     * binding and so on up to the footer in bindings[5]. The size 6 passed to IncludedLayouts
     * matches the array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"smi_inbound_avatar", "smi_inbound_message_text", "smi_inbound_single_attachment", "smi_inbound_multiple_attachments", "smi_inbound_footer"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {R.layout.smi_inbound_avatar, R.layout.smi_inbound_message_text,
                R.layout.smi_inbound_single_attachment, R.layout.smi_inbound_multiple_attachments,
                R.layout.smi_inbound_footer});
        // No views are looked up by id alone, so every view reference comes from the root or from
        // an include slot.
        sViewsWithIds = null;
    }

    public SmiInboundAttachmentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills an array of 6 entries: slot 0 holds the
        // root ConstraintLayout and slots 1 to 5 hold the included bindings laid out in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SmiInboundAttachmentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 is the number of local fields, one per included binding. It matches
        // localFieldId 0 to 4 in onFieldChange, so adding or removing an include means changing
        // this count, the casts below and that switch together.
        super(bindingComponent, root, 5
            , (com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) bindings[5]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundMultipleAttachmentsBinding) bindings[4]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundSingleAttachmentBinding) bindings[3]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) bindings[2]
            );
        // setContainedBinding links each child to this binding, so a child's rebind request goes
        // through the parent, and the parent runs the child at the end of executeBindings.
        setContainedBinding(this.imageMessageProfile);
        // Clears the root container's tag, which was used to find it while mapping.
        this.inboundImageAttachmentLayoutContainer.setTag(null);
        setContainedBinding(this.smiInboundFooter);
        setContainedBinding(this.smiInboundMultiAttachment);
        setContainedBinding(this.smiInboundSingleAttachment);
        setContainedBinding(this.textInboundMessageContainer);
        setRootTag(root);
        // Marks everything dirty so the first pass binds all variables and children, even if no
        // setter has been called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR. 0x200 is the invalidateAll bit, and every
                // dirty mask tested in executeBindings includes it, so this single bit makes every
                // block run. Each child keeps its own flags, so each one is invalidated separately
                // below.
                mDirtyFlags = 0x200L;
        }
        imageMessageProfile.invalidateAll();
        textInboundMessageContainer.invalidateAll();
        smiInboundSingleAttachment.invalidateAll();
        smiInboundMultiAttachment.invalidateAll();
        smiInboundFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding or any child has unapplied changes. The children
        // are checked after the local flags, so a parent with no changes of its own still reports
        // pending work when a child has some.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageMessageProfile.hasPendingBindings()) {
            return true;
        }
        if (textInboundMessageContainer.hasPendingBindings()) {
            return true;
        }
        if (smiInboundSingleAttachment.hasPendingBindings()) {
            return true;
        }
        if (smiInboundMultiAttachment.hasPendingBindings()) {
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
        if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (BR.inboundAttachments == variableId) {
            setInboundAttachments((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments) variable);
        }
        else if (BR.isTypingIndicator == variableId) {
            setIsTypingIndicator((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to each included binding, so their observed data follows the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        imageMessageProfile.setLifecycleOwner(lifecycleOwner);
        textInboundMessageContainer.setLifecycleOwner(lifecycleOwner);
        smiInboundSingleAttachment.setLifecycleOwner(lifecycleOwner);
        smiInboundMultiAttachment.setLifecycleOwner(lifecycleOwner);
        smiInboundFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the field order fixed in the constructor's super call: 0 is the
        // multi-attachment child, 1 the avatar, 2 the footer, 3 the single attachment and 4 the
        // message text. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMultipleAttachments((com.salesforce.android.smi.ui.databinding.SmiInboundMultipleAttachmentsBinding) object, fieldId);
            case 1 :
                return onChangeAvatar((com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) object, fieldId);
            case 2 :
                return onChangeFooter((com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) object, fieldId);
            case 3 :
                return onChangeSingleAttachment((com.salesforce.android.smi.ui.databinding.SmiInboundSingleAttachmentBinding) object, fieldId);
            case 4 :
                return onChangeMessageText((com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Marks the child only when the whole child changed (BR._all); any other field id is ignored
     * and returns false. Bits 0x1 to 0x10 are not part of any mask tested in executeBindings, so
     * they only keep hasPendingBindings true until the next pass clears them.
     */
    private boolean onChangeMultipleAttachments(com.salesforce.android.smi.ui.databinding.SmiInboundMultipleAttachmentsBinding smiInboundMultiAttachment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvatar(com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding imageMessageProfile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooter(com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding smiInboundFooter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSingleAttachment(com.salesforce.android.smi.ui.databinding.SmiInboundSingleAttachmentBinding smiInboundSingleAttachment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageText(com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding textInboundMessageContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Every setter here follows the same order: store the value, set its dirty bit under the lock,
     * notify listeners of that property, then schedule a rebind. The views change only when
     * executeBindings runs later, so several setter calls before then are applied in one pass.
     */
    @Override
    public void setInboundAttachments(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments InboundAttachments) {
        this.mInboundAttachments = InboundAttachments;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.inboundAttachments);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(@Nullable Boolean isSelected) {
        // isSelected reaches only the message-text child, through mask 0x220. It does not affect
        // the avatar or the attachment views.
        this.mIsSelected = isSelected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    @Override
    public void setIsTypingIndicator(@Nullable Boolean isTypingIndicator) {
        // isTypingIndicator feeds both the text child and the avatar visibility computed in
        // executeBindings, so its bit is part of masks 0x2c0 and 0x280.
        this.mIsTypingIndicator = isTypingIndicator;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isTypingIndicator);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel) {
        // The view model goes only to the single- and multi-attachment children, through mask
        // 0x300.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed together under the lock. A setter called while this pass
        // runs therefore sets a fresh bit and triggers another pass, rather than being wiped out
        // here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean imageMessageProfileIsVisible = false;
        java.util.List<com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset> inboundAttachmentsFileAssets = null;
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments inboundAttachments = mInboundAttachments;
        boolean inboundAttachmentsHasText = false;
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.Boolean isTypingIndicator = mIsTypingIndicator;
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;
        boolean isTypingIndicatorUnboxed = false;
        boolean isGrouped = false;
        int size = 0;
        java.lang.String inboundAttachmentsText = null;
        boolean anyInt = false;
        boolean sizeInt1 = false;

        // 0x240 means inboundAttachments or invalidateAll. A null entry or a null file list gives
        // size 0, which hides both attachment views. For example, three assets give size 3, so
        // anyInt is false and sizeInt1 is true: the single view is hidden and the multiple view is
        // shown. Exactly one asset shows only the single view.
        if ((dirtyFlags & 0x240L) != 0) {
            // read inboundAttachments != null
            boolean inboundAttachmentsNonNull = (inboundAttachments) != (null);
            // read inboundAttachments.text
            if (inboundAttachmentsNonNull) {
                inboundAttachmentsText = inboundAttachments.getText();
                inboundAttachmentsFileAssets = inboundAttachments.getFileAssets();
            }
            // read inboundAttachments.text != null
            inboundAttachmentsHasText = (inboundAttachmentsText) != (null);

            // read inboundAttachments.fileAssets != null
            boolean inboundAttachmentsFileAssetsNonNull = (inboundAttachmentsFileAssets) != (null);
            // read inboundAttachments.fileAssets.size()
            size = inboundAttachmentsFileAssetsNonNull ? inboundAttachmentsFileAssets.size() : 0;
            // read inboundAttachments.fileAssets.size() == 1
            anyInt = (size) == (1);
            // read inboundAttachments.fileAssets.size() > 1
            sizeInt1 = (size) > (1);
        }
        // 0x2c0 covers inboundAttachments, isTypingIndicator and invalidateAll. safeUnbox turns a
        // null Boolean into false. The result is recorded as bit 0x800 (true) or 0x400 (false) in
        // the local copy only; these bits decide below whether grouping has to be read.
        if ((dirtyFlags & 0x2c0L) != 0) {
            isTypingIndicatorUnboxed = ViewDataBinding.safeUnbox(isTypingIndicator);
            if (isTypingIndicatorUnboxed) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        // Grouping is read only when the typing indicator is off. When it is on, isGrouped stays
        // false and is not used.
        if ((dirtyFlags & 0x400L) != 0) {
            if(inboundAttachments != null) {
                // read inboundAttachments.isGrouped
                isGrouped = inboundAttachments.isGrouped();
            }
        }

                // The avatar is always visible while typing; otherwise it follows isGrouped. For
                // example, a null typing flag with a grouped entry gives true.
                if ((dirtyFlags & 0x2c0L) != 0) {

                        // read ViewDataBinding.safeUnbox(isTypingIndicator) ? true : isGrouped
                        imageMessageProfileIsVisible = ((isTypingIndicatorUnboxed) ? (true) : (isGrouped));
                }
                // Sends the same entry to four children and sets visibility with visibleOrGone.
                // The text section shows only when getText() is non-null, even if the text is
                // empty.
                if ((dirtyFlags & 0x240L) != 0) {
                    this.imageMessageProfile.setInboundMessage(inboundAttachments);
                    this.smiInboundFooter.setInboundMessage(inboundAttachments);
                    this.smiInboundMultiAttachment.setInboundAttachments(inboundAttachments);
                    CommonBindingAdapters.visibleOrGone(this.smiInboundMultiAttachment.getRoot(), sizeInt1);
                    this.smiInboundSingleAttachment.setInboundAttachments(inboundAttachments);
                    CommonBindingAdapters.visibleOrGone(this.smiInboundSingleAttachment.getRoot(), anyInt);
                    CommonBindingAdapters.visibleOrGone(this.textInboundMessageContainer.getRoot(), inboundAttachmentsHasText);
                    this.textInboundMessageContainer.setInboundMessage(inboundAttachments);
                }
                if ((dirtyFlags & 0x2c0L) != 0) {

                    this.imageMessageProfile.setIsVisible(imageMessageProfileIsVisible);
                }
                // Runs when the view model changed or everything was invalidated; a null view
                // model is passed on as well.
                if ((dirtyFlags & 0x300L) != 0) {

                    this.smiInboundMultiAttachment.setViewModel(viewModel);
                    this.smiInboundSingleAttachment.setViewModel(viewModel);
                }
                if ((dirtyFlags & 0x220L) != 0) {

                    this.textInboundMessageContainer.setIsSelected(isSelected);
                }
                // The boxed Boolean is passed on here, so the text child receives null when the
                // flag was never set, not the unboxed false used for the avatar.
                if ((dirtyFlags & 0x280L) != 0) {

                    this.textInboundMessageContainer.setIsTypingIndicator(isTypingIndicator);
                }
        // The children run after their variables are set above, so they apply the new values in
        // this same pass.
        executeBindingsOn(imageMessageProfile);
        executeBindingsOn(textInboundMessageContainer);
        executeBindingsOn(smiInboundSingleAttachment);
        executeBindingsOn(smiInboundMultiAttachment);
        executeBindingsOn(smiInboundFooter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): smiInboundMultiAttachment
        flag 1 (0x2L): imageMessageProfile
        flag 2 (0x4L): smiInboundFooter
        flag 3 (0x8L): smiInboundSingleAttachment
        flag 4 (0x10L): textInboundMessageContainer
        flag 5 (0x20L): isSelected
        flag 6 (0x40L): inboundAttachments
        flag 7 (0x80L): isTypingIndicator
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): invalidateAll
        flag 10 (0x400L): isTypingIndicator is false
        flag 11 (0x800L): isTypingIndicator is true
    flag mapping end*/
}
