/*
 * Concrete notification-badge binding that mirrors the view model's notificationBadge LiveData
 * onto the badge container. Setting the view model, a LiveData emission or invalidateAll each set
 * a bit in mDirtyFlags and request a rebind. executeBindings then copies the flags and zeroes them
 * under the lock, re-registers the LiveData observer, and pushes the current state to the badge
 * adapter and the visibility adapter. Every flag read and write synchronizes on this, so an update
 * made between the copy and the reset is not lost.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState;

public class SmiConversationNotificationBadgeBindingImpl extends SmiConversationNotificationBadgeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a LiveData change, 0x2 a new view model and 0x4 a full invalidation; the
     * starting -1 is replaced by 4 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array receives notification_icon and slot 2 receives
        // notification_button; slot 0 is the root container.
        sViewsWithIds.put(R.id.notification_icon, 1);
        sViewsWithIds.put(R.id.notification_button, 2);
    }

    public SmiConversationNotificationBadgeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array, matching the indices the private constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmiConversationNotificationBadgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field: index 0 is the notificationBadge LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tag used to locate the root during mapping, and stores this binding on the
        // root; invalidateAll then schedules the first bind so the views show the initial state.
        this.smiConversationNotificationBadge.setTag(null);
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

    private boolean onChangeNotificationBadge(LiveData<NotificationBadgeState> NotificationBadge, int fieldId) {
        // Only a whole-object change (BR._all) counts, and returning true tells the base binding a
        // rebind is needed; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNotificationBadge((LiveData<NotificationBadgeState>) object, fieldId);
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Only BR.viewModel is accepted; any other id returns false, and a value of the wrong
            // type fails at this cast.
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners on this binding are notified before the rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then resetting under the lock means a bit set during binding survives
            // for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationViewModel viewModel = mViewModel;
        NotificationBadgeState notificationBadgeGetValue = null;
        LiveData<NotificationBadgeState> viewModelNotificationBadge = null;
        boolean notificationBadgeVisible = false;

        // 0x7 covers all three bits, so any setter call, emission or invalidation rereads the
        // state.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.notificationBadge
                    viewModelNotificationBadge = viewModel.getNotificationBadge();
                }
                // Registering again on each pass moves the observer at local field 0 onto the
                // current view model's LiveData.
                updateLiveDataRegistration(0, viewModelNotificationBadge);

                // With no view model or no LiveData the state stays null; null is not equal to
                // None, so visibleOrGone then receives true.
                if (viewModelNotificationBadge != null) {
                    // read viewModel.notificationBadge.getValue()
                    notificationBadgeGetValue = viewModelNotificationBadge.getValue();
                }

                // the badge is shown for every state but None
                notificationBadgeVisible = (notificationBadgeGetValue) != (NotificationBadgeState.None);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The state goes to the badge adapter even when it is null, and visibility is applied
            // after it.
            ConversationBindingAdapters.setNotificationBadge(this.smiConversationNotificationBadge, notificationBadgeGetValue);
            CommonBindingAdapters.visibleOrGone(this.smiConversationNotificationBadge, notificationBadgeVisible);
        }
    }
}
