package pl.wm.sodexo.controller;

import android.support.v4.app.Fragment;

/**
 * Base class for all fragment.
 */
public abstract class SOBaseFragment extends Fragment {

    /**
     * This method will call when statck will change.
     *
     * @param wasPopped true if view was popud, false is added new.
     */
    public abstract void onBackStageChanged(boolean wasPopped);

    /**
     * Callback when user press back.
     *
     * @return true if data was handled in this class, false data should be lead to main action.
     */
    public abstract boolean onBackPressed();
}
