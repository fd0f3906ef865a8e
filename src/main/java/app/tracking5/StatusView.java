/*
 * Declares status display operations: attaching a listener, boolean toggles, mode setters, error
 * and progress reporting, and messages.
 */
package app.tracking5;

import presenter.ApiResultKt;

import p60.a_2;

import app.di.Direction;

public interface StatusView extends ApiResultKt {
    void attachListener(Direction perItemListener);
    void setInteractive(boolean enabled);
    void setBusy(boolean busy);
    /**
     * setMode, setStatus and applyStatus all take a ViewVisibility, so implementations decide how
     * they differ.
     */
    void setMode(ViewVisibility status);
    void setExpanded(boolean expanded);
    void setStatus(ViewVisibility enabled);
    void close();
    void setSelected(boolean selected);
    void onError(Throwable throwable);
    void notifyProgress(int current, a_2 onCancel);
    void applyStatus(ViewVisibility mode);
    void setVisible2(boolean visible);
    void setMessage(String message);
}
