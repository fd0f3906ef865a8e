/*
 * Concrete footer binding that writes an inbound message's sender name, formatted timestamp and
 * two visibility flags into the footer views. setInboundMessage ORs bit 0x1 into mDirtyFlags and
 * requests a rebind, and invalidateAll replaces the flags with 0x2. executeBindings takes and
 * clears the flags, and if either bit is set it reads the message and pushes the values through
 * binding adapters. Every read and write of mDirtyFlags is synchronized on this instance.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiInboundFooterBindingImpl extends SmiInboundFooterBinding  {

    /**
     * Null because this layout has no included layouts; it is passed as is to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 3 come from the views' binding tags. The divider has no bound expression, so
        // it is located by its id and placed in slot 4.
        sViewsWithIds.put(R.id.conversation_entry_footer_divider, 4);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Inner layout, shown or hidden by the message's footerVisible value.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public SmiInboundFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root frame, inner layout, name, date and divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiInboundFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is tracked; slot 3 is the date, slot 4
        // the divider and slot 2 the name.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that were used to locate the views now that they are mapped.
        this.conversationEntryDate.setTag(null);
        this.conversationEntryName.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so bind(view) can return it later.
        setRootTag(root);
        // Forces the first pass to write every view, even before a message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone still passes the 0x3 mask in executeBindings,
                // so every view is rewritten, with defaults if no message is set.
                mDirtyFlags = 0x2L;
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
        // Only the inboundMessage id is accepted. Any other id returns false, which tells the
        // caller the variable is not part of this layout.
        if (BR.inboundMessage == variableId) {
            setInboundMessage((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage) variable);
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
            // Bit 0x1 marks the message as changed; requestRebind below schedules the pass that
            // consumes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inboundMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: there are no observable fields, so no field change marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock. A setter that runs during the pass then sets
            // bits for the next pass instead of having them erased here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String inboundMessageSenderDisplayName = null;
        boolean inboundMessageFooterVisible = false;
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage inboundMessage = mInboundMessage;
        // Defaults used when the message is null: no name, timestamp 0, and false for both
        // visibility flags.
        long inboundMessageTimestamp = 0L;
        boolean inboundMessageIsGrouped = false;

        // 0x3 covers a message change (0x1) and a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {


            if (inboundMessage != null) {
                // read inboundMessage.senderDisplayName
                inboundMessageSenderDisplayName = inboundMessage.getSenderDisplayName();
                // read inboundMessage.timestamp
                inboundMessageTimestamp = inboundMessage.getTimestamp();
                // read inboundMessage.isGrouped
                inboundMessageIsGrouped = inboundMessage.isGrouped();
                // read inboundMessage.footerVisible
                inboundMessageFooterVisible = inboundMessage.isFooterVisible();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setFormattedFooterTimestamp(this.conversationEntryDate, inboundMessageTimestamp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.conversationEntryName, inboundMessageSenderDisplayName);
            // The root uses isGrouped and the inner layout uses footerVisible. For example,
            // grouped true with footerVisible false passes true for the frame and false for the
            // inner layout.
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.mboundView0, inboundMessageIsGrouped);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.mboundView1, inboundMessageFooterVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inboundMessage
        flag 1 (0x2L): null
    flag mapping end*/
}
