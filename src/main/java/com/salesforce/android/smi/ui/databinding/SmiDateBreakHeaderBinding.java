/*
 * Abstract binding for the date-break header. The two divider views and the header text view are
 * final fields, and the timestamp and display-time flag are nullable boxed variables in protected
 * fields. Static inflate and bind factories resolve the smi_date_break_header layout through
 * ViewDataBinding, using DataBindingUtil.getDefaultComponent() when no component is given. The
 * setters are abstract, so a subclass decides how these values reach the text.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;

public abstract class SmiDateBreakHeaderBinding extends ViewDataBinding {
  @NonNull
  public final View dividerEnd;

  @NonNull
  public final View dividerStart;

  @NonNull
  public final TextView placeholderSystemHeader;

  /**
   * Both variables are boxed so they can be null; this class never assigns them, and the getters
   * return them unchanged.
   */
  protected Long mTimestamp;

  protected Boolean mDisplayTime;

  protected SmiDateBreakHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerEnd, View dividerStart, TextView placeholderSystemHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerEnd = dividerEnd;
    this.dividerStart = dividerStart;
    this.placeholderSystemHeader = placeholderSystemHeader;
  }

  public abstract void setTimestamp(@Nullable Long timestamp);

  @Nullable
  public Long getTimestamp() {
    return mTimestamp;
  }

  public abstract void setDisplayTime(@Nullable Boolean displayTime);

  @Nullable
  public Boolean getDisplayTime() {
    return mDisplayTime;
  }

  @NonNull
  public static SmiDateBreakHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiDateBreakHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiDateBreakHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the root to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_date_break_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiDateBreakHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is unparented and unattached, so the caller must place it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_date_break_header, null, false, component);
  }

  public static SmiDateBreakHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiDateBreakHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for view under this layout id and casts it to this type.
    return (SmiDateBreakHeaderBinding)ViewDataBinding.bind(component, view, R.layout.smi_date_break_header);
  }
}
