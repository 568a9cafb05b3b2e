// Stand-in for the mobi.charmer photo library's progress dialog: shows its "text" argument.
package mobi.charmer.lib.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProcessDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String text = getArguments() != null ? getArguments().getString("text") : null;
        return new AlertDialog.Builder(requireContext()).setMessage(text).setCancelable(false).create();
    }
}
