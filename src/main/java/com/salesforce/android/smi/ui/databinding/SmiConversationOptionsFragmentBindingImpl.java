/*
 * Concrete options-screen binding. It keeps the search bar text in step with the search view
 * model's searchBarText StateFlow and hands the same view model to the included search-result
 * binding. Setting the search view model, a StateFlow emission or invalidateAll sets bits in
 * mDirtyFlags. executeBindings reads those bits under the lock and applies only the updates whose
 * mask matches. The included binding is treated as a child: invalidation, pending-binding checks,
 * the lifecycle owner and every bind pass are forwarded to it.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.search.SearchBar;
import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel;
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsViewModel;

import kotlinx.coroutines.flow.StateFlow;

public class SmiConversationOptionsFragmentBindingImpl extends SmiConversationOptionsFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayoutCompat mboundView1;
    /**
     * Bit 0x1 marks a text emission, 0x2 a change reported by the included binding, 0x4 a new
     * search view model and 0x10 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(6);
        // Places the included smi_search_result layout's binding in slot 4 of the six-slot
        // bindings array.
        sIncludes.setIncludes(0, new String[] {"smi_search_result"}, new int[] {4}, new int[] {R.layout.smi_search_result});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.default_toolbar, 3);
        // Slots 3 and 5 hold views found by id; slots 0 to 2 hold the root, the linear layout and
        // the search bar.
        sViewsWithIds.put(R.id.options_client_menu_list, 5);
    }

    public SmiConversationOptionsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SmiConversationOptionsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields: 0 is the searchBarText flow and 1 is the included binding.
        super(bindingComponent, root, 2
            , (View) bindings[3]
            , (RecyclerView) bindings[5]
            , (SearchBar) bindings[2]
            , (SmiSearchResultBinding) bindings[4]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.searchBar.setTag(null);
        // Marks the included binding as contained by this one, so its rebind requests are routed
        // through this binding.
        this.setContainedBinding(this.searchResultContainer);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        // The child is invalidated too, so a full rebind also redraws the search results.
        searchResultContainer.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here as well.
        if (searchResultContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeSearchBarText(StateFlow<String> SearchBarText, int fieldId) {
        // Only whole-value changes are accepted, and returning true asks the base binding for a
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchResultContainer(SmiSearchResultBinding SearchResultContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    // Bit 0x2 is in neither mask used in executeBindings, so this only makes a
                    // pass run; the last step of that pass binds the included layout.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchBarText((StateFlow<String>) object, fieldId);
            case 1 :
                return onChangeSearchResultContainer((SmiSearchResultBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding's observers follow the same lifecycle as this one.
        this.searchResultContainer.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only searchViewModel and optionsViewModel are accepted; any other id leaves state
        // untouched and returns false.
        if (BR.searchViewModel == variableId) {
            setSearchViewModel((MessageSearchViewModel) variable);
        }
        else if (BR.optionsViewModel == variableId) {
            setOptionsViewModel((ConversationOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOptionsViewModel(@Nullable ConversationOptionsViewModel OptionsViewModel) {
        // Only stores the reference, with no dirty bit, no property notification and no rebind, so
        // setting it alone changes no view.
        this.mOptionsViewModel = OptionsViewModel;
    }
    @Override
    public void setSearchViewModel(@Nullable MessageSearchViewModel SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.searchViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then resetting under the lock means bits set while binding wait for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageSearchViewModel searchViewModel = mSearchViewModel;
        StateFlow<String> viewModelSearchBarText = null;
        String searchBarTextGetValue = null;

        // 0x15 is 0x10 | 0x4 | 0x1, which covers a full invalidation, a new view model and a text
        // emission. Example: setSearchViewModel sets 0x4, and 0x4 & 0x15 = 0x4, so the text is
        // reread.
        if ((dirtyFlags & 0x15L) != 0) {

            if (searchViewModel != null) {
                // read viewModel.searchBarText
                viewModelSearchBarText = searchViewModel.getSearchBarText();
            }
            // Moves the observation at local field 0 onto the current view model's flow, so its
            // emissions set bit 0x1.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSearchBarText);

            if (viewModelSearchBarText != null) {
                // read viewModel.searchBarText.getValue()
                searchBarTextGetValue = viewModelSearchBarText.getValue();
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // With no view model or no flow, searchBarTextGetValue stays null and that null is
            // passed to setText.
            this.searchBar.setText(searchBarTextGetValue);
        }
        // 0x14 leaves out 0x1. A text emission alone gives 0x1 & 0x14 = 0, so the search bar is
        // updated but the view model is not pushed to the results again.
        if ((dirtyFlags & 0x14L) != 0) {

            this.searchResultContainer.setViewModel(searchViewModel);
        }
        // Runs the included binding's pending work on every pass, whatever the flags.
        ViewDataBinding.executeBindingsOn(searchResultContainer);
    }
}
