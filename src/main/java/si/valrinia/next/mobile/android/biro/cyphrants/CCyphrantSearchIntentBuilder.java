/*
 * Builds preconfigured intents that open AGenericCyphrantSearch for a given kind of record. Each
 * factory sets the same five extras: the backend method name, the functionality name, the confirm
 * button text, and the key and value columns. The result code constants let callers match each
 * search when it returns.
 */
package si.valrinia.next.mobile.android.biro.cyphrants;

import android.app.Activity;
import android.content.Intent;

public class CCyphrantSearchIntentBuilder
{
    /**
     * These codes are plain constants; PARTNERS_RESULT_CODE has the same value as
     * AGenericCyphrantSearch.RESULT_CODE.
     */
    public static final int ARTICLES_RESULT_CODE = 5000;
    public static final int PARTNERS_RESULT_CODE = 5001;
    public static final int DAVKI_RESULT_CODE = 5002;
    public static final int OPERATERJI_RESULT_CODE = 5004;

    /**
     * Differs from sellingArticles only in the backend method name, ArtikelNabavaOpis instead of
     * ArtikelOpis.
     */
    public static Intent buyingArticles(Activity activity)
    {
        Intent selectItemIntent = new Intent(activity, AGenericCyphrantSearch.class);
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_DLLMETHODNAME, "ArtikelNabavaOpis");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_FUNCTIONALITY_NAME, "Articles");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_DISPLAY_CONFIRM_BUTTON_TEXT, "Artikli");
        // Key and value columns are given here as the position strings "0" and "1", not as column
        // names.
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_KEY_COLUMN, "0");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_VALUE_COLUMN, "1");
        return selectItemIntent;
    }
    public static Intent sellingArticles(Activity activity)
    {
        Intent selectItemIntent = new Intent(activity, AGenericCyphrantSearch.class);
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_DLLMETHODNAME, "ArtikelOpis");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_FUNCTIONALITY_NAME, "Articles");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_DISPLAY_CONFIRM_BUTTON_TEXT, "Artikli");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_KEY_COLUMN, "0");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_VALUE_COLUMN, "1");
        return selectItemIntent;
    }
    /**
     * Uses the positional columns "0" and "1" and the functionality name "Buyers".
     */
    public static Intent partners(Activity activity)
    {
        Intent selectItemIntent = new Intent(activity, AGenericCyphrantSearch.class);
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_DLLMETHODNAME, "PartnerOpis");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_FUNCTIONALITY_NAME, "Buyers");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_DISPLAY_CONFIRM_BUTTON_TEXT, "Stranke");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_KEY_COLUMN, "0");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_VALUE_COLUMN, "1");
        return selectItemIntent;
    }
    /**
     * Uses the same "Buyers" functionality name as partners but names its columns, with Oznaka as
     * the key and Naziv as the value.
     */
    public static Intent davki(Activity activity)
    {
        Intent selectItemIntent = new Intent(activity, AGenericCyphrantSearch.class);
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_DLLMETHODNAME, "DavkiOpis");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_FUNCTIONALITY_NAME, "Buyers");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_DISPLAY_CONFIRM_BUTTON_TEXT, "Prikaži davke");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_KEY_COLUMN, "Oznaka");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_VALUE_COLUMN, "Naziv");
        return selectItemIntent;
    }
    /**
     * Key and value both name the Uporabnik column, so the value shown is the key itself.
     */
    public static Intent operaterji(Activity activity)
    {
        Intent selectItemIntent = new Intent(activity, AGenericCyphrantSearch.class);
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_DLLMETHODNAME, "OperaterjiOpis");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_FUNCTIONALITY_NAME, "Operators");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_DISPLAY_CONFIRM_BUTTON_TEXT, "Prikaži operaterje");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_KEY_COLUMN, "Uporabnik");
        selectItemIntent.putExtra(AGenericCyphrantSearch.EXTRA_VALUE_COLUMN, "Uporabnik");
        return selectItemIntent;
    }
}
