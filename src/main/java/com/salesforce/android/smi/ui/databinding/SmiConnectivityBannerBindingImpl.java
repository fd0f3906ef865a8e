/*
 * Implements the banner binding. setBannerType and setViewModel store a value, set one dirty bit
 * and request a rebind. executeBindings then takes the bits and recomputes only the affected
 * views. The container is configured from both inputs. Each of the three texts is passed true only
 * when the banner type equals its own constant, so at most one of them receives true. No
 * observable fields are watched, so only explicit setter calls trigger updates.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;

public class SmiConnectivityBannerBindingImpl extends SmiConnectivityBannerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are needed. All four views come from the four-slot bindings array, indices 0 to
        // 3.
        sViewsWithIds = null;
    }

    public SmiConnectivityBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiConnectivityBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, consistent with onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.connectivityBanner.setTag(null);
        this.connectivityBannerBusinessHoursText.setTag(null);
        this.connectivityBannerOfflineText.setTag(null);
        this.connectivityBannerOnlineText.setTag(null);
        setRootTag(root);
        // The first pass starts from bit 0x4, set in invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks 0x7 and 0x5, so the initial pass runs configureBanner and
                // all three visibility calls.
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
        if (BR.bannerType == variableId) {
            setBannerType((com.salesforce.android.smi.ui.internal.conversation.BannerType) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // False signals a variable id this layout does not declare.
            return variableSet;
    }

    @Override
    public void setBannerType(@Nullable com.salesforce.android.smi.ui.internal.conversation.BannerType BannerType) {
        this.mBannerType = BannerType;
        synchronized(this) {
            // Bit 0x1 is in both masks, so a new banner type recomputes the container and all
            // three texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bannerType);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 is only in 0x7, so a new view model re-runs configureBanner and leaves the
            // texts as they were.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A setter that runs during binding sets a new bit
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.BannerType bannerType = mBannerType;
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;
        boolean bannerTypeEqualsOutsideBusinessHours = false;
        boolean bannerTypeEqualsNetworkDisconnected = false;
        boolean bannerTypeEqualsNetworkReconnecting = false;

        // Example: if only viewModel changed (0x2), this outer check passes but the inner 0x5
        // check fails. The booleans stay false, but they go unused because the 0x5 block below is
        // skipped too.
        if ((dirtyFlags & 0x7L) != 0) {


            // A null bannerType makes all three comparisons false. Comparing by reference works
            // because the values are enum constants.
            if ((dirtyFlags & 0x5L) != 0) {
                // read bannerType == BannerType.OutsideBusinessHours
                bannerTypeEqualsOutsideBusinessHours = (bannerType) == (com.salesforce.android.smi.ui.internal.conversation.BannerType.OutsideBusinessHours);
                // read bannerType == BannerType.NetworkDisconnected
                bannerTypeEqualsNetworkDisconnected = (bannerType) == (com.salesforce.android.smi.ui.internal.conversation.BannerType.NetworkDisconnected);
                // read bannerType == BannerType.NetworkReconnecting
                bannerTypeEqualsNetworkReconnecting = (bannerType) == (com.salesforce.android.smi.ui.internal.conversation.BannerType.NetworkReconnecting);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both inputs are passed even when only one changed, because either bit selects this
            // call.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.configureBanner(this.connectivityBanner, bannerType, viewModel);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrInvisible(this.connectivityBannerBusinessHoursText, bannerTypeEqualsOutsideBusinessHours);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrInvisible(this.connectivityBannerOfflineText, bannerTypeEqualsNetworkDisconnected);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrInvisible(this.connectivityBannerOnlineText, bannerTypeEqualsNetworkReconnecting);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bannerType
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
