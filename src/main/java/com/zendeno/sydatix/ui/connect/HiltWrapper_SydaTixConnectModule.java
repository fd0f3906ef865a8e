package com.zendeno.sydatix.ui.connect;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Installs the bindings of SydaTixConnectModule in the fragment component. This class adds none of
 * its own.
 */
@dagger.Module(
    includes = SydaTixConnectModule.class
)
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SydaTixConnectModule.class
)
public final class HiltWrapper_SydaTixConnectModule {
}
