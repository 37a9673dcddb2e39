/*
 * Gives every screen the same start-up and session plumbing. onCreate publishes the application
 * context, loads the shared settings and records the screen in GActivityHelper, and onResume
 * records it again so the screen last shown is the one stored. Worker threads started here, for
 * logout and cache reset, reach the screen only through runOnUiThread. The single PROGRESS dialog
 * is the state they share with the screen, and every open first closes the previous one. Every way
 * out of a session ends in goToLoginScreenCleanly, which wipes the stored token before opening the
 * login screen on a fresh task.
 */
package si.valrinia.next.mobile.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

import si.valrinia.next.mobile.BuildConfig;
import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.biro.ABiro;
import si.valrinia.next.mobile.android.biro.pos.AAdvancedSettings;
import si.valrinia.next.mobile.android.biro.pos.APos;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.biro.pos.printer.BluetoothHandler;
import si.valrinia.next.mobile.android.caching.CBironextCache;
import si.valrinia.next.mobile.android.common.EActivity;
import si.valrinia.next.mobile.android.navigation.ANavigation;
import si.valrinia.next.mobile.android.security.AAuthentication;
import si.valrinia.next.mobile.android.security.TokenExpirationCounterService;
import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.misc.GActivityHelper;
import si.valrinia.next.mobile.common.misc.GGlobals;
import si.valrinia.next.mobile.common.misc.GMisc;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GApplicationMode;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GGlobalAddress;
import si.valrinia.next.mobile.common.io.GFile;
import si.valrinia.next.mobile.common.security.AccessToken;
import si.valrinia.next.mobile.common.storage.CSettings;

/**
 * Base of every screen: loads the settings, keeps the current activity for the service calls,
 * holds the fonts, progress dialogs and messages, and wraps each screen in the navigation drawer.
 */
public class ABase extends AppCompatActivity {

    /**
     * Settings file shared by all screens; keys "accessToken", "currentAccount", "localAddress",
     * "printer".
     */
    public static CSettings settings = new CSettings(GGlobals.SETTINGS_FILE);

    /**
     * Typefaces that screens can apply to their views; they start as the platform defaults and
     * this class never reassigns them.
     */
    public static Typeface TYPEFACE_NORMAL = Typeface.DEFAULT;
    public static Typeface TYPEFACE_BOLD = Typeface.DEFAULT_BOLD;
    public static Typeface TYPEFACE_COURIER = Typeface.MONOSPACE;

    /**
     * Font sizes in pixels, set from the screen density and font scale by syncFontVersions.
     */
    public static float FONT_SIZE_TEXTVIEW = 16;
    public static float FONT_SIZE_SPINNER = 16;
    public static float FONT_SIZE_NAVIGATION = 14;

    public static int ITEMS_PER_PAGE = 20;

    /**
     * Fully qualified class of a screen to open right after login; empty for none.
     */
    public static String QUICK_ACCESS_ACTIVITY = "";

    /**
     * The single progress dialog of this screen, or null. progressOpen replaces it, and
     * progressClose nulls it at once on the calling thread and dismisses the old dialog later on
     * the UI thread.
     */
    public ProgressDialog PROGRESS;

    /**
     * Finds and pairs the Bluetooth printer of this screen; made when a print finds no paired printer.
     */
    public BluetoothHandler bluetoothHandler;

    /**
     * The window of the dynamic forms, looked up by its id in ABiroGenericFunctionality.
     */
    protected LinearLayout mainWindow;

    /**
     * Order matters: the context and settings are ready before super.onCreate, and the screen is
     * recorded as current and the font sizes set before a subclass's own onCreate code runs after
     * its super call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GGlobals.APPLICATION_CONTEXT = getApplicationContext();
        settings.load(getApplicationContext());
        super.onCreate(savedInstanceState);
        GActivityHelper.CurrentActivity = this;
        setFontSizes();
    }

    /**
     * Records this screen again on return, so the service calls reach the screen in front rather
     * than the last one created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GActivityHelper.CurrentActivity = this;
    }

    /**
     * The dialog is closed before the screen is destroyed, so a shown ProgressDialog does not
     * outlive its window.
     */
    @Override
    protected void onDestroy() {
        progressClose();
        super.onDestroy();
    }

    /* ==================== SERVICE ==================== */

    public static AccessToken getAccessToken() {
        // Reads the token back from its stored JSON; "{}" is parsed when the key was never set.
        return GSerialization.deserialize(AccessToken.class, settings.get("accessToken", "{}"));
    }

    /**
     * The global address in global mode, else the local service's address that discovery found.
     */
    public static String getServiceAddress() {
        // The mode is checked on every call, so a switch between global and local takes effect
        // without recreating screens; in local mode with no address stored, the default empty
        // string comes back.
        if (GApplicationMode.isGlobal()) {
            return GGlobalAddress.Get();
        }
        return settings.get("localAddress", "");
    }

    /* ==================== FONTS ==================== */

    /**
     * Sets the font sizes in pixels from the screen density and the user's font scale.
     */
    private void setFontSizes() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // scaledDensity folds in both the display density and the user's font scale; for example,
        // density 2.0 with font scale 1.15 gives 2.3, so the text size is 16 * 2.3 = 36.8 px.
        FONT_SIZE_TEXTVIEW = 16 * metrics.scaledDensity;
        FONT_SIZE_SPINNER = 16 * metrics.scaledDensity;
        FONT_SIZE_NAVIGATION = 14 * metrics.scaledDensity;
    }

    /**
     * Applies the font sizes to the screen's views, once the screen has made them.
     */
    protected void syncFontVersions() {
        // The sizes are recomputed before updateFont, so a font scale changed since onCreate is
        // picked up.
        setFontSizes();
        updateFont();
    }

    /**
     * Hook for subclasses to apply the typefaces and sizes to their own views; it does nothing
     * here.
     */
    protected void updateFont() {
    }

    /**
     * Returns the display size in pixels, width first and height second.
     */
    public int[] getPixelResolution() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /* ==================== PROGRESS AND MESSAGES ==================== */

    public ProgressDialog progressOpen(String title, String message) {
        // Closing first keeps to one dialog; otherwise the earlier one would stay on screen with
        // no reference left to dismiss it.
        progressClose();
        // The dialog is indeterminate and not cancelable, so the user cannot back out of it; only
        // progressClose removes it.
        PROGRESS = ProgressDialog.show(this, title, message, true, false);
        return PROGRESS;
    }

    public ProgressDialog progressOpen(int title, int message) {
        return progressOpen(getString(title), getString(message));
    }

    /**
     * Shows the message in the open dialog, or opens one; safe from any thread.
     */
    public void progressSetMessageOpen(final int title, final String message) {
        // The check runs on the UI thread as well, so a dialog closed in the meantime is reopened
        // rather than updated.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PROGRESS != null && PROGRESS.isShowing()) {
                    PROGRESS.setTitle(title);
                    PROGRESS.setMessage(message);
                } else if (!isFinishing()) {
                    progressOpen(getString(title), message);
                }
            }
        });
    }

    public void progressSetMessageOpen(int title, int message) {
        progressSetMessageOpen(title, getString(message));
    }

    public void progressClose() {
        // The field is taken and cleared on the calling thread, so the next progressOpen starts
        // from null right away, while the dismissal of the taken dialog is queued on the UI
        // thread.
        final ProgressDialog progress = PROGRESS;
        PROGRESS = null;
        if (progress != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A dialog already dismissed, for example together with its window, is left
                    // alone.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            });
        }
    }

    public void showToast(final String message) {
        // Posts to the UI thread, so worker threads can call it; every message uses LENGTH_LONG.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ABase.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showToast(int message) {
        showToast(getString(message));
    }

    public void showSnackbar(int message) {
        // Anchored to the window's root content view, so it works with or without the drawer
        // around the layout.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Closes the progress dialog and shows the error; safe from any thread.
     */
    public void informUserOfError(final String message) {
        // The progress dialog is closed first, so the error is not hidden behind it or left
        // spinning.
        progressClose();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On a finishing screen the error is never shown.
                if (!isFinishing()) {
                    new AlertDialog.Builder(ABase.this)
                            .setTitle(R.string.server_error)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }
        });
    }

    /**
     * For errors the session can't recover from: logs out and shows the message on the login
     * screen.
     */
    public void safelyLogOutWithErrorMessage(final String message) {
        progressClose();
        // The switch is posted to the UI thread because goToLoginScreenCleanly starts an activity
        // and finishes this one. Its own progressClose then finds PROGRESS already null and does
        // nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goToLoginScreenCleanly(message);
            }
        });
    }

    public void hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /* ==================== FORMS ==================== */

    public String getEditTextText(int id) {
        // Throws when the id is missing from this screen's layout or is not an EditText.
        return ((EditText) findViewById(id)).getText().toString();
    }

    public <T> void populateSpinner(Spinner spinner, List<T> list) {
        GMisc.populateSpinner(this, spinner, list);
    }

    public boolean allPermissionsGranted(int[] grantResults) {
        // An empty array gives true, because the loop finds no denial.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public String getPatchNotes() {
        return getString(R.string.patch_notes);
    }

    /* ==================== DRAWER ==================== */

    /**
     * Puts the screen's layout inside a drawer whose NavigationView shows the given menu. Item
     * clicks go to the screen when it listens, else straight to the router.
     */
    protected void wrapNavigationDrawerAroundFunctionalityLayout(int layout, int menu) {
        // The drawer is built in code and becomes the content view, so a subclass passes its
        // layout here instead of calling setContentView itself.
        DrawerLayout drawer = new DrawerLayout(this);
        // Inflated with attachToRoot true, so the layout becomes the drawer's first child, the
        // main content, and the navigation view added later slides over it.
        getLayoutInflater().inflate(layout, drawer, true);
        NavigationView navigationView = new NavigationView(this);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // START gravity marks the view as the drawer that slides in from the start edge; without a
        // gravity, DrawerLayout would treat it as content.
        params.gravity = android.view.Gravity.START;
        // Fixed ids let onOptionsItemSelected and setOnItemSelectedListener find the navigation
        // view and the drawer later.
        navigationView.setId(R.id.Base_NavigationView);
        navigationView.inflateMenu(menu);
        // Advanced settings is shown only on the order tab; menus without that item return null
        // and are skipped.
        MenuItem advancedSettings = navigationView.getMenu().findItem(R.id.nav_advanced_settings);
        if (advancedSettings != null) {
            advancedSettings.setVisible(this instanceof AOrderTab);
        }
        drawer.addView(navigationView, params);
        // A screen that implements the listener gets every click itself, and items it does not
        // pass on to setOnItemSelectedListener do nothing; otherwise each click goes straight to
        // the router.
        if (this instanceof NavigationView.OnNavigationItemSelectedListener) {
            navigationView.setNavigationItemSelectedListener((NavigationView.OnNavigationItemSelectedListener) this);
        } else {
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    setOnItemSelectedListener(item);
                    // Returning false leaves the item unchecked in the drawer menu.
                    return false;
                }
            });
        }
        drawer.setId(R.id.Base_DrawerLayout);
        setContentView(drawer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's drawer item opens the drawer from the start edge; every other item goes to
        // the parent.
        if (item.getItemId() == R.id.show_navigation_drawer) {
            DrawerLayout drawer = findViewById(R.id.Base_DrawerLayout);
            drawer.openDrawer(android.view.Gravity.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The drawer's router: opens the screen that the item names.
     */
    public void setOnItemSelectedListener(MenuItem item) {
        // The drawer is closed first. It is null on screens not wrapped by
        // wrapNavigationDrawerAroundFunctionalityLayout, hence the check.
        DrawerLayout drawer = findViewById(R.id.Base_DrawerLayout);
        if (drawer != null) {
            drawer.closeDrawers();
        }
        int id = item.getItemId();
        if (id == R.id.nav_about) {
            // The "sourceActivity" extra tells AAbout whether it was opened from the login screen
            // or from elsewhere.
            startActivity(new Intent(this, AAbout.class).putExtra("sourceActivity",
                    this instanceof AAuthentication ? EActivity.Authentication : EActivity.Navigation));
        } else if (id == R.id.nav_general_settings) {
            startActivity(new Intent(this, AGeneralSettings.class));
        } else if (id == R.id.nav_navigation) {
            // CLEAR_TOP closes the screens above a navigation screen already in the stack, instead
            // of stacking another copy on top.
            startActivity(new Intent(this, navigationActivity()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (id == R.id.nav_logout) {
            showDialogDoYouWantToLogout();
        } else if (id == R.id.nav_advanced_settings) {
            startActivity(new Intent(this, AAdvancedSettings.class).putExtra(Intent.EXTRA_INTENT, getIntent()));
        } else if (id == R.id.nav_login) {
            // Goes to login without a message, so no error is shown there.
            goToLoginScreenCleanly(null);
        }
    }

    /**
     * The navigation screen of this build's flavor.
     */
    public static Class<? extends ANavigation> navigationActivity() {
        // The flavor is fixed at build time, so one build always opens the same screen; a flavor
        // matching neither constant falls back to ANavigation.
        if (GGlobals.FLAVOR_ORDER_TAB.equals(BuildConfig.FLAVOR)) {
            return APos.class;
        }
        if (GGlobals.FLAVOR_MAIN.equals(BuildConfig.FLAVOR)) {
            return ABiro.class;
        }
        return ANavigation.class;
    }

    /* ==================== SESSION ==================== */

    public void showDialogDoYouWantToLogout() {
        // Logout happens only after confirmation; Cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.logout)
                .setMessage(R.string.do_you_want_to_logout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressOpen(R.string.please_wait, R.string.loading);
                        // The service call runs on a worker thread, and the screen switch is
                        // posted back to the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DllMiscApi.logout();
                                } catch (Throwable e) {
                                    // the session is closed here whatever the server answered
                                }
                                // Reached whether logout succeeded or threw, so the device always
                                // ends up logged out.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        goToLoginScreenCleanly(null);
                                    }
                                });
                            }
                        }).start();
                    }
                }).show();
    }

    /**
     * Ends the session on this device (token, refresh service) and opens the login screen on a new
     * task; a message is shown there.
     */
    public void goToLoginScreenCleanly(String message) {
        progressClose();
        // The token refresh service is stopped before the token is cleared.
        stopService(new Intent(this, TokenExpirationCounterService.class));
        // The token is blanked and saved at once, so the logout also holds after a restart.
        settings.set("accessToken", "");
        settings.save(this);
        Intent intent = new Intent(this, AAuthentication.class);
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so Back from the login screen
        // cannot return into the session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (message != null) {
            intent.putExtra("AAUTHENTICATION_EXTRA_ON_ERROR", message);
        }
        startActivity(intent);
        finish();
    }

    /* ==================== SETTINGS AND CACHE ==================== */

    /**
     * Clears the stored settings but the session, and every cache.
     */
    public void resetSettings() {
        // Token and account are read before the file is deleted and written back after the reload,
        // so the user stays logged in while every other key reverts to its default.
        String token = settings.get("accessToken", "");
        String account = settings.get("currentAccount", "");
        new GFile(GGlobals.SETTINGS_FILE, this).deleteInternal();
        settings.load(this);
        settings.set("accessToken", token);
        settings.set("currentAccount", account);
        // resetCache saves the restored token and account to the new file.
        resetCache();
    }

    /**
     * Saves the settings, empties every cache, fetches the menu anew and opens it in place of this
     * screen; when the menu can't be fetched, the session ends with that message.
     */
    public void resetCache() {
        // Saves first, so the settings just changed are on disk before this screen is replaced.
        settings.save(this);
        cacheInvalidate();
        progressOpen(R.string.please_wait, R.string.loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The new menu is stored in the cache before any navigation screen opens, so
                    // that screen reads fresh data.
                    CBironextCache.setNavigation(DllMiscApi.getNavigation().getNavigation());
                } catch (Throwable e) {
                    // Any failure, including a reply without a navigation, ends the session, and
                    // the return skips the reopening below.
                    safelyLogOutWithErrorMessage(getString(R.string.navigation_not_loaded));
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressClose();
                        // CLEAR_TOP together with finish replaces this screen with the navigation
                        // screen, built from the new menu.
                        startActivity(new Intent(ABase.this, navigationActivity()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                });
            }
        }).start();
    }

    public void cacheInvalidate() {
        CBironextCache.invalidate();
        // Both the shared cache and the current account's cache are cleared; with no stored
        // account, the caches under "DEFAULT" are the ones cleared.
        CBironextCache.invalidateForAccount(settings.get("currentAccount", "DEFAULT"));
    }
}
