/*
 * Binds one attachment tile: the attachment's file is loaded into a preview image, and a tap on
 * the tile is passed to the conversation view model with the tile's entry and position. Each
 * setter stores its value, raises one bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the instance lock and updates only the views whose inputs
 * changed. The click listener is attached on the full-rebind pass and reads the entry, position
 * and view model when the tap happens, not when the tile is bound.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;

public class SmiAttachmentItemBindingImpl extends SmiAttachmentItemBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bits: 0x1 attachmentEntry, 0x2 position, 0x4 attachmentItem, 0x8 viewModel, 0x10 full
     * rebind. It starts at -1, with every bit set, until the constructor's invalidateAll replaces
     * it.
     */
    private long mDirtyFlags = -1L;

    public SmiAttachmentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views: index 0 is the root ConstraintLayout and index 1 is the
        // preview ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludedLayouts, sViewsWithIds));
    }

    private SmiAttachmentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );

        this.multiAttachmentItem.setTag(null);
        this.urlPreviewImage.setTag(null);

        setRootTag(root);

        // The listener is built before invalidateAll, so the first binding pass has a listener to
        // attach.
        mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The value is replaced rather than ORed; 0x10 alone makes both branches of
                // executeBindings run, because the 0x14 mask includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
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
        // An unknown id leaves variableSet false, so the caller learns that this layout has no
        // such variable.
        if (BR.attachmentEntry == variableId) {
            setAttachmentEntry((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry) variable);
        }
        else if (BR.position == variableId) {
            // This unboxes an Integer: a null throws NullPointerException and any other type
            // throws ClassCastException.
            setPosition((int) variable);
        }
        else if (BR.attachmentItem == variableId) {
            setAttachmentItem((com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset) variable);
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
    public void setAttachmentEntry(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry AttachmentEntry) {
        this.attachmentEntry = AttachmentEntry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attachmentEntry);
        super.requestRebind();
    }

    @Override
    public void setPosition(int Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setAttachmentItem(@Nullable com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset AttachmentItem) {
        this.attachmentItem = AttachmentItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.attachmentItem);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are read and cleared together under the lock, so a setter that runs during
            // binding sets fresh bits and requests another pass instead of having its bit wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.io.File javaLangObjectAttachmentItemGetFile1 = null;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset attachmentItem = this.attachmentItem;

        // 0x14 is attachmentItem (0x4) or full rebind (0x10). A change to the entry, position or
        // view model alone skips the image load; for example, setPosition gives 0x2 and neither
        // branch runs.
        if ((dirtyFlags & 0x14L) != 0) {

                if (attachmentItem != null) {
                    // read attachmentItem.file
                    javaLangObjectAttachmentItemGetFile1 = attachmentItem.getFile();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.multiAttachmentItem.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // A null attachmentItem still reaches loadFile, with a null file.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.loadFile(this.urlPreviewImage, com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType.InputImageItem, javaLangObjectAttachmentItemGetFile1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // position
        int position = this.position;
        // attachmentEntry
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry attachmentEntry = this.attachmentEntry;
        // viewModel
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = this.viewModel;



        // With no view model the tap is dropped. sourceId is not checked, because this binding
        // creates only callback 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onFileAssetSelected(attachmentEntry, position);
        }
    }
}
