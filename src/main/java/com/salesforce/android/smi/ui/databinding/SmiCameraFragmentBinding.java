/*
 * Declares what callers use for the smi_camera_fragment layout. It holds final references to a
 * PreviewView, a button container, four image buttons and the outer container, plus four bindable
 * inputs: a camera view model, a camera listener, a bottom sheet dialog and a common view model.
 * Each input has a getter that returns the stored field and an abstract setter that subclasses
 * implement. The static inflate and bind overloads pass R.layout.smi_camera_fragment to the
 * data-binding library, using the default binding component when none is given.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.camera.CameraListener;
import com.salesforce.android.smi.ui.internal.camera.CameraViewModel;
import com.salesforce.android.smi.ui.internal.common.CommonViewModel;

public abstract class SmiCameraFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cameraButtonContainer;

  @NonNull
  public final ImageButton cameraCaptureButton;

  @NonNull
  public final ImageButton cameraDismissButton;

  @NonNull
  public final ImageButton cameraGalleryButton;

  @NonNull
  public final ImageButton cameraSwitchButton;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A CameraX PreviewView, the surface that a camera preview draws into.
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * The four protected fields hold whatever the setters last stored; in this file, only the
   * getters read them.
   */
  protected CameraViewModel viewModel;

  protected CameraListener cameraListener;

  protected BottomSheetDialog dialog;

  protected CommonViewModel commonViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks for this
   * layout.
   */
  protected SmiCameraFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cameraButtonContainer, ImageButton cameraCaptureButton,
      ImageButton cameraDismissButton, ImageButton cameraGalleryButton,
      ImageButton cameraSwitchButton, ConstraintLayout container, PreviewView viewFinder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraButtonContainer = cameraButtonContainer;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraDismissButton = cameraDismissButton;
    this.cameraGalleryButton = cameraGalleryButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.container = container;
    this.viewFinder = viewFinder;
  }

  @Nullable
  public CameraViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable CameraViewModel viewModel);

  @Nullable
  public CameraListener getCameraListener() {
    return cameraListener;
  }

  public abstract void setCameraListener(@Nullable CameraListener cameraListener);

  @Nullable
  public BottomSheetDialog getDialog() {
    return dialog;
  }

  public abstract void setDialog(@Nullable BottomSheetDialog dialog);

  @Nullable
  public CommonViewModel getCommonViewModel() {
    return commonViewModel;
  }

  public abstract void setCommonViewModel(@Nullable CommonViewModel commonViewModel);

  @NonNull
  public static SmiCameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates smi_camera_fragment and returns its binding; with attachToRoot true, the views are
    // added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_camera_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_camera_fragment, null, false, component);
  }

  public static SmiCameraFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiCameraFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from smi_camera_fragment, since the library picks the
    // binding for the view from this layout id.
    return (SmiCameraFragmentBinding)bind(component, view, R.layout.smi_camera_fragment);
  }
}
