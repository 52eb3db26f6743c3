/*
 * Yes/no dialog showing the HTML "message" argument; Yes calls onYes and No calls onNo on a
 * listener chosen in onCreate.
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

public class ConfirmDialogFragmentYN extends DialogFragment{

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
				// Type 0 takes the target fragment as listener, type 1 the hosting activity; other
				// values leave it unset.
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
			// A caller of the wrong type surfaces here as a ClassCastException with a clearer
			// message.
			throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{

		// The arguments must hold "message"; it is parsed as HTML so markup such as bold tags
		// renders.
		return new AlertDialog.Builder(getActivity())
               .setMessage(Html.fromHtml(getArguments().getString("message")))
               .setPositiveButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						listener.onYes();
					}
				}
               )
               .setNegativeButton(getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int whichButton) {
					   listener.onNo();
				   }
				}
               )
               .create();
	}
	
	/**
	 * Only defers to the superclass; the listener is resolved in onCreate instead.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public interface DialogClickListener 
	{
		public void onYes();
	    public void onNo();
	}
}
