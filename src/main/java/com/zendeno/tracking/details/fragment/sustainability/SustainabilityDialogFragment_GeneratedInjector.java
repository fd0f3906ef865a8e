/*
 * Entry point installed in FragmentComponent. Hilt_SustainabilityDialogFragment casts its
 * component to this interface and calls it to inject the fragment's fields.
 */
package com.zendeno.tracking.details.fragment.sustainability;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = SustainabilityDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface SustainabilityDialogFragment_GeneratedInjector {
    void injectSustainabilityDialogFragment(SustainabilityDialogFragment fragment);
}
