/*
 * Shows a search-settings dialog where the user turns a distance filter on or off, sets a distance
 * in km, and picks one of two sort directions and one of three sort clauses, then hands those
 * choices to a listener. onCreate reads the starting values and the listener choice from the
 * arguments bundle, which must be set before onCreate because it is read without a null check.
 * onCreateDialog builds the views and presets them from those values. The radio click handler and
 * the seek bar callback keep order, orderClause and selectedDistance current. The validate button
 * sends the three values as strings through onPositiveClick, and cancel calls onNegativeClick.
 */
package com.raldadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raldadex.R;

public class CustomizeSearchDialog extends DialogFragment implements View.OnClickListener {
    private static final String logTag = CustomizeSearchDialog.class.getSimpleName() ;
    private SeekBar distanceSeekBar;
    private TextView distanceText;
    private CheckBox distanceCheckBox;
    /**
     * Distance last reported by the seek bar, which is what the validate button sends; it is
     * forced to 0 when the seek bar is disabled.
     */
    int selectedDistance = 0 ;
    /**
     * Starting distance from the arguments; a value above 0 means the distance filter begins
     * enabled.
     */
    int distanceValue = 0 ;
    /**
     * Current sort clause (1 to 3) and sort direction (0 or 1); both start from the arguments and
     * are overwritten by the radio click handler.
     */
    int orderClause =0 ;
    int order =0 ;
    private DialogClickListener listener;
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        distanceValue = getArguments().getInt("distance_value");
        order = getArguments().getInt("order");
        orderClause = getArguments().getInt("order_clause");
        Log.d(logTag, "distance "+distanceValue);
        // A type value other than 0 or 1 leaves listener null, so the later button callbacks would
        // throw NullPointerException. A listener that does not implement DialogClickListener fails
        // the cast here, when the dialog is created, rather than at the first click.
        try {
            // 0: target fragment, 1: host activity
            switch (getArguments().getInt("type")){
                case 0:
                    listener = (DialogClickListener) getTargetFragment();
                    break;
                case 1:
                    listener = (DialogClickListener) getActivity();
                    break;
            }


        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()) ;

        final View v = getActivity().getLayoutInflater().inflate(R.layout.layout_customize_search,null);

        clause3Radio = (RadioButton) v.findViewById(R.id.clause3_radio) ;
        clause3Radio.setOnClickListener(this);
        clause1Radio = (RadioButton) v.findViewById(R.id.clause1_radio) ;
        clause1Radio.setOnClickListener(this);
        clause2Radio = (RadioButton) v.findViewById(R.id.clause2_radio) ;
        clause2Radio.setOnClickListener(this);
        order0Radio = (RadioButton) v.findViewById(R.id.order) ;
        order0Radio.setOnClickListener(this);
        order1Radio = (RadioButton) v.findViewById(R.id.order1) ;
        order1Radio.setOnClickListener(this);

        distanceSeekBar = (SeekBar) v.findViewById(R.id.distance_seek);
        // The seek bar starts disabled; only the checkbox listener or a positive starting distance
        // enables it, and a disabled bar is what makes the validate button send 0.
        distanceSeekBar.setEnabled(false);

        distanceText = (TextView) v.findViewById(R.id.distance_text);
        distanceText.setText("0" + " " + "km");

        distanceCheckBox = (CheckBox) v.findViewById(R.id.distance_checkbox);
        distanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Toggling the checkbox only enables or disables the seek bar; its progress and
                // selectedDistance are kept, so checking the box again restores the earlier
                // distance.
                if (b) {
                    distanceSeekBar.setEnabled(true);
                } else {

                    distanceSeekBar.setEnabled(false);

                }
            }
        });


        distanceSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        distanceText.setText(String.valueOf(progress) + " " + "km");
                        // Also runs for programmatic setProgress calls, which is how the preset
                        // distance reaches selectedDistance.
                        selectedDistance = progress;
                    }
                });

        // With distance_value 25, the checkbox is checked, the seek bar is enabled, and
        // setProgress(25) fires onProgressChanged, so the label reads 25 km and selectedDistance
        // becomes 25. With 0, the progress does not change and no callback fires, so the label
        // keeps the 0 km set above.
        if (distanceValue > 0) {
            distanceCheckBox.setChecked(true);
            distanceSeekBar.setEnabled(true);

        }
        distanceSeekBar.setProgress(distanceValue);
        // An order outside 0 or 1 leaves both direction radios unchecked, yet that value is still
        // sent unchanged if the user validates without clicking one.
        switch (order) {
            case 0:
                order0Radio.setChecked(true);
                break;

            case 1 :
                order1Radio.setChecked(true);
                break ;

        }
        Log.d(logTag,"order : "+ order);
        Log.d(logTag,"orderClause : "+ orderClause);

        // Likewise, a clause outside 1 to 3 checks no clause radio but is sent as is; case 3 is
        // last, so it needs no break.
        switch (orderClause) {


            case 1:
                clause1Radio.setChecked(true);
                break;

            case 2:
                clause2Radio.setChecked(true);
                break;

            case 3:
                clause3Radio.setChecked(true);

        }
        builder.setView(v) ;
        builder.setTitle(getResources().getString(R.string.title_customize_search));
        builder.setPositiveButton(getResources().getString(R.string.validate), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A disabled seek bar means the distance filter is off, so 0 is sent whatever the
                // bar last showed; order and clause are sent as held, as decimal strings.
                if( !distanceSeekBar.isEnabled() ) {
                    selectedDistance = 0 ;
                }
                listener.onPositiveClick(String.valueOf(selectedDistance), String.valueOf(orderClause), String.valueOf(order));

            }
        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              listener.onNegativeClick();
            }
        });

        return builder.create() ;
    }

    /**
     * Sort-clause and sort-direction radios, assigned in onCreateDialog; their ids select the
     * branch in onClick.
     */
    RadioButton clause3Radio;
    RadioButton clause1Radio;
    RadioButton clause2Radio;
    RadioButton order0Radio ;
    RadioButton order1Radio;


    /**
     * Implemented by the target fragment or the host activity, depending on the type argument. The
     * three strings of onPositiveClick are distance, clause and direction, in that order.
     */
    public interface DialogClickListener {
        public void onPositiveClick(String distance, String or, String order);

        public void onNegativeClick();
    }

    @Override
    public void onClick(View v) {
       // Every view registered with this handler is a RadioButton, so the cast holds; a field
       // changes only when the click left the button checked.
       boolean checked = ((RadioButton)v).isChecked();

       switch(v.getId()){
           case R.id.order :
              if(checked) {
                  order = 0 ;


              }
              break ;

           case R.id.order1 :
              if(checked){
                  order = 1 ;

              }

                break ;

           case R.id.clause3_radio :
               if(checked){
                    orderClause = 3 ;
               }
               break ;

           case R.id.clause1_radio :
               if(checked){
                   orderClause = 1 ;
               }
               break ;
           case R.id.clause2_radio:
               if(checked){
                   orderClause = 2 ;

               }
               break ;

    }
   }
}
