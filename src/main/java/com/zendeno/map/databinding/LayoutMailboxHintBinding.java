/*
 * Binds the layout_mailbox_hint views (an arrow, a bubble, an icon and a text) to a parent the
 * caller supplies. The layout is inflated directly into that parent, and the parent then serves as
 * the binding's root. bind() searches it for the four child IDs in order and throws, naming the
 * first one missing.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.map.R;

public final class LayoutMailboxHintBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mailboxHintArrow;

  @NonNull
  public final LinearLayout mailboxHintBubble;

  @NonNull
  public final ImageView mailboxHintIcon;

  @NonNull
  public final TextView mailboxHintText;

  private LayoutMailboxHintBinding(@NonNull View rootView, @NonNull ImageView mailboxHintArrow,
      @NonNull LinearLayout mailboxHintBubble, @NonNull ImageView mailboxHintIcon,
      @NonNull TextView mailboxHintText) {
    this.rootView = rootView;
    this.mailboxHintArrow = mailboxHintArrow;
    this.mailboxHintBubble = mailboxHintBubble;
    this.mailboxHintIcon = mailboxHintIcon;
    this.mailboxHintText = mailboxHintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parent-less overload exists here. parent is required, and a null one throws
   * NullPointerException before any inflation.
   */
  @NonNull
  public static LayoutMailboxHintBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent, so bind() is given parent rather
    // than a separate inflated root.
    inflater.inflate(R.layout.layout_mailbox_hint, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMailboxHintBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.mailbox_hint_arrow;
      ImageView mailboxHintArrow = ViewBindings.findChildViewById(rootView, id);
      if (mailboxHintArrow == null) {
        break missingId;
      }

      id = R.id.mailbox_hint_bubble;
      LinearLayout mailboxHintBubble = ViewBindings.findChildViewById(rootView, id);
      if (mailboxHintBubble == null) {
        break missingId;
      }

      id = R.id.mailbox_hint_icon;
      ImageView mailboxHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (mailboxHintIcon == null) {
        break missingId;
      }

      id = R.id.mailbox_hint_text;
      TextView mailboxHintText = ViewBindings.findChildViewById(rootView, id);
      if (mailboxHintText == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, since it is whatever parent the caller
      // passed in.
      return new LayoutMailboxHintBinding(rootView, mailboxHintArrow, mailboxHintBubble,
          mailboxHintIcon, mailboxHintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
