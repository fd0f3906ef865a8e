/*
 * Declares the abstract avatar binding. It holds the four views of the avatar layout and two bound
 * variables, the inbound message and a visibility flag; subclasses implement the setters and the
 * getters return the stored fields. The static inflate and bind methods create or wrap an instance
 * for the avatar layout, and the overloads without a component use the default
 * DataBindingComponent.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundAvatarBinding extends ViewDataBinding {

    /**
     * These views are final and set once by the constructor from the mapped layout. The
     * implementation shows either botAvatar or initialsAvatar depending on the sender's role, and
     * writes the initials into initialsText.
     */
    @NonNull
    public final ImageView botAvatar;

    @NonNull
    public final ConstraintLayout iconContainer;

    @NonNull
    public final ConstraintLayout initialsAvatar;

    @NonNull
    public final TextView initialsText;

    /**
     * Backing fields written by the implementation's setters and returned as they are by the
     * getters below.
     */
    protected UIConversationEntry.InboundMessage mInboundMessage;

    protected Boolean mIsVisible;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks; the avatar
     * implementation passes 0.
     */
    protected SmiInboundAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView botAvatar,
        ConstraintLayout iconContainer,
        ConstraintLayout initialsAvatar,
        TextView initialsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.botAvatar = botAvatar;
        this.iconContainer = iconContainer;
        this.initialsAvatar = initialsAvatar;
        this.initialsText = initialsText;
    }

    public abstract void setInboundMessage(
        @Nullable UIConversationEntry.InboundMessage inboundMessage);

    @Nullable
    public UIConversationEntry.InboundMessage getInboundMessage() {
        return mInboundMessage;
    }

    public abstract void setIsVisible(@Nullable Boolean isVisible);

    @Nullable
    public Boolean getIsVisible() {
        return mIsVisible;
    }

    /**
     * root and attachToRoot have the same meaning as in LayoutInflater: root supplies the layout
     * parameters, and when attachToRoot is true the new view is also added to it.
     */
    @NonNull
    public static SmiInboundAvatarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SmiInboundAvatarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (SmiInboundAvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.smi_inbound_avatar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SmiInboundAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SmiInboundAvatarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (SmiInboundAvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.smi_inbound_avatar, null, false, bindingComponent);
    }

    /**
     * Wraps a view that was already inflated from the avatar layout, instead of inflating a new
     * one.
     */
    public static SmiInboundAvatarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SmiInboundAvatarBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (SmiInboundAvatarBinding)bind(bindingComponent, view, com.salesforce.android.smi.ui.R.layout.smi_inbound_avatar);
    }
}
