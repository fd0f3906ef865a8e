/*
 * Connects the fragment_ost_se_letter_code_instructions_page layout to fourteen required views
 * under a FrameLayout root. Most come in pairs whose ids differ only in a large or small suffix:
 * letter images, content containers and text views. A code text, a description and two buttons
 * complete the set. inflate builds the tree and passes it to bind, which checks all fourteen ids
 * in turn. A complete binding comes back only if every id resolves; otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package com.zendeno.ost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.FlatButtonSecondaryModal;
import com.zendeno.ost.R;

public final class FragmentOstSeLetterCodeInstructionsPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView codeLarge;

  /**
   * This pair and the other large/small pairs are separate ids that are each required. A layout
   * that drops either member of a pair fails bind.
   */
  @NonNull
  public final TextView codeOnLetterLarge;

  @NonNull
  public final TextView codeOnLetterSmall;

  /**
   * The text and image views are looked up under rootView, not under these containers. A view can
   * therefore sit inside either container, or outside both, without changing bind.
   */
  @NonNull
  public final ConstraintLayout contentLetterLarge;

  @NonNull
  public final ConstraintLayout contentLetterSmall;

  @NonNull
  public final TextView countryOnLetterLarge;

  @NonNull
  public final TextView countryOnLetterSmall;

  @NonNull
  public final TextView description;

  /**
   * letter_large and letter_small must both be ImageViews, because bind assigns their lookups to
   * ImageView fields.
   */
  @NonNull
  public final ImageView letterLarge;

  @NonNull
  public final ImageView letterSmall;

  /**
   * mark is a FlatButton, while unmark is a FlatButtonSecondaryModal. If the two ids were swapped
   * in the layout, the typed assignments in bind would throw ClassCastException.
   */
  @NonNull
  public final FlatButton mark;

  @NonNull
  public final TextView prioritaireOnLetterLarge;

  @NonNull
  public final TextView prioritaireOnLetterSmall;

  @NonNull
  public final FlatButtonSecondaryModal unmark;

  /**
   * The constructor is private, so instances come only from bind, after every one of the fourteen
   * lookups is non-null.
   */
  private FragmentOstSeLetterCodeInstructionsPageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView codeLarge, @NonNull TextView codeOnLetterLarge,
      @NonNull TextView codeOnLetterSmall, @NonNull ConstraintLayout contentLetterLarge,
      @NonNull ConstraintLayout contentLetterSmall, @NonNull TextView countryOnLetterLarge,
      @NonNull TextView countryOnLetterSmall, @NonNull TextView description,
      @NonNull ImageView letterLarge, @NonNull ImageView letterSmall, @NonNull FlatButton mark,
      @NonNull TextView prioritaireOnLetterLarge, @NonNull TextView prioritaireOnLetterSmall,
      @NonNull FlatButtonSecondaryModal unmark) {
    this.rootView = rootView;
    this.codeLarge = codeLarge;
    this.codeOnLetterLarge = codeOnLetterLarge;
    this.codeOnLetterSmall = codeOnLetterSmall;
    this.contentLetterLarge = contentLetterLarge;
    this.contentLetterSmall = contentLetterSmall;
    this.countryOnLetterLarge = countryOnLetterLarge;
    this.countryOnLetterSmall = countryOnLetterSmall;
    this.description = description;
    this.letterLarge = letterLarge;
    this.letterSmall = letterSmall;
    this.mark = mark;
    this.prioritaireOnLetterLarge = prioritaireOnLetterLarge;
    this.prioritaireOnLetterSmall = prioritaireOnLetterSmall;
    this.unmark = unmark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOstSeLetterCodeInstructionsPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOstSeLetterCodeInstructionsPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below rather than by the inflater. A true
    // value needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_ost_se_letter_code_instructions_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOstSeLetterCodeInstructionsPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The fourteen ids are checked in alphabetical order of their names. Example: if only
    // letter_small is missing, the nine lookups before it succeed and id is set to
    // R.id.letter_small. The loop then breaks, and mark, prioritaire_on_letter_large,
    // prioritaire_on_letter_small and unmark are never looked up.
    missingId: {
      id = R.id.code_large;
      TextView codeLarge = ViewBindings.findChildViewById(rootView, id);
      if (codeLarge == null) {
        break missingId;
      }

      id = R.id.code_on_letter_large;
      TextView codeOnLetterLarge = ViewBindings.findChildViewById(rootView, id);
      if (codeOnLetterLarge == null) {
        break missingId;
      }

      id = R.id.code_on_letter_small;
      TextView codeOnLetterSmall = ViewBindings.findChildViewById(rootView, id);
      if (codeOnLetterSmall == null) {
        break missingId;
      }

      id = R.id.content_letter_large;
      ConstraintLayout contentLetterLarge = ViewBindings.findChildViewById(rootView, id);
      if (contentLetterLarge == null) {
        break missingId;
      }

      id = R.id.content_letter_small;
      ConstraintLayout contentLetterSmall = ViewBindings.findChildViewById(rootView, id);
      if (contentLetterSmall == null) {
        break missingId;
      }

      id = R.id.country_on_letter_large;
      TextView countryOnLetterLarge = ViewBindings.findChildViewById(rootView, id);
      if (countryOnLetterLarge == null) {
        break missingId;
      }

      id = R.id.country_on_letter_small;
      TextView countryOnLetterSmall = ViewBindings.findChildViewById(rootView, id);
      if (countryOnLetterSmall == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.letter_large;
      ImageView letterLarge = ViewBindings.findChildViewById(rootView, id);
      if (letterLarge == null) {
        break missingId;
      }

      id = R.id.letter_small;
      ImageView letterSmall = ViewBindings.findChildViewById(rootView, id);
      if (letterSmall == null) {
        break missingId;
      }

      id = R.id.mark;
      // The id lookup is generic and returns whatever view has the id, so a view of another class
      // under mark fails here with ClassCastException, not with the missing-view error.
      FlatButton mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.prioritaire_on_letter_large;
      TextView prioritaireOnLetterLarge = ViewBindings.findChildViewById(rootView, id);
      if (prioritaireOnLetterLarge == null) {
        break missingId;
      }

      id = R.id.prioritaire_on_letter_small;
      TextView prioritaireOnLetterSmall = ViewBindings.findChildViewById(rootView, id);
      if (prioritaireOnLetterSmall == null) {
        break missingId;
      }

      id = R.id.unmark;
      FlatButtonSecondaryModal unmark = ViewBindings.findChildViewById(rootView, id);
      if (unmark == null) {
        break missingId;
      }

      // The cast to FrameLayout requires rootView to be this layout's root. It runs only after all
      // fourteen views were found.
      return new FragmentOstSeLetterCodeInstructionsPageBinding((FrameLayout) rootView, codeLarge,
          codeOnLetterLarge, codeOnLetterSmall, contentLetterLarge, contentLetterSmall,
          countryOnLetterLarge, countryOnLetterSmall, description, letterLarge, letterSmall, mark,
          prioritaireOnLetterLarge, prioritaireOnLetterSmall, unmark);
    }
    // getResourceName turns the numeric id of the first failed lookup into its package:type/entry
    // name, so the message shows which layout view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
