/*
 * Adds a preset article without opening any search screen. A stored article code is wrapped in an
 * Intent and fed straight into aOrdersTab.onAArticlesResult instead of starting an activity. When
 * no code is stored, a toast appears instead.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GQuickArticleSifra;

public class QuickArticleButton extends CommandButton {


    private final Context context;

    public QuickArticleButton(Context context, AOrderTab aOrdersTab) {
        super(context);
        this.context = context;
        setText("HITRI ARTIKEL");
        setBackgroundColor(getResources().getColor(R.color.w8_skyblue_dark));
        setOnClickListener(createQuickArticleOnClickListener(aOrdersTab));
    }

    private View.OnClickListener createQuickArticleOnClickListener(final AOrderTab aOrdersTab){

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null code takes the toast branch. The value is read again for the extra rather
                // than kept from this check.
                if(GQuickArticleSifra.Get()!=null){
                    Intent intent = new Intent();
                    // The bare Intent carries only this "sifra" extra.
                    intent.putExtra("sifra", GQuickArticleSifra.Get());
                    aOrdersTab.onAArticlesResult(intent);
                }else{
                    Toast.makeText(aOrdersTab, "Ni izbranega hitrega artikla.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
