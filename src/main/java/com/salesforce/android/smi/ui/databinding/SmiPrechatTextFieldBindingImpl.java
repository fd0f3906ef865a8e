/*
 * Implements the pre-chat text field binding. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits and pushes
 * only the affected values into the input layout and the edit text. Bit 0x10 means a full refresh
 * and is part of every mask tested, so invalidateAll, which the constructor calls, makes the first
 * pass apply every value. Every read and write of the flag word happens inside synchronized(this).
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType;
import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters;

public class SmiPrechatTextFieldBindingImpl extends SmiPrechatTextFieldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public SmiPrechatTextFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the view tree into a two-slot array: slot 0 is the root TextInputLayout and slot 1
        // is the TextInputEditText. No includes or id-only views are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SmiPrechatTextFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because no variable is observed for internal changes, which is
        // why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (TextInputLayout) bindings[0]
            , (TextInputEditText) bindings[1]
            );
        // The views' tags are reset once mapping has used them, and setRootTag then records this
        // binding on the root view.
        this.preChatTextFieldLayout.setTag(null);
        this.preChatTextInputEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending single bits are replaced by the
                // full-refresh bit 0x10, which every mask in executeBindings includes.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is due. This binding has no nested bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the variable id. An id this layout does not declare returns false and
        // changes nothing. A value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
            if (BR.imeOption == variableId) {
                setImeOption((Integer) variable);
            }
            else if (BR.isEnabled == variableId) {
                setIsEnabled((Boolean) variable);
            }
            else if (BR.preChatField == variableId) {
                setPreChatField((PreChatField) variable);
            }
            else if (BR.preChatErrorType == variableId) {
                setPreChatErrorType((PreChatErrorType) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setImeOption(@Nullable Integer ImeOption) {
        // Each setter follows the same order: store the value, mark its bit under the lock, notify
        // listeners, then schedule a rebind. The views are not touched until executeBindings runs.
        this.mImeOption = ImeOption;
        synchronized(this) {
            // Bit 0x1 selects only the IME options step on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imeOption);
        super.requestRebind();
    }

    @Override
    public void setIsEnabled(@Nullable Boolean IsEnabled) {
        this.mIsEnabled = IsEnabled;
        synchronized(this) {
            // Bit 0x2 selects only the enabled-state step.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isEnabled);
        super.requestRebind();
    }

    @Override
    public void setPreChatField(@Nullable PreChatField PreChatField) {
        this.mPreChatField = PreChatField;
        synchronized(this) {
            // Bit 0x4 selects the step that applies max length, hint, input type and text
            // together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.preChatField);
        super.requestRebind();
    }

    @Override
    public void setPreChatErrorType(@Nullable PreChatErrorType PreChatErrorType) {
        this.mPreChatErrorType = PreChatErrorType;
        synchronized(this) {
            // Bit 0x8 selects only the error step.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.preChatErrorType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a bit set by a setter during this
        // pass survives for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults for null values: safeUnbox turns a null Integer into 0 and a null
        // Boolean into false. Without a PreChatField, max length stays 0 and the text and type
        // stay null.
        int androidxDatabindingViewDataBindingSafeUnboxImeOption = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEnabled = false;
        int androidxDatabindingViewDataBindingSafeUnboxPreChatFieldMaxLength = 0;
        PreChatErrorType preChatErrorType = this.mPreChatErrorType;
        PreChatFieldType preChatFieldType = null;
        java.lang.Integer imeOption = this.mImeOption;
        java.lang.Boolean isEnabled = this.mIsEnabled;
        PreChatField preChatField = this.mPreChatField;
        java.lang.String preChatFieldUserInput = null;

        // For example, after setImeOption alone the flags are 0x1. 0x1 & 0x11 is nonzero, while
        // masks 0x12, 0x14 and 0x18 all give 0, so only the IME step runs.
        if ((dirtyFlags & 0x11L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(imeOption)
                    androidxDatabindingViewDataBindingSafeUnboxImeOption = ViewDataBinding.safeUnbox(imeOption);
            }
        if ((dirtyFlags & 0x12L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isEnabled)
                    androidxDatabindingViewDataBindingSafeUnboxIsEnabled = ViewDataBinding.safeUnbox(isEnabled);
            }
        // The field object itself is not observed, so a change inside the same PreChatField shows
        // only after setPreChatField is called again or the binding is invalidated.
        if ((dirtyFlags & 0x14L) != 0) {

                if (preChatField != null) {
                        // read preChatField.maxLength
                        androidxDatabindingViewDataBindingSafeUnboxPreChatFieldMaxLength = preChatField.getMaxLength();
                        // read preChatField.userInput
                        preChatFieldUserInput = preChatField.getUserInput();
                        // read preChatField.type
                        preChatFieldType = preChatField.getType();
                }
            }
        if ((dirtyFlags & 0x14L) != 0) {
            // The counter limit and the edit text's length filter both take the same maxLength, so
            // they agree. With a null field both receive 0.
            this.preChatTextFieldLayout.setCounterMaxLength(androidxDatabindingViewDataBindingSafeUnboxPreChatFieldMaxLength);
            PreChatBindingAdapters.setHintText(this.preChatTextFieldLayout, preChatField);
            TextViewBindingAdapter.setMaxLength(this.preChatTextInputEdit, androidxDatabindingViewDataBindingSafeUnboxPreChatFieldMaxLength);
            PreChatBindingAdapters.setInputType(this.preChatTextInputEdit, preChatFieldType);
            // Each time this step runs, the edit text's content is replaced by the field's stored
            // userInput.
            this.preChatTextInputEdit.setText(preChatFieldUserInput);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The enabled state is applied to the layout through PreChatBindingAdapters rather
            // than directly to the edit text.
            PreChatBindingAdapters.setEnabled(this.preChatTextFieldLayout, androidxDatabindingViewDataBindingSafeUnboxIsEnabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Runs when the error type changes (0x8) or on a full refresh. A null error type is
            // passed on as it is.
            PreChatBindingAdapters.setError(this.preChatTextFieldLayout, preChatErrorType);
        }
        // The IME step is skipped when getBuildSdkInt() returns less than 3.
        if ((dirtyFlags & 0x11L) != 0 && getBuildSdkInt() >= 3) {
            this.preChatTextInputEdit.setImeOptions(androidxDatabindingViewDataBindingSafeUnboxImeOption);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imeOption
        flag 1 (0x2L): isEnabled
        flag 2 (0x4L): preChatField
        flag 3 (0x8L): preChatErrorType
        flag 4 (0x10L): null
    flag mapping end*/
}
