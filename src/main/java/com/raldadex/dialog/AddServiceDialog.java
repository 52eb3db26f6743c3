/*
 * Dialog asking for a name in a text field; a non-blank trimmed name goes to the listener's
 * onServiceAdded and closes the dialog, while Cancel calls onCancel. The listener is chosen in
 * onCreate from the "type" argument, before the dialog is built.
 */
package com.raldadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.raldadex.R;

public class AddServiceDialog extends DialogFragment
{
	private DialogClickListener listener;
    private TextView inputField;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
			//getTargetFragment is the fragment that started the dialog
			switch (getArguments().getInt("type")) 
	    	{
				// Type 0 uses the target fragment, type 1 the hosting activity; any other value
				// leaves listener unset.
				case 0:
					listener = (DialogClickListener)this.getTargetFragment();
					break;
				case 1:
					listener = (DialogClickListener)getActivity();
					break;
				default:
					break;
			} 
		    
		}
		catch(ClassCastException e)
		{
			// Rethrown with a message naming the interface the caller must implement.
			throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		super.onCreateDialog(savedInstanceState);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.add_account_dialog, null);
		inputField = (TextView) view.findViewById(R.id.edit_account_name);
        builder.setView(view);
        builder.setTitle(getResources().getString(R.string.new_account_title));
		// The positive button gets no listener here; its click handler is attached in onShow so
		// the dialog stays open when the name is empty.
		builder.setPositiveButton(getResources().getString(R.string.add), null)
			   .setNegativeButton(getResources().getString(R.string.cancel),
                       new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               listener.onCancel();
                           }
                       });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialog) {
                // The button exists only once the dialog is shown, which is why this lookup
                // happens in onShow.
                Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Whitespace-only input counts as empty: for example "  " trims to nothing
                        // and shows the toast instead of adding.
                        if(!TextUtils.isEmpty(inputField.getText().toString().trim()))
                        {
                            listener.onServiceAdded(inputField.getText().toString().trim());
                            alertDialog.dismiss();
                        }
                        else
                            Toast.makeText(getActivity(), getResources().getString(R.string.insert_account_name),
                                    Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Touches outside the dialog do not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
		return alertDialog;
	}
	
	public interface DialogClickListener 
	{
	    void onServiceAdded(String name);
        void onCancel();
	}
}
