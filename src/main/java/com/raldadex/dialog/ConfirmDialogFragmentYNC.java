/*
 * Three-button dialog on the HTML "message" argument: Yes, No and Cancel map to onPositive,
 * onNegative and onNeutral on a listener picked in onCreate from the "type" argument.
 */
package com.raldadex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import com.raldadex.R;

public class ConfirmDialogFragmentYNC extends DialogFragment{

	private DialogClickListener listener;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
			//getTargetFragment is the fragment that started the dialog
			switch (getArguments().getInt("type")) 
	    	{
				// Type 0 selects the target fragment, type 1 the hosting activity; any other value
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
			// Rethrown so a caller of the wrong type fails with a message naming the required
			// interface.
			throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{

		return new AlertDialog.Builder(getActivity())
               .setMessage(Html.fromHtml(getArguments().getString("message")))
               .setPositiveButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						listener.onPositive();
					}
				}
               )
		       .setNegativeButton(getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int whichButton) {
					   listener.onNegative();
				   }
				}
                )
               .setNeutralButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int whichButton) {
					   listener.onNeutral();
				   }
				}
               )
               .create();
	}
	
	/**
	 * Only calls the superclass.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public interface DialogClickListener 
	{
		public void onPositive();
	    public void onNegative();
	    public void onNeutral();
	}
}
