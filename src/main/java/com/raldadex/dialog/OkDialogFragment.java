package com.raldadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * One-button alert showing the "message" argument; OK only closes it, so DialogClickListener,
 * which callers implement as with the other dialogs, asks nothing of them.
 */
public class OkDialogFragment extends DialogFragment {

    public interface DialogClickListener {
    }

    public OkDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
