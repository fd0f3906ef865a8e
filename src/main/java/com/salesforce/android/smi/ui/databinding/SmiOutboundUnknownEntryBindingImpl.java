/*
 * Binds an outbound conversation entry of unknown kind to its layout: a root container, a message
 * text view, a message container, an image view and an included outbound footer binding. Setting
 * the entry through setOutboundUnknownEntry or setVariable marks bit 0x2 and requests a rebind.
 * executeBindings then passes the entry to the footer and fills the text view through
 * ConversationBindingAdapters.textContent, handing it the smi_unknown_entry_message string
 * resource. The footer is a contained binding, so invalidation, pending checks, lifecycle owner
 * and execution are all forwarded to it.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

public class SmiOutboundUnknownEntryBindingImpl extends SmiOutboundUnknownEntryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots in all: the root is slot 0, and the footer layout is included inside
        // it at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"smi_outbound_footer"},
            new int[] {2},
            new int[] {com.salesforce.android.smi.ui.R.layout.smi_outbound_footer});
        // Views found by id take slots 3 and 4, which the constructor casts to the message
        // container and the image view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.text_outbound_message_container, 3);
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.imageView, 4);
    }
    // views
    @NonNull
    private final com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBinding mOutboundFooter;

    public SmiOutboundUnknownEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a five-element array indexed by the
        // slots above; the private constructor casts these into the view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiOutboundUnknownEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mOutboundFooter = (com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBinding) bindings[2];
        setContainedBinding(this.mOutboundFooter);
        this.outboundStaticContentTextContainer.setTag(null);
        this.textInboundMessageBody.setTag(null);
        setRootTag(root);
        // Forces a first full bind. The field starts with every bit set, and this call replaces
        // that with bit 0x4 only.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone passes the 0x6 test in executeBindings, so a full invalidation
                // rebinds the entry even if it was never set.
                mDirtyFlags = 0x4L;
        }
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
        // Pending work in the footer counts as pending here too, even when this binding's own
        // flags are zero.
        if (mOutboundFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ConversationViewModel) variable);
        }
        else if (BR.outboundUnknownEntry == variableId) {
            setOutboundUnknownEntry((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundUnknownEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConversationViewModel ViewModel) {
        // Only stores the model. No dirty bit is set and no rebind is requested, so calling this
        // alone refreshes no view.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setOutboundUnknownEntry(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundUnknownEntry OutboundUnknownEntry) {
        this.mOutboundUnknownEntry = OutboundUnknownEntry;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.outboundUnknownEntry);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mOutboundFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a setter that runs during the bind
            // marks a fresh bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundUnknownEntry outboundUnknownEntry = mOutboundUnknownEntry;

        // Mask 0x6 joins the entry bit 0x2 and the full-invalidation bit 0x4. For example, after
        // setOutboundUnknownEntry the flags hold 0x2; since 0x2 & 0x6 is nonzero, the text and
        // footer are refreshed.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mOutboundFooter.setOutboundMessage(outboundUnknownEntry);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.textContent(this.textInboundMessageBody, outboundUnknownEntry, this.textInboundMessageBody.getResources().getString(R.string.smi_unknown_entry_message));
        }
        executeBindingsOn(mOutboundFooter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): outboundUnknownEntry
        flag 2 (0x4L): null
    flag mapping end*/
}
