/*
 * Mutable holder for one launcher. setLauncher stores or replaces it, while launch and unregister
 * forward to its b and c methods and throw IllegalStateException until a launcher is set.
 */
package app.activityresult;

import f.b_2;

public final class LauncherHolder {
    private b_2 launcher;

    public final void launch(Object input, p4.c_2 options) {
        if (launcher == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
        launcher.b(input, options);
    }

    public final void setLauncher(b_2 launcher) {
        this.launcher = launcher;
    }

    public final void unregister() {
        if (launcher == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
        launcher.c();
    }
}
