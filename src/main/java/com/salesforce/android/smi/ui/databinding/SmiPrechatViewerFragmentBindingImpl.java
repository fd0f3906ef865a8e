/*
 * Implements the pre-chat viewer binding. It reads the view model's visible form elements and its
 * pre-chat state, then sends those values to the button, the entry list and the nested
 * terms-and-conditions binding. Setting the view model marks bit 0x2 and invalidateAll marks 0x4;
 * both fall under the single mask 0x6 that gates the view updates. The nested binding is tracked
 * as local field 0, and each pass ends by running its pending work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all reach the nested binding too.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFormElement;
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions;
import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;
import com.salesforce.android.smi.ui.internal.prechat.PreChatListBindingsKt;
import com.salesforce.android.smi.ui.internal.prechat.PreChatState;
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel;

import java.util.List;

public class SmiPrechatViewerFragmentBindingImpl extends SmiPrechatViewerFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 root, 1 container, 2 list, 3 button, 4 toolbar, 5 included binding. The
        // include sits inside the view in slot 1, and its binding goes into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"smi_terms_and_conditions"},
            new int[] {5},
            new int[] {R.layout.smi_terms_and_conditions});
        sViewsWithIds = new SparseIntArray();
        // The toolbar is found by its id and placed in slot 4.
        sViewsWithIds.put(R.id.default_toolbar, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SmiPrechatViewerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SmiPrechatViewerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the slot in which the nested binding is tracked.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (com.salesforce.android.smi.ui.databinding.SmiTermsAndConditionsBinding) bindings[5]
            , (android.widget.Button) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Marks this binding as the container of the nested one, so a rebind the nested binding
        // requests is run through this one.
        setContainedBinding(this.legalTermsLayout);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.preChatButton.setTag(null);
        this.preChatViewerEntries.setTag(null);
        this.preChatViewerEntriesContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, which falls inside the 0x6 mask. It also invalidates
                // the nested binding, so both redraw fully on the next pass.
                mDirtyFlags = 0x4L;
        }
        legalTermsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as well, because executeBindings runs it.
        if (legalTermsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is accepted. Any other id returns false and leaves state
        // untouched.
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested binding gets the same lifecycle owner as this binding.
        legalTermsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the nested legal-terms binding, and no other ids are tracked.
                return onChangeLegalTermsLayout((com.salesforce.android.smi.ui.databinding.SmiTermsAndConditionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLegalTermsLayout(com.salesforce.android.smi.ui.databinding.SmiTermsAndConditionsBinding LegalTermsLayout, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1. No mask in executeBindings tests
        // 0x1, so the resulting pass updates none of this binding's views and only ends in
        // executeBindingsOn.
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
        // These defaults cover a missing view model or state: no elements, no terms, and enabled
        // and termsOnly both false.
        List<PreChatFormElement> viewModelVisibleElements = null;
        TermsAndConditions viewModelStateTermsAndConditions = null;
        PreChatViewModel viewModel = this.mViewModel;
        boolean viewModelStateEnabled = false;
        boolean viewModelStateTermsOnly = false;
        PreChatErrorType viewModelStateTermsAndConditionsErrorType = null;
        PreChatState viewModelState = null;

        // The null checks cascade: no view model leaves the state null, no state leaves the terms
        // null, and no terms leaves the error type null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                        // read viewModel.preChatState
                        viewModelState = viewModel.getPreChatState();
                        // read viewModel.visibleElements
                        viewModelVisibleElements = viewModel.getVisibleElements();
                }

                if (viewModelState != null) {
                        // read viewModel.preChatState.termsOnly
                        viewModelStateTermsOnly = viewModelState.isTermsOnly();
                        // read viewModel.preChatState.termsAndConditions
                        viewModelStateTermsAndConditions = viewModelState.getTermsAndConditions();
                        // read viewModel.preChatState.enabled
                        viewModelStateEnabled = viewModelState.isEnabled();
                }

                if (viewModelStateTermsAndConditions != null) {
                        // read viewModel.preChatState.termsAndConditions.errorType
                        viewModelStateTermsAndConditionsErrorType = viewModelStateTermsAndConditions.getErrorType();
                }
            }
        if ((dirtyFlags & 0x6L) != 0) {
            // These calls only hand values to the nested binding. Its views change when
            // executeBindingsOn runs below.
            this.legalTermsLayout.setFormField(viewModelStateTermsAndConditions);
            this.legalTermsLayout.setPreChatErrorType(viewModelStateTermsAndConditionsErrorType);
            // Visibility of the terms block follows termsOnly. Its enabled flag and the button's
            // visibility, set through visibleOrGone, both follow the state's enabled flag.
            this.legalTermsLayout.setIsVisible(viewModelStateTermsOnly);
            this.legalTermsLayout.setIsEnabled(viewModelStateEnabled);
            CommonBindingAdapters.visibleOrGone(this.preChatButton, viewModelStateEnabled);
            // The list receives the view model's visibleElements, or null when there is no view
            // model.
            PreChatListBindingsKt.setItems(this.preChatViewerEntries, viewModelVisibleElements);
        }
        // Runs outside the mask check, so the nested binding's own pending changes are applied on
        // every pass.
        executeBindingsOn(legalTermsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): legalTermsLayout
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
