/*
 * Binds the tracking-details layout to typed references for eleven required child views, spanning
 * plain Android views, AndroidX containers, a Compose host and custom app views, plus its
 * ConstraintLayout root. bind is the only entry point: it passes each ID to y6.b_2.a in the same
 * order as the fields, and the first null result stops the chain and throws an exception naming
 * that ID's resource. A binding therefore exists only when every child was found, and getRoot
 * returns the cast root.
 */
package trackingbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendeno.common.views.DummyStatusBarView;
import com.zendeno.common.views.ZendeNoToolbar;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.common.views.ToolbarGradientView;
import com.zendeno.tracking.details.fragment.illustration.TrackingDetailsIllustrationView;

import app.tracking.res.ViewIds;

public final class TrackingDetailsBinding implements y6.a_2 {
    /**
     * Stored already cast, so getRoot can return the ConstraintLayout type without another check.
     */
    private final ConstraintLayout rootView;

    public final ImageView brandingImage;
    public final LinearLayoutCompat brandingImageLayout;
    public final DummyStatusBarView dummyStatusBar;
    /**
     * dummyToolbar and toolbar are distinct types, ZendeNoToolbar and ZendeNoToolbarTransparent,
     * bound from ViewIds.dummy_toolbar and ViewIds.toolbar respectively.
     */
    public final ZendeNoToolbar dummyToolbar;
    /**
     * Holds the FragmentContainerView for map_fragment_container; the binding stores the container
     * itself, not any fragment placed in it.
     */
    public final FragmentContainerView mapFragmentContainer;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView recyclerView;
    public final ZendeNoToolbarTransparent toolbar;
    public final ToolbarGradientView toolbarGradient;
    public final TrackingDetailsIllustrationView topIllustration;
    public final ComposeView trackingComposeViews;

    /**
     * Private so instances come only from bind, after every child has passed its null check.
     */
    private TrackingDetailsBinding(ConstraintLayout rootView,
                                   ImageView brandingImage,
                                   LinearLayoutCompat brandingImageLayout,
                                   DummyStatusBarView dummyStatusBar,
                                   ZendeNoToolbar dummyToolbar,
                                   FragmentContainerView mapFragmentContainer,
                                   NestedScrollView nestedScrollView,
                                   RecyclerView recyclerView,
                                   ZendeNoToolbarTransparent toolbar,
                                   ToolbarGradientView toolbarGradient,
                                   TrackingDetailsIllustrationView topIllustration,
                                   ComposeView trackingComposeViews) {
        this.rootView = rootView;
        this.brandingImage = brandingImage;
        this.brandingImageLayout = brandingImageLayout;
        this.dummyStatusBar = dummyStatusBar;
        this.dummyToolbar = dummyToolbar;
        this.mapFragmentContainer = mapFragmentContainer;
        this.nestedScrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarGradient = toolbarGradient;
        this.topIllustration = topIllustration;
        this.trackingComposeViews = trackingComposeViews;
    }

    /**
     * Checks stop at the first null: if both nestedScrollView and recyclerView are missing, only
     * nested_scroll_view is reported, because recycler_view is never looked up.
     */
    public static TrackingDetailsBinding bind(View rootView) {
        // id tracks the ID being checked and is left unchanged once a result is null, which is
        // what the error path reads.
        int id = ViewIds.brandingImage;
        ImageView brandingImage = y6.b_2.a(rootView, id);
        if (brandingImage != null) {
            id = ViewIds.brandingImageLayout;
            LinearLayoutCompat brandingImageLayout = y6.b_2.a(rootView, id);
            if (brandingImageLayout != null) {
                id = ViewIds.dummy_status_bar;
                DummyStatusBarView dummyStatusBar = y6.b_2.a(rootView, id);
                if (dummyStatusBar != null) {
                    id = ViewIds.dummy_toolbar;
                    ZendeNoToolbar dummyToolbar = y6.b_2.a(rootView, id);
                    if (dummyToolbar != null) {
                        id = ViewIds.map_fragment_container;
                        FragmentContainerView mapFragmentContainer = y6.b_2.a(rootView, id);
                        if (mapFragmentContainer != null) {
                            id = ViewIds.nested_scroll_view;
                            NestedScrollView nestedScrollView = y6.b_2.a(rootView, id);
                            if (nestedScrollView != null) {
                                id = ViewIds.recycler_view;
                                RecyclerView recyclerView = y6.b_2.a(rootView, id);
                                if (recyclerView != null) {
                                    id = ViewIds.toolbar;
                                    ZendeNoToolbarTransparent toolbar = y6.b_2.a(rootView, id);
                                    if (toolbar != null) {
                                        id = ViewIds.toolbar_gradient;
                                        ToolbarGradientView toolbarGradient = y6.b_2.a(rootView, id);
                                        if (toolbarGradient != null) {
                                            id = ViewIds.top_illustration;
                                            TrackingDetailsIllustrationView topIllustration = y6.b_2.a(rootView, id);
                                            if (topIllustration != null) {
                                                id = ViewIds.tracking_compose_views;
                                                // The last of the eleven lookups; a null ComposeView
                                                // here still discards all ten views already found.
                                                ComposeView trackingComposeViews = y6.b_2.a(rootView, id);
                                                if (trackingComposeViews != null) {
                                                    // All eleven results are non-null here; the root
                                                    // cast throws ClassCastException if the inflated
                                                    // root is not a ConstraintLayout.
                                                    return new TrackingDetailsBinding(
                                                            (ConstraintLayout) rootView,
                                                            brandingImage,
                                                            brandingImageLayout,
                                                            dummyStatusBar,
                                                            dummyToolbar,
                                                            mapFragmentContainer,
                                                            nestedScrollView,
                                                            recyclerView,
                                                            toolbar,
                                                            toolbarGradient,
                                                            topIllustration,
                                                            trackingComposeViews);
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
        // Example: brandingImage found but brandingImageLayout null means id equals
        // ViewIds.brandingImageLayout, so the message reports that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException built with concat; no partial binding escapes bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root stored by the constructor, the same object passed to bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
