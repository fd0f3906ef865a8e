/*
 * Binds an inbound attachment entry to one image view, loading the file of its first asset and
 * forwarding taps to the conversation view model. Each setter stores its variable, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the parts they cover. The click listener is attached on a full
 * rebind and reads the current variables at tap time, so a view model change needs no view update.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;

public class SmiInboundSingleAttachmentBindingImpl extends SmiInboundSingleAttachmentBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Routes every click on the image through _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SmiInboundSingleAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the single view in the layout; with no includes and no id-only views, the array
        // holds just the root image at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SmiInboundSingleAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange always reports no change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[0]
            );
        this.inboundSingleAttachment.setTag(null);
        setRootTag(root);
        mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with the full-rebind bit, so the first
        // executeBindings both attaches the listener and loads the image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending view model or attachment bits are folded
                // into the full rebind.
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
        // Returns false for an id this layout does not declare, letting the caller know the
        // variable was not applied.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else if (BR.inboundAttachments == variableId) {
            setInboundAttachments((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 has no branch of its own in executeBindings, because the view model is only
            // read when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setInboundAttachments(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments InboundAttachments) {
        this.mInboundAttachments = InboundAttachments;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x6 mask, so the image is reloaded on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.inboundAttachments);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a setter running during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments inboundAttachments = mInboundAttachments;
        java.io.File inboundAttachmentsFileAssetsGetFile = null;
        java.util.List<com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset> inboundAttachmentsGetFileAssets = null;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset inboundAttachmentsFileAssets = null;

        // The 0x6 mask matches an attachment change (0x2) or a full rebind (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
                if (inboundAttachments != null) {
                    // read inboundAttachments.fileAssets
                    inboundAttachmentsGetFileAssets = inboundAttachments.getFileAssets();
                }
                // getFromList returns null for an index outside the list, so an empty asset list
                // yields no asset instead of throwing.
                if (inboundAttachmentsGetFileAssets != null) {
                    // read inboundAttachments.fileAssets[0]
                    inboundAttachmentsFileAssets = androidx.databinding.ViewDataBinding.<com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset>getFromList(inboundAttachmentsGetFileAssets, 0);
                }
            if (inboundAttachmentsFileAssets != null) {
                // read inboundAttachments.fileAssets[0].file
                inboundAttachmentsFileAssetsGetFile = inboundAttachmentsFileAssets.getFile();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.inboundSingleAttachment.setOnClickListener(mCallback1);
        }
        // loadFile is still called with a null file when the attachments are null, the asset list
        // is null or empty, or the first asset is null.
        if ((dirtyFlags & 0x6L) != 0) {
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.loadFile(this.inboundSingleAttachment, com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType.InboundAttachment, inboundAttachmentsFileAssetsGetFile);
        }
    }

    /**
     * sourceId is not consulted, because this binding registers only one callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments inboundAttachments = mInboundAttachments;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Always passes index 0, the asset this view shows; the attachments argument may be
            // null if none was bound.
            viewModel.onFileAssetSelected(inboundAttachments, 0);
        }
    }
    // dirty flags: 0x1 viewModel, 0x2 inboundAttachments, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
