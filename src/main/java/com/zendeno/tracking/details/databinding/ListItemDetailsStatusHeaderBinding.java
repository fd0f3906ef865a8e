/*
 * Binds list_item_details_status_header, a LinearLayout root holding two TextViews and a Heading1,
 * to typed fields. Each inflate overload creates the views and passes the root to bind. bind looks
 * up each required child by id, then either returns a filled binding or throws naming the first id
 * it could not find.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.headers.Heading1;
import com.zendeno.tracking.details.R;

public final class ListItemDetailsStatusHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusDescription;

  @NonNull
  public final Heading1 statusHeader;

  @NonNull
  public final TextView statusSubtitle;

  private ListItemDetailsStatusHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statusDescription, @NonNull Heading1 statusHeader,
      @NonNull TextView statusSubtitle) {
    this.rootView = rootView;
    this.statusDescription = statusDescription;
    this.statusHeader = statusHeader;
    this.statusSubtitle = statusSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsStatusHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsStatusHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for it. Attaching is done
    // by hand below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_details_status_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsStatusHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup skip straight to the error code while id still
    // holds the id just tried. For example, if status_description is found but status_header is
    // not, id is R.id.status_header and the message names that resource.
    missingId: {
      id = R.id.status_description;
      TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      id = R.id.status_header;
      Heading1 statusHeader = ViewBindings.findChildViewById(rootView, id);
      if (statusHeader == null) {
        break missingId;
      }

      id = R.id.status_subtitle;
      TextView statusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (statusSubtitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if bind
      // is handed a root that is not a LinearLayout.
      return new ListItemDetailsStatusHeaderBinding((LinearLayout) rootView, statusDescription,
          statusHeader, statusSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
