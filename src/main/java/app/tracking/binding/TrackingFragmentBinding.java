/*
 * View binding for a screen layout whose root is a ConstraintLayout. bind resolves ten required
 * children under that root, among them a toolbar, a tab layout, a ViewPager2, a swipe-refresh
 * layout and a search bar, and keeps a typed reference to each in a public final field. Lookups
 * run in a fixed order and stop at the first missing view, which is reported by resource name in a
 * NullPointerException. The root is cast to ConstraintLayout only after every lookup succeeds, so
 * a root of another type fails at that cast instead.
 */
package app.tracking.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.ids.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.zendeno.common.views.CappedTextView;
import com.zendeno.common.views.DummyStatusBarView;
import com.zendeno.common.views.ZendeNoToolbar;
import com.zendeno.tracking.fragment.SearchShipmentButton;
import com.zendeno.tracking.views.ZendeNoSwipeRefreshLayout;

public final class TrackingFragmentBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which returns the concrete ConstraintLayout type rather
     * than plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CappedTextView refreshDurationLabel;

    @NonNull
    public final FrameLayout refreshDurationWrapper;

    @NonNull
    public final SearchShipmentButton searchBar;

    @NonNull
    public final FrameLayout searchBarWrapper;

    @NonNull
    public final CoordinatorLayout snackbarDummyView;

    @NonNull
    public final DummyStatusBarView statusbar;

    @NonNull
    public final ZendeNoSwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ZendeNoToolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind, which passes a non-null reference for every view.
     */
    private TrackingFragmentBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull CappedTextView refreshDurationLabel,
                                    @NonNull FrameLayout refreshDurationWrapper,
                                    @NonNull SearchShipmentButton searchBar,
                                    @NonNull FrameLayout searchBarWrapper,
                                    @NonNull CoordinatorLayout snackbarDummyView,
                                    @NonNull DummyStatusBarView statusbar,
                                    @NonNull ZendeNoSwipeRefreshLayout swipeRefreshLayout,
                                    @NonNull TabLayout tabLayout,
                                    @NonNull ZendeNoToolbar toolbar,
                                    @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.refreshDurationLabel = refreshDurationLabel;
        this.refreshDurationWrapper = refreshDurationWrapper;
        this.searchBar = searchBar;
        this.searchBarWrapper = searchBarWrapper;
        this.snackbarDummyView = snackbarDummyView;
        this.statusbar = statusbar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each step assigns id before its lookup, so on a break id names exactly the view that was
     * absent. For example, if tab_layout is missing, the first seven lookups succeed and the
     * message reports tab_layout's resource name.
     */
    @NonNull
    public static TrackingFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and falls through to the throw below.
        missingId: {
            id = ViewIds.refresh_duration_label;
            // findChildViewById searches the root's children and their descendants, so these views
            // need not be direct children of the root.
            CappedTextView refreshDurationLabel = (CappedTextView) ViewBindings.findChildViewById(rootView, id);
            if (refreshDurationLabel == null) {
                break missingId;
            }

            id = ViewIds.refresh_duration_wrapper;
            FrameLayout refreshDurationWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshDurationWrapper == null) {
                break missingId;
            }

            id = ViewIds.search_bar;
            SearchShipmentButton searchBar = (SearchShipmentButton) ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = ViewIds.search_bar_wrapper;
            FrameLayout searchBarWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchBarWrapper == null) {
                break missingId;
            }

            id = ViewIds.snackbar_dummy_view;
            CoordinatorLayout snackbarDummyView = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (snackbarDummyView == null) {
                break missingId;
            }

            id = ViewIds.statusbar;
            DummyStatusBarView statusbar = (DummyStatusBarView) ViewBindings.findChildViewById(rootView, id);
            if (statusbar == null) {
                break missingId;
            }

            id = ViewIds.swipe_refresh_layout;
            ZendeNoSwipeRefreshLayout swipeRefreshLayout = (ZendeNoSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = ViewIds.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            ZendeNoToolbar toolbar = (ZendeNoToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all ten lookups have found their views. This cast is the first
            // point where the root's type is checked.
            return new TrackingFragmentBinding((ConstraintLayout) rootView, refreshDurationLabel,
                    refreshDurationWrapper, searchBar, searchBarWrapper, snackbarDummyView,
                    statusbar, swipeRefreshLayout, tabLayout, toolbar, viewPager);
        }
        // getResourceName converts the numeric id into its package:type/name form for the message.
        // It throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
