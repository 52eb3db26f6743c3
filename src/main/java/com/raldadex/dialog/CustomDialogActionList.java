/*
 * Dialog listing clickable rows built from the "title_array" and optional "icon_array" arguments
 * inside a scrollable container, with the row at "selected_item" drawn bold and blue. Each row's
 * view id is its list index, so a tap reports that index to onItemSelected and dismisses the
 * dialog. The listener comes from the target fragment or the activity, per the "type" argument.
 */
package com.raldadex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldadex.R;

import java.util.ArrayList;

public class CustomDialogActionList extends DialogFragment implements View.OnClickListener
{
	private static final String TAG = CustomDialogActionList.class.getSimpleName();
    private ArrayList<String> titles ;
    private int[] iconIds;
    /**
     * Index of the row to highlight; getInt gives 0 if absent, so the first row is highlighted by
     * default.
     */
    private int selectedIndex;
    private TextView titleView;
    private ImageView iconView;
    private ViewGroup container;
    public DialogListener listener;
	
	public CustomDialogActionList()
	{
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            //The caller must implement the DialogListener interface
            switch (getArguments().getInt("type"))
            {
                //getTargetFragment is the fragment that started the dialog
                case 0:
                    listener = (DialogListener) this.getTargetFragment();
                    break;
                // Type 1 takes the hosting activity; any type other than 0 or 1 leaves listener
                // unset.
                case 1:
                    listener = (DialogListener) getActivity();
                    break;
                default:
                    break;
            }
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        super.onCreateDialog(savedInstanceState);

        titles = getArguments().getStringArrayList("title_array");
        iconIds = getArguments().getIntArray("icon_array");

        selectedIndex = getArguments().getInt("selected_item");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.scrollable_dialog, null);
        builder.setView(view);
        builder.setTitle(getArguments().getString("title"));

        container = (ViewGroup) view.findViewById(R.id.scroll_container);
        // When icon_array is null every row gets -1, meaning no icon; otherwise icon_array must be
        // at least as long as titles, since both are indexed by i.
        for(int i = 0; i < titles.size(); i++)
        {
            if(iconIds == null)
                addItem(titles.get(i), -1, i);
            else
                addItem(titles.get(i), iconIds[i], i);
        }
        return builder.create();
    }

    @Override
    public void onClick(View V)
    {
        // The clicked view's id is its list index, set in addItem.
        listener.onItemSelected(V.getId());
        this.dismiss();
    }

    /**
     * Inflates one row without attaching it, fills title and icon, then adds it to container;
     * container must already be set, so this runs only after onCreateDialog has looked it up.
     */
    private void addItem(String title, int iconId, int index)
    {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.scrollable_dialog_item, container, false);
        v.setId(index);//This is to be able to identify which item have been touched
        v.setOnClickListener(this);

        titleView = (TextView) v.findViewById(R.id.item_title);
        titleView.setText(title);
        iconView = (ImageView) v.findViewById(R.id.item_icon);
        // -1 marks a row without an icon, leaving the image view as the layout defines it.
        if(iconId != -1)
        {
            // The drawable is mutated before tinting so the color filter stays on this row rather
            // than on shared copies of the resource.
            iconView.setImageResource(iconId);
            // Applying a gray hue to all the source pixels.
            iconView.getDrawable().mutate().setColorFilter(getActivity().getResources().getColor(R.color.gray),
                    PorterDuff.Mode.MULTIPLY);
        }

        // set selected item graphics effect
        if(index == selectedIndex)
        {
            // The selected row uses #3B5998 for its text and, if present, its icon tint, replacing
            // the gray filter set above.
            titleView.setTextColor(Color.parseColor("#3B5998"));
            titleView.setTypeface(null, Typeface.BOLD);
            if(iconId != -1)
                iconView.getDrawable().mutate().setColorFilter(Color.parseColor("#3B5998"), PorterDuff.Mode.MULTIPLY);
        }

        container.addView(v);
    }


    @Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
	}
	
	public interface DialogListener
	{
	    public void onItemSelected(int index);
	}
}
