/*
 * Binds the fragment_container layout, whose root is itself the only bound view. The root
 * FragmentContainerView is exposed both through getRoot() and as devEmptyFragmentContainer, so
 * bind() performs no child lookups. inflate() inflates the layout, attaches it only on request and
 * then calls bind().
 */
package com.zendeno.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zendeno.sydatix.R;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView devEmptyFragmentContainer;

  private FragmentContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView devEmptyFragmentContainer) {
    this.rootView = rootView;
    this.devEmptyFragmentContainer = devEmptyFragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and attachment is manual. If attachToParent is true,
    // the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the one guard against a null
    // root. It throws a NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView. The cast throws ClassCastException if the root is any
    // other view type.
    FragmentContainerView devEmptyFragmentContainer = (FragmentContainerView) rootView;

    return new FragmentContainerBinding((FragmentContainerView) rootView,
        devEmptyFragmentContainer);
  }
}
