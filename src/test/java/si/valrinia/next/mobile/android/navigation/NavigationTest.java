package si.valrinia.next.mobile.android.navigation;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import si.valrinia.next.mobile.AppTestSupport;
import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.AAbout;
import si.valrinia.next.mobile.android.AGeneralSettings;
import si.valrinia.next.mobile.android.biro.cyphrants.AGenericCyphrantSearch;
import si.valrinia.next.mobile.android.security.AAuthentication;
import si.valrinia.next.mobile.common.misc.persistent_preferences.navigation_favourites.GNavigationFavourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NavigationTest extends AppTestSupport {

    @Test
    public void submenuOpensAndBackReturnsToTheTop() {
        ANavigation navigation = (ANavigation) loginAsAna();
        assertEquals("[Šifranti, Kumulative, Dokumenti, Knjiga pošte, Blagajna, Dodaj kumulativo]", labels(navigation).toString());

        tile(navigation, "Šifranti").performClick();
        assertEquals("[Partnerji, Artikli]", labels(navigation).toString());

        navigation.onBackPressed();
        assertTrue(labels(navigation).contains("Blagajna"));
    }

    @Test
    public void favouriteIsAddedOpenedAndDeleted() {
        ANavigation navigation = (ANavigation) loginAsAna();
        tile(navigation, "Šifranti").performClick();
        tile(navigation, "Partnerji").performLongClick();
        assertEquals("PartnerOpis|0|1", GNavigationFavourites.Get().get(0).getFunctionalityName());

        ANavigation again = next(navigation, navigation.getClass());
        View favourite = text(again.findViewById(R.id.Navigation_command_buttons_root), "PartnerOpis|0|1");
        ((View) favourite.getParent()).performClick();
        next(again, AGenericCyphrantSearch.class);

        ((View) favourite.getParent()).performLongClick();
        assertTrue(GNavigationFavourites.Get().isEmpty());
    }

    @Test
    public void actionLeafChangesTheMenu() {
        final ANavigation navigation = (ANavigation) loginAsAna();
        tile(navigation, "Dodaj kumulativo").performClick();

        ANavigation reloaded = next(navigation, navigation.getClass());
        assertTrue(labels(reloaded).contains("Kumulativa 6"));
    }

    @Test
    public void drawerOpensItsScreensAndLogoutReturnsToLogin() {
        ANavigation navigation = (ANavigation) loginAsAna();
        NavigationView drawer = navigation.findViewById(R.id.Base_NavigationView);
        navigation.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_about));
        next(navigation, AAbout.class);
        navigation.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_general_settings));
        next(navigation, AGeneralSettings.class);

        navigation.onBackPressed();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(navigation, AAuthentication.class);
        assertEquals(0, stub.sessionCount());
    }

    private static List<String> labels(Activity navigation) {
        List<String> labels = new ArrayList<>();
        collect(navigation.findViewById(R.id.Navigation_LinearLayout), labels);
        return labels;
    }

    private static void collect(View view, List<String> labels) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            labels.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }

    private static View tile(Activity navigation, String label) {
        return (View) text(navigation.findViewById(R.id.Navigation_LinearLayout), label).getParent();
    }

    private static View text(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
