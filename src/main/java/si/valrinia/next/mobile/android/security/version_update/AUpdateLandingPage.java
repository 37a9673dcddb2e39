/*
 * Shows an update prompt that can only be left through its buttons, since back presses are
 * ignored. The update button opens AppUpdaterActivity on top of this screen and leaves it open
 * underneath. Cancel returns RESULT_OK to the caller and closes the prompt.
 */
package si.valrinia.next.mobile.android.security.version_update;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import si.valrinia.next.mobile.R;

public class AUpdateLandingPage extends AppCompatActivity {

    public static final int RESULT_CODE = 12843;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aversion_update);

        Button btnUpdate = findViewById(R.id.btn_version_update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AUpdateLandingPage.this, AppUpdaterActivity.class);
                // This page is not finished here, so it is still waiting on the stack if the
                // updater screen returns.
                AUpdateLandingPage.this.startActivity(intent);
            }
        });

        Button btnCancel = findViewById(R.id.btn_version_update_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports RESULT_OK, not RESULT_CANCELED, so the caller sees a plain
                // confirmation.
                AUpdateLandingPage.this.setResult(RESULT_OK);
                AUpdateLandingPage.this.finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        //Back button is locked, user has to confirm the update or cancel
    }
}
