/*
 * Renders a rich link preview by copying a LinkItem's url and title and a FileAsset's file into
 * the host, title and image views. Each setter records a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes a snapshot of those bits and refreshes only the views whose inputs
 * changed: text views for the link bit, the image for the image bit, and both for the
 * invalidate-all bit. The flags are read and written inside synchronized blocks, so setters can
 * run on any thread while binding runs later.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiRichLinkBindingImpl extends SmiRichLinkBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the chevron arrow, which has an id but no expression, slot 4 of the bindings array;
     * slots 0 to 3 hold the tagged views that expressions write to.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chevron_arrow, 4);
    }

    public SmiRichLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a five-slot array, and the private constructor
        // then casts each slot to the view type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiRichLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate the bound views, once the views are held in
        // fields.
        this.smiRichLink.setTag(null);
        this.urlPreviewHostName.setTag(null);
        this.urlPreviewImage.setTag(null);
        this.urlPreviewTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even when no variable has been
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the invalidate-all bit; both masks in executeBindings, 0x5 and 0x6,
                // include it.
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
        if (BR.linkItem == variableId) {
            setLinkItem((com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem) variable);
        }
        else if (BR.richLinkImage == variableId) {
            setRichLinkImage((com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLinkItem(@Nullable com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem LinkItem) {
        this.linkItem = LinkItem;
        synchronized(this) {
            // Bit 0x1 makes only the url/title block run on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.linkItem);
        super.requestRebind();
    }
    @Override
    public void setRichLinkImage(@Nullable com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset RichLinkImage) {
        this.richLinkImage = RichLinkImage;
        synchronized(this) {
            // Bit 0x2 makes only the image block run, so a new image does not rewrite the text
            // views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.richLinkImage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter called during binding sets
        // fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String linkItemUrl = null;
        java.lang.String richLinkTitle = null;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem richLinkTitleTitle = null;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem linkItem = this.linkItem;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset richLinkImage = this.richLinkImage;
        java.io.File richLinkImageFile = null;

        // Example: after setLinkItem alone the flags are 0x1, so 0x1 & 0x5 is nonzero and this
        // block runs, while 0x1 & 0x6 is zero and the image block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null linkItem or titleItem leaves the url or title null, and the views below
                // are still updated with those nulls.
                if (linkItem != null) {
                    // read linkItem.url
                    linkItemUrl = linkItem.getUrl();
                    // read linkItem.titleItem
                    richLinkTitleTitle = linkItem.getTitleItem();
                }


                if (richLinkTitleTitle != null) {
                    // read linkItem.titleItem.title
                    richLinkTitle = richLinkTitleTitle.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (richLinkImage != null) {
                    // read richLinkImage.file
                    richLinkImageFile = richLinkImage.getFile();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.hostFromUrl(this.urlPreviewHostName, linkItemUrl);
            // The title serves both as the visible text and as the image's content description.
            this.urlPreviewTitle.setText(richLinkTitle);
            // The content description is set only when getBuildSdkInt reports at least 4.
            if (getBuildSdkInt() >= 4) {
                this.urlPreviewImage.setContentDescription(richLinkTitle);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs only when richLinkImage or invalidate-all is dirty, so editing the link text
            // never reloads the image; a null asset passes a null file.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.loadFile(this.urlPreviewImage, com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType.RichLink, richLinkImageFile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): linkItem
        flag 1 (0x2L): richLinkImage
        flag 2 (0x4L): null
    flag mapping end*/
}
