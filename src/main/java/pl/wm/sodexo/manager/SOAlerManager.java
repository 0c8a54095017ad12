/*
 * Keeps at most one dialog on screen through a shared instance. Each show method first dismisses
 * the dialog it showed before, and hide or destroy dismisses the current one.
 */
package pl.wm.sodexo.manager;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class SOAlerManager {
    private static SOAlerManager instance = new SOAlerManager();
    private MaterialDialog dialog;

    public static SOAlerManager get() { return instance; }

    private void clear() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void showAlert(Context context, int title, int subtitle, int ok) {
        clear();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(subtitle)
                .positiveText(ok);
        // A title of -1 means no title; only this overload checks for it.
        if (title != -1) {
            builder.title(title);
        }
        dialog = builder.show();
    }

    public void showAlert(Context context, int title, String subtitle, int ok) {
        clear();
        dialog = new MaterialDialog.Builder(context).title(title).content(subtitle).positiveText(ok).show();
    }

    /**
     * Shows an indeterminate progress dialog that the user cannot cancel, so the caller must close
     * it with hide.
     */
    public void showAlertSynchronize(Context context, int title, int subtitle) {
        clear();
        dialog = new MaterialDialog.Builder(context).title(title).content(subtitle)
                .progress(true, 0).cancelable(false).show();
    }

    public void hide() { clear(); }

    /** Called as the activity is destroyed, while its dialog can still be closed. */
    public void destroy() { clear(); }
}
