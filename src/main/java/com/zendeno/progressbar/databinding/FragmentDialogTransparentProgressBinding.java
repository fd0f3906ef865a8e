/*
 * View binding for the fragment_dialog_transparent_progress layout. inflate turns the layout into
 * views, and bind looks up the progress_bar child and keeps it together with the FrameLayout root.
 * Both inflate overloads end in bind, so a layout without that id fails at inflation rather than
 * at first use.
 */
package com.zendeno.progressbar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.progressbar.R;
import com.zendeno.progressbar.ZendeNoProgressBar;

/**
 * Binds fragment_dialog_transparent_progress: a FrameLayout root holding progress_bar. Written as
 * view binding would generate it (the tree had no binding or layout for it).
 */
public final class FragmentDialogTransparentProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZendeNoProgressBar progressBar;

  private FragmentDialogTransparentProgressBinding(@NonNull FrameLayout rootView,
      @NonNull ZendeNoProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout parameters of the root from the XML are not applied until the
   * view is added to a container.
   */
  @NonNull
  public static FragmentDialogTransparentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogTransparentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and then added by hand, so the returned root
    // is always the inflated view and never the parent. Passing attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_transparent_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogTransparentProgressBinding bind(@NonNull View rootView) {
    int id = R.id.progress_bar;
    // findChildViewById searches the children of the root, not the root itself, so the id must sit
    // on a descendant of the FrameLayout.
    ZendeNoProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the given view is not a FrameLayout, so bind only
    // accepts roots of this layout.
    return new FragmentDialogTransparentProgressBinding((FrameLayout) rootView, progressBar);
  }
}
