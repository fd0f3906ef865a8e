/*
 * Shows one FileAsset in the attachment viewer. Its file is loaded into both the immersive image
 * view and the GIF view with the AttachmentViewerItem type, and its name becomes the GIF view's
 * content description. setFileAsset marks bit 0x1 and requests a rebind; executeBindings reads and
 * clears the bits under the lock and reruns all three view updates whenever any bit in 0x3 is set.
 * The PDF view pager is only looked up here; nothing is bound to it.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiAttachmentViewerItemBindingImpl extends SmiAttachmentViewerItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pdf_viewpager, 3);
    }
    /**
     * Bits: 0x1 fileAsset, 0x2 full rebind. It starts as -1, everything dirty, until invalidateAll
     * runs in the constructor.
     */
    private long mDirtyFlags = -1L;
    public SmiAttachmentViewerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: 0 the root FrameLayout, 1 the GifView, 2 the image view, and
        // 3 the view pager found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludedLayouts, sViewsWithIds));
    }

    private SmiAttachmentViewerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.ImageView) bindings[2]
            , (com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.GifView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );

        // Only the three tagged views have their tags cleared; the view pager was found by its id
        // instead.
        this.expandedAttachmentContainer.setTag(null);
        this.expandedImage.setTag(null);
        this.gifView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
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
        if (BR.fileAsset == variableId) {
            setFileAsset((com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset) variable);
        }
        else {
            // Any id other than fileAsset is reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileAsset(@Nullable com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset FileAsset) {
        this.fileAsset = FileAsset;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fileAsset);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.io.File javaLangObjectFileAssetGetFile = null;
        java.lang.String fileAssetGetName = null;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset fileAsset = this.fileAsset;

        // 0x3 means fileAsset changed or a full rebind was requested. With a null fileAsset, both
        // the file and the name stay null and are applied as null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (fileAsset != null) {
                    // read fileAsset.file
                    javaLangObjectFileAssetGetFile = fileAsset.getFile();
                    // read fileAsset.name
                    fileAssetGetName = fileAsset.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.loadFile(this.expandedImage, com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType.AttachmentViewerItem, javaLangObjectFileAssetGetFile);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.loadFile(this.gifView, com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType.AttachmentViewerItem, javaLangObjectFileAssetGetFile);
            // The description is applied after both loads, and only when getBuildSdkInt reports 4
            // or more; otherwise the GIF view keeps its previous description.
            if (getBuildSdkInt() >= 4) {
                this.gifView.setContentDescription(fileAssetGetName);
            }
        }
    }
}
