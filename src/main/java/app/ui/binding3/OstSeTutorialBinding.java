/*
 * Inflates the tutorial layout and binds its fragment container and up icon. Both inflate
 * overloads end in bind, which looks the two views up by id and throws at the first one absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentContainerView;

import resources.LayoutIds;
import resources.ViewIds;

public final class OstSeTutorialBinding implements y6.a_2 {
  private final FrameLayout rootView;

  public final FragmentContainerView fragmentContainer;

  public final ImageView upIcon;

  private OstSeTutorialBinding(FrameLayout rootView, FragmentContainerView fragmentContainer,
      ImageView upIcon) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.upIcon = upIcon;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root comes back detached.
   */
  public static OstSeTutorialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OstSeTutorialBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false even when asked to attach, then adds the root itself
    // below, so the returned root is the inflated view rather than the parent. With attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.activity_ost_se_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OstSeTutorialBinding bind(View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.fragment_container;
      FragmentContainerView fragmentContainer = y6.b_2.a(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.up_icon;
      ImageView upIcon = y6.b_2.a(rootView, id);
      if (upIcon == null) {
        break missingId;
      }

      return new OstSeTutorialBinding((FrameLayout) rootView, fragmentContainer, upIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
