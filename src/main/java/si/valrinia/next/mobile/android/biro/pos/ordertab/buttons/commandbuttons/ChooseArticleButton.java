/*
 * Opens article selection for the order tab, either through a barcode scanner or a search screen,
 * depending on a stored option. Every path starts an activity with startActivityForResult on
 * aOrdersTab. The chosen article therefore comes back through that activity's result handling
 * under the matching request code.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ABarcodeScanner;
import si.valrinia.next.mobile.android.biro.cyphrants.CCyphrantSearchIntentBuilder;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.common.storage.CCache;

public class ChooseArticleButton extends CommandButton {

    private final Context context;

    public ChooseArticleButton(Context context, AOrderTab aOrdersTab) {
        super(context);
        this.context = context;
        setText("IZBERI ARTIKEL");
        setBackgroundColor(getResources().getColor(R.color.w8_skyblue_dark));
        setOnClickListener(createChooseArticleOnClickListener(aOrdersTab));
    }

    private View.OnClickListener createChooseArticleOnClickListener(final AOrderTab aOrdersTab){

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the barcode option, the article is scanned instead of picked from the list.
                if (!new CCache("").loadString("IZBERI_ARTIKEL_BARCODE_OPTION", "LIST").equals("LIST")) {
                    // Any stored value other than "LIST" ends up here, not only a barcode setting;
                    // the return keeps the list search from also starting.
                    aOrdersTab.startActivityForResult(new Intent(aOrdersTab, ABarcodeScanner.class), ABarcodeScanner.RESULT_CODE);
                    return;
                }
                Intent intent;
                // AOrderTab.sellingArticles is a static flag shared across tabs, and it picks
                // between the selling and the buying article search.
                if(AOrderTab.sellingArticles){
                    intent = CCyphrantSearchIntentBuilder.sellingArticles(aOrdersTab);
                }else{
                    intent = CCyphrantSearchIntentBuilder.buyingArticles(aOrdersTab);
                }
                // setFlags replaces any flags the builder put on the intent; REORDER_TO_FRONT
                // brings an existing search activity forward instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                aOrdersTab.startActivityForResult(intent, CCyphrantSearchIntentBuilder.ARTICLES_RESULT_CODE);
            }
        };
    }
}
