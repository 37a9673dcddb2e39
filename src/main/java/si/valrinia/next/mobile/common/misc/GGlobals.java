/*
 * Shared application-wide values: cache and settings file names and keys, build flavor and build
 * type names, service endpoints, HTTP header names, date and time patterns, locales, request codes
 * and font paths. Final fields cannot be reassigned. The public static non-final ones, namely the
 * context and the boolean flags, hold process-wide state that any code can change at any time, so
 * what they read depends on what ran before.
 */
package si.valrinia.next.mobile.common.misc;

import android.content.Context;

import java.util.Locale;
import java.util.UUID;

/**
 * This annotation only silences spell-check warnings on the names below and has no effect at run
 * time.
 */
@SuppressWarnings("SpellCheckingInspection")
public class GGlobals {

    public static final String APPLICATION_CODE = "ANDROID";
    /**
     * Null until some code assigns it, so any read before that point gets null.
     */
    public static Context APPLICATION_CONTEXT = null;
    /**
     * Both package prefixes end in a dot, so a simple class name can be appended directly to form
     * a qualified name.
     */
    public static final String APPLICATION_PACKAGE = "si.valrinia.next.mobile.android.";
    public static final String BIRO_CATALOGUE_PACKAGE = "si.valrinia.next.mobile.android.biro.catalogue.";
    public static final String BUILD_TYPE_DEBUG_SKIP_LOGIN = "debugSkipLogin";
    public static final String CACHE_FILE = "app.cache";
    public static final String CACHE_IZBERI_ARTIKEL_BARCODE = "IZBERI_ARTIKEL_BARCODE_OPTION";
    public static final String CACHE_NAROCILO_PRINT_LOCATION = "NAROCILO_PRINT_LOCATION";
    public static final String CACHE_RACUN_PRINT_LOCATION = "RACUN_PRINT_LOCATION";
    public static boolean CURRENT_MULTISELECT = true;
    public static final String DEFAULT_ENCODING = "UTF-8";
    /**
     * Digits only with no separators, so a four-digit year gives 14 characters, and values of
     * equal length sort in time order as plain text.
     */
    public static final String FILENAMEDATETIME = "yyyyMMddHHmmss";
    public static final String FLAVOR_ID_SCANNING = "flavorIdScanning";
    public static final String FLAVOR_KNJIGA_POSTE = "flavorKnjigaPoste";
    public static final String FLAVOR_MAIN = "flavorMain";
    public static final String FLAVOR_ORDER_TAB = "flavorOrderTab";
    /**
     * Equals FLAVOR_ORDER_TAB followed directly by BUILD_TYPE_DEBUG_SKIP_LOGIN, with no separator
     * and no change of case.
     */
    public static final String FLAVOR_ORDER_TAB_DEBUG_SKIP_LOGIN = "flavorOrderTabdebugSkipLogin";
    public static final String FLAVOR_QR_SCANNING_RECEIVED_INVOICES = "flavorQrScanningReceivedInvoices";
    public static final String GLOBAL_SERVICE_ADDRESS = "https://next.service.example";
    public static final String HTTP_BASE_ADDRESS = "http://192.168.0.202:8322/BiroNext/";
    public static final String HTTP_HEADER_COMPANY = "si.valrinia.security.company";
    public static final String HTTP_HEADER_COMPANY_YEAR = "si.valrinia.security.company_year";
    public static final String HTTP_HEADER_RESOURCES = "si.valrinia.resources";
    public static final String HTTP_HEADER_TICKET = "si.valrinia.security.ticket";
    public static final String IP_ADDRESS_SERVER = "http://ipinfo.io/ip";
    /**
     * IS_GLOBAL, IS_TEST_VERSION and IS_TRZNICA are non-final defaults that code can overwrite at
     * run time.
     */
    public static boolean IS_GLOBAL = true;
    public static boolean IS_TEST_VERSION = false;
    public static boolean IS_TRZNICA = true;
    /**
     * Signed steps of -1 and +1, so an index moves by adding one of them.
     */
    public static final int ITERATE_DECR = -1;
    public static final int ITERATE_INCR = 1;
    /**
     * LABELDATE uses unpadded d and M, so a day of 5 and a month of 3 print as 5. 3., while
     * UIDATE's dd.MM pads both to 05.03.
     */
    public static final String LABELDATE = "d. M. yyyy";
    public static final String LABELTIME = "HH:mm";
    public static final Locale LOCALE_EN = new Locale("en", "US");
    public static final Locale LOCALE_SL = new Locale("sl", "SI");
    /**
     * The default port is also the second of the three entries in
     * Local_service_port_possibilities.
     */
    public static final int Local_service_port_default = 19255;
    public static final boolean MEASURE_TIME = true;
    /**
     * Four dot-separated integers, the form BackendVersion parses.
     */
    public static final String MIN_BACKEND_VERSION = "1.1.0.3";
    /**
     * The request and permission codes are distinct small ints, which keeps them apart when
     * results are matched by code.
     */
    public static final int PERMISSION_CAMERA = 123;
    public static final int REQUEST_ENABLE_BLUETOOTH = 4;
    public static final int REQUEST_SELECT_RECORD = 2;
    public static final int REQUEST_SHOW_PICTURE = 3;
    public static final int REQUEST_TAKE_PICTURE = 1;
    public static final String SETTINGS_FILE = "app.settings";
    /**
     * TIME_ZERO and TIME_MIDNIGHT are the first and last second of a day as HH:mm:ss text.
     */
    public static final String TIME_MIDNIGHT = "23:59:59";
    public static final String TIME_ZERO = "00:00:00";
    public static final String TYPEFACE_ROBOTO_BLACK = "typefaces/Roboto-Black.ttf";
    public static final String TYPEFACE_ROBOTO_BLACK_ITALIC = "typefaces/Roboto-BlackItalic.ttf";
    public static final String TYPEFACE_ROBOTO_BOLD = "typefaces/Roboto-Bold.ttf";
    public static final String TYPEFACE_ROBOTO_BOLD_ITALIC = "typefaces/Roboto-BoldItalic.ttf";
    public static final String TYPEFACE_ROBOTO_LIGHT = "typefaces/Roboto-Light.ttf";
    public static final String TYPEFACE_ROBOTO_LIGHT_ITALIC = "typefaces/Roboto-LightItalic.ttf";
    public static final String TYPEFACE_ROBOTO_MEDIUM = "typefaces/Roboto-Medium.ttf";
    public static final String TYPEFACE_ROBOTO_MEDIUM_ITALIC = "typefaces/Roboto-MediumItalic.ttf";
    public static final String TYPEFACE_ROBOTO_REGULAR = "typefaces/Roboto-Regular.ttf";
    public static final String TYPEFACE_ROBOTO_REGULAR_ITALIC = "typefaces/Roboto-RegularItalic.ttf";
    public static final String TYPEFACE_ROBOTO_THIN = "typefaces/Roboto-Thin.ttf";
    public static final String TYPEFACE_ROBOTO_THIN_ITALIC = "typefaces/Roboto-ThinItalic.ttf";
    public static final UUID UUID_EMPTY = UUID.fromString("00000000-0000-0000-0000-000000000000");
    public static final String UIDATE = "dd.MM.yyyy";
    public static final String UITIME = "HH:mm";
    public static final int[] Local_service_port_possibilities = {8255, 19255, 47374};
    /**
     * Ordered candidate service addresses, and the first entry equals GLOBAL_SERVICE_ADDRESS.
     */
    public static final String[] GLOBAL_SERVICE_ADDRESS_POSSIBILITIES = {
        "https://next.service.example",
        "https://webhook.service.example",
        "http://staging.service.example",
        "https://staging.service.example",
        "http://next1.service.example",
        "http://next2.service.example",
        "http://next3.service.example",
        "http://next4.service.example",
        "http://next5.service.example",
        "http://next6.service.example",
        "http://next7.service.example",
        "http://next8.service.example",
        "http://next9.service.example",
        "http://next10.service.example",
    };

}
