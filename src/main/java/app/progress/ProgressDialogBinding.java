/*
 * Binding for the transparent progress dialog layout, whose root is a FrameLayout. Both inflate
 * overloads inflate without attaching, add the view to the parent themselves when asked, and wrap
 * it through bind.
 */
package app.progress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import progressbar.R;

public final class ProgressDialogBinding implements y6.a_2 {
    private final FrameLayout root;

    private ProgressDialogBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ProgressDialogBinding bind(View rootView) {
        // A null view throws NullPointerException; a root that is not a FrameLayout throws
        // ClassCastException below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout mainDialog = (FrameLayout) rootView;
        return new ProgressDialogBinding(mainDialog);
    }

    public static ProgressDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_dialog_transparent_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
