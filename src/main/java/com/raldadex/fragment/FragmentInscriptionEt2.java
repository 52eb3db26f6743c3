/*
 * Second registration step: the code the user types is compared with the code held in the
 * registration request passed as an argument, and a match starts an InscriptionTask through a task
 * fragment. A 50-second countdown runs on screen, and when it ends the call views appear; the call
 * button enables PhoneCallBroadcastReceiver and starts a RequestCallTask. Results come back on the
 * Otto event bus, which the fragment joins in onResume and leaves in onPause. A String event or a
 * matching incoming caller fills the code input and hides the call views, and a created user is
 * saved before step three is shown. makeCallViewsVisible and phoneForCall survive recreation
 * through the saved-state bundle.
 */
package com.raldadex.fragment;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.appspot.raldadex_app_858.raldadex.model.PhoneForCall;
import com.appspot.raldadex_app_858.raldadex.model.RequeteInscription;
import com.raldadex.R;
import com.raldadex.br.PhoneCallBroadcastReceiver;
import com.raldadex.dialog.ErrorDialogFragment;
import com.raldadex.entities.IncommingCall;
import com.raldadex.entities.UtilisateurEtUrl;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.globals.GlobalClass;
import com.raldadex.task.InscriptionTask;
import com.raldadex.task.RequestCallTask;
import com.squareup.otto.Subscribe;

import nilzor.ottovolley.ServiceLocator;

// second step of registration, enter the code return by the server after the
//first step
public class FragmentInscriptionEt2 extends Fragment implements View.OnClickListener, ErrorDialogFragment.DialogClickListener
{

    private final static String logTag = FragmentInscriptionEt2.class.getSimpleName();
    // remembers if the views related to make call are visible.
    private boolean makeCallViewsVisible = false;

    private TextView timerView, callLabel;
    private Button confirmButton, callButton;
    private EditText codeInput;
    private RequeteInscription registrationRequest;
    private FragmentManager fragmentManager;

    /**
     * Last PhoneForCall received on the bus, or the restored one. It stays null until then, and
     * while it is null onPhoneCallReceived ignores every incoming call.
     */
    private PhoneForCall phoneForCall;

    /**
     * Created and started in onCreateView. It is cancelled in hideCallViews so that onFinish
     * cannot show the call views again, and in onDestroyView so that its callbacks stop touching
     * views.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The bus and dispatcher are used later in onResume and onClick, so they must be set up
        // before then.
        ServiceLocator.ensureInitialized(getActivity());
        fragmentManager = getFragmentManager();


       // After recreation, a task fragment still running under this tag is pointed at the new
       // instance, so that its target is not the destroyed one.
       InscriptionTaskFragment fragmentTask = (InscriptionTaskFragment) fragmentManager.findFragmentByTag
               ("inscription_task_fragment");

       if (fragmentTask != null)
       {
           fragmentTask.setTargetFragment(FragmentInscriptionEt2.this, 0);

       }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_confirmcode, container, false);

        confirmButton = (Button) rootView.findViewById(R.id.button3);
        confirmButton.setOnClickListener(this);
        codeInput = (EditText) rootView.findViewById(R.id.editText);
        callButton = (Button) rootView.findViewById(R.id.button4);
        callButton.setOnClickListener(this);
        callLabel = (TextView) rootView.findViewById(R.id.label1);
        timerView = (TextView) rootView.findViewById(R.id.display_time);

        // Restores the keys written in onSaveInstanceState. If the call views were showing, they
        // are shown again at once.
        if(savedInstanceState != null)
        {
            makeCallViewsVisible = savedInstanceState.getBoolean("make_call_views");
            phoneForCall = (PhoneForCall) savedInstanceState.getSerializable("make_call_object");

            if (makeCallViewsVisible)
            {
               showCallViews();


            }
        }
       // 50000 ms total with a tick every 1000 ms. The timer restarts from 50 s on every view
       // creation, even when the call views were restored as visible.
       countDownTimer = new CountDownTimer(50000, 1000)
       {
           @Override
           public void onTick(long millisUntilFinished) {

               // Minutes and seconds are zero-padded, e.g. 49000 ms gives 49000/60000 = 0 → "00"
               // and (49000 % 60000)/1000 = 49, shown as "00:49". With a 50 s limit the minutes
               // part is always "00".
               String m = String.format("%02d",(millisUntilFinished / 60000));
               int ae = (int) (((millisUntilFinished)% 60000) / 1000);
               String e = String.format("%02d",ae);
               timerView.setText(m+ ":" + e);

           }

           @Override
           public void onFinish()
           {
               // The view is hidden straight after, so "done!" is not normally seen.
               timerView.setText("done!");
               timerView.setVisibility(View.GONE);

               showCallViews();

           }
       }.start();



        // The arguments must carry "registration_request". Its code is checked on confirm and
        // copied in on a matching call, and its id is sent to both tasks.
        registrationRequest = (RequeteInscription) getArguments().getSerializable("registration_request");
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit, including the setText calls made by the bus handlers, so
                // filled-in codes enable the button too.
                updateConfirmButton();
            }
        });

        return rootView;



    }

    // Show the view related to the short call when he is not triggered
    private void showCallViews()
    {
        callLabel.setVisibility(View.VISIBLE);
        callButton.setVisibility(View.VISIBLE);
        timerView.setVisibility(View.GONE);
        // Written to the saved state and read back in onCreateView.
        makeCallViewsVisible = true;

    }

    // Hide the view related to the short call when he is triggered
    private void hideCallViews()
    {
        callLabel.setVisibility(View.GONE);
        callButton.setVisibility(View.GONE);
        makeCallViewsVisible = false;
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
    }

    /**
     * The confirm button is enabled only when the input holds more than 5 characters, e.g. "12345"
     * leaves it disabled and "123456" enables it.
     */
    public void updateConfirmButton()
    {
        boolean enable = false;
        if (codeInput.getText().toString().length() > 5)
        {
            enable = true;
        }


        if (enable)
        {
            confirmButton.setEnabled(true);
        }
        else
        {
            confirmButton.setEnabled(false);
        }
    }

    // get the received verification code by sms and set the edittext with that
    // and hide the views related to the short call
    @Subscribe
    public void updateEditCode(String receivedCode)
    {
        Log.d("info", "on recois le code du bus " + receivedCode);
        // setText fires the TextWatcher, so the confirm button state follows. hideCallViews also
        // stops the countdown.
        codeInput.setText(receivedCode);
        hideCallViews();

    }

    // get the sent phone for short call on the event bus and check if this
    // can be able to trigger the short call, if not we need to show
    // a message that explain it
    @Subscribe
    public void getPhoneForCall(PhoneForCall message)
    {

        // Stored before the check, so a later incoming call can still be matched against it. When
        // getCalling() is false, an error dialog with an empty title is shown, targeted at this
        // fragment.
        phoneForCall = message;

        if (!message.getCalling())
        {
            Bundle b = new Bundle();
            b.putString("titre", "");
            b.putString("message", getResources().getString(R.string.exemple_erreur));
            b.putInt("button_msg", R.string.button_text);

            ErrorDialogFragment dialog = new ErrorDialogFragment();
            dialog.setTargetFragment(FragmentInscriptionEt2.this, 0);
            dialog.setArguments(b);
            dialog.show((getFragmentManager()), "ErrorDialogFragment");


        }



    }

    // get the incoming call phone number on the event bus and compare it with the available phone for call, if different it is not this matching the call and so we cannot trigger it
    @Subscribe
    public void onPhoneCallReceived (IncommingCall message)
    {
        Log.d("info", "on recois du bus le numéro de l'appelant "+ message.getPhoneNumber());
        // Caller numbers are compared ignoring case. A match fills the input with the code from
        // registrationRequest, not a code read from the call.
        if (phoneForCall != null && message.getPhoneNumber() != null
                && message.getPhoneNumber().equalsIgnoreCase(phoneForCall.getPhoneNumber()))
        {
            codeInput.setText(registrationRequest.getCode());
            ComponentName receiver = new ComponentName(getActivity(), PhoneCallBroadcastReceiver.class);
            PackageManager pkm = getActivity().getPackageManager();
            // Turns the receiver back off once the expected call has arrived. DONT_KILL_APP keeps
            // the app process alive while the setting changes.
            pkm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            hideCallViews();
        }
    }

    @Subscribe
    public void onErrorLoading(ErrorLoadingEvent message)
    {
        int duration = Toast.LENGTH_LONG;
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.loading_error), duration).show();
    }

    @Subscribe
    public void onUserCreated(UtilisateurEtUrl message)
    {
       // A null user does nothing. Otherwise the user is saved and the logged-in flag is set in
       // private preferences. Then step three replaces the container, reusing an instance found
       // under "step_three" or creating one. The transaction is added to the back stack.
       if (message.getUtilisateur() != null)
       {
           GlobalClass.saveUser(message.getUtilisateur(), getActivity());
           SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.preference_uri), Context.MODE_PRIVATE);
           SharedPreferences.Editor editor = sharedPreferences.edit();
           editor.putBoolean(getString(R.string.preference_logged), true);
           editor.apply();

            FragmentInscriptionEt3 profileFragment = (FragmentInscriptionEt3)getFragmentManager().findFragmentByTag("step_three");
           if( profileFragment == null )
           {
                profileFragment = new FragmentInscriptionEt3();
               getFragmentManager()
                       .beginTransaction()
                       .replace(R.id.container, profileFragment, "step_three")
                       .addToBackStack(null)
                       .commit();
           }
           else
           {
               getFragmentManager()
                       .beginTransaction()
                       .replace(R.id.container, profileFragment, "step_three")
                       .addToBackStack(null)
                       .commit();
           }


       }

    }


    @Override
    public void onDestroyView()
    {
        // Stops the countdown before the views it writes to go away.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Makes sure ServiceLocator is set up before unregistering. Paired with onResume, this
        // means bus events reach this fragment only while it is resumed.
        ServiceLocator.ensureInitialized(getActivity());
        ServiceLocator.eventBus.unregister(this);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registration happens before dispatcher.resume(), so the fragment is already subscribed
        // when dispatching continues.
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button3:
                // A typed code that differs from the request's code, ignoring case, does nothing
                // and shows no message. Without storage permission, request 10 is made, and
                // onRequestPermissionsResult replays this click when it is granted.
                if(codeInput.getText().toString().equalsIgnoreCase(registrationRequest.getCode()))
                {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                10);
                    }
                    else
                    {
                        Log.d(logTag, "je suis la");
                        // The task and its fragment are linked both ways. The fragment is shown
                        // under "inscription_task_fragment", the tag onCreate looks up after
                        // recreation.
                        InscriptionTaskFragment inscriptionfragment = new InscriptionTaskFragment();

                        Bundle b = new Bundle();
                        // The id is sent as a string and the code as typed.
                        b.putString("registration_id", String.valueOf(registrationRequest.getId()));
                        b.putString("registration_code", codeInput.getText().toString());
                        InscriptionTask inscriptionTask = new InscriptionTask(getActivity(), ServiceLocator.eventBus, b);
                        inscriptionTask.setFragment(inscriptionfragment);
                        inscriptionfragment.setTask(inscriptionTask);
                        inscriptionfragment.setTargetFragment(FragmentInscriptionEt2.this, 0);
                        inscriptionfragment.show(fragmentManager, "inscription_task_fragment");
                    }
                }
                break;

            case R.id.button4:
                // Without phone-state permission, request 11 is made and the click is replayed on
                // grant.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            11);
                }
                else
                {
                    // Enabled here before the call is requested, and disabled again in
                    // onPhoneCallReceived when the matching caller arrives.
                    ComponentName receiver = new ComponentName(getActivity(), PhoneCallBroadcastReceiver.class);
                    PackageManager pkm = getActivity().getPackageManager();
                    pkm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    TaskFragment2 callTaskFragment = new TaskFragment2();
                    Bundle b = new Bundle();
                    b.putString("registration_id", String.valueOf(registrationRequest.getId()));
                    RequestCallTask requestCallTask = new RequestCallTask(getActivity(), b, ServiceLocator.eventBus);
                    callTaskFragment.setTask(requestCallTask);
                    callTaskFragment.setTargetFragment(FragmentInscriptionEt2.this, 0);
                    callTaskFragment.show(fragmentManager, "inscription_task_fragment2");
                }
                break;

        }
    }




    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Keys must match those read in onCreateView.
        outState.putBoolean("make_call_views", makeCallViewsVisible);
        outState.putSerializable("make_call_object", phoneForCall);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request codes 10 and 11 match those used in onClick. On grant, the click is replayed so
        // the user need not tap again. A denial or an empty result array does nothing.
        switch (requestCode)
        {
            case 10:
                if ((grantResults.length>0) && grantResults[0] == PackageManager.PERMISSION_GRANTED )
                {
                    onClick(confirmButton);
                }
                break;
            case 11:
                if ((grantResults.length>0) && grantResults[0] == PackageManager.PERMISSION_GRANTED )
                {
                    onClick(callButton);
                }
                break;

        }



    }

    /**
     * Confirming the error dialog takes no action here.
     */
    @Override
    public void onConfirm() {

    }
}
