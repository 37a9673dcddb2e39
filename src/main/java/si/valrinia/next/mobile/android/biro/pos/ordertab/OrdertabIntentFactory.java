/*
 * Builds the Intents that start AOrderTab in one of its modes. Each carries its own extras: the
 * tables flag, an ordered list of command button names, a list of logout screen button names, the
 * mode string, and the selling and advanced-option flags. FromString maps a mode string, which may
 * carry a price code after '|', to the matching builder. Predracun and Racun start from the
 * Dobavnica Intent and swap only the mode. BirolangLogoutButtonsToAndroidLogoutButtons turns a
 * '|'-separated list of display names into the logout button names used in these extras.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Intent factory for the ordertab
 */
public class OrdertabIntentFactory {
    /**
     * Extra keys shared by every builder below; whoever reads these Intents must use the same
     * strings.
     */
    public static final String EXTRA_COMMAND_BUTTONS_TO_RENDER = "CommandButtons";
    public static final String EXTRA_LOGOUT_SCREEN_BUTTONS_TO_RENDER = "LogoutScreenButtons";
    public static final String EXTRA_ORDERTAB_TYPE = "OrdertabType";
    public static final String EXTRA_IS_SELLING_ARTICLE = "ExtraIsSellingArticle";
    public static final String EXTRA_SHOULD_RENDER_TABLES = "Mize";

    public static final String EXTRA_DONT_RENDER_ADVANCED_OPTIONS_TABLE_OPTION = "EXTRA_DONT_RENDER_ADVANCED_OPTIONS_TABLE_OPTION";

    /**
     * Mode values stored under EXTRA_ORDERTAB_TYPE. Inventura, Odpis and Prevzem are stored with
     * '|' and a price code appended, so they must be matched with contains or split, not equals.
     */
    public static final String ORDERTABTYPE_POS = "POS";
    public static final String ORDERTABTYPE_DOBAVNICA = "Dobavnica";
    public static final String ORDERTABTYPE_PRENOSMEDSKLADISCI = "PrenosMedSkladisci";
    public static final String ORDERTABTYPE_INVENTURA = "Inventura";
    public static final String ORDERTABTYPE_ODPIS = "Odpis";
    public static final String ORDERTABTYPE_PREVZEM = "Prevzem";
    public static final String ORDERTABTYPE_PREDRACUN = "VPPredracun";
    public static final String ORDERTABTYPE_RACUN = "VPRacun";



    /*
         * Command buttons, with which we construct the ordertab.
         */
    public static final String COMMAND_BUTTON_HIRTI_ARTIKEL = "btnHitriArtikel";
    /**
     * Names used in the command button arrays; COMMAND_BUTTON_EMPTY appears several times in one
     * array in every mode except POS.
     */
    public static final String COMMAND_BUTTON_KOMENTAR = "btnKomentar";
    public static final String COMMAND_BUTTON_KOLICINA = "btnKolicina";
    public static final String COMMAND_BUTTON_IZBRISI_KUPCA = "btnIzbrisiKupca";
    public static final String COMMAND_BUTTON_LOCITEV = "btnLocitev";
    public static final String COMMAND_BUTTON_NAROCILO = "btnNarocilo";
    public static final String COMMAND_BUTTON_KUPEC = "btnKupec";
    public static final String COMMAND_BUTTON_NASTAVI_IME_MIZE = "btnNastaviImeMize";
    public static final String COMMAND_BUTTON_NAREDI_RACUN = "btnNarediRacun";
    public static final String COMMAND_BUTTON_POPUST = "btnPopust";
    public static final String COMMAND_BUTTON_IZBRISI = "btnIzbrisi";
    public static final String COMMAND_BUTTON_IZBERI_ARTIKLE = "btnIzberiArtikle";
    public static final String COMMAND_BUTTON_TISKAJ = "btnTiskaj";
    public static final String COMMAND_BUTTON_ODPRTE_MIZE = "btnOdprteMize";
    public static final String COMMAND_BUTTON_EMPTY = "btnEmpty";





//######################### Komande odjavnega menija: ##########################

    public static final String LOGOUT_SCREEN_PonovnoTiskajRacun = "btnlogoutPonovnoTiskajRacun";
    public static final String LOGOUT_SCREEN_XObracun = "btnlogoutXObracun";
    public static final String LOGOUT_SCREEN_ZObracun = "btnlogoutZObracun";
    public static final String LOGOUT_SCREEN_PregledRacunov = "btnlogoutPregledRacunov";
    public static final String LOGOUT_SCREEN_StornirajRacun = "btnlogoutStornirajRacun";
    public static final String LOGOUT_SCREEN_SpremeniObstojecRacun= "btnlogoutSpremeniObstojecRacun";
    public static final String LOGOUT_SCREEN_ZObracunPonovitev ="btnlogoutZObracunPonovitev";
    public static final String LOGOUT_SCREEN_ZObracunOdVceraj = "btnlogoutZObracunOdVceraj";
    /**
     * No builder here puts this name in its logout list; it appears only as a result of
     * BirolangLogoutButtonsToAndroidLogoutButtons.
     */
    public static final String LOGOUT_SCREEN_ZamenjavaPlacila = "btnlogoutZamenjavaPlacila";




    /**
     * Example: "Odpis|X1" contains Odpis and a '|', so priceCode becomes "X1" and Odpis(activity,
     * "X1") is returned, which stores "Odpis|X1" again. A plain "Odpis" uses the default price
     * code CE.
     */
    public static Intent FromString(Activity activity, String ordertabTypeStr){
        Intent ret;
        String priceCode = "CE";
        // when we are doing Odpis, inventura or prevzem, we are allowed to use a different pricecode.
        if (ordertabTypeStr.contains(ORDERTABTYPE_INVENTURA)
                || ordertabTypeStr.contains(ORDERTABTYPE_ODPIS)
                || ordertabTypeStr.contains(ORDERTABTYPE_PREVZEM)) {// those actions allow for different pricecodes.
            // The price code is all text after the first '|', so "Prevzem|A|B" gives "A|B".
            if (ordertabTypeStr.contains("|")) {
                ordertabTypeStr.substring(0, ordertabTypeStr.indexOf("|"));
                priceCode = ordertabTypeStr.substring(ordertabTypeStr.indexOf("|") + 1);
            }
        }
        // This empty Intent, with no component or extras, is returned when no branch matches.
        // Examples are an unknown mode or "POS|X1", because POS, Dobavnica, PrenosMedSkladisci,
        // VPRacun and VPPredracun need an exact match.
        ret = new Intent();
// #################   POS
        if (ordertabTypeStr.equals(ORDERTABTYPE_POS)) {
            ret = POS(activity);
        }
//#################  ODPIS
        else if (ordertabTypeStr.contains(ORDERTABTYPE_ODPIS)) {
            ret = Odpis(activity, priceCode);
        }
//#################  PREVZEM
        else if (ordertabTypeStr.contains(ORDERTABTYPE_PREVZEM)) {
            ret = Prevzem(activity, priceCode);
        }
//#################   DOBAVNICA
        else if (ordertabTypeStr.equals(ORDERTABTYPE_DOBAVNICA)) {
            ret = Dobavnica(activity);
        }
//################   INVENTURA
        else if (ordertabTypeStr.contains(ORDERTABTYPE_INVENTURA)) {
            ret = Inventura(activity, priceCode);
        }
//################    PRENOS MED SKLADISCI
        else if (ordertabTypeStr.equals(ORDERTABTYPE_PRENOSMEDSKLADISCI)) {
            ret = PrenosMedSkladisci(activity);
        }
//#############     VP RACUN
        else if (ordertabTypeStr.equals(ORDERTABTYPE_RACUN)) {
            ret = Racun(activity);
        }
//#############
        else if (ordertabTypeStr.equals(ORDERTABTYPE_PREDRACUN)){
            ret =Predracun(activity);
        }
        return ret;
    }

    //################   POS

    public static Intent POS(Activity activity) {
        // POS is the only mode with 14 command buttons and 8 logout buttons. It is also the only
        // one that leaves EXTRA_DONT_RENDER_ADVANCED_OPTIONS_TABLE_OPTION unset.
        Intent startIntent = new Intent(activity, AOrderTab.class);
        startIntent.putExtra(EXTRA_SHOULD_RENDER_TABLES, true);
        String[] strCommandButtons = new String[]{COMMAND_BUTTON_KOMENTAR, COMMAND_BUTTON_POPUST, COMMAND_BUTTON_IZBRISI, COMMAND_BUTTON_IZBRISI_KUPCA
                , COMMAND_BUTTON_NAROCILO, COMMAND_BUTTON_NAREDI_RACUN, COMMAND_BUTTON_LOCITEV, COMMAND_BUTTON_KUPEC,
                COMMAND_BUTTON_IZBERI_ARTIKLE, COMMAND_BUTTON_NASTAVI_IME_MIZE, COMMAND_BUTTON_ODPRTE_MIZE, COMMAND_BUTTON_KOLICINA, COMMAND_BUTTON_HIRTI_ARTIKEL, COMMAND_BUTTON_EMPTY};
        startIntent.putExtra(EXTRA_COMMAND_BUTTONS_TO_RENDER, strCommandButtons);


        String[] strLogoutScreenButtons = new String[]{LOGOUT_SCREEN_XObracun,LOGOUT_SCREEN_ZObracun, LOGOUT_SCREEN_ZObracunPonovitev,
                LOGOUT_SCREEN_ZObracunOdVceraj,LOGOUT_SCREEN_PregledRacunov, LOGOUT_SCREEN_PonovnoTiskajRacun, LOGOUT_SCREEN_SpremeniObstojecRacun,
                LOGOUT_SCREEN_StornirajRacun};
        startIntent.putExtra(EXTRA_LOGOUT_SCREEN_BUTTONS_TO_RENDER, strLogoutScreenButtons);
        // POS carries no price code, so its mode string is stored without a '|' suffix.
        startIntent.putExtra(EXTRA_ORDERTAB_TYPE, ORDERTABTYPE_POS);
        startIntent.putExtra(EXTRA_IS_SELLING_ARTICLE, true);
        return startIntent;

    }

    //################   PREDRACUN (VP Predracun)
    public static Intent Predracun(Activity activity) {
        // Dobavnica supplies the tables flag, the 12 command buttons, the single logout button and
        // both flags; only the mode extra is replaced.
        Intent startIntent = Dobavnica(activity);
        startIntent.removeExtra(EXTRA_ORDERTAB_TYPE);
        startIntent.putExtra(EXTRA_ORDERTAB_TYPE, ORDERTABTYPE_PREDRACUN);
        startIntent.putExtra(EXTRA_DONT_RENDER_ADVANCED_OPTIONS_TABLE_OPTION, true);
        return startIntent;
    }

    //################   RACUN (VP Racun)
    public static Intent Racun(Activity activity) {
        // Same as Predracun except for the mode value VPRacun.
        Intent startIntent = Dobavnica(activity);
        startIntent.removeExtra(EXTRA_ORDERTAB_TYPE);
        startIntent.putExtra(EXTRA_ORDERTAB_TYPE, ORDERTABTYPE_RACUN);
        startIntent.putExtra(EXTRA_DONT_RENDER_ADVANCED_OPTIONS_TABLE_OPTION, true);
        return startIntent;
    }

    //################   DOBAVNICA
    public static Intent Dobavnica(Activity activity){
        Intent startIntent = new Intent(activity, AOrderTab.class);
        startIntent.putExtra(EXTRA_SHOULD_RENDER_TABLES, true);
        // Twelve entries, six of them EMPTY. Prevzem uses the same list with LOCITEV in place of
        // the third EMPTY.
        String[] strCommandButtons = new String[]{COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_IZBRISI,
                COMMAND_BUTTON_IZBRISI_KUPCA
                , COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_KUPEC, //kupec
                COMMAND_BUTTON_IZBERI_ARTIKLE, COMMAND_BUTTON_KOLICINA, COMMAND_BUTTON_TISKAJ};
        startIntent.putExtra(EXTRA_COMMAND_BUTTONS_TO_RENDER, strCommandButtons);

        String[] logoutScreenButtonsToRender = new String[]{LOGOUT_SCREEN_PonovnoTiskajRacun};
        startIntent.putExtra(EXTRA_LOGOUT_SCREEN_BUTTONS_TO_RENDER, logoutScreenButtonsToRender);

        startIntent.putExtra(EXTRA_ORDERTAB_TYPE, ORDERTABTYPE_DOBAVNICA);
        startIntent.putExtra(EXTRA_DONT_RENDER_ADVANCED_OPTIONS_TABLE_OPTION, true);
        startIntent.putExtra(EXTRA_IS_SELLING_ARTICLE, true);
        return startIntent;
    }

    //   ####  PRENOS MED SKLADISCI
    public static Intent PrenosMedSkladisci(Activity activity){
        Intent startIntent = new Intent(activity, AOrderTab.class);
        startIntent.putExtra(EXTRA_SHOULD_RENDER_TABLES, true);
        // Inventura and Odpis use the same twelve entries: seven EMPTY plus IZBRISI, LOCITEV,
        // IZBERI_ARTIKLE, KOLICINA and TISKAJ.
        String[] strCommandButtons = new String[]{COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY,
                COMMAND_BUTTON_IZBRISI,
                COMMAND_BUTTON_EMPTY
                , COMMAND_BUTTON_EMPTY,COMMAND_BUTTON_EMPTY,
                COMMAND_BUTTON_LOCITEV,
                COMMAND_BUTTON_IZBERI_ARTIKLE, COMMAND_BUTTON_KOLICINA, COMMAND_BUTTON_TISKAJ};
        startIntent.putExtra(EXTRA_COMMAND_BUTTONS_TO_RENDER, strCommandButtons);

        // This mode and Prevzem add LOGOUT_SCREEN_StornirajRacun, which Dobavnica, Inventura and
        // Odpis do not offer.
        String[] logoutScreenButtonsToRender = new String[]{LOGOUT_SCREEN_PonovnoTiskajRacun, LOGOUT_SCREEN_StornirajRacun};
        startIntent.putExtra(EXTRA_LOGOUT_SCREEN_BUTTONS_TO_RENDER, logoutScreenButtonsToRender);

        startIntent.putExtra(EXTRA_ORDERTAB_TYPE, ORDERTABTYPE_PRENOSMEDSKLADISCI);
        startIntent.putExtra(EXTRA_DONT_RENDER_ADVANCED_OPTIONS_TABLE_OPTION, true);
        startIntent.putExtra(EXTRA_IS_SELLING_ARTICLE, true);
        return startIntent;
    }
    //#################    INVENTURA
    public static Intent Inventura(Activity activity, String priceCode)
    {
        Intent startIntent = new Intent(activity, AOrderTab.class);
        startIntent.putExtra(EXTRA_SHOULD_RENDER_TABLES, true);
        String[] strCommandButtons = new String[]{COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY,
                COMMAND_BUTTON_IZBRISI,
                COMMAND_BUTTON_EMPTY
                , COMMAND_BUTTON_EMPTY,COMMAND_BUTTON_EMPTY,
                COMMAND_BUTTON_LOCITEV,
                COMMAND_BUTTON_IZBERI_ARTIKLE, COMMAND_BUTTON_KOLICINA, COMMAND_BUTTON_TISKAJ};
        startIntent.putExtra(EXTRA_COMMAND_BUTTONS_TO_RENDER, strCommandButtons);

        String[] logoutScreenButtonsToRender = new String[]{LOGOUT_SCREEN_PonovnoTiskajRacun};
        startIntent.putExtra(EXTRA_LOGOUT_SCREEN_BUTTONS_TO_RENDER, logoutScreenButtonsToRender);

        // The price code is appended after '|' so the value has the form that FromString parses,
        // for example "Inventura|CE" with the default code.
        startIntent.putExtra(EXTRA_ORDERTAB_TYPE, ORDERTABTYPE_INVENTURA + "|" + priceCode);
        startIntent.putExtra(EXTRA_DONT_RENDER_ADVANCED_OPTIONS_TABLE_OPTION, true);
        // Inventura and Odpis are the only modes built with EXTRA_IS_SELLING_ARTICLE set to false.
        startIntent.putExtra(EXTRA_IS_SELLING_ARTICLE, false);
        return startIntent;
    }

    //###################  ODPIS
    public static Intent Odpis(Activity activity, String priceCode)
    {
        Intent startIntent = new Intent(activity, AOrderTab.class);
        startIntent.putExtra(EXTRA_SHOULD_RENDER_TABLES, true);
        String[] strCommandButtons = new String[]{COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY,
                COMMAND_BUTTON_IZBRISI,
                COMMAND_BUTTON_EMPTY
                , COMMAND_BUTTON_EMPTY,COMMAND_BUTTON_EMPTY,
                COMMAND_BUTTON_LOCITEV,
                COMMAND_BUTTON_IZBERI_ARTIKLE, COMMAND_BUTTON_KOLICINA, COMMAND_BUTTON_TISKAJ};
        startIntent.putExtra(EXTRA_COMMAND_BUTTONS_TO_RENDER, strCommandButtons);
        String[] logoutScreenButtonsToRender = new String[]{LOGOUT_SCREEN_PonovnoTiskajRacun};
        startIntent.putExtra(EXTRA_LOGOUT_SCREEN_BUTTONS_TO_RENDER, logoutScreenButtonsToRender);
        // Same form as Inventura: "Odpis|" followed by the price code.
        startIntent.putExtra(EXTRA_ORDERTAB_TYPE,ORDERTABTYPE_ODPIS + "|" + priceCode);
        startIntent.putExtra(EXTRA_DONT_RENDER_ADVANCED_OPTIONS_TABLE_OPTION, true);
        startIntent.putExtra(EXTRA_IS_SELLING_ARTICLE, false);
        return startIntent;
    }



    //#####################  PREVZEM
    public static Intent Prevzem(Activity activity, String priceCode)
    {
        Intent startIntent = new Intent(activity, AOrderTab.class);
        startIntent.putExtra(EXTRA_SHOULD_RENDER_TABLES, true);
        String[] strCommandButtons = new String[]{COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY, COMMAND_BUTTON_EMPTY,
                COMMAND_BUTTON_IZBRISI,
                COMMAND_BUTTON_IZBRISI_KUPCA
                , COMMAND_BUTTON_LOCITEV,COMMAND_BUTTON_EMPTY,
                COMMAND_BUTTON_KUPEC, //,kupec
                COMMAND_BUTTON_IZBERI_ARTIKLE, COMMAND_BUTTON_KOLICINA, COMMAND_BUTTON_TISKAJ};
        startIntent.putExtra(EXTRA_COMMAND_BUTTONS_TO_RENDER, strCommandButtons);
        String[] logoutScreenButtonsToRender = new String[]{LOGOUT_SCREEN_PonovnoTiskajRacun, LOGOUT_SCREEN_StornirajRacun};;
        startIntent.putExtra(EXTRA_LOGOUT_SCREEN_BUTTONS_TO_RENDER, logoutScreenButtonsToRender);
        startIntent.putExtra(EXTRA_ORDERTAB_TYPE,ORDERTABTYPE_PREVZEM + "|" + priceCode);
        startIntent.putExtra(EXTRA_DONT_RENDER_ADVANCED_OPTIONS_TABLE_OPTION, true);
        // Unlike Inventura and Odpis, Prevzem carries a price code but keeps
        // EXTRA_IS_SELLING_ARTICLE true.
        startIntent.putExtra(EXTRA_IS_SELLING_ARTICLE, true);
        return startIntent;
    }


    /**
     * Example: "XOBRAČUN|IZHOD|STORNIRAJ" gives {"btnlogoutXObracun", "btnlogoutStornirajRacun"}
     * because IZHOD is dropped. Output order follows the input, and duplicates are kept.
     */
    public static String[]  BirolangLogoutButtonsToAndroidLogoutButtons(String birolangLogoutButtons){
        // Keys must match the input pieces exactly, including case and accented letters; nothing
        // is trimmed, so " STORNIRAJ" with a leading space finds no entry.
        HashMap<String, String> translationDict = new HashMap<String, String>();
        translationDict.put("XOBRAČUN", LOGOUT_SCREEN_XObracun);
        translationDict.put("ZOBRAČUN", LOGOUT_SCREEN_ZObracun);
        translationDict.put("PONOVI ZOBRAČUN", LOGOUT_SCREEN_ZObracunPonovitev);
        translationDict.put("ZOBRAČUN OD VČERAJ", LOGOUT_SCREEN_ZObracunOdVceraj);
        translationDict.put("PREGLED DOKUMENTOV",LOGOUT_SCREEN_PregledRacunov);
        translationDict.put("PONOVNO TISKAJ",LOGOUT_SCREEN_PonovnoTiskajRacun);
        translationDict.put("SPREMENI OBSTOJEČ DOKUMENT",LOGOUT_SCREEN_SpremeniObstojecRacun);
        translationDict.put("STORNIRAJ",LOGOUT_SCREEN_StornirajRacun);
        translationDict.put("ZAMENJAVA PLAČILA",LOGOUT_SCREEN_ZamenjavaPlacila);
        ArrayList<String> retvalList = new ArrayList<String>();

        // The pattern [|] splits on a literal '|', which on its own would mean alternation in a
        // regex. split drops trailing empty pieces, while an empty input still yields one empty
        // piece.
        String[] birolangButtonsSplit = birolangLogoutButtons.split("[|]");
        for(int i =0; i < birolangButtonsSplit.length; i++) {
            // These two names are skipped before the lookup, so they add nothing to the result.
            if(     birolangButtonsSplit[i].equals("IZHOD")
                    ||birolangButtonsSplit[i].equals("NAZAJ NA SEZNAM"))//do not process 'exit'-like buttons
                continue;
            // A name missing from the map adds null, so the array length always equals the number
            // of pieces that were not skipped.
            retvalList.add( translationDict.get(birolangButtonsSplit[i]) );
        }
        // Copies the list into an array of the same size and order.
        String[] retvalArray = new String[retvalList.size()];
        for (int i =0; i < retvalList.size(); i++){
            retvalArray[i] = retvalList.get(i);
        }
        return retvalArray;

    }
}
