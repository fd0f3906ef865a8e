/*
 * Abstract binding for the dialog layout. The message, the title and the positive button are final
 * fields, and a dialog view model and a dialog config are held in protected fields. Static inflate
 * and bind factories resolve the smi_dialog layout through ViewDataBinding, falling back to
 * DataBindingUtil.getDefaultComponent() when no component is given. Both setters are abstract, so
 * only a subclass decides how the two variables are applied to the views.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.dialog.DialogConfig;
import com.salesforce.android.smi.ui.internal.dialog.DialogViewModel;

public abstract class SmiDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView title;

  /**
   * This class never assigns mViewModel or mDialogConfig, so the getters return null until a
   * subclass setter stores a value.
   */
  protected DialogViewModel mViewModel;

  protected DialogConfig mDialogConfig;

  protected SmiDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, Button positiveButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable DialogViewModel viewModel);

  @Nullable
  public DialogViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setDialogConfig(@Nullable DialogConfig dialogConfig);

  @Nullable
  public DialogConfig getDialogConfig() {
    return mDialogConfig;
  }

  @NonNull
  public static SmiDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the root to root only when attachToRoot is true; the binding is returned in both
    // cases.
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the caller must place the root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_dialog, null, false, component);
  }

  public static SmiDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for view under this layout id and casts it to this type.
    return (SmiDialogBinding)ViewDataBinding.bind(component, view, R.layout.smi_dialog);
  }
}
