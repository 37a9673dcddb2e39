/*
 * Lists the accounts returned by GStoredGlobalAccounts, plus a trailing placeholder row for adding
 * a new account, and reports the user's pick through setResult. Tapping a stored account returns
 * it as a one-element serialized list with RESULT_OK. Before that, the cache is invalidated if the
 * account's signature differs from the one stored at the last pick. Tapping the placeholder
 * returns RESULT_CANCELED with EXTRA_NEW_ACCOUNT set. A long press opens AEditAccount for that
 * account, and every activity result rebuilds the list.
 */
package si.valrinia.next.mobile.android.security.account_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.security.edit_account.AEditAccount;
import si.valrinia.next.mobile.common.misc.GMisc;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GStoredGlobalAccounts;
import si.valrinia.next.mobile.common.storage.CCache;

public class AAccountList extends ABase {
    static final String TAG = "AAccountList_K";
    ListView lvAccounts;
    List<SAccountCredentialsGlobal> cachedAccounts = null;
    /**
     * The placeholder row is recognised only by this value in its company tax field. A stored
     * account whose tax equals it would therefore be handled as the new-account row.
     */
    private static final String NEW_ACCOUNT = "NOV RAČUN";
    /**
     * The cache key under which the signature of the last picked account is kept.
     */
    private static final String CACHE_PREV_ACCOUNT_SIGNATURE = "PREVACCOUNTCACHE";

    // Activity result code and extras
    public static final int RESULT_CODE = 43443;
    /**
     * The selected account, serialized as a one-element list, travels under this key.
     */
    public static final String EXTRA_CREDENTIAL = "EXTRA_CREDENTIAL_AACCOUNTLIST";
    /**
     * Marks a result as a request to add a new account.
     */
    public static final String EXTRA_NEW_ACCOUNT = "EXTRA_NEW_ACCOUNT_AACCOUNTLIST";


    /**
     * Written only by getNumberOfAccounts.
     */
    private int numberOfAccounts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aaccount_list);

        setup();


        // Any error text passed by the launching activity is shown once the list is built.
        displayErrorIfPresentInIntent();
    }

    private void displayErrorIfPresentInIntent() {
        final String error = getIntent().getStringExtra("AAUTHENTICATION_EXTRA_ON_ERROR");
        if (error != null && !error.isEmpty()) {
            // The toast is posted after 1500 ms on the UI thread, not straight from onCreate.
            GMisc.executeDelayedOnUIThread(1500, new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    Toast.makeText(AAccountList.this, error, Toast.LENGTH_LONG).show();
                    return null;
                }
            }, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned result, whatever its request or result code, rebuilds the list so edits
        // made in AEditAccount appear.
        setup();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    // <editor-fold desc="Callbacks">

    public void onAccountItemClick(int position) {
        // Position indexes cachedAccounts directly, which matches the rows because the adapter was
        // given this same list.
        final SAccountCredentialsGlobal selectedAccount = cachedAccounts.get(position);

        final CCache cache = new CCache("");
        // Null is returned when no account has been picked before.
        String previousAccountSignature = cache.load(CACHE_PREV_ACCOUNT_SIGNATURE, String.class, null);

        // When adding a new account.
        if (selectedAccount.getCompany_tax().equals(NEW_ACCOUNT)) {
            Intent result = new Intent();
            result.putExtra(EXTRA_NEW_ACCOUNT, true);
            // A new-account request comes back as RESULT_CANCELED, so the caller must check
            // EXTRA_NEW_ACCOUNT rather than rely on the result code alone.
            setResult(Activity.RESULT_CANCELED, result);
            finish();
        }

        // When changing to an already existing account.
        else {
            // Invalidate the cache when switching to a different account.
            if (previousAccountSignature == null || !previousAccountSignature.equals(selectedAccount.getSignature())) {
                // With no signature cached yet, the picked account counts as a switch too, so
                // that its signature is stored for the next pick.
                cacheInvalidate();
                // getSignature includes the company name. Renaming an account's company therefore
                // counts as a switch on its next pick and invalidates the cache.
                cache.store(CACHE_PREV_ACCOUNT_SIGNATURE,
                        selectedAccount.getSignature());
            }

            // Return account data to authentication activity.
            List<SAccountCredentialsGlobal> accounts = new ArrayList<>();
            // Wrapping the single account in a list lets it use the same
            // GStoredGlobalAccounts.toString format as the stored list.
            accounts.add(selectedAccount);
            String accountsStr = GStoredGlobalAccounts.toString(accounts);

            Intent result = new Intent();
            result.putExtra(EXTRA_CREDENTIAL, accountsStr);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    public boolean onAccountItemLongClick(int position, View view) {
        Log.d(TAG, "Works");
        TextView tfCompanyName = view.findViewById(R.id.tfCompanyName);
        openChangeAccountRecordDialog(tfCompanyName, cachedAccounts.get(position));
        return true;
    }

    // </editor-fold>

    //<editor-fold desc="Logic">

    private void setup() {
        lvAccounts= findViewById(R.id.listViewAccounts);
        // The list is reloaded on every setup and the placeholder is appended to it, so the
        // placeholder is always the last row.
        cachedAccounts = GStoredGlobalAccounts.Get();

        // Add extra item for creating a new account.
        cachedAccounts.add(new SAccountCredentialsGlobal(NEW_ACCOUNT,
                "", "", "", ""));

        AccountListGlobalAdapter accountListAdapter = new AccountListGlobalAdapter(cachedAccounts, this);
        lvAccounts.setAdapter(accountListAdapter);
        lvAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAccountItemClick(position);
            }
        });
        lvAccounts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                return onAccountItemLongClick(position, view);
            }
        });
    }

    private void openChangeAccountRecordDialog(TextView tfCompanyName, SAccountCredentialsGlobal account) {
        // The placeholder row has no stored data, so a long press on it opens nothing.
        if (account.getCompany_tax().equals(NEW_ACCOUNT))
            return;

        Intent intent = new Intent(this, AEditAccount.class);
        intent.putExtra("AEDITACCOUNTEXTRANAME", account.getCompany_name());
        intent.putExtra("AEDITACCOUNTEXTRATAXNUM", account.getCompany_tax());
        intent.putExtra("AEDITACCOUNTEXTRATAXPASS", account.getCompany_pass());
        intent.putExtra("AEDITACCOUNTEXTRABIROUSER", account.getValrinia_username());
        intent.putExtra("AEDITACCOUNTEXTRABIROPASS", account.getValrinia_password());
        // When AEditAccount finishes, onActivityResult runs setup again.
        startActivityForResult(intent, AEditAccount.RESULT_CODE);
    }

    public int getNumberOfAccounts() {
        // Replaces cachedAccounts with a new GStoredGlobalAccounts.Get() result and counts that
        // list.
        cachedAccounts = GStoredGlobalAccounts.Get();
        numberOfAccounts = cachedAccounts.size();
        return numberOfAccounts;
    }
    //</editor-fold>
}
