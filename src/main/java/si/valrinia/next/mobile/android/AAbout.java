/*
 * Builds an About screen that shows the app version and patch notes, plus hidden developer
 * sections for changing the local service port, the global service address, the request timeout
 * and the global/local mode. onCreate installs the layout first, then fills the content, starts
 * the card animation and wires the developer controls, so every later findViewById call finds
 * views from the inflated layout. The developer sections start invisible and are revealed only
 * after repeated logo taps and a correct PIN. Each control writes straight to a persistent
 * preference holder and reports the outcome with a toast.
 */
package si.valrinia.next.mobile.android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.common.EActivity;
import si.valrinia.next.mobile.common.misc.GGlobals;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GApplicationMode;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GGlobalAddress;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GLocalServicePort;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GRequestTimeout;

/**
 * About activity that also serves as the navigation drawer's item listener, handing selections to
 * the shared handler in ABase.
 */
public class AAbout extends ABase implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Counts taps on the logo for the life of this activity; it is never reset, so once it passes
     * five, every further tap opens the PIN dialog until developer mode is on.
     */
    int logoTapCount = 0;
    /**
     * Set once developer mode is unlocked; it stops further PIN dialogs from opening.
     */
    boolean developerAlreadyOn = false;

    /**
     * Screen this one was opened from, read from the intent; it decides which drawer menu is
     * installed.
     */
    private EActivity sourceActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves this null, which setLayout treats like any screen other than
        // Authentication.
        sourceActivity = (EActivity) getIntent().getSerializableExtra("sourceActivity");
        // The layout must be installed before the steps below, because they all look up views
        // inside it.
        setLayout();
        setContent();
        animateViews();
        setupDeveloperMode();
    }

    /**
     * Developer-only sections; they are kept as fields so onDeveloperModeOn can reveal them later.
     */
    View ports;

    View addrs;

    View addrstext;

    View portsViaTxt;

    View requestTimeoutSection;

    View globalLocalSection;


    private void setupDeveloperMode() {

        // Hiding the sections comes before the button wiring, but the buttons exist either way;
        // only their visibility gates access.
        initializeAbilityForDeveloperMode();

        setupChangePortButton();

        setupAddrChangeButton();

        setupAddrChangeTextField();

        setupChangePortViaTextButton();

        setupChangeRequestTimeoutSection();

        setupChangeGlobalLocalMode();

    }

    /**
     * INVISIBLE hides each section but keeps its space in the layout, so the page does not shift
     * when the sections are revealed.
     */
    private void initializeAbilityForDeveloperMode(){
        ports = findViewById(R.id.layout_port_change_settings);
        ports.setVisibility(View.INVISIBLE);

        addrs = findViewById(R.id.layout_global_address_change_settings);
        addrs.setVisibility(View.INVISIBLE);

        addrstext = findViewById(R.id.layout_global_address_textchange_settings);
        addrstext.setVisibility(View.INVISIBLE);

        portsViaTxt = findViewById(R.id.layout_local_port_via_text);
        portsViaTxt.setVisibility(View.INVISIBLE);

        requestTimeoutSection = findViewById(R.id.layout_request_timeout);
        requestTimeoutSection.setVisibility(View.INVISIBLE);

        globalLocalSection = findViewById(R.id.layout_switch_global_local);
        globalLocalSection.setVisibility(View.INVISIBLE);

        // setup which allows access to developer mode
        findViewById(R.id.about_image_valrinia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logoTapCount++;

                // Example: taps 1 to 5 do nothing; on tap 6 the count becomes 6, which is greater
                // than 5, so the dialog opens.
                if(logoTapCount > 5 && !developerAlreadyOn) createPasswordDialog();
            }
        });
    }

    private void createPasswordDialog() {
        final AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).create();

        TextView textView = new TextView(this);
        textView.setText(R.string.enter_invoice_number);
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(20);

        alertDialog.setCustomTitle(textView);
        alertDialog.setMessage("Enter PIN for developer mode: ");
        final EditText pinInput = new EditText(this);

        pinInput.setGravity(Gravity.CENTER);
        pinInput.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A numeric input type brings up the number keypad for the PIN.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Asks for the soft keyboard to show as soon as the dialog appears, so the user can type
        // without tapping the field.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.setView(pinInput);
        final AAbout activity = this;
        // The check runs on the keyboard's action key, not on a dialog button; returning false
        // lets the default editor action handling continue.
        pinInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (pinInput.getText().toString().equals("11223344")) {
                    onDeveloperModeOn();
                } else {
                    Toast.makeText(activity, "Wrong password", Toast.LENGTH_SHORT).show();
                }
                // The dialog is hidden after both a right and a wrong PIN, so a new attempt needs
                // another logo tap.
                alertDialog.hide();
                return false;
            }
        });

        alertDialog.show();
    }

    private void onDeveloperModeOn(){
        Toast.makeText(this, "Developer mode on", Toast.LENGTH_LONG).show();
        addrs.setVisibility(View.VISIBLE);
        addrstext.setVisibility(View.VISIBLE);
        ports.setVisibility(View.VISIBLE);
        portsViaTxt.setVisibility(View.VISIBLE);
        requestTimeoutSection.setVisibility(View.VISIBLE);
        globalLocalSection.setVisibility(View.VISIBLE);
        // Setting the flag last means later logo taps no longer open the dialog.
        developerAlreadyOn = true;
    }

    private void setupChangePortViaTextButton() {
        final Button button = findViewById(R.id.btnPortFromTxt);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText view = findViewById(R.id.txtPort);
                String port = view.getText().toString();
                try{
                    // parseInt throws on empty text or on anything other than an optional sign
                    // followed by digits; the catch then returns early so the success toast is not
                    // shown.
                    GLocalServicePort.Set(Integer.parseInt(port)); // TODO do check
                } catch (NumberFormatException ex){
                    Toast.makeText(AAbout.this, "Port was not a number!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The toast tells the user to restart the app for the new port to be used.
                showToast("Local service port has been set to: "+ port
                        +". Restart app for change to take effect.");
            }
        });
    }

    private void setupChangeGlobalLocalMode() {
        final Button globalButton = findViewById(R.id.btnSwitchGlobal);
        globalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons only write the mode flag through GApplicationMode; nothing on this
                // screen re-reads it.
                GApplicationMode.SetGlobal(true);
                showToast("Global mode initiated");
            }
        });
        final Button localButton = findViewById(R.id.btnSwitchLocal);
        localButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GApplicationMode.SetGlobal(false);
                showToast("Local mode initiated");
            }
        });
    }

    private void setupChangeRequestTimeoutSection() {
        EditText requestTimeoutField = findViewById(R.id.txtRequestTimeout);
        // Concatenating with an empty string turns the stored int into text, so the field starts
        // with the current timeout.
        requestTimeoutField.setText(""+GRequestTimeout.Get());

        final Button button = findViewById(R.id.btnRequestTimeout);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText view = findViewById(R.id.txtRequestTimeout);
                String timeout = view.getText().toString();
                try{
                    // Only text that parseInt accepts reaches the setter; anything else shows the
                    // integer warning and skips the confirmation toast.
                    GRequestTimeout.Set(Integer.parseInt(timeout)); // TODO do check
                } catch (NumberFormatException ex){
                    Toast.makeText(AAbout.this, "Input should be an integer!", Toast.LENGTH_SHORT).show();
                    return;
                }

                showToast("Request timeout has been set to: "+ timeout);
            }
        });
    }

    private void setupChangePortButton() {
        final Button button = findViewById(R.id.btnChangeLocalPort);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Code here executes on main thread after user presses button
                int port = GGlobals.Local_service_port_possibilities[portidx++ % GGlobals.Local_service_port_possibilities.length];
                GLocalServicePort.Set(port);
                showToast("Local service port has been set to: "+ port
                        +". Restart app for change to take effect.");
            }
        });

        final Button whichPortButton = findViewById(R.id.btnWhichIsLocalPort);
        whichPortButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads the stored value back, so the user can check a change before restarting.
                showToast("Local service port is currently: "+ GLocalServicePort.Get());
            }
        });
    }

    private void setupAddrChangeButton() {
        final Button button = findViewById(R.id.btnChangeGlobalAddress);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Code here executes on main thread after user presses button
                String address = GGlobals.GLOBAL_SERVICE_ADDRESS_POSSIBILITIES[addridx++ % GGlobals.GLOBAL_SERVICE_ADDRESS_POSSIBILITIES.length];
                GGlobalAddress.Set(address);
                showToast("Global address has been set to: "+ address
                        +". Restart app for change to take effect.");
            }
        });

        final Button whichAddressButton = findViewById(R.id.btnWhichIsGlobalAddress);
        whichAddressButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showToast("Global address is currently: "+ GGlobalAddress.Get());
            }
        });
    }

    private void setupAddrChangeTextField() {
        final Button button = findViewById(R.id.btnCommitTextGlobalAddress);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText view = findViewById(R.id.txtChangeGlobalAddress);
                String address = view.getText().toString();
                // The typed text is stored as it is, without parsing, unlike the port and timeout
                // fields.
                GGlobalAddress.Set(address);
                showToast("Global address has been set to: "+ address);
            }
        });
    }

    private void setContent() {
        setAppVersionNameViewContent();
        setPatchNotesContent();
    }

    private void animateViews() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_about_card_show);
        ScrollView scrollView = findViewById(R.id.About_ScrollView);
        // The scroll view is null-checked, so a layout without it skips the animation instead of
        // failing.
        if (scrollView != null) {
            scrollView.startAnimation(anim);
        }
    }

    private void setAppVersionNameViewContent() {
        TextView appVersionNameTextView = findViewById(R.id.About_TextView_1);
        if (appVersionNameTextView != null) {
            appVersionNameTextView.setText(getString(R.string.Version) + " " + getAppVersionName());
        }
    }

    private void setPatchNotesContent() {
        TextView patchNotesTextView = findViewById(R.id.About_Patch_Notes);
        patchNotesTextView.setText(getPatchNotes());
    }

    private String getAppVersionName() {
        return getPackageInfo().versionName;
    }

    /**
     * Returns null when the package manager cannot find this package; the exception is only
     * printed.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Adds the white drawer menu to the toolbar; its overflow icon is replaced in setLayout.
        inflater.inflate(R.menu.show_navigation_drawer_white, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Installs layout with the menu matching the activity this screen was opened from,
     * then sets up the toolbar.
     */
    private void setLayout(){
        // Only a screen opened from Authentication gets the logged-out menu; any other source,
        // including a null one, gets the logged-in menu.
        wrapNavigationDrawerAroundFunctionalityLayout(R.layout.about, sourceActivity == EActivity.Authentication ?
                    R.menu.about_not_logged_in : R.menu.about_logged_in);
        this.setTitle(R.string.about_application);
        Toolbar toolbar = findViewById(R.id.ToolbarBlue);

        if (toolbar != null) {
            toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_settings_white));
        }
        // Registering the toolbar as the support action bar is what makes getSupportActionBar
        // below return it.
        this.setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Turning off the home and up affordances leaves no back arrow in the toolbar.
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    /**
     * Static, so both indexes outlive a single activity and are shared by all of its instances.
     */
    static int addridx=0,portidx=0;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        setOnItemSelectedListener(item);
        // Handling is passed to ABase; returning false means the tapped item is not shown as
        // selected.
        return false;
    }
}
