/*
 * Runs on the IntentService worker thread. It reads a serialized access token and related extras
 * from the intent, then counts seconds in a loop. When the count reaches the token's lifetime
 * minus a 60-second margin, it asks ServiceCaller to refresh the token and restarts the count. If
 * a refresh fails, it broadcasts ACCESS_TOKEN_REFRESH_FAILURE and the loop ends. While refreshes
 * keep succeeding, the loop never returns, so later intents wait behind it in the service's queue.
 */
package si.valrinia.next.mobile.android.security;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import si.valrinia.next.mobile.android.api.ServiceCaller;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.old_logic.security.SLogin;
import si.valrinia.next.mobile.common.security.AccessToken;

public class TokenExpirationCounterService extends IntentService {
    static final String TAG = "TokenExpCounterService";
    private AccessToken accessToken;
    private SLogin loginRequest;
    private String serviceIp;
    private String servicePort;

    private final int MAX_ALLOWED_TIME_TO_EXPIRATION_SECONDS = 60;
    // Refresh the token this many seconds before it expires.

    public TokenExpirationCounterService() {
        super("TokenExpirationCounterService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // A null intent carries no token, so no timer is started.
        if (workIntent != null) {
            extractIntentExtras(workIntent);
            startTokenExpirationTimer();
        }
    }

    private void extractIntentExtras(Intent workIntent) {
        // The extra keys must match those used by whoever starts the service, since a missing
        // token leaves accessToken unusable for the timer.
        accessToken = GSerialization.deserialize(AccessToken.class, workIntent.getStringExtra("accessToken"));
        loginRequest = GSerialization.deserialize(SLogin.class, workIntent.getStringExtra("loginRequest"));
        serviceIp = workIntent.getStringExtra("serviceIp");
        servicePort = workIntent.getStringExtra("servicePort");
    }

    private void startTokenExpirationTimer() {
        Log.d(TAG, "Started expiration service for access token (expires in " + accessToken.getExpiresInSeconds() + " seconds).");

        // Starting at 1 means the refresh fires after about lifetime minus 61 sleeps. For a
        // 3600-second token, elapsed reaches 3540 on the pass after 3539 one-second sleeps.
        int elapsedTimeSeconds = 1;

        while (true) {
            // If the lifetime is 61 seconds or less, the threshold is at most 1, so a refresh runs
            // on the very first pass. The threshold keeps using the lifetime read from the
            // original extras.
            if (elapsedTimeSeconds >= accessToken.getExpiresInSeconds() - MAX_ALLOWED_TIME_TO_EXPIRATION_SECONDS) {
                if (!refreshTokenAndNotifyOnFailure())
                    return;
                // After a successful refresh the count restarts, so the next refresh comes one
                // full cycle later.
                elapsedTimeSeconds = 1;
            } else {
                elapsedTimeSeconds++;
            }

            SystemClock.sleep(1000);
        }
    }

    /**
     * Returns true only when refreshAccessToken reports success. On a false result or one of the
     * three caught exception types, it sends the failure broadcast and returns false, which ends
     * the timer loop.
     */
    private boolean refreshTokenAndNotifyOnFailure() {
        Log.d(TAG, "Refreshing expiration token.");
        try {
            ServiceCaller serviceCaller = new ServiceCaller();
            if (!serviceCaller.refreshAccessToken()) {
                notifyUserAboutTokenRefreshFailure();
                return false;
            }
        } catch (ServerErrorException | UnauthorizedException | IOException e) {
            e.printStackTrace();
            notifyUserAboutTokenRefreshFailure();
            return false;
        }
        return true;
    }

    private void notifyUserAboutTokenRefreshFailure() {
        sendBroadcastNotificationAboutTokenRefreshFailure();
    }

    public void sendBroadcastNotificationAboutTokenRefreshFailure() {
        Log.d("ACCESS_TOKEN", "Token refresh failed.");
        Intent intent = new Intent("ACCESS_TOKEN_REFRESH_FAILURE");
        // The broadcast carries only the action string and no extras, so receivers learn only that
        // the refresh failed.
        sendBroadcast(intent);
    }
}
