/*
 * Concrete date-break header binding that formats the timestamp and the display-time flag into the
 * header text view. It observes nothing. Each setter stores its value, sets a dirty bit and
 * requests a rebind. executeBindings then unboxes the pair and hands it to the date-break adapter,
 * turning null values into 0 and false before formatting.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters;

public class SmiDateBreakHeaderBindingImpl extends SmiDateBreakHeaderBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a new timestamp, 0x2 a new display flag and 0x4 a full invalidation; the
     * constructor's invalidateAll sets 4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_start, 2);
        // The dividers land in slots 2 and 3; slot 0 holds the root and slot 1 the header text.
        sViewsWithIds.put(R.id.divider_end, 3);
    }

    public SmiDateBreakHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiDateBreakHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, so nothing is observed and onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (View) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags used to locate these views during mapping before the first bind is
        // scheduled.
        this.placeholderSystemHeader.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        this.requestRebind();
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
        // Only timestamp and displayTime are recognised; any other id returns false without
        // touching state.
        if (BR.timestamp == variableId) {
            setTimestamp((Long) variable);
        }
        else if (BR.displayTime == variableId) {
            setDisplayTime((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTimestamp(@Nullable Long Timestamp) {
        this.mTimestamp = Timestamp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.timestamp);
        super.requestRebind();
    }
    @Override
    public void setDisplayTime(@Nullable Boolean DisplayTime) {
        this.mDisplayTime = DisplayTime;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.displayTime);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then resetting under the lock keeps changes made during binding for the
            // next pass.
            mDirtyFlags = 0;
        }
        Long timestamp = mTimestamp;
        Boolean displayTime = mDisplayTime;

        long timestampLong = 0L;
        boolean displayTimeBoolean = false;
        // Either setter or invalidateAll hits the 0x7 mask, and both values are then reread
        // because the adapter takes them together.
        if ((dirtyFlags & 0x7L) != 0) {

                    // A null timestamp leaves timestampLong at 0L.
                    if(timestamp != null) {
                        // read timestamp
                        timestampLong = androidx.databinding.ViewDataBinding.safeUnbox(timestamp);
                    }

                    // A null flag leaves displayTimeBoolean false; safeUnbox is reached only for
                    // non-null values.
                    if(displayTime != null) {
                        // read displayTime
                        displayTimeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(displayTime);
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: setTimestamp(null) with displayTime true passes 0L and true to the adapter.
            ConversationBindingAdapters.setFormattedDateBreakTimestamp(this.placeholderSystemHeader, timestampLong, displayTimeBoolean);
        }
    }
}
