/*
 * Binds a statistics overview screen, rooted at a ConstraintLayout, to thirteen typed children.
 * They include a fragment container view, a second FrameLayout container, a scroll view, a nested
 * toolbar layout, a toolbar and a constraint barrier, a boxes view, a statistics view and a
 * no_statistics text. bind resolves the children by id in alphabetical order and throws on the
 * first one that is absent, naming it. Only after all thirteen are found is the root cast and the
 * binding created. Every field except rootView is public final, set once at construction and then
 * read directly by callers.
 */
package app.delivery.views;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.profile.resources.IdRes;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.ZendeNoToolbar;
import com.zendeno.profile.statistics.overview.BoxesView;
import com.zendeno.profile.statistics.overview.StatisticsView;

public final class StatisticsOverviewBinding implements ViewBinding {
    /**
     * A FragmentContainerView looked up by the id child_fragment_container; bind fails if the
     * layout lacks it.
     */
    public final FragmentContainerView childFragmentContainer;
    public final FlatButton closeStatisticsButton;
    /**
     * This FrameLayout is distinct from childFragmentContainer, and bind requires both ids to be
     * present.
     */
    public final FrameLayout fragmentContainer;
    public final ScrollView mainScrollView;
    /**
     * A nested ConstraintLayout separate from rootView, found under the id my_stats_toolbar.
     */
    public final ConstraintLayout myStatsToolbar;
    public final TextView noStatistics;
    public final BoxesView profileBoxes;
    public final ImageButton profileInfoButton;
    public final FrameLayout profileToolbarContainer;
    /**
     * Typed as ConstraintLayout because bind casts the passed view before building the binding.
     */
    private final ConstraintLayout rootView;
    public final StatisticsView statistics;
    public final FrameLayout statisticsWrapper;
    public final ZendeNoToolbar toolbar;
    /**
     * A constraint Barrier helper. It is looked up like the other children, so a view with the id
     * toolbar_barrier must exist in the layout.
     */
    public final Barrier toolbarBarrier;

    /**
     * Private: only bind constructs instances, and it does so only after every lookup has returned
     * a non-null view.
     */
    private StatisticsOverviewBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView, FlatButton flatButton, FrameLayout frameLayout, ScrollView scrollView, ConstraintLayout constraintLayout2, TextView textView, BoxesView boxesView, ImageButton imageButton, FrameLayout frameLayout2, StatisticsView statisticsView, FrameLayout frameLayout3, ZendeNoToolbar zendeNoToolbar, Barrier barrier) {
        this.rootView = constraintLayout;
        this.childFragmentContainer = fragmentContainerView;
        this.closeStatisticsButton = flatButton;
        this.fragmentContainer = frameLayout;
        this.mainScrollView = scrollView;
        this.myStatsToolbar = constraintLayout2;
        this.noStatistics = textView;
        this.profileBoxes = boxesView;
        this.profileInfoButton = imageButton;
        this.profileToolbarContainer = frameLayout2;
        this.statistics = statisticsView;
        this.statisticsWrapper = frameLayout3;
        this.toolbar = zendeNoToolbar;
        this.toolbarBarrier = barrier;
    }

    /**
     * Each lookup is nested inside the success of the previous one, and i is updated before every
     * lookup. Example: if only statistics_wrapper is missing, the ten lookups before it succeed, i
     * holds IdRes.statistics_wrapper, the toolbar and barrier are never searched, and the thrown
     * message names statistics_wrapper.
     */
    public static StatisticsOverviewBinding bind(View view) {
        int i = IdRes.child_fragment_container;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
        if (fragmentContainerView != null) {
            i = IdRes.close_statistics_button;
            FlatButton flatButton = (FlatButton) ViewBindings.findChildViewById(view, i);
            if (flatButton != null) {
                i = IdRes.fragment_container;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout != null) {
                    i = IdRes.main_scroll_view;
                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                    if (scrollView != null) {
                        i = IdRes.my_stats_toolbar;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                        if (constraintLayout != null) {
                            i = IdRes.no_statistics;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                i = IdRes.profile_boxes;
                                BoxesView boxesView = (BoxesView) ViewBindings.findChildViewById(view, i);
                                if (boxesView != null) {
                                    i = IdRes.profile_info_button;
                                    ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                                    if (imageButton != null) {
                                        i = IdRes.profile_toolbar_container;
                                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                        if (frameLayout2 != null) {
                                            i = IdRes.statistics;
                                            StatisticsView statisticsView = (StatisticsView) ViewBindings.findChildViewById(view, i);
                                            if (statisticsView != null) {
                                                i = IdRes.statistics_wrapper;
                                                FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                if (frameLayout3 != null) {
                                                    i = IdRes.toolbar;
                                                    ZendeNoToolbar zendeNoToolbar = (ZendeNoToolbar) ViewBindings.findChildViewById(view, i);
                                                    if (zendeNoToolbar != null) {
                                                        i = IdRes.toolbar_barrier;
                                                        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
                                                        if (barrier != null) {
                                                            // The root cast comes after all lookups, so a root
                                                            // that is not a ConstraintLayout throws
                                                            // ClassCastException instead of the missing-view
                                                            // exception.
                                                            return new StatisticsOverviewBinding((ConstraintLayout) view, fragmentContainerView, flatButton, frameLayout, scrollView, constraintLayout, textView, boxesView, imageButton, frameLayout2, statisticsView, frameLayout3, zendeNoToolbar, barrier);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; the resource entry name of i makes the failing id
        // readable in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The covariant return type narrows ViewBinding's View to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
