/*
 * Installs OstSeLetterCodeInstructionsModule into the fragment component by including it in an
 * otherwise empty module, so its bindings become available to fragments.
 */
package com.zendeno.ost.lettercode.se.instructions;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module(
    includes = OstSeLetterCodeInstructionsModule.class
)
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = OstSeLetterCodeInstructionsModule.class
)
public final class HiltWrapper_OstSeLetterCodeInstructionsModule {
}
