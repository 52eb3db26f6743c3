/*
 * Confirmation dialog showing the HTML-formatted "message" argument with OK and a cancel button;
 * OK calls onConfirm2 and the other button onCancel on the target fragment, which must implement
 * DialogClickListener.
 */
package com.raldadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

public class ConfirmDialogFragment extends DialogFragment{

	private DialogClickListener listener;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
			//getTargetFragment is the fragment that started the dialog
			listener = (DialogClickListener)this.getTargetFragment();
		}
		catch(ClassCastException e)
		{
			// Rethrown with a message naming the required interface.
			throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		// A button_cancel_msg of 0, which getInt also returns when the key is absent, falls back
		// to the system cancel label; otherwise the value is used as a string resource id.
		int messId = getArguments().getInt("button_cancel_msg") == 0 ? android.R.string.cancel : 
													getArguments().getInt("button_cancel_msg");
		
		return new AlertDialog.Builder(getActivity())
               .setMessage(Html.fromHtml(getArguments().getString("message")))
               .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() 
               {
                   public void onClick(DialogInterface dialog, int whichButton)
                   {
                       listener.onConfirm2();
                   }
               }
               )
               .setNegativeButton(messId, new DialogInterface.OnClickListener() 
               {
                   public void onClick(DialogInterface dialog, int whichButton)
                   {
                       listener.onCancel();
                   }
               }
               )
               .create();
	}
	
	public interface DialogClickListener 
	{
		public void onConfirm2();
	    public void onCancel();
	}
}
