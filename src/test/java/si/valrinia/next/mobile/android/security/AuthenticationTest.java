/*
 * Tests login against the stub server. A correct login opens the next screen, stores the account,
 * creates one session and starts the token expiration service without logging the token. A wrong
 * password shows a toast, opens nothing and creates no session.
 */
package si.valrinia.next.mobile.android.security;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import si.valrinia.next.mobile.AppTestSupport;
import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.biro.pos.APos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthenticationTest extends AppTestSupport {

    @Test
    public void loginKeepsTokenStartsRefreshAndOpensNavigation() {
        Activity navigation = loginAsAna();

        // After login this account lands on APos.
        assertEquals(APos.class, navigation.getClass());
        assertEquals("12345678ana", ABase.settings.get("currentAccount", ""));
        assertEquals(1, stub.sessionCount());
        assertTrue(ABase.getAccessToken().getAccessToken().length() > 0);
        // No log message may contain the access token.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(String.valueOf(item.msg).contains(ABase.getAccessToken().getAccessToken()));
        }
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Started services are read in turn until one with a component turns up, skipping intents
        // that carry none.
        while (service.getComponent() == null) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(TokenExpirationCounterService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheFailure() {
        final AAuthentication login = Robolectric.buildActivity(AAuthentication.class).setup().get();
        // These type and click calls take view ids, unlike the form helpers, which take field
        // codes.
        type(login, R.id.Authentication_TaxNumber, "12345678");
        type(login, R.id.Authentication_CompanyPassword, "firma1");
        type(login, R.id.Authentication_Username, "ana");
        type(login, R.id.Authentication_Password, "napacno");
        click(login, R.id.Authentication_Login);

        // The failure arrives asynchronously, so the test waits for any toast before checking its
        // text.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(login.getString(R.string.wrong_username_or_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The refused login leaves no session in the stub.
        assertEquals(0, stub.sessionCount());
    }
}
