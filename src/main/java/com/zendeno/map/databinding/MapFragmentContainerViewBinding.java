/*
 * Inflates the map_fragment_container_view layout and wraps it in a binding whose root is itself
 * the FragmentContainerView. Because of that, root and mapFragmentContainerView always refer to
 * the same view object.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zendeno.map.R;

public final class MapFragmentContainerViewBinding implements ViewBinding {

    @NonNull private final FragmentContainerView root;

    @NonNull public final FragmentContainerView mapFragmentContainerView;

    @NonNull
    public static MapFragmentContainerViewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapFragmentContainerViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The layout is always inflated with attach set to false and added by hand afterwards, so
        // the parent only supplies layout params. Passing attachToParent true with a null parent
        // fails at addView with a NullPointerException.
        final View root = inflater.inflate(R.layout.map_fragment_container_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public FragmentContainerView getRoot() {
        return root;
    }

    private MapFragmentContainerViewBinding(@NonNull final FragmentContainerView root, @NonNull final FragmentContainerView mapFragmentContainerView) {
        this.root = root;
        this.mapFragmentContainerView = mapFragmentContainerView;
    }

    @NonNull
    public static MapFragmentContainerViewBinding bind(@NonNull final View root) {
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The same view is passed for both fields. The cast throws ClassCastException if the given
        // root is not a FragmentContainerView.
        return new MapFragmentContainerViewBinding((FragmentContainerView) root, (FragmentContainerView)root);
    }
}
