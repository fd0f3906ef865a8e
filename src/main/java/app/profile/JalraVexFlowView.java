/*
 * View contract extending FlowView with per-position progress updates and a support view listener.
 */
package app.profile;

import presenter.FlowView;

public interface JalraVexFlowView extends FlowView {

    void updateProgress(int position, double progress);

    void setSupportViewListener(ProfileOverviewViewModel listener);

}
