/*
 * Covers the table and order work of AOrderTab against the ErpStub server. This includes loading
 * tables, item types and items at start, renaming a table, adding items by type, by tap and by
 * search, changing and deleting selected rows, sending the order, setting the buyer, splitting the
 * bill and the open tables list. Much of the tab's state is static (mainViewPager, itemTypes,
 * itemTypeToItemCache, selectedTableIndex), so tests read it directly after waiting for PROGRESS
 * to become null. Several tests swap a stub endpoint for a lambda that answers one request
 * differently and passes every other request on. answerOnce does this for one reply, and its
 * wrappers stack when it is called again for the same area.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import erpstub.ErpStub;
import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.cyphrants.AGenericCyphrantSearch;
import si.valrinia.next.mobile.android.biro.pos.AOpenTablesList;
import si.valrinia.next.mobile.android.security.AAuthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order tab's jobs, from the Orderman leaf of the navigation against the stand-in.
 */
public class OrderTabTest extends OrderTabTestSupport {

    @Test
    public void orderTabOpensOnItsTablesWithItemTypesAndItemsLoaded() {
        AOrderTab tab = openOrderTab();
        // The pager has four pages, and the tab opens on page 0 with the tables.
        assertEquals(4, AOrderTab.mainViewPager.getAdapter().getCount());
        assertEquals(0, AOrderTab.mainViewPager.getCurrentItem());
        assertTrue(texts(AOrderTab.mainViewPager).containsAll(java.util.Arrays.asList("Šank", "Miza 1", "Terasa 2")));
        assertEquals(3, AOrderTab.itemTypes.size());
        // Items are cached by item type code, and the first item of type "1" is Jabolka.
        assertEquals("Jabolka", AOrderTab.itemTypeToItemCache.get("1").get(0).getDescription());
    }

    @Test
    public void chosenTableIsRenamed() {
        AOrderTab tab = openOrderTab();
        chooseTable(tab, "Miza 2");
        // Choosing a table moves the pager to page 1.
        assertEquals(1, AOrderTab.mainViewPager.getCurrentItem());
        ordersPage(tab);
        click(tab, "NASTAVI IME MIZE");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Trenutno ime mize: Miza 2"));
        enter(dialog, "Okno");
        // The dialog's OK sends the new name. Returning to page 0 then shows the tables with
        // "Okno" in place of "Miza 2".
        waitFor(() -> tab.PROGRESS == null);
        AOrderTab.mainViewPager.setCurrentItem(0);
        waitFor(() -> texts(AOrderTab.mainViewPager).contains("Okno") && tab.PROGRESS == null);
        assertTrue(!texts(AOrderTab.mainViewPager).contains("Miza 2"));
    }

    @Test
    public void tablesAreFetchedAgainWhenTheServerDemandsARestart() {
        AOrderTab tab = openOrderTab();
        chooseTable(tab, "Miza 2");
        final ErpStub.Endpoint pos = stub.endpoint("POS");
        // A one-element array lets the lambda set the flag, so only the first TouchMize request is
        // answered with "Restart".
        final boolean[] restarted = {false};
        stub.register("POS", (session, path, query, body) -> {
            if (!restarted[0] && body.contains("TouchMize")) {
                restarted[0] = true;
                return ErpStub.Answer.ok("Restart");
            }
            return pos.handle(session, path, query, body);
        });
        AOrderTab.mainViewPager.setCurrentItem(0);
        // Terasa 2 can only appear after the tab fetches the tables again through the original
        // endpoint.
        waitFor(() -> restarted[0] && tab.PROGRESS == null && texts(AOrderTab.mainViewPager).contains("Terasa 2"));
    }

    @Test
    public void itemsAreAddedByTypeAndItemAndBySearch() {
        AOrderTab tab = openOrderTab();
        chooseTable(tab, "Miza 1");
        click(tab, "Pijače");
        // Tapping an item type moves the pager to page 2, where its items are shown.
        assertEquals(2, AOrderTab.mainViewPager.getCurrentItem());
        add(tab, "Kava espresso");
        add(tab, "Čaj s citrono");
        // Goes back to page 1 to pick another type.
        AOrderTab.mainViewPager.setCurrentItem(1);
        click(tab, "Tržnica");
        add(tab, "Jabolka");
        ordersPage(tab);

        click(tab, "IZBERI ARTIKEL");
        Intent search = shadowOf(tab).getNextStartedActivity();
        // IZBERI ARTIKEL starts the search with method ArtikelOpis, and the test answers it with
        // article 106.
        assertEquals("ArtikelOpis", search.getStringExtra(AGenericCyphrantSearch.EXTRA_DLLMETHODNAME));
        shadowOf(tab).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("sifra", "106"));
        // Five rows means four items plus the total: 1,20 + 1,50 + 1,80 + 2,40 = 6,90.
        waitFor(() -> orders(tab).size() == 5);
        assertEquals("[Kava espresso|1|1,20||1,20|, Čaj s citrono|1|1,50||1,50|, Jabolka|1|1,80||1,80|, "
                + "Domači sok|1|2,40||2,40|, Skupaj||||6,90|]", orders(tab).toString());
    }

    @Test
    public void selectedRowsTakeAmountAndCommentAndAreDeleted() {
        AOrderTab tab = tableWith("Kava espresso", "Mineralna voda");
        row(tab, "Kava espresso").performClick();
        click(tab, "KOLIČINA");
        enter(ShadowDialog.getLatestDialog(), "3");
        // An amount of 3 at 1,20 gives 3,60.
        waitFor(() -> orders(tab).contains("Kava espresso|3|1,20||3,60|"));

        row(tab, "Kava espresso").performClick();
        click(tab, "KOMENTAR");
        Dialog comment = ShadowDialog.getLatestDialog();
        find(comment.getWindow().getDecorView(), EditText.class).setText("brez sladkorja");
        ((android.support.v7.app.AlertDialog) comment).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The comment typed into the dialog lands in the row's last column.
        waitFor(() -> orders(tab).contains("Kava espresso|3|1,20||3,60|brez sladkorja"));

        row(tab, "Mineralna voda").performClick();
        click(tab, "IZBRIŠI");
        // Deleting Mineralna voda leaves one item and a total of 3,60.
        waitFor(() -> orders(tab).size() == 2);
        assertEquals("Skupaj||||3,60|", orders(tab).get(1));
    }

    @Test
    public void orderIsSentAndItsRowsShowAsSent() {
        AOrderTab tab = tableWith("Kava espresso");
        // Keeps the row's text colour from before the order is sent, for the comparison below.
        int before = cell(row(tab, "Kava espresso")).getCurrentTextColor();
        click(tab, "NAROČILO");
        waitFor(() -> tab.PROGRESS == null);
        // Moves to another page and back to the orders before waiting for the colour to change.
        AOrderTab.mainViewPager.setCurrentItem(2);
        ordersPage(tab);
        waitFor(() -> cell(row(tab, "Kava espresso")).getCurrentTextColor() != before);
    }

    @Test
    public void buyerIsChosenAndRemoved() {
        AOrderTab tab = tableWith("Kava espresso");
        // The buyer button reads "KUPEC: NOT SET" while no buyer is set. It starts the PartnerOpis
        // search.
        click(tab, "KUPEC: NOT SET");
        Intent partners = shadowOf(tab).getNextStartedActivity();
        assertEquals("PartnerOpis", partners.getStringExtra(AGenericCyphrantSearch.EXTRA_DLLMETHODNAME));
        shadowOf(tab).receiveResult(partners, Activity.RESULT_OK, new Intent().putExtra("sifra", "2"));
        waitFor(() -> texts(AOrderTab.mainViewPager).contains("KUPEC: Bistra voda d.d."));

        click(tab, "IZBRIŠI KUPCA");
        waitFor(() -> texts(AOrderTab.mainViewPager).contains("KUPEC: NOT SET"));
    }

    @Test
    public void billIsSplitAndItsPartsShowWithTheirSums() {
        AOrderTab tab = tableWith("Kava espresso");
        // After Ločitev, the item added next goes into a second part of the bill.
        click(tab, "Ločitev");
        waitFor(() -> tab.PROGRESS == null);
        AOrderTab.mainViewPager.setCurrentItem(1);
        click(tab, "Pijače");
        add(tab, "Mineralna voda");
        ordersPage(tab);
        // the refresh that follows the item's tap may still be loading the parts
        waitFor(() -> orders(tab).toString().contains("Mineralna voda"));
        // Each part is followed by its own total row, 1,20 for the first and 1,10 for the second.
        assertEquals("[Kava espresso|1|1,20||1,20|, Skupaj 1. račun||||1,20|, Mineralna voda|1|1,10||1,10|, Skupaj 2. račun||||1,10|]",
                orders(tab).toString());
    }

    @Test
    public void openTablesListPicksAnotherTable() {
        AOrderTab tab = tableWith("Kava espresso");
        AOrderTab.mainViewPager.setCurrentItem(0);
        // Adds an item to Terasa 1 so that a second table is open.
        chooseTable(tab, "Terasa 1");
        click(tab, "Pijače");
        click(tab, "Mineralna voda");
        ordersPage(tab);

        click(tab, "ODPRTE MIZE");
        AOpenTablesList list = next(tab, AOpenTablesList.class);
        waitFor(() -> texts(list.findViewById(R.id.opentables_relativelayout)).contains("Miza 1"));
        ((View) find(list.findViewById(R.id.opentables_relativelayout), withText("Miza 1")).getParent()).performClick();
        // Forwards the list's result to the tab by hand. Picking Miza 1 loads its order and sets
        // selectedTableIndex to "0".
        shadowOf(tab).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor(() -> orders(tab).contains("Kava espresso|1|1,20||1,20|") && tab.PROGRESS == null);
        assertEquals("0", AOrderTab.selectedTableIndex);
    }

    @Test
    public void openTablesListShowsWhyItHasNoTables() {
        AOrderTab tab = openOrderTab();
        chooseTable(tab, "Miza 1");
        ordersPage(tab);
        ErpStub.Endpoint pos = stub.endpoint("POS");
        stub.register("POS", (session, path, query, body) -> body.contains("GetGridOpenTables")
                ? ErpStub.Answer.error(500, "Odprtih miz ni mogoče prebrati") : pos.handle(session, path, query, body));

        click(tab, "ODPRTE MIZE");
        AOpenTablesList list = next(tab, AOpenTablesList.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Odprtih miz ni mogoče prebrati"));
        // The list stays open while the error is shown.
        assertTrue(!list.isFinishing());
    }

    @Test
    public void orderTabThatCannotLoadItsStartGoesBackToLoginWithTheError() {
        // An empty TouchVrste reply in the batch makes the start fail, and the tab starts
        // AAuthentication with the server error as an extra.
        answerOnce("batch", "TouchVrste", "");
        Activity navigation = loginAsAna();
        tile(navigation, "Blagajna").performClick();
        AOrderTab tab = next(navigation, AOrderTab.class);
        Intent login = started(tab);
        assertEquals(AAuthentication.class.getName(), login.getComponent().getClassName());
        assertEquals(tab.getString(R.string.server_error), login.getStringExtra(AAuthentication.EXTRA_ON_ERROR));

        // the failed reply was not kept, so the next start asks again and opens
        tile(navigation, "Blagajna").performClick();
        AOrderTab second = next(navigation, AOrderTab.class);
        waitFor(() -> second.tablesGuiBuilt && second.PROGRESS == null);
        assertEquals(3, AOrderTab.itemTypes.size());

        tile(navigation, "Blagajna").performClick();
        // Captures the intent of a third start and then stops the stub. A tab built from that
        // intent with no server must also go back to login.
        Intent again = started(navigation);
        stub.stop();
        AOrderTab offline = Robolectric.buildActivity(AOrderTab.class, again).setup().get();
        assertEquals(AAuthentication.class.getName(), started(offline).getComponent().getClassName());
    }

    @Test
    public void failedItemsReplyIsNotKeptSoTheNextStartLoadsThem() {
        // Only the first TouchArtikli reply is empty. The first tab still builds, and the second
        // start has the items.
        answerOnce("batch", "TouchArtikli", "");
        Activity navigation = loginAsAna();
        tile(navigation, "Blagajna").performClick();
        AOrderTab first = next(navigation, AOrderTab.class);
        waitFor(() -> first.tablesGuiBuilt && first.PROGRESS == null);

        tile(navigation, "Blagajna").performClick();
        AOrderTab second = next(navigation, AOrderTab.class);
        waitFor(() -> second.tablesGuiBuilt && second.PROGRESS == null);
        assertEquals("Jabolka", AOrderTab.itemTypeToItemCache.get("1").get(0).getDescription());
    }

    @Test
    public void callsAreMadeAgainWhenTheSessionRestartsAndAFailedRefreshIsShown() {
        AOrderTab tab = tableWith("Kava espresso");
        // Replies null to Locitev, and further down to SetPOSKupec and GetPOSKupec. The tab must
        // still end with the buyer set, both parts shown and page 3 current.
        answerOnce("POS", "Locitev", "null");
        click(tab, "Ločitev");
        AOrderTab.mainViewPager.setCurrentItem(1);
        click(tab, "Pijače");
        add(tab, "Mineralna voda");
        ordersPage(tab);

        answerOnce("POS", "SetPOSKupec", "null");
        answerOnce("POS", "GetPOSKupec", "null");
        click(tab, "KUPEC: NOT SET");
        shadowOf(tab).receiveResult(shadowOf(tab).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("sifra", "2"));
        waitFor(() -> texts(AOrderTab.mainViewPager).contains("KUPEC: Bistra voda d.d.") && tab.PROGRESS == null
                && orders(tab).contains("Skupaj 2. račun||||1,10|"));
        assertEquals(3, AOrderTab.mainViewPager.getCurrentItem());

        // A "{}" reply to the GetPOSKupec that follows removing the buyer must close the progress
        // and show the server error dialog.
        answerOnce("POS", "GetPOSKupec", "{}");
        click(tab, "IZBRIŠI KUPCA");
        waitFor(() -> tab.PROGRESS == null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(tab.getString(R.string.server_error)));
    }

    /** Makes the stand-in answer the next request of its area that names the key with the reply. */
    private void answerOnce(String area, String key, String reply) {
        // Keeps whatever handler is registered now, so a second answerOnce for the same area wraps
        // the first, and both replies are used.
        ErpStub.Endpoint real = stub.endpoint(area);
        boolean[] answered = {false};
        stub.register(area, (session, path, query, body) -> {
            // The key is matched with its quotes, so the body must hold it as a whole JSON string.
            // For example, "Locitev" does not match a longer name that merely contains it.
            if (!answered[0] && body.contains("\"" + key + "\"")) {
                answered[0] = true;
                return ErpStub.Answer.ok(reply);
            }
            return real.handle(session, path, query, body);
        });
    }
}
