/*
 * Binds the fragment_bottom_tab layout: a ConstraintLayout root with a bottom navigation bar, two
 * FrameLayout containers and a toolbar. The inflate overloads inflate the layout and hand off to
 * bind, which looks up all four children by ID and builds the binding only if every one is found.
 */
package com.zendeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.R;
import com.zendeno.bottomnavigationbar.ZendeNoBottomNavigationBar;
import com.zendeno.common.views.ZendeNoToolbar;

public final class FragmentBottomTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZendeNoBottomNavigationBar bottomBar;

  @NonNull
  public final FrameLayout emptyToolbarContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ZendeNoToolbar toolbarEmpty;

  private FragmentBottomTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZendeNoBottomNavigationBar bottomBar,
      @NonNull FrameLayout emptyToolbarContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull ZendeNoToolbar toolbarEmpty) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.emptyToolbarContainer = emptyToolbarContainer;
    this.fragmentContainer = fragmentContainer;
    this.toolbarEmpty = toolbarEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand afterwards, so
    // parent must be non-null whenever it is true.
    View root = inflater.inflate(R.layout.fragment_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order bottom_bar, empty_toolbar_container, fragment_container,
    // toolbar_empty and stop at the first miss: if the layout lacked fragment_container, id would
    // hold R.id.fragment_container at the break, and the exception would name it even if
    // toolbar_empty were missing too.
    missingId: {
      id = R.id.bottom_bar;
      ZendeNoBottomNavigationBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.empty_toolbar_container;
      FrameLayout emptyToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyToolbarContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_empty;
      ZendeNoToolbar toolbarEmpty = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEmpty == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new FragmentBottomTabBinding((ConstraintLayout) rootView, bottomBar,
          emptyToolbarContainer, fragmentContainer, toolbarEmpty);
    }
    // getResourceName turns the failed ID into its resource name for the message; an ID unknown to
    // these resources makes that call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
