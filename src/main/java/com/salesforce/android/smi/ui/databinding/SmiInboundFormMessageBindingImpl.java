/*
 * Concrete form-message binding. It pushes the inbound message into the title, the icon, the
 * containers and both child bindings, derives avatar visibility from the typing flag and grouping,
 * and sends taps on the button row to the view model. Setters OR their own bit into mDirtyFlags
 * and request a rebind. executeBindings snapshots and clears those bits, adds a derived bit (0x100
 * when the unboxed typing flag is true, 0x80 when false), applies only the writes whose masks
 * intersect the result, and then runs the avatar and footer bindings. The two children are local
 * fields 0 and 1, so a full change reported by either sets bit 0x1 or 0x2 here.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiInboundFormMessageBindingImpl extends SmiInboundFormMessageBinding implements com.salesforce.android.smi.ui.generated.callback.Function0.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots. Under the root in slot 0, the avatar layout goes to slot 4 and the footer
        // layout to slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"smi_inbound_avatar", "smi_inbound_footer"},
            new int[] {4, 5},
            new int[] {com.salesforce.android.smi.ui.R.layout.smi_inbound_avatar,
                com.salesforce.android.smi.ui.R.layout.smi_inbound_footer});
        sViewsWithIds = new android.util.SparseIntArray();
        // The two containers carry no binding expression, so they are located by id into slots 6
        // and 7.
        sViewsWithIds.put(R.id.form_message_container, 6);
        sViewsWithIds.put(R.id.form_message_button_container, 7);
    }
    // variables
    private final kotlin.jvm.functions.Function0 mboundView11;

    public SmiInboundFormMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SmiInboundFormMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each child binding, which matches the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) bindings[5]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.formMessageButton.setTag(null);
        this.formMessageButtonIcon.setTag(null);
        // Makes this binding the container of each child so the child's rebinds are driven from
        // here.
        setContainedBinding(this.formMessageFooter);
        setContainedBinding(this.imageMessageProfile);
        this.inboundStaticContentTextContainer.setTag(null);
        this.textInboundFormMessageButton.setTag(null);
        setRootTag(root);
        // listeners
        mboundView11 = new com.salesforce.android.smi.ui.generated.callback.Function0(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 passes the 0x58 and 0x48 masks, so the typing flag and message are
                // evaluated, and the 0x40-only click wiring also runs. Only a full invalidate
                // attaches the click callback.
                mDirtyFlags = 0x40L;
        }
        // Children are invalidated too, so their own views are rewritten in the same pass.
        imageMessageProfile.invalidateAll();
        formMessageFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either child still has unexecuted bits.
        if (imageMessageProfile.hasPendingBindings()) {
            return true;
        }
        if (formMessageFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Handles four variable ids and returns false for any other.
        if (BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (BR.inboundMessage == variableId) {
            setInboundMessage((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage) variable);
        }
        else if (BR.isTypingIndicator == variableId) {
            setIsTypingIndicator((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        // Stores the value only: it sets no dirty bit and requests no rebind, and executeBindings
        // never reads mIsSelected.
        this.mIsSelected = IsSelected;
    }
    @Override
    public void setInboundMessage(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage InboundMessage) {
        this.mInboundMessage = InboundMessage;
        synchronized(this) {
            // 0x8 falls within both the 0x58 and 0x48 masks, so a new message rewrites the views
            // and recomputes avatar visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.inboundMessage);
        super.requestRebind();
    }
    @Override
    public void setIsTypingIndicator(@Nullable java.lang.Boolean IsTypingIndicator) {
        this.mIsTypingIndicator = IsTypingIndicator;
        synchronized(this) {
            // 0x10 falls only within 0x58, so a typing change recomputes avatar visibility alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isTypingIndicator);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 lies in no mask that executeBindings checks, so a new view model writes no
            // view; the callback picks it up at tap time.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the child bindings observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        imageMessageProfile.setLifecycleOwner(lifecycleOwner);
        formMessageFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the avatar child and field 1 the footer child, as registered in the
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeImageMessageProfile((com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) object, fieldId);
            case 1 :
                return onChangeFormMessageFooter((com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageMessageProfile(com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding ImageMessageProfile, int fieldId) {
        // Only a change of every property (BR._all) counts; any other field id leaves the flags
        // untouched and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFormMessageFooter(com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding FormMessageFooter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        // Defaults below apply when a value is absent: not grouped, not typing, avatar hidden.
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage inboundMessage = mInboundMessage;
        boolean inboundMessageIsGrouped = false;
        boolean castBooleanValueIsTypingIndicator = false;
        java.lang.Boolean isTypingIndicator = mIsTypingIndicator;
        boolean isTypingIndicatorBooleanValueBooleanTrueIsGroupedCastBooleanValueIsTypingIndicator = false;

        // 0x58 is message (0x8), typing flag (0x10) or full invalidate (0x40).
        if ((dirtyFlags & 0x58L) != 0) {
            // read safeUnbox(isTypingIndicator)
            castBooleanValueIsTypingIndicator = androidx.databinding.ViewDataBinding.safeUnbox(isTypingIndicator);
            if((dirtyFlags & 0x58L) != 0) {
                // Picks a derived bit so that isGrouped is read only when the typing flag is false
                // (0x80).
                if(castBooleanValueIsTypingIndicator) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        if ((dirtyFlags & 0x80L) != 0) {



                // With no message, isGrouped stays false.
                if (inboundMessage != null) {
                    // read inboundMessage.isGrouped
                    inboundMessageIsGrouped = inboundMessage.isGrouped();
                }
        }
        if ((dirtyFlags & 0x58L) != 0) {

                // A true typing flag forces true; otherwise grouping decides. For example, a null
                // flag with isGrouped true gives false, then true, and a true flag gives true
                // whatever isGrouped is.
                isTypingIndicatorBooleanValueBooleanTrueIsGroupedCastBooleanValueIsTypingIndicator = castBooleanValueIsTypingIndicator ? true : inboundMessageIsGrouped;
        }
        // 0x48 is message change (0x8) or full invalidate (0x40).
        if ((dirtyFlags & 0x48L) != 0) {

            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.formTitle(this.formMessageButton, inboundMessage);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.disableOnReply(this.formMessageButtonIcon, inboundMessage);
            // These child setters only mark the children dirty; their views are written by
            // executeBindingsOn below.
            this.formMessageFooter.setInboundMessage(inboundMessage);
            this.imageMessageProfile.setInboundMessage(inboundMessage);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setContentDescriptionForAccessibility(this.inboundStaticContentTextContainer, inboundMessage);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.disableOnReply(this.textInboundFormMessageButton, inboundMessage);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            this.imageMessageProfile.setIsVisible(isTypingIndicatorBooleanValueBooleanTrueIsGroupedCastBooleanValueIsTypingIndicator);
        }
        // Runs only on a full invalidate; message changes do not rewire the click callback.
        if ((dirtyFlags & 0x40L) != 0) {

            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.onClick(this.textInboundFormMessageButton, mboundView11);
        }
        // Children run last so that the values set on them above are applied in this same pass.
        executeBindingsOn(imageMessageProfile);
        executeBindingsOn(formMessageFooter);
    }
    // callback impls
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId ) {
        // inboundMessage
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage inboundMessage = mInboundMessage;
        // viewModel
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Without a view model the tap is ignored; in both cases the method returns null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onFormSelected(inboundMessage);
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageMessageProfile
        flag 1 (0x2L): formMessageFooter
        flag 3 (0x8L): inboundMessage
        flag 4 (0x10L): isTypingIndicator
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): safeUnbox(isTypingIndicator) is false
        flag 8 (0x100L): safeUnbox(isTypingIndicator) is true
    flag mapping end*/
}
