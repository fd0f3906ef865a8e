/*
 * Switches the search screen among its panels from the value of a StateFlow<SearchState> exposed
 * by the view model. Setting the view model marks bit 0x2. executeBindings then registers the flow
 * as local field 0, and each new emission goes through onFieldChange to set bit 0x1 and request
 * another pass. Every pass reads the current state and toggles the recent-searches panel, the
 * results list and the status container together. Dirty bits are swapped out under a lock, so
 * emissions that arrive during a pass are kept for the next one.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiSearchResultBindingImpl extends SmiSearchResultBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the six views with ids but no expressions to slots 4 to 9; slots 0 to 3 are the
        // views the layout tags for binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message_search_result_entries_container, 4);
        sViewsWithIds.put(R.id.search_status_image, 5);
        sViewsWithIds.put(R.id.search_result_text_title, 6);
        sViewsWithIds.put(R.id.search_result_text, 7);
        sViewsWithIds.put(R.id.recent_search_entries_title, 8);
        sViewsWithIds.put(R.id.recent_search_entries, 9);
    }
    /**
     * Holds the recent-searches container, which has no id, so the base class cannot expose it and
     * it is reachable only here.
     */
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;

    public SmiSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The ten-slot array covers four tagged views plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SmiSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the searchState flow observed below.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.search.SearchView) bindings[0]
            );
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        // Tags used by mapBindings are cleared once each view is held in a field.
        this.mboundView3.setTag(null);
        this.messageSearchResultEntries.setTag(null);
        this.searchResultTextContainer.setTag(null);
        this.searchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the invalidate-all bit, and the single 0x7 mask in executeBindings
                // includes it.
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
        // Returns false for any other id, telling callers that set variables by id the value was
        // ignored.
        if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Swapping view models sets bit 0x2; the next pass re-reads searchState and moves the
            // flow registration to the new model's flow.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the searchState flow, exists; other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchState((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchState(kotlinx.coroutines.flow.StateFlow ViewModelSearchState, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1, which is how a StateFlow emission
        // reaches this binding; other field ids return false and cause no rebind.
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
        // The flags are copied and cleared atomically so an emission arriving mid-pass sets bits
        // for a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSearchStateEqualsSearchStateResults = false;
        com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel viewModel = this.viewModel;
        boolean viewModelSearchStateEqualsSearchStateRecent = false;
        kotlinx.coroutines.flow.StateFlow viewModelSearchState = null;
        com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel.SearchState viewModelSearchStateGetValue = null;

        // Any of the three bits recomputes everything, because the flow, its value and both
        // visibility flags all derive from the view model.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.searchState
                viewModelSearchState = viewModel.getSearchState();
            }
            // Registers the current flow as local field 0, so its emissions reach onFieldChange;
            // with a null view model it passes null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSearchState);


            // Example: with no view model the state value stays null, both comparisons are false,
            // both panels are hidden, and setSearchState receives null.
            if (viewModelSearchState != null) {
                // read viewModel.searchState.getValue()
                viewModelSearchStateGetValue = (com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel.SearchState) viewModelSearchState.getValue();
            }


            // read viewModel.searchState.getValue() == SearchState.Results
            viewModelSearchStateEqualsSearchStateResults = (viewModelSearchStateGetValue) == (com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel.SearchState.Results);
            // read viewModel.searchState.getValue() == SearchState.Recent
            viewModelSearchStateEqualsSearchStateRecent = (viewModelSearchStateGetValue) == (com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel.SearchState.Recent);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Exactly one of these two panels can be visible at a time, since the state cannot
            // equal both Recent and Results.
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.mboundView3, viewModelSearchStateEqualsSearchStateRecent);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.messageSearchResultEntries, viewModelSearchStateEqualsSearchStateResults);
            // The status container gets the raw state, including null, and works out its own look
            // from it.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setSearchState(this.searchResultTextContainer, viewModelSearchStateGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.searchState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
