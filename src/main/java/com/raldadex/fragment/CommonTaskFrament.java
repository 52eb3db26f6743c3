package com.raldadex.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

/**
 * Fragment qui assure le management des tâches.
 */
public class CommonTaskFrament extends DialogFragment {
    private static final String TAG = CommonTaskFrament.class.getSimpleName();

	AsyncTask task;
    Bundle dialogArguments;

    public void setTask(AsyncTask task){
        this.task = task;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set the progress dialog to retain its state across screen rotations.

		setRetainInstance(true);

		Log.d(TAG, "avant lancement de la mise à jour");
		// The task starts only here. With the instance retained, onCreate does not run again on
		// rotation, so the task is not relaunched.
		if (task != null) {
			// The tasks run here take Void params: through the raw type, listed nulls would arrive
			// as an Object[], which their doInBackground(Void...) cannot take.
			task.execute((Void[]) null);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before show(). If dialog_text is missing, the dialog shows an
        // empty message.
        dialogArguments = getArguments();
        String dialogText = dialogArguments.getString("dialog_text", "");

		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(dialogText);
		// The dialog is not cancelable, so the user cannot dismiss the progress while the task
		// runs.
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	@SuppressWarnings("unchecked")
	public void cancelTask() {
		// dismiss() is only called while resumed, so no fragment transaction is committed after
		// state was saved.
		if (isResumed()) {
			dismiss();
		}

		if (task != null) {
			task.cancel(false);
		}
		task = null;
	}
}
