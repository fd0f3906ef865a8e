/*
 * Installs a Compose content function as an activity's content view. setComposeContent checks the
 * first child of the window's content frame. If that child is a ComposeView, it is reused with the
 * new parent context and content. Otherwise a new ComposeView is built, the decor view's empty
 * owner slots are filled from the activity, and the view becomes the content view.
 * setComposeContent$default only resolves the mask before delegating.
 */
package app.activityresult;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.i1_2;

import p60.p_2;

import v1.q;

public abstract class ComposeActivityExtensions {
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both width and height.
     */
    private static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(-2, -2);

    // Default-arguments form: bit 0 of the mask means no composition context was given.
    public static void setComposeContent$default(c.j_2 componentActivity, q compositionContext, p_2 function2, int i, Object obj) {
        // Example: with i = 3, bit 0 is set, so any passed context becomes null; other bits change
        // nothing here.
        if ((i & 1) != 0) {
            compositionContext = null;
        }
        setComposeContent(componentActivity, compositionContext, function2);
    }

    public static final void setComposeContent(c.j_2 componentActivity, q compositionContext, p_2 content) {
        ViewGroup groupPlus = (ViewGroup) componentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        View firstChild = groupPlus.getChildAt(0);
        // An empty content frame gives a null first child, which fails instanceof, so a new view
        // is built.
        ComposeView existingComposeView = firstChild instanceof ComposeView ? (ComposeView) firstChild : null;
        if (existingComposeView != null) {
            existingComposeView.setParentCompositionContext(compositionContext);
            existingComposeView.setContent(content);
        } else {
            // Default-arguments constructor: attrs and style take their defaults.
            ComposeView composeViewPlus = new ComposeView(componentActivity, null, 0, 6, null);
            composeViewPlus.setParentCompositionContext(compositionContext);
            composeViewPlus.setContent(content);
            // The owners are placed on the decor view before setContentView attaches the new view;
            // a reused view skips this.
            ensureLifecycleOwners(componentActivity);
            componentActivity.setContentView(composeViewPlus, wrapContentParams);
        }
    }

    private static final void ensureLifecycleOwners(c.j_2 componentActivity) {
        View androidDecorView = componentActivity.getWindow().getDecorView();
        // Each check fills its slot only when empty, so an owner already set on the decor view is
        // kept.
        if (h1_2.a(androidDecorView) == null) {
            h1_2.b(androidDecorView, componentActivity);
        }
        if (i1_2.a(androidDecorView) == null) {
            i1_2.b(androidDecorView, componentActivity);
        }
        if (q6.g_2.a(androidDecorView) == null) {
            q6.g_2.b(androidDecorView, componentActivity);
        }
    }
}
