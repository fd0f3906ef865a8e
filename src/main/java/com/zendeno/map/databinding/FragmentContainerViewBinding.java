/*
 * Binds the fragment_container_view layout, whose root is itself a FragmentContainerView. The
 * binding therefore exposes that one view both through getRoot() and as fragmentContainerView.
 * inflate() builds the layout and passes it to bind(), which casts the root.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zendeno.map.R;

public final class FragmentContainerViewBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private FragmentContainerViewBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without adding the
    // view. Only addView below attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so the same object fills both fields. A root of any other type
    // fails with ClassCastException.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new FragmentContainerViewBinding((FragmentContainerView) rootView, fragmentContainerView);
  }
}
