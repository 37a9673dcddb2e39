/*
 * Shows one stored account's values, passed in as intent extras, and lets the user change the name
 * and both passwords. The tax number and user name fields are disabled, because they are the fixed
 * key fields: reset builds its cache key from them and delete uses them to target the entry. Save
 * writes the current field contents back through GStoredGlobalAccounts.Replace. Reset clears the
 * cached data for this account, and delete removes the stored entry. All three buttons close the
 * screen without setting a result.
 */
package si.valrinia.next.mobile.android.security.edit_account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.caching.CBironextCache;
import si.valrinia.next.mobile.android.security.account_list.SAccountCredentialsGlobal;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GStoredGlobalAccounts;

public class AEditAccount extends AppCompatActivity {

    EditText etName, etTaxNum, etTaxPass, etBiroUser, etBiroPass;
    Button btnSave, btnReset, btnDelete;

    public static final String EXTRA_NAME = "AEDITACCOUNTEXTRANAME";
    public static final String EXTRA_TAXNUM = "AEDITACCOUNTEXTRATAXNUM";
    public static final String EXTRA_TAXPASS = "AEDITACCOUNTEXTRATAXPASS";
    public static final String EXTRA_BIROUSER = "AEDITACCOUNTEXTRABIROUSER";
    public static final String EXTRA_BIROPASS = "AEDITACCOUNTEXTRABIROPASS";

    public static final int RESULT_CODE = 23835;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aedit_account);
        setLayoutReferences();


        // getting passed information from intent
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, and setText treats null as empty text.
        // These final copies of the original values are what reset and delete use later, not the
        // edited fields.
        final String name = intent.getStringExtra(EXTRA_NAME);
        final String taxnum = intent.getStringExtra(EXTRA_TAXNUM);
        final String taxpass = intent.getStringExtra(EXTRA_TAXPASS);
        final String birouser = intent.getStringExtra(EXTRA_BIROUSER);
        final String biropass = intent.getStringExtra(EXTRA_BIROPASS);

        // fill in the layout info
        etName.setText(name);
        etTaxNum.setText(taxnum);
        // Disabling the field keeps its text equal to the extra, so save writes the same tax
        // number and user name back.
        etTaxNum.setEnabled(false);
        etTaxPass.setText(taxpass);
        // A variation only masks input when it is combined with TYPE_CLASS_TEXT, so both flags are
        // set.
        etTaxPass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        etBiroUser.setText(birouser);
        etBiroUser.setEnabled(false);
        etBiroPass.setText(biropass);
        etBiroPass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        // button click listeners
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The object is built from whatever the fields hold at click time, so edits to the
                // name and passwords are included.
                SAccountCredentialsGlobal credentialsGlobal = new SAccountCredentialsGlobal();
                credentialsGlobal.setCompany_name(etName.getText().toString());
                credentialsGlobal.setCompany_tax(etTaxNum.getText().toString());
                credentialsGlobal.setCompany_pass(etTaxPass.getText().toString());
                credentialsGlobal.setValrinia_username(etBiroUser.getText().toString());
                credentialsGlobal.setValrinia_password(etBiroPass.getText().toString());
                GStoredGlobalAccounts.Replace(credentialsGlobal);
                AEditAccount.this.finish();
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cache key is the tax number followed directly by the user name, for example
                // "123" and "user" give "123user".
                CBironextCache.invalidateForAccount(taxnum + birouser);
                AEditAccount.this.finish();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is built from the original extras rather than the fields, so edits
                // typed before pressing delete do not change what is removed. The constructor
                // takes the tax number first and the name second.
                GStoredGlobalAccounts.Delete(new SAccountCredentialsGlobal(taxnum, name, taxpass, birouser, biropass));
                AEditAccount.this.finish();
            }
        });


    }

    /**
     * Must run after setContentView, otherwise findViewById has no layout to search and every
     * field would be null.
     */
    private void setLayoutReferences() {
        etName = findViewById(R.id.etNameEditAccount);
        etTaxNum = findViewById(R.id.etTaxNumberEditAccount);
        etTaxPass = findViewById(R.id.etCompanyPasswordEditAccount);
        etBiroUser = findViewById(R.id.etUsernameEditAccount);
        etBiroPass = findViewById(R.id.etUserPasswordEditAccount);
        btnSave = findViewById(R.id.btnSaveAccount);
        btnReset= findViewById(R.id.btnResetAccount);
        btnDelete = findViewById(R.id.btnDeleteAccount);
    }
}
