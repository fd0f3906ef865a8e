/*
 * Drives the attachment list: whenever the inbound attachments entry or the view model changes,
 * AttachmentsBindingAdapter.setAttachmentItems receives the RecyclerView, the view model, the
 * entry and the entry's file asset list. Setters record a dirty bit and request a rebind;
 * executeBindings consumes the bits under the instance lock and makes the single adapter call. No
 * observable fields are watched, so only the setters and invalidateAll cause work.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;

public class SmiAttachmentListBindingImpl extends SmiAttachmentListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 inboundMultipleAttachments, 0x2 viewModel, 0x4 full rebind. The initial -1 marks
     * everything dirty until the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1;
    public SmiAttachmentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 1 view, the root RecyclerView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludedLayouts, sViewsWithIds));
    }

    private SmiAttachmentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );

        this.smiInputList.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // The value is set to 0x4 rather than ORed in; because 0x4 lies inside the 0x7
                // mask, the next pass repeats the adapter call.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.inboundMultipleAttachments == variableId) {
            setInboundMultipleAttachments((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else {
            // Returns false for any id other than the two variables of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInboundMultipleAttachments(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments InboundMultipleAttachments) {
        this.inboundMultipleAttachments = InboundMultipleAttachments;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inboundMultipleAttachments);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    @androidx.annotation.RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP)
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        // No fields are observed (a field count of 0 goes to the superclass), so a field change
        // never needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together under the lock keeps a setter that races with binding
            // from losing its bit.
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments inboundMultipleAttachments = this.inboundMultipleAttachments;
        java.util.List<com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset> inboundMultipleAttachmentsGetFileAssets = null;
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = this.viewModel;

        // 0x7 covers every bit, so any setter, even setViewModel alone, re-reads the list and
        // repeats the adapter call.
        if ((dirtyFlags & 0x7) != 0) {



                if (inboundMultipleAttachments != null) {
                    // read inboundMultipleAttachments.fileAssets
                    inboundMultipleAttachmentsGetFileAssets = inboundMultipleAttachments.getFileAssets();
                }
        }
        if ((dirtyFlags & 0x7) != 0) {

            com.salesforce.android.smi.ui.internal.conversation.attachments.AttachmentsBindingAdapter.setAttachmentItems(this.smiInputList, viewModel, inboundMultipleAttachments, inboundMultipleAttachmentsGetFileAssets);
        }
    }
}
