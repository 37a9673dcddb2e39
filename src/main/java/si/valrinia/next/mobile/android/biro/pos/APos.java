/*
 * Navigation screen for the POS section; it only sets the screen title on top of what ANavigation
 * sets up.
 */
package si.valrinia.next.mobile.android.biro.pos;

import android.os.Bundle;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.navigation.ANavigation;

public class APos extends ANavigation {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.pos);
    }
}
