package si.valrinia.next.mobile.common.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import si.valrinia.next.mobile.common.io.GFile;

/**
 * String key-value settings held in memory and persisted as a single JSON object in the internal
 * file fileName. load must run before get or set, since settings is null until then.
 */
public class CSettings {

    /* ==================== CONSTRUCTORS ==================== */
    public CSettings(final String fileName) {
        this.fileName = fileName;
    }
    /* ====================================================== */


    /* ==================== MEMBER VARIABLES ==================== */
    private String fileName;
    private Map<String, String> settings;
    /* ========================================================== */


    /* ==================== CLASS METHODS ==================== */
    public boolean load(Context context) {
        /***********************************************************************************************************
         * LOADS SETTINGS FROM STORAGE, OR SAVES EMPTY SETTINGS IF THE FILE DOES NOT EXIST                         *
         ***********************************************************************************************************/

        // Load file:
        final GFile settingsFile = new GFile(fileName, context);
        // A missing file yields empty settings, written out at once; the return value only reports
        // whether that write succeeded.
        if(!settingsFile.existsInternal()) {
            this.settings = new HashMap<String, String>();
            return this.save(settingsFile);
        }

        // For an existing file the result reflects whether it could be read; a failed read leaves
        // settings unchanged.
        return this.load(settingsFile);
    }

    public boolean save(Context context) {
        /***********************************************************************************************************
         * SAVES SETTINGS JSON FILE                                                                                *
         ***********************************************************************************************************/

        return this.save(new GFile(fileName, context));
    }

    /**
     * Returns defaultValue only when the key is absent.
     */
    public String get(final String key, final String defaultValue) {
        /***********************************************************************************************************
         * RETRIEVES A SPECIFIC KEY'S VALUE AS A STRING TYPE FROM THE SETTINGS                                     *
         ***********************************************************************************************************/

        if(this.settings.containsKey(key)) return this.settings.get(key);

        return defaultValue;
    }

    /**
     * Changes memory only; call save to persist it.
     */
    public void set(final String key, final String value) {
        this.settings.put(key, value);
    }
    /* ======================================================== */


    /* ==================== INTERNAL HELPER METHODS ==================== */
    private boolean load(final GFile file) {
        /***********************************************************************************************************
         * FIRST RETRIEVES SETTINGS FILE FROM INTERNAL STORAGE AND THEN PARSES JSON IN SAID FILE                   *
         ***********************************************************************************************************/

        // Load file as byte array:
        byte[] fileContents = file.loadInternal();
        // Null contents return false and keep the previous map, which is still null on a first
        // load.
        if(fileContents != null) {
            // Only the encoding exception is caught; malformed JSON makes Gson throw an unchecked
            // exception to the caller.
            try {
                // Parse byte array as string:
                String fileContentsString = new String(fileContents, "UTF-8");

                // Parse JSON from string:
                this.settings = new Gson().fromJson(fileContentsString, new TypeToken<Map<String, String>>() {}.getType());
                // An empty file parses to null and reads as empty settings.
                if (this.settings == null) this.settings = new HashMap<String, String>();
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private boolean save(final GFile file) {
        /***********************************************************************************************************
         * SAVES SETTINGS JSON TO INTERNAL FILE STORAGE                                                            *
         ***********************************************************************************************************/

        // Parse JSON:
        String jsonString = new Gson().toJson(this.settings);
        // The whole map is rewritten each time, encoded as UTF-8 to match the decoding in load.
        try {
            return file.saveInternal(jsonString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }
   /* ================================================================= */
}
