/*
 * Implements the form-response binding. It maps the layout's views, embeds the outbound footer
 * layout as a child binding, and refreshes both from the selection flag, the message and the view
 * model. The setters set dirty bits 0x1 (isSelected), 0x2 (outboundMessage) and 0x4 (viewModel),
 * and invalidateAll sets 0x8. executeBindings copies and clears the mask, runs only the blocks
 * whose bits are set, then executes the footer's pending bindings. The footer child is
 * invalidated, checked for pending work and given the lifecycle owner along with this binding.
 * Clicks on the message text and the footer root both go through _internalCallbackOnClick.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.generated.callback.OnClickListener;
import com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiOutboundFormResponseBindingImpl extends SmiOutboundFormResponseBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The root in slot 0 includes smi_outbound_footer, whose binding lands in bindings slot 2.
    sIncludes.setIncludes(0, 
      new String[] {"smi_outbound_footer"},
      new int[] {2},
      new int[] {R.layout.smi_outbound_footer});
    sViewsWithIds = new SparseIntArray();
    // Views found by id: the URL preview container goes to slot 3 and the form response container
    // to slot 4.
    sViewsWithIds.put(R.id.url_preview_message_container, 3);
    sViewsWithIds.put(R.id.form_response_container, 4);
  }

  /**
   * Carries source id 2 and is set on the footer root; mCallback3 carries id 1 and is set on the
   * message text.
   */
  @NonNull
  private final View.OnClickListener mCallback4;

  @NonNull
  private final View.OnClickListener mCallback3;

  /**
   * Every bit is set until invalidateAll narrows the mask to 0x8.
   */
  private long mDirtyFlags = -1L;

  /**
   * Footer binding from slot 2; it gets its message from executeBindings, not from its own caller.
   */
  @NonNull
  private final SmiOutboundFooterBinding mboundView2;
  public SmiOutboundFormResponseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SmiOutboundFormResponseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot mapping: 4 form response container, 0 root (the static text container), 1 message text,
    // 3 URL preview container.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[1]
        , (FrameLayout) bindings[3]
        );
    this.mboundView2 = (SmiOutboundFooterBinding) bindings[2];
    // Links the footer binding to this one as its container.
    setContainedBinding(this.mboundView2);
    this.outboundStaticContentTextContainer.setTag(null);
    this.textOutboundMessageBody.setTag(null);
    setRootTag(root);
    // The ids 2 and 1 are the values _internalCallbackOnClick switches on.
    this.mCallback4 = new OnClickListener(this, 2);
    this.mCallback3 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in the footer also counts, since this binding runs it at the end of
    // executeBindings.
    if (mboundView2.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 alone sets off listener wiring and, through masks 0x9 and 0xa, every value update.
      mDirtyFlags = 8L;
    }
    // The footer is invalidated too, so both rebind fully in the next pass.
    mboundView2.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
      return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The footer binding is given the same owner as this one.
    mboundView2.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Unknown ids return false; a known id with a value of the wrong type throws
    // ClassCastException.
    boolean variableSet = true;
    if (BR.isSelected == variableId) {
      setIsSelected((Boolean) variable);
    }
    else if (BR.outboundMessage == variableId) {
      setOutboundMessage((UIConversationEntry.OutboundMessage) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((ConversationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsSelected(@Nullable Boolean _isSelected) {
    this.isSelected = _isSelected;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isSelected);
    super.requestRebind();
  }

  @Override
  public void setOutboundMessage(@Nullable UIConversationEntry.OutboundMessage _outboundMessage) {
    this.outboundMessage = _outboundMessage;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.outboundMessage);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable ConversationViewModel _viewModel) {
    this.viewModel = _viewModel;
    synchronized(this) {
      // executeBindings reads no view-model value; the click handler reads this field when a click
      // happens, so a new view model takes effect without rewiring listeners.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean isSelected = this.isSelected;
    UIConversationEntry.OutboundMessage outboundMessage = this.outboundMessage;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsSelected = false;

    // Computed when the flag changes or on a full invalidate (0x1 or 0x8); a null flag becomes
    // false.
    if ((dirtyFlags & 0x9L) != 0) {

        // read androidx.databinding.ViewDataBinding.safeUnbox(isSelected)
        androidxDatabindingViewDataBindingSafeUnboxIsSelected = ViewDataBinding.safeUnbox(isSelected);
    }
    // Listeners are set only on a full invalidate; each click reads the current message and view
    // model rather than values captured here.
    if ((dirtyFlags & 0x8L) != 0) {

        this.mboundView2.getRoot().setOnClickListener(this.mCallback4);
        this.textOutboundMessageBody.setOnClickListener(this.mCallback3);
    }
    // Runs for a new message (0x2) or a full invalidate (0x8); a mask of just 0x2 runs this block
    // but skips listener wiring and highlighting.
    if ((dirtyFlags & 0xaL) != 0) {

        // Marks the footer dirty; the footer itself is refreshed by the executeBindingsOn call at
        // the end of this method.
        this.mboundView2.setOutboundMessage(outboundMessage);
        ConversationBindingAdapters.setContentDescriptionForAccessibility(this.outboundStaticContentTextContainer, outboundMessage);
        ConversationBindingAdapters.setFocusable(this.textOutboundMessageBody, outboundMessage);
        ConversationBindingAdapters.formResponseIcon(this.textOutboundMessageBody, outboundMessage);
        ConversationBindingAdapters.textContent(this.textOutboundMessageBody, outboundMessage, null);
    }
    if ((dirtyFlags & 0x9L) != 0) {

        // Highlighting depends only on the unboxed flag, so a new message alone leaves it
        // unchanged.
        ConversationBindingAdapters.highlightText(this.textOutboundMessageBody, androidxDatabindingViewDataBindingSafeUnboxIsSelected, false);
    }
    // Runs the footer's pending bindings in the same pass, after its message was set above.
    ViewDataBinding.executeBindingsOn(mboundView2);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // outboundMessage
    UIConversationEntry.OutboundMessage outboundMessage = this.outboundMessage;
    // viewModel
    ConversationViewModel viewModel = this.viewModel;



    // Both sources behave the same: with a view model set, showErrorDialog gets the current
    // message, which may be null; with no view model, or an unknown id, the click does nothing.
    switch(sourceId) {
      case 1: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.showErrorDialog(outboundMessage);
        }
        break;
      }
      case 2: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.showErrorDialog(outboundMessage);
        }
        break;
      }
    }
  }
}
