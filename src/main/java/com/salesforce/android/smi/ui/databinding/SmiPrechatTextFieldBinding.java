/*
 * Declares the typed binding for the smi_prechat_text_field layout. It holds the two Material text
 * views from that layout and four nullable variables: IME option, enabled flag, form field and
 * error type. Subclasses store these variables and push them into the views. Instances come from
 * inflate, which builds the view tree from the layout, or from bind, which wraps a view that is
 * already inflated. Each overload without a component argument forwards to the deprecated one,
 * passing DataBindingUtil's default component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField;
import com.salesforce.android.smi.ui.R;

public abstract class SmiPrechatTextFieldBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout preChatTextFieldLayout;

  @NonNull
  public final TextInputEditText preChatTextInputEdit;

  /**
   * These fields stay null until the matching setter in a subclass assigns them, and each getter
   * returns the last value assigned.
   */
  protected Integer mImeOption;

  protected Boolean mIsEnabled;

  protected PreChatField mPreChatField;

  protected PreChatErrorType mPreChatErrorType;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The two views are
   * the ones found by layout mapping and stay fixed for the binding's lifetime.
   */
  protected SmiPrechatTextFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout preChatTextFieldLayout, TextInputEditText preChatTextInputEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preChatTextFieldLayout = preChatTextFieldLayout;
    this.preChatTextInputEdit = preChatTextInputEdit;
  }

  public abstract void setImeOption(@Nullable Integer imeOption);

  @Nullable
  public Integer getImeOption() {
    return mImeOption;
  }

  public abstract void setIsEnabled(@Nullable Boolean isEnabled);

  @Nullable
  public Boolean getIsEnabled() {
    return mIsEnabled;
  }

  public abstract void setPreChatField(@Nullable PreChatField preChatField);

  @Nullable
  public PreChatField getPreChatField() {
    return mPreChatField;
  }

  public abstract void setPreChatErrorType(@Nullable PreChatErrorType preChatErrorType);

  @Nullable
  public PreChatErrorType getPreChatErrorType() {
    return mPreChatErrorType;
  }

  @NonNull
  public static SmiPrechatTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiPrechatTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed on unchanged to typed inflation of this layout id.
    return ViewDataBinding.<SmiPrechatTextFieldBinding>inflateInternal(inflater, R.layout.smi_prechat_text_field, root, attachToRoot, component);
  }

  @NonNull
  public static SmiPrechatTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiPrechatTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<SmiPrechatTextFieldBinding>inflateInternal(inflater, R.layout.smi_prechat_text_field, null, false, component);
  }

  public static SmiPrechatTextFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiPrechatTextFieldBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view that was inflated from this layout, and casts the result to this
    // binding type.
    return (SmiPrechatTextFieldBinding)bind(component, view, R.layout.smi_prechat_text_field);
  }
}
