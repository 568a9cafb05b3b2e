// Stand-in for the mobi.charmer photo library's base activity: a FragmentActivity with a "processing" dialog.
package mobi.charmer.lib.activity;

import androidx.fragment.app.FragmentActivity;

public class FragmentActivityTemplate extends FragmentActivity {
    protected ProcessDialogFragment dlg;

    public void showProcessDialog() {
        if (dlg == null) {
            dlg = new ProcessDialogFragment();
        }
        dlg.show(getSupportFragmentManager(), "process");
    }

    /** Safe from any thread: the dialog is dismissed on the UI thread. */
    public void dismissProcessDialog() {
        runOnUiThread(() -> {
            if (dlg != null) {
                dlg.dismissAllowingStateLoss();
                dlg = null;
            }
        });
    }
}
