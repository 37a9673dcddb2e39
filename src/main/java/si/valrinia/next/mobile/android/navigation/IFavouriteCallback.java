/*
 * Callback for the favourite buttons. Both clicks and long clicks carry the functionality's type
 * and name.
 */
package si.valrinia.next.mobile.android.navigation;

/**
 * Receives clicks on the favourite buttons of the navigation screen.
 */
public interface IFavouriteCallback {
    void onFavouriteClick(String functionalityType, String functionalityName);

    void onFavouriteLongClick(String functionalityType, String functionalityName);
}
