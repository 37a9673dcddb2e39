/*
 * Lays out the order tab's command buttons as three horizontal rows of four, in the order given by
 * the tab's commandButtonsToRender names. Every known button is first built into a name-keyed
 * palette. The names are then filtered by the market-mode setting from GTrznicaMode, and the
 * remaining buttons are queued and drained row by row. Button width is the screen width divided by
 * the number of columns meant to be visible, so a row is wider than the screen when fewer than
 * four columns fit.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.layouts;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.ChooseArticleButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.ChooseBuyerButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.CommandButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.CreateInvoiceButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.DeleteBuyerButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.DiscountFormButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.EmptyButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.LocitevButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.OpenTablesButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.PrintReceiptButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.QuickArticleButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.RemoveItemFromOrdersButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.SendOrderButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.SetAmountButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.SetCommentButton;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.SetTableNameButton;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GTrznicaMode;

public class CommandButtonsGrid extends LinearLayout{

    private final Context context;
    /**
     * Fixed column count per row. Together with the three rows built in EmplaceButtonsInGrid, the
     * grid always takes twelve buttons.
     */
    private final int columns = 4;
    private int columnsSeenOnScreen;
    private int pxScreenWidth;
    private int pxButtonWidth;
    public CommandButtonsGrid(Context context, AOrderTab aOrdersTab, int columnsSeenOnScreen, int pxScreenWidth) {
        super(context);
        this.context = context;
        this.columnsSeenOnScreen = columnsSeenOnScreen;
        this.pxScreenWidth = pxScreenWidth;
        // Computed once here, before the rows are laid out, because EmplaceButtonsInGrid reads it
        // for each row's width.
        pxButtonWidth = computeButtonWidth();
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
        Queue<View> buttons = getCommandButtons(aOrdersTab, aOrdersTab.commandButtonsToRender);
        EmplaceButtonsInGrid(aOrdersTab, buttons);
    }

    private Queue<View> getCommandButtons(AOrderTab aOrdersTab, String[] commandButtonsToRender) {
        HashMap<String,CommandButton> palette = getButtonPalette(aOrdersTab);
        Queue<View> queue = new LinkedList<>();
        for (String command: commandButtonsToRender){
            // In market mode the btnNastaviImeMize and btnOdprteMize names are skipped, and
            // outside it btnHitriArtikel is skipped. A name missing from the palette adds null to
            // the queue.
            if (!(GTrznicaMode.isTrznicaMode()&&(command.equals("btnNastaviImeMize") || command.equals("btnOdprteMize")))
                    && !(!GTrznicaMode.isTrznicaMode()&& (command.equals("btnHitriArtikel") ))) {
                queue.add(palette.get(command));
            }
        }
        return queue;
    }


    /**
     * Takes exactly twelve views from the queue. With fewer, queue.remove() throws
     * NoSuchElementException, and any views past twelve are left out.
     */
    private void EmplaceButtonsInGrid(AOrderTab aOrdersTab, Queue<View> queue) {
        for (int rows = 0; rows < 3; rows++){
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // Row width is button width times four, e.g. 1080 px / 3 visible columns gives 360 px
            // per button and a 1440 px row.
            layout.setLayoutParams(new LayoutParams(pxButtonWidth * columns, AOrderTab.gridRowHeight));
            for (int column = 0; column < columns; column++){
                View button = queue.remove();
                // The palette holds one EmptyButton instance, and an Android view may have only
                // one parent. Each empty slot therefore gets a new EmptyButton instead of reusing
                // the queued one.
                if (button instanceof EmptyButton){
                    layout.addView(new EmptyButton(this.getContext(), aOrdersTab));
                }
                else{
                    layout.addView(button);
                }
            }
            this.addView(layout);
        }
    }

    /**
     * Builds one instance of every command button on each call, including those the mode filter
     * later drops. Keys are the names expected in commandButtonsToRender.
     */
    HashMap<String,CommandButton> getButtonPalette(AOrderTab aOrdersTab){
        HashMap<String,CommandButton> palette = new HashMap<>();
        palette.put("btnKolicina",new SetAmountButton(getContext(), aOrdersTab));
        palette.put("btnKomentar",new SetCommentButton(getContext(), aOrdersTab));
        palette.put("btnPopust", new DiscountFormButton(getContext(), aOrdersTab));
        palette.put("btnIzbrisi",new RemoveItemFromOrdersButton(getContext(), aOrdersTab));
        palette.put("btnIzbrisiKupca",new DeleteBuyerButton(getContext(), aOrdersTab));
        palette.put("btnNarocilo",new SendOrderButton(getContext(), aOrdersTab));
        palette.put("btnNarediRacun", new CreateInvoiceButton(getContext(), aOrdersTab));
        palette.put("btnLocitev", new LocitevButton(getContext(), aOrdersTab));
        palette.put("btnKupec",new ChooseBuyerButton(getContext(), aOrdersTab));
        palette.put("btnIzberiArtikle",new ChooseArticleButton(getContext(), aOrdersTab));
        palette.put("btnNastaviImeMize",new SetTableNameButton(getContext(), aOrdersTab));
        palette.put("btnOdprteMize", new OpenTablesButton(getContext(), aOrdersTab));
        palette.put("btnTiskaj", new PrintReceiptButton(getContext(), aOrdersTab));
        palette.put("btnHitriArtikel", new QuickArticleButton(getContext(), aOrdersTab));
        palette.put("btnEmpty", new EmptyButton(getContext(), aOrdersTab));
        return palette;
    }



    private int computeButtonWidth()
    {
        // Integer division, so remainder pixels are dropped. columnsSeenOnScreen must not be zero,
        // or the division throws ArithmeticException.
        return pxScreenWidth/columnsSeenOnScreen;
    }
}
