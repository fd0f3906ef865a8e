/*
 * Binds an outbound URL preview entry to a layout holding an image container, a preview frame, an
 * included rich link binding and an included outbound footer binding. Setting the preview marks
 * bit 0x2. executeBindings then reads the link item and rich link image from the preview and hands
 * them to the rich link binding. It also passes the entry to the footer and sets the container's
 * accessibility description. On a full invalidation a click listener is attached to the rich link
 * root; clicks reach _internalCallbackOnClick, which forwards the current preview to the view
 * model.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiOutboundUrlPreviewBindingImpl extends SmiOutboundUrlPreviewBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: root 0, preview frame 1, rich link include 2 and footer include 3. The
        // footer is included in the root, and the rich link is included in the frame at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"smi_outbound_footer"},
            new int[] {3},
            new int[] {com.salesforce.android.smi.ui.R.layout.smi_outbound_footer});
        sIncludes.setIncludes(1, 
            new String[] {"smi_rich_link"},
            new int[] {2},
            new int[] {com.salesforce.android.smi.ui.R.layout.smi_rich_link});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBinding mOutboundFooter;
    // listeners
    private final android.view.View.OnClickListener mRichLinkClickListener;

    public SmiOutboundUrlPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiOutboundUrlPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field; onFieldChange treats its id 0 as the rich link binding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.salesforce.android.smi.ui.databinding.SmiRichLinkBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mOutboundFooter = (com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBinding) bindings[3];
        setContainedBinding(this.mOutboundFooter);
        this.outboundImageContainer.setTag(null);
        setContainedBinding(this.outboundRichLinkContainer);
        this.outboundUrlPreviewContainer.setTag(null);
        setRootTag(root);
        // listeners
        mRichLinkClickListener = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set. It passes both the 0xa data mask and the 0x8 listener mask,
                // so a full invalidation rebinds the data and reattaches the click listener.
                mDirtyFlags = 0x8L;
        }
        // Both children are invalidated as well, so their own views are rebound on the same pass.
        outboundRichLinkContainer.invalidateAll();
        mOutboundFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (outboundRichLinkContainer.hasPendingBindings()) {
            return true;
        }
        if (mOutboundFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.outboundUrlPreview == variableId) {
            setOutboundUrlPreview((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundUrlPreview) variable);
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
    public void setOutboundUrlPreview(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundUrlPreview OutboundUrlPreview) {
        this.mOutboundUrlPreview = OutboundUrlPreview;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.outboundUrlPreview);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x4. The click callback reads mViewModel when
            // it runs, so a new model takes effect without any view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        outboundRichLinkContainer.setLifecycleOwner(lifecycleOwner);
        mOutboundFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOutboundRichLinkContainer((com.salesforce.android.smi.ui.databinding.SmiRichLinkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOutboundRichLinkContainer(com.salesforce.android.smi.ui.databinding.SmiRichLinkBinding OutboundRichLinkContainer, int fieldId) {
        // A whole-object change in the rich link binding sets bit 0x1 and reports the change. No
        // mask below tests that bit, so only the child binding re-executes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundUrlPreview outboundUrlPreview = mOutboundUrlPreview;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset.ImageAsset.RichLinkImage outboundUrlPreviewRichLinkImage = null;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem urlPreviewLinkItem = null;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset.ImageAsset.RichLinkImage outboundUrlPreviewRichLinkImage1 = null;

        // Mask 0xa is the preview bit 0x2 plus the full-invalidation bit 0x8. After setViewModel
        // alone the flags are 0x4; since 0x4 & 0xa is 0, this block is skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                // With a null preview both locals stay null, so the rich link binding gets a null
                // link item and image, and the footer gets a null message.
                if (outboundUrlPreview != null) {
                    // read outboundUrlPreview.linkItem
                    urlPreviewLinkItem = outboundUrlPreview.getLinkItem();
                    // read outboundUrlPreview.richLinkImage
                    outboundUrlPreviewRichLinkImage1 = outboundUrlPreview.getRichLinkImage();
                }
                // read outboundUrlPreview.richLinkImage
                outboundUrlPreviewRichLinkImage = outboundUrlPreviewRichLinkImage1;
        }

        if ((dirtyFlags & 0xaL) != 0) {

            this.mOutboundFooter.setOutboundMessage(outboundUrlPreview);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setContentDescriptionForAccessibility(this.outboundImageContainer, outboundUrlPreview);
            this.outboundRichLinkContainer.setLinkItem(urlPreviewLinkItem);
            this.outboundRichLinkContainer.setRichLinkImage(outboundUrlPreviewRichLinkImage);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is set only on full invalidation; it stays attached across later data
            // rebinds.
            this.outboundRichLinkContainer.getRoot().setOnClickListener(mRichLinkClickListener);
        }
        // Children run after their variables are set above, so they see the new link item, image
        // and message.
        executeBindingsOn(outboundRichLinkContainer);
        executeBindingsOn(mOutboundFooter);
    }

    // Click on the rich link opens the preview's file asset at index 0
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        UIConversationEntry.OutboundUrlPreview outboundUrlPreview = mOutboundUrlPreview;
        ConversationViewModel viewModel = mViewModel;
        // A click before any view model is set is ignored. The preview passed on may be null if
        // none was set.
        if (viewModel != null) {
            viewModel.onFileAssetSelected(outboundUrlPreview, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): outboundRichLinkContainer
        flag 1 (0x2L): outboundUrlPreview
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
