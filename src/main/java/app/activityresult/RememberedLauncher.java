/*
 * Launcher whose b() forwards input and options to the shared LauncherHolder, so it fails until
 * that holder has a launcher. Its c() always throws UnsupportedOperationException instead of
 * unregistering.
 */
package app.activityresult;

import f.b_2;

import v1.r3_2;

public final class RememberedLauncher extends b_2 {
    private final LauncherHolder launcherHolder;
    private final r3_2 activityResultRegistry;
    public static final int SLOT_COUNT = 8;

    public RememberedLauncher(LauncherHolder launcherHolder, r3_2 activityResultRegistry) {
        this.launcherHolder = launcherHolder;
        this.activityResultRegistry = activityResultRegistry;
    }

    @Override
    public void b(Object input, p4.c_2 options) {
        launcherHolder.launch(input, options);
    }

    @Override
    public void c() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }

}
