/*
 * Keeps a list of SAccountCredentialsGlobal entries as one encoded string in private
 * SharedPreferences, with each account's five escaped fields joined by ';' and the accounts joined
 * by ','. Every change reads the whole list with Get, edits it in memory and writes it all back;
 * the storage methods are synchronized on the class, so one read-change-write does not interleave
 * with another in this process. An account is identified by its trimmed company_tax and
 * valrinia_username together.
 */
package si.valrinia.next.mobile.common.misc.persistent_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import si.valrinia.next.mobile.android.security.account_list.SAccountCredentialsGlobal;
import si.valrinia.next.mobile.common.misc.GGlobals;

public class GStoredGlobalAccounts {
    private static final String PREF_STORED_GLOBAL_ACCOUNTS = "PREF_STORED_GLOBAL_ACCOUNTS";

    public static synchronized List<SAccountCredentialsGlobal> Get(){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_STORED_GLOBAL_ACCOUNTS, Context.MODE_PRIVATE);
        String encoded_accounts = pref.getString(PREF_STORED_GLOBAL_ACCOUNTS,"");

        if(encoded_accounts.equals("")){
            // The empty check is needed because fromString("") yields one element with a single
            // field, and reading its second field would throw.
            return new ArrayList<SAccountCredentialsGlobal>();
        }
        // Each call decodes a fresh list; changing it does not touch storage until it is written
        // back, as Add and Replace do.
        return fromString(encoded_accounts);
    }

    public static synchronized void Add(SAccountCredentialsGlobal account){
        List<SAccountCredentialsGlobal> accounts = Get();
        // Appends even when an account with the same keys is already stored; Contains tells
        // whether one is.
        accounts.add(account);
        String encoded_accounts = toString(accounts);

        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_STORED_GLOBAL_ACCOUNTS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(PREF_STORED_GLOBAL_ACCOUNTS, encoded_accounts);

        editor.commit();
        editor.apply();
    }

    public static synchronized boolean Contains(String company_tax, String valrinia_username){
        List<SAccountCredentialsGlobal> accounts = Get();

        // Both keys are trimmed on both sides, so " 123 " matches "123".
        for(SAccountCredentialsGlobal account : accounts)
            if(account.getCompany_tax().trim().equals(company_tax.trim()) && account.getValrinia_username().trim().equals(valrinia_username.trim()))
                return true;

        return false;
    }

    public static synchronized void Replace(SAccountCredentialsGlobal account){
        // Delegates to the field-wise Replace, matching on this account's own company_tax and
        // valrinia_username.
        Replace(account.getCompany_tax(), account.getCompany_pass(), account.getValrinia_username(), account.getValrinia_password(), account.getCompany_name());
    }

    public static synchronized void Delete(SAccountCredentialsGlobal account){
        // A CopyOnWriteArrayList lets the loop remove entries while iterating, since its iterator
        // walks a snapshot; an ArrayList would throw ConcurrentModificationException here. Every
        // entry matching both trimmed keys is removed.
        CopyOnWriteArrayList<SAccountCredentialsGlobal> newAccounts = new CopyOnWriteArrayList<SAccountCredentialsGlobal>(Get());

        for(SAccountCredentialsGlobal a : newAccounts){
            if(a.getCompany_tax().trim().equals(account.getCompany_tax().trim()) && a.getValrinia_username().trim().equals(account.getValrinia_username().trim())){
                newAccounts.remove(a);
            }
        }

        String encoded_accounts = toString(newAccounts);

        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_STORED_GLOBAL_ACCOUNTS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(PREF_STORED_GLOBAL_ACCOUNTS, encoded_accounts);

        editor.commit();
        editor.apply();
    }

    public static synchronized void Replace(String company_tax, String company_pass, String valrinia_username, String valrinia_password, String company_name){
        List<SAccountCredentialsGlobal> accounts = Get();

        // Updates every stored entry with the same trimmed keys; when none matches, the list is
        // written back unchanged and nothing is added.
        for(SAccountCredentialsGlobal account : accounts){
            if(account.getCompany_tax().trim().equals(company_tax.trim()) && account.getValrinia_username().trim().equals(valrinia_username.trim())){
                // The four credential fields are stored trimmed, so saved values can differ from
                // the arguments by surrounding spaces.
                account.setCompany_tax(company_tax.trim());
                account.setCompany_pass(company_pass.trim());
                account.setValrinia_username(valrinia_username.trim());
                account.setValrinia_password(valrinia_password.trim());

                if(company_name != null) // can be null
                    account.setCompany_name(company_name);
            }
        }

        String encoded_accounts = toString(accounts);

        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_STORED_GLOBAL_ACCOUNTS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(PREF_STORED_GLOBAL_ACCOUNTS, encoded_accounts);

        editor.commit();
        editor.apply();
    }

    /**
     * Example: two accounts give "t1;n1;p1;u1;w1,t2;n2;p2;u2;w2", and an empty list gives "",
     * which Get reads as no accounts. The field order must stay in step with fromString.
     */
    public static String toString(List<SAccountCredentialsGlobal> accounts){
        String s = "";

        for(SAccountCredentialsGlobal account: accounts){
        s += escape(account.getCompany_tax())+";"+
                escape(account.getCompany_name())+";"+
                escape(account.getCompany_pass())+";"+
                escape(account.getValrinia_username())+";"+
                escape(account.getValrinia_password())+",";
        }

        if(!s.isEmpty()){
            s = s.substring(0, s.length() - 1); //Remove the last comma
        }

        return s;
    }

    public static List<SAccountCredentialsGlobal> fromString(String encoded_accounts){
        List<SAccountCredentialsGlobal> accounts = new CopyOnWriteArrayList<SAccountCredentialsGlobal>();
        // The -1 limit keeps trailing empty strings, so an account whose last fields are empty
        // still splits into five parts.
        String[] a_array = encoded_accounts.split("[,]", -1);

        for(String a_array_element: a_array){
            String[] a_array_element_array = a_array_element.split("[;]", -1);

            SAccountCredentialsGlobal accountNew = new SAccountCredentialsGlobal();

            accountNew.setCompany_tax(unescape(a_array_element_array[0]));
            accountNew.setCompany_name(unescape(a_array_element_array[1]));
            accountNew.setCompany_pass(unescape(a_array_element_array[2]));
            accountNew.setValrinia_username(unescape(a_array_element_array[3]));
            accountNew.setValrinia_password(unescape(a_array_element_array[4]));

            accounts.add(accountNew);
        }

        return accounts;
    }

    // '%', ',' and ';' in a field are stored as %25, %2C and %3B, so they don't split the fields
    private static String escape(String field){
        // '%' is escaped first so that the '%' signs added for ',' and ';' are not escaped again;
        // "50%,x" becomes "50%25%2Cx". String.valueOf writes a null field as the text "null",
        // which reads back as that text.
        return String.valueOf(field).replace("%", "%25").replace(",", "%2C").replace(";", "%3B");
    }

    private static String unescape(String field){
        // Reverses escape in the opposite order, with '%25' last, so a stored "%252C" (the text
        // "%2C") comes back as "%2C" and not as ','.
        return field.replace("%3B", ";").replace("%2C", ",").replace("%25", "%");
    }
}
