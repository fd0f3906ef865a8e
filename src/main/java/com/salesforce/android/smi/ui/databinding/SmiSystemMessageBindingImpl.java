/*
 * Renders a system message by passing the whole UIConversationEntry to
 * ConversationBindingAdapters.setSystemMessageText along with the root ConstraintLayout. setItem
 * stores the entry, sets bit 0x1 and requests a rebind. executeBindings clears the flags and makes
 * that single call whenever the item or the invalidate-all bit is dirty. No observable fields are
 * tracked, so only setItem or invalidateAll leads to a refresh.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiSystemMessageBindingImpl extends SmiSystemMessageBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The text view and divider are found by id in slots 1 and 2; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.system_message_text_view, 1);
        sViewsWithIds.put(R.id.divider_rule, 2);
    }
    /**
     * The root is kept privately because the adapter writes to the root layout, not to the exposed
     * text view.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SmiSystemMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmiSystemMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit, covered by the 0x3 mask in executeBindings,
                // so the first pass renders even a null item.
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
        if (BR.item == variableId) {
            setItem((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 alone is enough to trigger the single adapter call on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry item = this.item;

        // Example: with flags 0x1 or 0x2 the mask 0x3 is nonzero and the adapter runs with the
        // current item, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {

            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setSystemMessageText(this.mboundView0, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
