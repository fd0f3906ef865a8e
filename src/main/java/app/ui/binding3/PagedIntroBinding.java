/*
 * Binds seven views of a paged intro screen: a ViewPager2 with its page indicator, a subtitle, a
 * transparent toolbar, back and next buttons and a barrier. bind looks each up by id in a fixed
 * order and throws naming the first one absent. Only when all are found does it cast the root to
 * ConstraintLayout and call the private constructor.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPager2Indicator;
import com.zendeno.common.views.FlatButtonModalPlateless;
import com.zendeno.common.views.ZendeNoToolbarTransparent;

import resources.ViewIds;

public final class PagedIntroBinding implements y6.a_2 {
  private final ConstraintLayout rootView;

  /**
   * back and next share the FlatButtonModalPlateless type but are separate views under distinct
   * ids.
   */
  public final FlatButtonModalPlateless back;

  /**
   * The field is named barrier but is looked up under ViewIds.barrier_buttons, so a layout change
   * must keep that id.
   */
  public final Barrier barrier;

  public final FlatButtonModalPlateless next;

  public final ViewPager2Indicator pagerIndicator;

  public final TextView subtitle;

  public final ZendeNoToolbarTransparent toolbar;

  public final ViewPager2 viewPager;

  private PagedIntroBinding(ConstraintLayout rootView, FlatButtonModalPlateless back,
      Barrier barrier, FlatButtonModalPlateless next, ViewPager2Indicator pagerIndicator,
      TextView subtitle, ZendeNoToolbarTransparent toolbar, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.barrier = barrier;
    this.next = next;
    this.pagerIndicator = pagerIndicator;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Order is back, barrier_buttons, next, pager_indicator, subtitle, toolbar, view_pager; a layout
   * missing both next and view_pager reports next, the earlier one.
   */
  public static PagedIntroBinding bind(View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.back;
      FlatButtonModalPlateless back = y6.b_2.a(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.barrier_buttons;
      Barrier barrier = y6.b_2.a(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.next;
      FlatButtonModalPlateless next = y6.b_2.a(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.pager_indicator;
      ViewPager2Indicator pagerIndicator = y6.b_2.a(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = y6.b_2.a(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // The toolbar id is shared in name with FinalizePaymentBinding, but here it must hold a
      // ZendeNoToolbarTransparent.
      ZendeNoToolbarTransparent toolbar = y6.b_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager2 viewPager = y6.b_2.a(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PagedIntroBinding((ConstraintLayout) rootView, back, barrier, next, pagerIndicator,
          subtitle, toolbar, viewPager);
    }
    // Reached only by breaking out of the block, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
