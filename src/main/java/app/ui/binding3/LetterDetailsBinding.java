/*
 * Gives typed access to fourteen views of a letter-details layout. These are large and small
 * variants of a letter image, its content area and the code, country and prioritaire texts drawn
 * on it, plus a separate code text, a description and mark and unmark buttons. bind is the only
 * way to get an instance; it looks each view up by id in a fixed order and throws at the first one
 * absent, otherwise passing them all to the private constructor. The fields are final and public,
 * so callers read them directly after binding.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.FlatButtonSecondaryModal;

import resources.ViewIds;

public final class LetterDetailsBinding implements y6.a_2 {
  /**
   * Typed as FrameLayout because bind casts the given root to FrameLayout; getRoot returns it.
   */
  private final FrameLayout rootView;

  /**
   * A separate text from codeOnLetterLarge, looked up under its own id code_large.
   */
  public final TextView codeLarge;

  public final TextView codeOnLetterLarge;

  public final TextView codeOnLetterSmall;

  public final ConstraintLayout contentLetterLarge;

  public final ConstraintLayout contentLetterSmall;

  public final TextView countryOnLetterLarge;

  public final TextView countryOnLetterSmall;

  public final TextView description;

  public final ImageView letterLarge;

  public final ImageView letterSmall;

  /**
   * mark and unmark are held as different button classes, FlatButton and FlatButtonSecondaryModal.
   */
  public final FlatButton mark;

  public final TextView prioritaireOnLetterLarge;

  public final TextView prioritaireOnLetterSmall;

  public final FlatButtonSecondaryModal unmark;

  private LetterDetailsBinding(FrameLayout rootView, TextView codeLarge,
      TextView codeOnLetterLarge, TextView codeOnLetterSmall, ConstraintLayout contentLetterLarge,
      ConstraintLayout contentLetterSmall, TextView countryOnLetterLarge,
      TextView countryOnLetterSmall, TextView description, ImageView letterLarge,
      ImageView letterSmall, FlatButton mark, TextView prioritaireOnLetterLarge,
      TextView prioritaireOnLetterSmall, FlatButtonSecondaryModal unmark) {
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
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order from code_large to unmark, and the cast of the root to FrameLayout
   * comes only after all fourteen succeed. If both letter_small and unmark were missing, the nine
   * lookups before letter_small would succeed and id would be left at ViewIds.letter_small. The
   * exception would then name that id only, since checking stops at the first failure.
   */
  public static LetterDetailsBinding bind(View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.code_large;
      TextView codeLarge = y6.b_2.a(rootView, id);
      if (codeLarge == null) {
        break missingId;
      }

      id = ViewIds.code_on_letter_large;
      TextView codeOnLetterLarge = y6.b_2.a(rootView, id);
      if (codeOnLetterLarge == null) {
        break missingId;
      }

      id = ViewIds.code_on_letter_small;
      TextView codeOnLetterSmall = y6.b_2.a(rootView, id);
      if (codeOnLetterSmall == null) {
        break missingId;
      }

      id = ViewIds.content_letter_large;
      ConstraintLayout contentLetterLarge = y6.b_2.a(rootView, id);
      if (contentLetterLarge == null) {
        break missingId;
      }

      id = ViewIds.content_letter_small;
      ConstraintLayout contentLetterSmall = y6.b_2.a(rootView, id);
      if (contentLetterSmall == null) {
        break missingId;
      }

      id = ViewIds.country_on_letter_large;
      TextView countryOnLetterLarge = y6.b_2.a(rootView, id);
      if (countryOnLetterLarge == null) {
        break missingId;
      }

      id = ViewIds.country_on_letter_small;
      TextView countryOnLetterSmall = y6.b_2.a(rootView, id);
      if (countryOnLetterSmall == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = y6.b_2.a(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.letter_large;
      ImageView letterLarge = y6.b_2.a(rootView, id);
      if (letterLarge == null) {
        break missingId;
      }

      id = ViewIds.letter_small;
      ImageView letterSmall = y6.b_2.a(rootView, id);
      if (letterSmall == null) {
        break missingId;
      }

      id = ViewIds.mark;
      FlatButton mark = y6.b_2.a(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = ViewIds.prioritaire_on_letter_large;
      TextView prioritaireOnLetterLarge = y6.b_2.a(rootView, id);
      if (prioritaireOnLetterLarge == null) {
        break missingId;
      }

      id = ViewIds.prioritaire_on_letter_small;
      TextView prioritaireOnLetterSmall = y6.b_2.a(rootView, id);
      if (prioritaireOnLetterSmall == null) {
        break missingId;
      }

      id = ViewIds.unmark;
      FlatButtonSecondaryModal unmark = y6.b_2.a(rootView, id);
      if (unmark == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the large and small variants are passed in pairs, in the
      // same order as the constructor parameters.
      return new LetterDetailsBinding((FrameLayout) rootView, codeLarge, codeOnLetterLarge,
          codeOnLetterSmall, contentLetterLarge, contentLetterSmall, countryOnLetterLarge,
          countryOnLetterSmall, description, letterLarge, letterSmall, mark,
          prioritaireOnLetterLarge, prioritaireOnLetterSmall, unmark);
    }
    // Reached only by a break out of the block above, with id naming the failed lookup;
    // getResourceName gives the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
