/*
 * Tests the navigation screen after login: menu tiles and submenus, favourites added by long click
 * and opened from the command buttons, including after the state is saved and restored, leaves
 * with a missing or unknown type, an action leaf that rebuilds the menu, and the drawer with
 * logout. Favourites are kept in GNavigationFavourites across screens, so each test reads it after
 * the long click that adds to it.
 */
package si.valrinia.next.mobile.android.navigation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import si.valrinia.next.mobile.AppTestSupport;
import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.AAbout;
import si.valrinia.next.mobile.android.AGeneralSettings;
import si.valrinia.next.mobile.android.api.communication.Responses.Navigation;
import si.valrinia.next.mobile.android.biro.cumulatives.AGenericCummulative;
import si.valrinia.next.mobile.android.biro.cyphrants.AGenericCyphrantSearch;
import si.valrinia.next.mobile.android.security.AAuthentication;
import si.valrinia.next.mobile.common.misc.persistent_preferences.navigation_favourites.GNavigationFavourites;
import si.valrinia.next.mobile.common.misc.persistent_preferences.navigation_favourites.SNavigationItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NavigationTest extends AppTestSupport {

    @Test
    public void submenuOpensAndBackReturnsToTheTop() {
        ANavigation navigation = (ANavigation) loginAsAna();
        // This is the top menu as the stub serves it, and Šifranti has a submenu.
        assertEquals("[Šifranti, Kumulative, Dokumenti, Knjiga pošte, Blagajna, Skladišče, Dodaj kumulativo]", labels(navigation).toString());

        tile(navigation, "Šifranti").performClick();
        assertEquals("[Partnerji, Artikli]", labels(navigation).toString());

        // Back from a submenu shows the top level again instead of leaving the screen.
        navigation.onBackPressed();
        assertTrue(labels(navigation).contains("Blagajna"));
    }

    @Test
    public void favouriteIsAddedOpenedAndDeleted() {
        ANavigation navigation = (ANavigation) loginAsAna();
        tile(navigation, "Šifranti").performClick();
        tile(navigation, "Partnerji").performLongClick();
        // A long click on a leaf stores it as a favourite, and the favourite's name becomes the
        // label of a command button.
        assertEquals("PartnerOpis|0|1", GNavigationFavourites.Get().get(0).getFunctionalityName());
        waitFor(() -> find(navigation.findViewById(R.id.Navigation_command_buttons_root), withText("PartnerOpis|0|1")) != null);
        GNavigationFavourites.Add(GNavigationFavourites.Get().get(0));

        // The screen started next is another navigation screen, and the favourite is looked up on
        // it.
        ANavigation again = next(navigation, navigation.getClass());
        View favourite = find(again.findViewById(R.id.Navigation_command_buttons_root), withText("PartnerOpis|0|1"));
        ((View) favourite.getParent()).performClick();
        // The favourite opens on a click on the label's parent, not on the label, and it leads to
        // the partner search.
        next(again, AGenericCyphrantSearch.class);

        ((View) favourite.getParent()).performLongClick();
        // A long click on the favourite deletes it.
        assertTrue(GNavigationFavourites.Get().isEmpty());
    }

    @Test
    public void favouriteOpensAfterTheSystemRestoresTheScreen() {
        ANavigation navigation = (ANavigation) loginAsAna();
        tile(navigation, "Šifranti").performClick();
        tile(navigation, "Partnerji").performLongClick();
        Intent intent = started(navigation);
        Bundle state = new Bundle();
        // A first screen is built from the same intent, paused, and its state saved into the
        // bundle.
        Robolectric.buildActivity(ANavigation.class, intent).setup().pause().saveInstanceState(state);

        // The screen rebuilt from that saved state must still open the favourite.
        ANavigation restored = Robolectric.buildActivity(ANavigation.class, intent).setup(state).get();
        View favourite = find(restored.findViewById(R.id.Navigation_command_buttons_root), withText("PartnerOpis|0|1"));
        ((View) favourite.getParent()).performClick();
        next(restored, AGenericCyphrantSearch.class);
    }

    @Test
    public void leafWithoutATypeIsKeptAsACumulativeAndAnUnknownTypeClosesTheProgress() {
        ANavigation navigation = (ANavigation) loginAsAna();
        // A leaf built with no type and no children is stored as a favourite straight through the
        // long click handler.
        navigation.onValriniaNavigationItemLongClick(null, new Navigation("8", "PrometPartnerjev", "Promet partnerjev", new ArrayList<Navigation>()), null, 0, Color.BLACK);
        started(navigation);
        SNavigationItem favourite = GNavigationFavourites.Get().get(0);
        navigation.onFavouriteClick(favourite.getFunctionalityType(), favourite.getFunctionalityName());
        // A favourite stored without a type opens the generic cumulative screen.
        assertEquals(AGenericCummulative.class.getName(), started(navigation).getComponent().getClassName());

        // An unknown type starts nothing, but the progress must still be cleared.
        navigation.onFavouriteClick("Porocilo", "PrometPartnerjev");
        waitFor(() -> navigation.PROGRESS == null);
    }

    @Test
    public void actionLeafChangesTheMenu() {
        final ANavigation navigation = (ANavigation) loginAsAna();
        // This tile acts on the server, and a new navigation screen then shows the changed menu.
        tile(navigation, "Dodaj kumulativo").performClick();

        ANavigation reloaded = next(navigation, navigation.getClass());
        assertTrue(labels(reloaded).contains("Kumulativa 7"));
    }

    @Test
    public void drawerOpensItsScreensAndLogoutReturnsToLogin() {
        ANavigation navigation = (ANavigation) loginAsAna();
        drawer(navigation, R.id.nav_about, AAbout.class);
        drawer(navigation, R.id.nav_general_settings, AGeneralSettings.class);

        // Back on the top menu asks for confirmation; confirming returns to login and leaves the
        // stub with no sessions.
        navigation.onBackPressed();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(navigation, AAuthentication.class);
        assertEquals(0, stub.sessionCount());
    }

    private static List<String> labels(Activity navigation) {
        // Labels are read in order from the menu layout.
        return texts(navigation.findViewById(R.id.Navigation_LinearLayout));
    }
}
