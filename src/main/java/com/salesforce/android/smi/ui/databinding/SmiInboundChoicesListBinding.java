/*
 * Declares the abstract binding for the choices list layout, whose only view is a RecyclerView. It
 * has two bound variables, the conversation view model and the inbound message. Subclasses
 * implement the setters and the getters return the stored fields. The static inflate and bind
 * methods create or wrap an instance for the choices list layout, and the overloads without a
 * component use the default DataBindingComponent.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundChoicesListBinding extends ViewDataBinding {

    /**
     * The root view of the layout. The implementation fills it through
     * ChoicesBindingAdapters.setChoices whenever the message or the view model changes.
     */
    @NonNull
    public final RecyclerView smiInboundList;

    protected SmiInboundChoicesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView smiInboundList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.smiInboundList = smiInboundList;
    }
    // variables

    protected ConversationViewModel mViewModel;

    /**
     * Stored by the implementation's setter and passed, together with the view model, to the
     * choices adapter.
     */
    protected com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage mInboundMessage;

    public abstract void setInboundMessage(@Nullable UIConversationEntry.InboundMessage inboundMessage);

    @Nullable
    public UIConversationEntry.InboundMessage getInboundMessage() {
        return mInboundMessage;
    }

    public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

    @Nullable
    public ConversationViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * root and attachToRoot have the same meaning as in LayoutInflater: root supplies the layout
     * parameters, and when attachToRoot is true the new view is added to it.
     */
    @NonNull
    public static SmiInboundChoicesListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SmiInboundChoicesListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (SmiInboundChoicesListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.smi_inbound_choices_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SmiInboundChoicesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SmiInboundChoicesListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (SmiInboundChoicesListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.smi_inbound_choices_list, null, false, bindingComponent);
    }

    /**
     * Wraps a view that was already inflated from the choices list layout, instead of creating a
     * new one.
     */
    public static SmiInboundChoicesListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SmiInboundChoicesListBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (SmiInboundChoicesListBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.smi_inbound_choices_list);
    }
}
