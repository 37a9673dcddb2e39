/*
 * An activity built on ANavigation that sets its title to the biro string once the superclass has
 * created it.
 */
package si.valrinia.next.mobile.android.biro;

import android.os.Bundle;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.navigation.ANavigation;

public class ABiro extends ANavigation{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.biro);
    }
}
