/*
 * Binds the fragment_tracking_search_set_name layout's root ConstraintLayout and six child views,
 * among them a SearchShipmentBar and a NavBarButtonModal, to typed final fields. Control runs from
 * an inflate overload, through LayoutInflater and an optional addView, into bind, which checks
 * every child id in turn. A binding is returned only when all six were found; otherwise bind
 * throws, naming the first absent id.
 */
package com.zendeno.tracking.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.NavBarButtonModal;
import com.zendeno.common.views.headers.Heading2;
import com.zendeno.tracking.search.R;
import com.zendeno.tracking.search.views.SearchShipmentBar;

/**
 * Holds no state besides view references, each set once in the private constructor that only bind
 * calls.
 */
public final class FragmentElleDorSetNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView renameBack;

  @NonNull
  public final FlatButton renameButton;

  @NonNull
  public final Heading2 renameHeader;

  @NonNull
  public final TextView renameSubtitle;

  @NonNull
  public final SearchShipmentBar searchBar;

  @NonNull
  public final NavBarButtonModal skip;

  private FragmentElleDorSetNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView renameBack, @NonNull FlatButton renameButton,
      @NonNull Heading2 renameHeader, @NonNull TextView renameSubtitle,
      @NonNull SearchShipmentBar searchBar, @NonNull NavBarButtonModal skip) {
    this.rootView = rootView;
    this.renameBack = renameBack;
    this.renameButton = renameButton;
    this.renameHeader = renameHeader;
    this.renameSubtitle = renameSubtitle;
    this.searchBar = searchBar;
    this.skip = skip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElleDorSetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElleDorSetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which bind
    // later casts to ConstraintLayout; passing parent still lets the root's layout attributes
    // apply.
    View root = inflater.inflate(R.layout.fragment_tracking_search_set_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElleDorSetNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // rename_back is checked first, so a layout lacking both rename_back and skip reports
      // rename_back.
      id = R.id.rename_back;
      ImageView renameBack = ViewBindings.findChildViewById(rootView, id);
      if (renameBack == null) {
        break missingId;
      }

      id = R.id.rename_button;
      FlatButton renameButton = ViewBindings.findChildViewById(rootView, id);
      if (renameButton == null) {
        break missingId;
      }

      id = R.id.rename_header;
      Heading2 renameHeader = ViewBindings.findChildViewById(rootView, id);
      if (renameHeader == null) {
        break missingId;
      }

      id = R.id.rename_subtitle;
      TextView renameSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (renameSubtitle == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchShipmentBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.skip;
      NavBarButtonModal skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // All six lookups returned non-null views by this point, so the constructor receives no
      // nulls; the cast requires the root to be a ConstraintLayout.
      return new FragmentElleDorSetNameBinding((ConstraintLayout) rootView, renameBack,
          renameButton, renameHeader, renameSubtitle, searchBar, skip);
    }
    // Builds the message from the resource name of the id that failed; for example, a missing skip
    // view leaves id equal to R.id.skip, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
