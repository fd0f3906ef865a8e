/*
 * Binds or inflates a layout whose root is a FragmentContainerView. inflate inflates the layout,
 * optionally attaches it to the parent, then hands the view to bind.
 */
package app.layout.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zendeno.map.R;

public final class MapFragmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  /**
   * Same object as root, because bind passes rootView for both fields.
   */
  @NonNull
  public final FragmentContainerView container;

  private MapFragmentBinding(@NonNull FragmentContainerView root,
      @NonNull FragmentContainerView container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static MapFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MapFragmentBinding((FragmentContainerView) rootView, (FragmentContainerView) rootView);
  }

  /**
   * The layout is inflated with attachToParent false so that parent only supplies layout params,
   * then added by hand when requested. parent must be non-null in that case.
   */
  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_fragment_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
