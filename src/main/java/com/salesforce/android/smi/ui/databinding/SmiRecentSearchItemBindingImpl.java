/*
 * Implements the recent-search row binding: it shows mText in the body view and routes clicks on
 * the body and the delete button to the view model. Both click listeners are created once in the
 * constructor with source ids 1 and 2 and attached during the first binding pass. All clicks land
 * in _internalCallbackOnClick, which reads the current view model and text at click time. Changing
 * the text rebinds only the body, while the view model is read only when a click happens.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;

public class SmiRecentSearchItemBindingImpl extends SmiRecentSearchItemBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mDeleteClickListener;
    private final android.view.View.OnClickListener mBodyClickListener;

    public SmiRecentSearchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the body text and 2 the delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmiRecentSearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recentSearchActionDelete.setTag(null);
        this.textRecentSearchBody.setTag(null);
        setRootTag(root);
        // listeners
        mDeleteClickListener = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 2);
        mBodyClickListener = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        // Called after the listeners exist, because the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit. It satisfies both masks, so both the text and
                // the listeners are set.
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
            if (BR.viewModel == variableId) {
                setViewModel((com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel) variable);
            }
            else if (BR.text == variableId) {
                setText((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No mask tests bit 0x1, so setting only the view model schedules a pass that changes
            // no view. Clicks still see the new model because they read mViewModel directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x6, so the body text is refreshed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.text);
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
        java.lang.String text = this.mText;

        // For example, after setText alone the flags are 0x2. 0x2 & 0x6 is nonzero, so the text is
        // set, while 0x2 & 0x4 is 0, so the listeners are not reattached.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRecentSearchBody, text);
        }
        // The listeners depend on no variable and are attached only on a full refresh, which
        // includes the first pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.recentSearchActionDelete.setOnClickListener(mDeleteClickListener);
            this.textRecentSearchBody.setOnClickListener(mBodyClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Unknown source ids match no case and do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel viewModel = mViewModel;
                // text
                java.lang.String text = mText;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // A null view model makes the click do nothing. The text may still be null and is
                // passed as it is.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // A body click hands the row's text to the view model's search-bar update.
                    viewModel.updateSearchbarText(text);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel viewModel = mViewModel;
                // text
                java.lang.String text = mText;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // A delete click passes the same text to the view model's
                    // deleteRecentSearchItem.
                    viewModel.deleteRecentSearchItem(text);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): text
        flag 2 (0x4L): null
    flag mapping end*/
}
