/*
 * Gives typed access to the views of R.layout.fragment_swip_box_connect. inflate builds the view
 * tree from that layout and hands it to bind, which looks up seven required child views by id and
 * stores them in final fields. A caller that already has a view tree can call bind directly.
 * Either path throws a NullPointerException naming the first absent id, so an existing instance
 * never holds a null view.
 */
package com.zendeno.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.sydatix.R;

public final class FragmentSydaTixConnectBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the supplied view to FrameLayout, so a layout whose root
   * is another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline center;

  @NonNull
  public final TextView help;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView statusMessage;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final FrameLayout troubleConnectingFragmentContainer;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private FragmentSydaTixConnectBinding(@NonNull FrameLayout rootView, @NonNull Guideline center,
      @NonNull TextView help, @NonNull FrameLayout mapContainer, @NonNull ImageView progress,
      @NonNull TextView statusMessage, @NonNull ConstraintLayout topView,
      @NonNull FrameLayout troubleConnectingFragmentContainer) {
    this.rootView = rootView;
    this.center = center;
    this.help = help;
    this.mapContainer = mapContainer;
    this.progress = progress;
    this.statusMessage = statusMessage;
    this.topView = topView;
    this.troubleConnectingFragmentContainer = troubleConnectingFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentSydaTixConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSydaTixConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: parent only supplies layout params, and attaching is
    // done separately so that bind receives the inflated root, not parent.
    View root = inflater.inflate(R.layout.fragment_swip_box_connect, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSydaTixConnectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Views are looked up in this fixed order, so when several are absent only the earliest is
    // reported, such as center before help.
    missingId: {
      id = R.id.center;
      Guideline center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status_message;
      TextView statusMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.top_view;
      ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.trouble_connecting_fragment_container;
      FrameLayout troubleConnectingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (troubleConnectingFragmentContainer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; leaving the labeled block means one of them
      // failed.
      return new FragmentSydaTixConnectBinding((FrameLayout) rootView, center, help, mapContainer,
          progress, statusMessage, topView, troubleConnectingFragmentContainer);
    }
    // The resource name, for example "com.zendeno.sydatix:id/help", makes the failure point at
    // the layout rather than at a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
