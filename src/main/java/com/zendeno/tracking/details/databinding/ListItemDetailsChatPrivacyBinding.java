/*
 * Binds the chat privacy row, whose layout is a single TextView that serves as both the root and
 * the chatPrivacyLink field. inflate creates it from list_item_details_chat_privacy, and bind
 * wraps it without any id lookup.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendeno.tracking.details.R;

public final class ListItemDetailsChatPrivacyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chatPrivacyLink;

  private ListItemDetailsChatPrivacyBinding(@NonNull TextView rootView,
      @NonNull TextView chatPrivacyLink) {
    this.rootView = rootView;
    this.chatPrivacyLink = chatPrivacyLink;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsChatPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsChatPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_details_chat_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsChatPrivacyBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null argument is rejected here
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child search because the root itself is the link; a root that is not a TextView
    // fails here with ClassCastException.
    TextView chatPrivacyLink = (TextView) rootView;

    return new ListItemDetailsChatPrivacyBinding((TextView) rootView, chatPrivacyLink);
  }
}
