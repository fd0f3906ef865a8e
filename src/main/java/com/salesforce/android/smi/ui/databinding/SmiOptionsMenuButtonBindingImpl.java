/*
 * Binds the options menu button so the title becomes the button text and a click hands the current
 * OptionItem to the view model. Setters set the bits 0x1 (title), 0x2 (view model) and 0x4 (option
 * item), and invalidateAll sets 0x8. executeBindings clears these bits and rewrites only what they
 * require. The view model and option item are read when the click callback fires rather than
 * copied into views, so their latest values apply without a rebind.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;
import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsViewModel;

public class SmiOptionsMenuButtonBindingImpl extends SmiOptionsMenuButtonBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * The layout's root is the button itself, taken from binding slot 0.
   */
  @NonNull
  private final androidx.appcompat.widget.AppCompatButton mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  /**
   * All bits start set, so the first bind attaches the listener and sets the text.
   */
  private long mDirtyFlags = -1L;

  public SmiOptionsMenuButtonBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private SmiOptionsMenuButtonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (androidx.appcompat.widget.AppCompatButton) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The refresh bit 0x8 replaces any pending bits, and both masks in executeBindings include
        // it.
        mDirtyFlags = 8;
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
    // Any other id returns false, telling the caller the variable is not declared in this layout.
    if (BR.title == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((ConversationOptionsViewModel) variable);
    }
    else if (BR.optionItem == variableId) {
      setOptionItem((OptionItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable java.lang.String _title) {
    this.mTitle = _title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable ConversationOptionsViewModel _viewModel) {
    this.mViewModel = _viewModel;
    synchronized(this) {
      // Bit 0x2 matches no mask in executeBindings, so the rebind this requests changes no view.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setOptionItem(@Nullable OptionItem _optionItem) {
    this.mOptionItem = _optionItem;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.optionItem);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so field changes never mark this binding dirty.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means bits set during the bind trigger a later pass
      // instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;

    if ((dirtyFlags & 0x8L) != 0) {

        // The listener instance is fixed, so it is set only on a full refresh.
        this.mboundView0.setOnClickListener(mCallback1);
    }
    // 0x9 combines the title bit 0x1 and the refresh bit 0x8, and a null title is passed through
    // unchanged.
    if ((dirtyFlags & 0x9L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, title);
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    ConversationOptionsViewModel viewModel = mViewModel;
    // optionItem
    OptionItem optionItem = mOptionItem;



    // Without a view model the click is ignored, and with one a null option item is still passed
    // along.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

        viewModel.selectMenuOption(optionItem);
    }
  }
}
