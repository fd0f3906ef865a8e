/*
 * Fills the participant-changed layout from one entry. The entry's timestamp is formatted into the
 * date label, and the entry itself goes to ConversationBindingAdapters.setParticipantChangedStatus
 * on the root layout. Setting the entry marks bit 0x1 and requests a rebind; the constructor's
 * invalidateAll marks bit 0x2. Either bit passes the 0x3 test in executeBindings. The other views
 * are only located once at construction and are not written here.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;

public class SmiParticipantChangedBindingImpl extends SmiParticipantChangedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The root at slot 0 and the date label at slot 1 are
        // mapped without this table; the eight id entries fill slots 2 to 9.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.divider_start, 2);
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.icon_container, 3);
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.bot_avatar, 4);
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.initials_avatar, 5);
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.initials_text, 6);
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.conversation_entry_name, 7);
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.conversation_entry_footer_divider, 8);
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.divider_end, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public SmiParticipantChangedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, one per index from 0 to the highest slot 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SmiParticipantChangedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.conversationEntryDate.setTag(null);
        // The root is held in its own field because setParticipantChangedStatus is applied to it
        // and the abstract class exposes no field for it.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes the 0x3 mask, so a full invalidation binds even before any
                // entry is set.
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
        if (BR.participantChanged == variableId) {
            setParticipantChanged((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.ParticipantChanged) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParticipantChanged(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.ParticipantChanged ParticipantChanged) {
        this.mParticipantChanged = ParticipantChanged;
        synchronized(this) {
            // Bit 0x1; together with 0x2 it forms the 0x3 mask tested in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.participantChanged);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when the entry is null, so in that case the date label is formatted from
        // timestamp 0.
        long participantChangedTimestamp = 0;
        // Both adapters below use this one snapshot of the entry. A setter call during the pass
        // changes only the field and takes effect on the next pass.
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.ParticipantChanged participantChanged = mParticipantChanged;

        if ((dirtyFlags & 0x3L) != 0) {



                if (participantChanged != null) {
                    // read participantChanged.timestamp
                    participantChangedTimestamp = participantChanged.getTimestamp();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setFormattedFooterTimestamp(this.conversationEntryDate, participantChangedTimestamp);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setParticipantChangedStatus(this.mRootLayout, participantChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): participantChanged
        flag 1 (0x2L): null
    flag mapping end*/
}
