/*
 * Persists values in Android SharedPreferences, keeping each parameter in its own preferences file
 * named after the parameter, opened through the application context in GGlobals. store serializes
 * with GSerialization and load deserializes, while storeString and loadString keep raw text. Every
 * read, write and remove reassigns the shared cache field to that parameter's file, so getAllKeys
 * and clear act on whichever file was opened last: the one from initialize or from the latest
 * access. The Activity overloads prefix the key with the caller's class name and then delegate.
 */
package si.valrinia.next.mobile.common.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Type;
import java.util.Set;

import si.valrinia.next.mobile.common.conversion.GSerialization;
import si.valrinia.next.mobile.common.misc.GGlobals;

public class CCache {

    /* ==================== CONSTRUCTORS ==================== */
    public CCache(String fileName) {
        this.fileName = fileName;
    }
    /* ====================================================== */


    /* ==================== MEMBER VARIABLES ==================== */
    private String fileName;
    /**
     * Null until initialize or any load, store or remove runs, so calling getAllKeys or clear
     * first throws a NullPointerException.
     */
    private SharedPreferences cache;
    /* ========================================================== */


    /* ==================== GETTER & SETTER METHODS ==================== */
    public Set<String> getAllKeys(){
        // Lists keys of the current file only; since each parameter lives in a file of its own
        // name, this is usually that single key.
        return this.cache.getAll().keySet();
    }
    /* ================================================================= */


    /* ==================== INITIALIZATION METHODS ==================== */
    public void initialize(Context context) {
        /***********************************************************************************************************
         * CREATES A CACHE FOR GIVEN CONTEXT WITH FILE-NAME SPECIFIED BY MEMBER-VARIABLES                          *
         ***********************************************************************************************************/

        this.cache = context.getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
    }

    /**
     * Clears only the file currently held in cache, not every parameter file; apply changes memory
     * at once and writes to disk asynchronously.
     */
    public void clear() {
        /***********************************************************************************************************
         * CLEARS ALL MEMBER VARIABLE CACHE-VALUES                                                                 *
         ***********************************************************************************************************/

        this.cache.edit().clear().apply();
    }
    /* ================================================================ */


    /* ==================== CACHE WRITE AND READ METHODS ==================== */
    @SuppressWarnings({"unused"})
    public <T> T load(String parameterName, Type type, T defaultValue) {
        /***********************************************************************************************************
         * LOADS VALUE YOU DESIRE VIA PARAMETER BY READING DATA FROM CORRESPONDING DATA-FILE                       *
         ***********************************************************************************************************/

        this.cache = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(parameterName, Context.MODE_PRIVATE);

        // Load stored string:
        String storedString = this.cache.getString(parameterName, null);
        // A missing key returns defaultValue untouched; a present value is deserialized as the
        // given Type.
        if(storedString == null) {
            return defaultValue;
        } else {
            return GSerialization.deserialize(type, storedString);
        }
    }

    @SuppressWarnings({"unused"})
    public<T> T load(Activity caller, String parameterName, Type type, T defaultValue){

        this.cache = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(parameterName, Context.MODE_PRIVATE);

        // Drops the first character of the caller's simple class name: a caller class AMain
        // reading filter uses key and file Main_filter. An anonymous class has an empty simple
        // name, so substring(1) throws.
        String className = caller.getClass().getSimpleName().substring(1);
        parameterName = className + "_" + parameterName;

        return load(parameterName,type,defaultValue);
    }

    public String loadString(String parameterName, String defaultValue) {
        /***********************************************************************************************************
         * LOADS VALUE YOU DESIRE VIA PARAMETER BY READING DATA FROM CORRESPONDING DATA-FILE                       *
         ***********************************************************************************************************/

        this.cache = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(parameterName, Context.MODE_PRIVATE);

        // Load stored string:
        String storedString = this.cache.getString(parameterName, null);
        // Both the bare text null and the quoted text "null" count as absent; other text is
        // returned as stored, without deserializing, so this pairs with storeString.
        if(storedString == null || storedString.equals("\"null\"") || storedString.equals("null")) {
            return defaultValue;
        } else {
            return storedString;
        }
    }


    /**
     * The value is serialized before writing, so load with a matching Type reads it back, while
     * loadString would return the serialized text.
     */
    public <T> void store(String parameterName, T value) {
        /***********************************************************************************************************
         * STORES VALUE YOU DESIRE VIA PARAMETER TO CORRESPONDING DATA-FILE                                        *
         ***********************************************************************************************************/

        this.cache = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(parameterName, Context.MODE_PRIVATE);

        // Write to file:
        this.cache.edit().putString(parameterName, GSerialization.serialize(value)).apply();
    }

    @SuppressWarnings({"unused"})
    public<T> void store (Activity caller, String parameterName, T value){

        this.cache = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(parameterName, Context.MODE_PRIVATE);

        // Uses the same prefix rule as the Activity load, so values written here are read back
        // through that overload or by passing the prefixed name.
        String className = caller.getClass().getSimpleName().substring(1);
        parameterName = className + "_" + parameterName;

        store(parameterName,value);
    }

    public void storeString(String parameterName, String value) {
        /***********************************************************************************************************
         * STORES VALUE YOU DESIRE VIA PARAMETER TO CORRESPONDING DATA-FILE                                        *
         ***********************************************************************************************************/

        this.cache = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(parameterName, Context.MODE_PRIVATE);

        // Write to file:
        this.cache.edit().putString(parameterName, value).apply();
    }

    /**
     * Removes the key from its own file; an absent key changes nothing.
     */
    public void remove(String parameterName){
        this.cache = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(parameterName, Context.MODE_PRIVATE);

        this.cache.edit().remove(parameterName).apply();
    }

    @SuppressWarnings({"unused"})
    public void remove(Activity caller, String parameterName){

        this.cache = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(parameterName, Context.MODE_PRIVATE);

        // Same prefix rule as load and store, so this removes what the Activity store wrote.
        String className = caller.getClass().getSimpleName().substring(1);
        parameterName = className + "_" + parameterName;

        remove(parameterName);
    }

    @SuppressWarnings("unused")
    public void removeMulti(String[] parameters){
        // Each name is removed from its own file; an empty array does nothing, otherwise cache
        // ends on the last name's file.
        for (String parameter : parameters) this.remove(parameter);
    }
    /* ====================================================================== */
}
