/*
 * Read-only dialog showing the "items" string list in a vertical RecyclerView under the "title"
 * argument, with an OK button that only closes it. Items go straight to SimpleRecyclerViewAdapter,
 * and nothing is reported back to the caller.
 */
package com.raldadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.raldadex.R;
import com.raldadex.adapter.SimpleRecyclerViewAdapter;

import java.util.ArrayList;

public class CustomDialogList extends DialogFragment
{
	private static final String TAG = CustomDialogList.class.getSimpleName();

    /**
     * Package-visible fields for the list view and its adapter, set anew in each onCreateDialog.
     */
    RecyclerView recyclerView;
    SimpleRecyclerViewAdapter<String> adapter;
    private ArrayList<String> items ;

    private LinearLayoutManager layoutManager;//Supply size and layout

	public CustomDialogList()
	{
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        super.onCreateDialog(savedInstanceState);

        // Items are read from the fragment arguments each time the dialog is built, for example
        // again after rotation.
        items = getArguments().getStringArrayList("items");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_items);

        //If the size of content of your adapter does not affect the size of recyclerview
        recyclerView.setHasFixedSize(true);

        //Set layout manager for the recyclerview
        layoutManager = new LinearLayoutManager(getActivity());
        // A vertical linear layout stacks the items in a single scrolling column.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SimpleRecyclerViewAdapter<String>(items);
        //Bind recyclerview to the adapter
        recyclerView.setAdapter(adapter);

        builder.setView(view);
        builder.setTitle(getArguments().getString("title"));
        // dismiss() closes the fragment along with its dialog.
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dismiss();
            }
        });
        return builder.create();
    }
}
