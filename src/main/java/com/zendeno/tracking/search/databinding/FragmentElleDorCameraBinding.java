/*
 * Binds the views of the fragment_tracking_search_camera layout to typed fields, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which builds the view tree and hands its root to bind, or passes an already
 * inflated root straight to bind. bind looks up eighteen child views by id in a fixed order. It
 * either builds the binding with all of them or throws, naming the first one it could not find, so
 * a returned binding never holds a null view. The binding keeps no state beyond these final view
 * references.
 */
package com.zendeno.tracking.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.progressbar.ZendeNoProgressBar;
import com.zendeno.tracking.search.R;
import com.zendeno.tracking.search.views.SearchShipmentBar;
import com.zendeno.tracking.search.views.ElleDorBarcodeErrorView;
import com.zendeno.tracking.search.views.ElleDorOpenCameraButton;
import com.zendeno.tracking.search.views.ElleDorOpenKeyboardButton;
import com.zendeno.tracking.search.views.ElleDorTorchButton;

/**
 * Holds final references to the root CoordinatorLayout and eighteen views inside it; instances
 * come only from bind, because the constructor is private.
 */
public final class FragmentElleDorCameraBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, so it points at the same view
   * for the binding's whole life; a freshly inflated layout needs a new binding from bind.
   */
  @NonNull
  public final ElleDorBarcodeErrorView barcodeErrorInfo;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final View cameraFocusSurface;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RelativeLayout fakeToolbar;

  @NonNull
  public final View gradientHeaderOverlay;

  @NonNull
  public final Guideline guidelineTitle;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final ZendeNoProgressBar progressBar;

  @NonNull
  public final FlatButton searchAddButton;

  @NonNull
  public final SearchShipmentBar searchBar;

  @NonNull
  public final ConstraintLayout searchBarView;

  @NonNull
  public final ElleDorOpenCameraButton searchOpenCamera;

  @NonNull
  public final ElleDorOpenKeyboardButton searchOpenKeyboard;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final ElleDorTorchButton searchTorchButton;

  @NonNull
  public final RelativeLayout searchView;

  /**
   * Only stores its arguments; the null checks all happen in bind before this runs, so nothing
   * here validates them.
   */
  private FragmentElleDorCameraBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ElleDorBarcodeErrorView barcodeErrorInfo,
      @NonNull FrameLayout bottomSheet, @NonNull View cameraFocusSurface,
      @NonNull PreviewView cameraPreview, @NonNull ImageButton closeButton,
      @NonNull RelativeLayout fakeToolbar, @NonNull View gradientHeaderOverlay,
      @NonNull Guideline guidelineTitle, @NonNull ImageButton infoButton,
      @NonNull ZendeNoProgressBar progressBar, @NonNull FlatButton searchAddButton,
      @NonNull SearchShipmentBar searchBar, @NonNull ConstraintLayout searchBarView,
      @NonNull ElleDorOpenCameraButton searchOpenCamera,
      @NonNull ElleDorOpenKeyboardButton searchOpenKeyboard, @NonNull TextView searchTitle,
      @NonNull ElleDorTorchButton searchTorchButton, @NonNull RelativeLayout searchView) {
    this.rootView = rootView;
    this.barcodeErrorInfo = barcodeErrorInfo;
    this.bottomSheet = bottomSheet;
    this.cameraFocusSurface = cameraFocusSurface;
    this.cameraPreview = cameraPreview;
    this.closeButton = closeButton;
    this.fakeToolbar = fakeToolbar;
    this.gradientHeaderOverlay = gradientHeaderOverlay;
    this.guidelineTitle = guidelineTitle;
    this.infoButton = infoButton;
    this.progressBar = progressBar;
    this.searchAddButton = searchAddButton;
    this.searchBar = searchBar;
    this.searchBarView = searchBarView;
    this.searchOpenCamera = searchOpenCamera;
    this.searchOpenKeyboard = searchOpenKeyboard;
    this.searchTitle = searchTitle;
    this.searchTorchButton = searchTorchButton;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout attributes are not
   * resolved against any container; same as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentElleDorCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElleDorCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it. Attaching
    // is left false because LayoutInflater would then return the parent instead of the inflated
    // root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_tracking_search_camera, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; the root is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, which must be a CoordinatorLayout holding every id listed
   * below; each view is searched for among rootView's descendants through
   * ViewBindings.findChildViewById.
   */
  @NonNull
  public static FragmentElleDorCameraBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so only the earliest missing id
      // is reported, even when several are absent.
      id = R.id.barcode_error_info;
      ElleDorBarcodeErrorView barcodeErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (barcodeErrorInfo == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.camera_focus_surface;
      View cameraFocusSurface = ViewBindings.findChildViewById(rootView, id);
      if (cameraFocusSurface == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      RelativeLayout fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.gradient_header_overlay;
      View gradientHeaderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientHeaderOverlay == null) {
        break missingId;
      }

      id = R.id.guideline_title;
      Guideline guidelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitle == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ZendeNoProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_add_button;
      FlatButton searchAddButton = ViewBindings.findChildViewById(rootView, id);
      if (searchAddButton == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchShipmentBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_bar_view;
      ConstraintLayout searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      id = R.id.search_open_camera;
      ElleDorOpenCameraButton searchOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (searchOpenCamera == null) {
        break missingId;
      }

      id = R.id.search_open_keyboard;
      ElleDorOpenKeyboardButton searchOpenKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (searchOpenKeyboard == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.search_torch_button;
      ElleDorTorchButton searchTorchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchTorchButton == null) {
        break missingId;
      }

      id = R.id.search_view;
      RelativeLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the cast still throws
      // ClassCastException if rootView is not a CoordinatorLayout, and that check comes after the
      // child checks.
      return new FragmentElleDorCameraBinding((CoordinatorLayout) rootView,
          barcodeErrorInfo, bottomSheet, cameraFocusSurface, cameraPreview, closeButton,
          fakeToolbar, gradientHeaderOverlay, guidelineTitle, infoButton, progressBar,
          searchAddButton, searchBar, searchBarView, searchOpenCamera, searchOpenKeyboard,
          searchTitle, searchTorchButton, searchView);
    }
    // Example: if bottom_sheet is absent, id still holds R.id.bottom_sheet when the block is left,
    // so getResourceName yields its full resource name and the message ends with it. The error is
    // an unchecked NullPointerException, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
