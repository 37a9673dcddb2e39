/*
 * Robolectric tests that drive the login, stored-account, token-refresh and app-update screens
 * against the server held in the inherited stub field. They check both what the screens show and
 * what the server counted. Each test builds its activities through Robolectric and feeds input
 * with the inherited type and click helpers. It polls with waitFor wherever the app answers from
 * another thread. Much of the state sits behind static calls such as CBironextCache, ABase and the
 * persistent-preference classes, so the assertions read those calls directly rather than the
 * views.
 */
package si.valrinia.next.mobile.android.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import erpstub.CoreExtrasArea;
import erpstub.ErpStub;
import si.valrinia.next.mobile.AppTestSupport;
import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.biro.pos.APos;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.caching.CBironextCache;
import si.valrinia.next.mobile.android.security.account_list.AAccountList;
import si.valrinia.next.mobile.android.security.account_list.SAccountCredentialsGlobal;
import si.valrinia.next.mobile.android.security.edit_account.AEditAccount;
import si.valrinia.next.mobile.android.security.version_update.AUpdateLandingPage;
import si.valrinia.next.mobile.android.security.version_update.AppUpdaterActivity;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GApplicationMode;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GLocalServicePort;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GStoredGlobalAccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionServicesTest extends AppTestSupport {

    @Test
    public void localModeFindsTheServiceOnTheLanAndLogsIn() throws Exception {
        // Binding port 0 lets the system pick a free UDP port. The socket is closed again at once,
        // and only the number is handed to the app through GLocalServicePort.
        final int port;
        try (DatagramSocket free = new DatagramSocket(0)) {
            port = free.getLocalPort();
        }
        // Puts the app in the non-global mode, where it looks for the service on the local
        // network.
        GApplicationMode.SetGlobal(false);
        GLocalServicePort.Set(port);
        AAuthentication login = Robolectric.buildActivity(AAuthentication.class).setup().get();
        type(login, R.id.Authentication_Username, "bor");
        type(login, R.id.Authentication_Password, "bor456");
        click(login, R.id.Authentication_Login);
        // The app may not be listening yet when the login click returns, so the packet is sent
        // again on every poll until a toast appears.
        try (final DatagramSocket sender = new DatagramSocket()) {
            final byte[] message = "127.0.0.1".getBytes(StandardCharsets.UTF_8);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    sender.send(new DatagramPacket(message, message.length, InetAddress.getByName("127.0.0.1"), port));
                    return ShadowToast.getTextOfLatestToast() != null;
                }
            });
        }
        // This plain address must not count as a found service: the toast reports failed
        // discovery, and no progress dialog may be left open.
        assertEquals("Service discovery unsuccessful", ShadowToast.getTextOfLatestToast());
        assertNull(login.PROGRESS);

        // The second attempt is answered by the stub's own announcement to the same port. The
        // login then goes on to the POS screen with the stub's address as service address and
        // exactly one session opened.
        click(login, R.id.Authentication_Login);
        stub.announce(port);

        assertEquals(APos.class, next(login).getClass());
        assertEquals(stub.address(), ABase.getServiceAddress());
        assertEquals(1, stub.sessionCount());
    }

    @Test
    public void storedAccountIsEditedResetPickedAndDeleted() {
        // Logging in fills the navigation cache, so the reset further down has something to clear.
        loginAsAna();
        assertNotNull(CBironextCache.getNavigation());
        AAuthentication login = Robolectric.buildActivity(AAuthentication.class).setup().get();
        AAccountList list = next(login, AAccountList.class);
        // The two rows come from the inherited setup. Row 0 is the account that is edited, reset
        // and picked below.
        assertEquals(2, accounts(list).getAdapter().getCount());

        AEditAccount edit = longPress(list, 0);
        // The name mixes a comma, a semicolon and a percent sign, so a save that split or escaped
        // such characters would fail the check below.
        type(edit, R.id.etNameEditAccount, "Ana d.o.o., Celje; 50%");
        click(edit, R.id.btnSaveAccount);
        // Robolectric does not hand the edit screen's result back by itself, so it is delivered
        // here as RESULT_CANCELED. The next assertion shows the saved name reaches the list even
        // with a cancelled result.
        shadowOf(list).receiveResult(edit.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("Ana d.o.o., Celje; 50%", ((TextView) row(list, 0).findViewById(R.id.tfCompanyName)).getText().toString());

        // Reset on the edit screen must drop the cached navigation.
        click(longPress(list, 0), R.id.btnResetAccount);
        assertNull(CBironextCache.getNavigation());

        // Picking row 0 finishes the list with a result, and that result is passed to the login by
        // hand. The login then opens the POS screen, and the stub counts a second session.
        shadowOf(accounts(list)).performItemClick(0);
        shadowOf(login).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(APos.class, next(login).getClass());
        assertEquals(2, stub.sessionCount());

        AAccountList again = next(Robolectric.buildActivity(AAuthentication.class).setup().get(), AAccountList.class);
        edit = longPress(again, 0);
        // An emptied password must be stored as an empty string, not left at its old value.
        type(edit, R.id.etUserPasswordEditAccount, "");
        click(edit, R.id.btnSaveAccount);
        assertEquals("", GStoredGlobalAccounts.Get().get(0).getValrinia_password());
        edit = longPress(again, 0);
        click(edit, R.id.btnDeleteAccount);
        assertTrue(GStoredGlobalAccounts.Get().isEmpty());
        // A second delete on the same, already emptied screen must neither throw nor bring an
        // account back.
        click(edit, R.id.btnDeleteAccount);
        assertTrue(GStoredGlobalAccounts.Get().isEmpty());
    }

    @Test
    public void pickingAnotherStoredAccountClearsTheCacheOfThePreviousOne() {
        loginAsAna();
        // Adds a second account with other company data, so that there are two accounts to switch
        // between.
        GStoredGlobalAccounts.Add(new SAccountCredentialsGlobal("87654321", "87654321", "firma2", "bor", "bor456"));
        AAuthentication login = Robolectric.buildActivity(AAuthentication.class).setup().get();
        AAccountList list = next(login, AAccountList.class);
        shadowOf(accounts(list)).performItemClick(0);
        shadowOf(login).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Logging in again with account 0 refills the cache.
        next(login);
        assertNotNull(CBironextCache.getNavigation());

        AAccountList again = next(Robolectric.buildActivity(AAuthentication.class).setup().get(), AAccountList.class);
        // Picking row 1, a different account from the one just used, must empty the cache at once,
        // before any login with it.
        shadowOf(accounts(again)).performItemClick(1);
        assertNull(CBironextCache.getNavigation());
    }

    @Test
    public void tokenIsRefreshedBeforeExpiryAndAFailedRefreshEndsOnTheLoginScreen() throws Exception {
        Activity navigation = loginAsAna();
        tile(navigation, "Blagajna").performClick();
        final AOrderTab tab = next(navigation, AOrderTab.class);
        // Waits until the order tab has built its tables and closed its progress dialog, so that
        // the loading is over before the token is read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.tablesGuiBuilt && tab.PROGRESS == null;
            }
        });
        final String first = ABase.getAccessToken().getAccessToken();
        // Robolectric keeps started services in a queue, and other services may come first, so
        // entries are skipped until the TokenExpirationCounterService intent. That service must
        // have been started: an empty queue gives null, and the loop would then throw.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started.getComponent() == null || !started.getComponent().getClassName().equals(TokenExpirationCounterService.class.getName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        final Intent intent = started;
        // The service is created through Robolectric, but onHandleIntent runs on a plain thread.
        // It keeps running until a refresh fails, and the join below waits for that.
        final TokenExpirationCounterService service = Robolectric.buildIntentService(TokenExpirationCounterService.class, intent).create().get();
        Thread counter = new Thread(new Runnable() {
            @Override
            public void run() {
                service.onHandleIntent(intent);
            }
        });
        counter.start();
        // A changed access token shows that a refresh happened. The session count staying at 1
        // shows that no new login was made for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !first.equals(ABase.getAccessToken().getAccessToken());
            }
        });
        assertEquals(1, stub.sessionCount());

        // With the stub stopped, the next refresh fails, and that must end the counter within 15
        // seconds.
        stub.stop();
        counter.join(15000);
        assertFalse(counter.isAlive());
        // Reloading the settings from storage must give the token held in memory, which proves the
        // refreshed token was written out.
        String kept = ABase.settings.get("accessToken", "");
        ABase.settings.load(RuntimeEnvironment.getApplication());
        assertEquals(kept, ABase.settings.get("accessToken", ""));
        // After the failed refresh, the order tab must have sent the user to the login screen with
        // the error text as an extra.
        Activity login = next(tab);
        assertEquals(AAuthentication.class, login.getClass());
        assertEquals("Logged out due to failed login refresh", login.getIntent().getStringExtra(AAuthentication.EXTRA_ON_ERROR));
    }

    @Test
    public void newerVersionIsShownThenDownloadedAndInstalled() throws Exception {
        // Publishes version 0.9.59 with version code 86 on the stub. The AppUpdater stub shows its
        // dialog only when this code is above the installed one.
        CoreExtrasArea.release(stub, "ordertab", "0.9.59", 86, "Hitrejše izdajanje računov.");
        AAuthentication login = Robolectric.buildActivity(AAuthentication.class).setup().get();
        // The update check reads the changelog on a worker thread and posts the dialog back to the
        // UI thread, hence the wait.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog notes = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hitrejše izdajanje računov.", shadowOf(notes).getMessage().toString());
        // The negative button is the one that carries the dismiss listener set by the app. Here it
        // leads on to the update landing page.
        notes.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        AUpdateLandingPage page = next(login, AUpdateLandingPage.class);
        click(page, R.id.btn_version_update);
        final AppUpdaterActivity updater = next(page, AppUpdaterActivity.class);
        // The installer intent must carry the APK MIME type. Its data must point at the content
        // the stub serves for this release.
        Intent install = started(updater);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("APK ordertab 0.9.59", IOUtils.toString(updater.getContentResolver().openInputStream(install.getData()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedUpdateDownloadClosesItsProgressAndSaysSo() {
        // Every request to the update area now gets a 404, so the download that AppUpdaterActivity
        // starts on creation fails.
        stub.register("update", new ErpStub.Endpoint() {
            @Override
            public ErpStub.Answer handle(ErpStub.Session session, String path, String query, String body) {
                return ErpStub.Answer.error(404, "No such file");
            }
        });
        AppUpdaterActivity updater = Robolectric.buildActivity(AppUpdaterActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // A failed download must show the error toast and leave no progress dialog open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Update error!"));
        assertNull(updater.PROGRESS);
    }

    private static ListView accounts(Activity list) {
        return list.findViewById(R.id.listViewAccounts);
    }

    /**
     * A Robolectric ListView creates no rows until populateItems runs; without this call,
     * getChildAt would give null.
     */
    private static View row(Activity list, int position) {
        ListView accounts = accounts(list);
        shadowOf(accounts).populateItems();
        return accounts.getChildAt(position);
    }

    /**
     * Calls the long-click listener directly, with the row view and with position used as both
     * position and id. It returns the edit screen that the listener started.
     */
    private static AEditAccount longPress(Activity list, int position) {
        ListView accounts = accounts(list);
        accounts.getOnItemLongClickListener().onItemLongClick(accounts, row(list, position), position, position);
        return next(list, AEditAccount.class);
    }
}
