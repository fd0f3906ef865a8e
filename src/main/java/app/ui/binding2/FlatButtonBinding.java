/*
 * Wraps a root view and its single flat_button_text_view child, found once in bind; because the
 * constructor is private, bind is the only way to get an instance.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import com.zendeno.common.views.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FlatButtonBinding implements ViewBinding {
    private final View rootView;

    public final TextView flatButtonTextView;

    private FlatButtonBinding(View rootView, TextView flatButtonTextView) {
        this.rootView = rootView;
        this.flatButtonTextView = flatButtonTextView;
    }

    public static FlatButtonBinding bind(View rootView) {
        TextView flatButtonTextView = ViewBindings.findChildViewById(rootView, ViewIds.flat_button_text_view);
        // A missing child fails here with a NullPointerException carrying the id's resource name,
        // so flatButtonTextView is never null on a built binding.
        if (flatButtonTextView == null) {
            String missingId =
                    rootView.getResources().getResourceName(ViewIds.flat_button_text_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FlatButtonBinding(rootView, flatButtonTextView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
