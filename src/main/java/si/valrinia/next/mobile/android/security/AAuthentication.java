/*
 * Login screen. The mode chosen in GApplicationMode decides which fields are shown and how login
 * starts. btnLogin builds the login request at once in global mode; in local mode it waits for
 * service discovery. Either way login then calls ServiceCaller on a background thread.
 * onLoginSuccess saves the token and the current account, loads the navigation and starts the
 * token expiry service. It then replaces this screen with the navigation screen. Every failure
 * closes the progress dialog and shows a toast.
 */
package si.valrinia.next.mobile.android.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.concurrent.Callable;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.api.ServiceCaller;
import si.valrinia.next.mobile.android.api.ServiceDiscoverer;
import si.valrinia.next.mobile.android.caching.CBironextCache;
import si.valrinia.next.mobile.android.security.account_list.AAccountList;
import si.valrinia.next.mobile.android.security.account_list.SAccountCredentialsGlobal;
import si.valrinia.next.mobile.android.security.version_update.AUpdateLandingPage;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GApplicationMode;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GStoredGlobalAccounts;
import si.valrinia.next.mobile.common.old_logic.security.SLogin;
import si.valrinia.next.mobile.common.old_logic.security.SLoginGlobal;
import si.valrinia.next.mobile.common.security.AccessToken;

/**
 * Login screen, the launcher. Global mode logs in to the global service with the company's tax
 * number and password and the user's name and password; local mode first discovers the local
 * service on the LAN and logs in with the user's name and password.
 */
public class AAuthentication extends ABase implements NavigationView.OnNavigationItemSelectedListener {
    static final String TAG = "AAuthentication_K";
    /**
     * Also passed on to AAccountList, so an error from a previous session reaches that screen.
     */
    public static final String EXTRA_ON_ERROR = "AAUTHENTICATION_EXTRA_ON_ERROR";
    /**
     * The request code by which onActivityResult recognises the account list's result.
     */
    private static final int REQUEST_ACCOUNT_LIST = 43443;

    private EditText etTaxNumber, etCompanyPassword, etUsername, etPassword;
    private SLogin loginRequest;
    /**
     * Kept for onLoginSuccess. It stays empty in local mode, so the current account there is the
     * user name alone.
     */
    private String taxNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrapNavigationDrawerAroundFunctionalityLayout(R.layout.authentication, R.menu.about_not_logged_in);
        setSupportActionBar(findViewById(R.id.ToolbarBlue));
        setTitle(R.string.login);

        etTaxNumber = findViewById(R.id.Authentication_TaxNumber);
        etCompanyPassword = findViewById(R.id.Authentication_CompanyPassword);
        etUsername = findViewById(R.id.Authentication_Username);
        etPassword = findViewById(R.id.Authentication_Password);

        // Local mode needs neither the company nor stored accounts.
        int globalOnly = GApplicationMode.isGlobal() ? View.VISIBLE : View.GONE;
        etTaxNumber.setVisibility(globalOnly);
        etCompanyPassword.setVisibility(globalOnly);
        findViewById(R.id.Authentication_Accounts).setVisibility(globalOnly);

        // The version check before login: a newer version's notes, then the update page.
        new CVersionUpdater(this).attemptVersionUpdateNew(new Callable<Integer>() {
            @Override
            public Integer call() {
                // Runs only when CVersionUpdater calls back, and opens the update page for a
                // result.
                startActivityForResult(new Intent(AAuthentication.this, AUpdateLandingPage.class), AUpdateLandingPage.RESULT_CODE);
                return 0;
            }
        });

        String error = getIntent().getStringExtra(EXTRA_ON_ERROR);
        // In global mode with stored accounts, the error goes to the account list instead of a
        // toast here. In any other case, a non-empty error is shown directly.
        if (GApplicationMode.isGlobal() && !GStoredGlobalAccounts.Get().isEmpty()) {
            openAccountList(error);
        } else if (error != null && !error.isEmpty()) {
            showToast(error);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.show_navigation_drawer_white, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        setOnItemSelectedListener(item);
        return false;
    }

    public void btnAccounts(View view) {
        openAccountList(null);
    }

    private void openAccountList(String error) {
        startActivityForResult(new Intent(this, AAccountList.class).putExtra(EXTRA_ON_ERROR, error), REQUEST_ACCOUNT_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACCOUNT_LIST && resultCode == Activity.RESULT_OK && data != null) {
            // Only the first account of the returned list is used. An empty list would make get(0)
            // throw.
            List<SAccountCredentialsGlobal> accounts = GStoredGlobalAccounts.fromString(data.getStringExtra(AAccountList.EXTRA_CREDENTIAL));
            SAccountCredentialsGlobal account = accounts.get(0);
            etTaxNumber.setText(account.getCompany_tax());
            etCompanyPassword.setText(account.getCompany_pass());
            etUsername.setText(account.getValrinia_username());
            etPassword.setText(account.getValrinia_password());
            // Picking an account logs in straight away, with no further tap.
            btnLogin(null);
        }
    }

    public void btnLogin(View view) {
        hideKeyboard();
        progressOpen(R.string.please_wait, R.string.logging_in);
        if (GApplicationMode.isGlobal()) {
            // The tax number and user name are trimmed, but passwords are sent exactly as typed.
            taxNumber = etTaxNumber.getText().toString().trim();
            login(new SLoginGlobal(taxNumber, etCompanyPassword.getText().toString(),
                    etUsername.getText().toString().trim(), etPassword.getText().toString()));
        } else {
            taxNumber = "";
            // Login continues in onServiceDiscoverySuccess.
            ServiceDiscoverer.discoverLocalService(this);
        }
    }

    /**
     * The local service announced itself: it is used as the service address for this session.
     */
    public void onServiceDiscoverySuccess(String ip, String sslPort) {
        // The discovered address is stored and saved before login, so the call that follows goes
        // to the local service.
        settings.set("localAddress", "http://" + ip + ":" + sslPort);
        settings.save(this);
        login(new SLogin(etUsername.getText().toString().trim(), etPassword.getText().toString()));
    }

    private void login(final SLogin request) {
        // Kept so the token expiry service can be given the request that produced the token.
        loginRequest = request;
        // The service call runs off the UI thread. Only UnauthorizedException and
        // ServerErrorException are turned into a failure message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ServiceCaller().login(request, AAuthentication.this);
                } catch (UnauthorizedException e) {
                    onLoginFailure(getString(R.string.wrong_username_or_password));
                } catch (ServerErrorException e) {
                    onLoginFailure(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Runs on the login thread: keeps the token and the account, starts the token's refresh,
     * fetches the menu and opens the navigation.
     */
    public void onLoginSuccess(AccessToken accessToken) {
        String username = etUsername.getText().toString().trim();
        settings.set("accessToken", GSerialization.serialize(accessToken));
        // The account key is the tax number and user name joined with no separator. For example,
        // 12345678 and user give 12345678user; in local mode it is just user.
        settings.set("currentAccount", taxNumber + username);
        settings.save(this);
        // A global account is stored only the first time this tax number and user name succeed.
        // The tax number is passed twice to the constructor.
        if (GApplicationMode.isGlobal() && !GStoredGlobalAccounts.Contains(taxNumber, username)) {
            GStoredGlobalAccounts.Add(new SAccountCredentialsGlobal(taxNumber, taxNumber,
                    etCompanyPassword.getText().toString(), username, etPassword.getText().toString()));
        }

        // Any failure to load the navigation stops the login here, after the token has already
        // been saved. The token expiry service is not started and the navigation screen is not
        // opened.
        try {
            CBironextCache.setNavigation(DllMiscApi.getNavigation().getNavigation());
        } catch (Throwable e) {
            onLoginFailure(getString(R.string.navigation_not_loaded));
            return;
        }

        // The service is given the token, the request that obtained it, and the service address.
        Intent service = new Intent(this, TokenExpirationCounterService.class);
        service.putExtra("accessToken", GSerialization.serialize(accessToken));
        service.putExtra("loginRequest", GSerialization.serialize(loginRequest));
        service.putExtra("serviceIp", getServiceAddress());
        startService(service);

        // Closing the dialog and switching screens happen on the UI thread, because this method
        // runs on the login thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressClose();
                startActivity(new Intent(AAuthentication.this, navigationActivity())
                        .putExtra("previousActivity", "AAuthentication"));
                // Finishing means the back button does not return to the login screen.
                finish();
            }
        });
    }

    public void onLoginFailure(String message) {
        progressClose();
        showToast(message);
    }
}
