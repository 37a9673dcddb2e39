/*
 * Keeps the user's navigation favourites as one string under a private shared-preferences key.
 * Each Add or Delete reads the whole list, changes it in memory and writes the whole string back.
 * In the string, fields are joined by ';' and records by ','. The public methods are synchronized
 * on the class, so one read-modify-write cycle cannot interleave with another.
 */
package si.valrinia.next.mobile.common.misc.persistent_preferences.navigation_favourites;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import si.valrinia.next.mobile.common.misc.GGlobals;

public class GNavigationFavourites {
	
	private static final String PREF_NAVIGATION_FAVOURITES = "PREF_NAVIGATION_FAVOURITES";
	
	public synchronized static List<SNavigationItem> Get() {
		String listAsString = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_NAVIGATION_FAVOURITES, Context.MODE_PRIVATE).
				getString(PREF_NAVIGATION_FAVOURITES, "");
		// An empty stored string means no favourites, and it must not reach fromString: splitting
		// "" gives one empty record, and reading its fields would index past the array.
		if ("".equals(listAsString))
			return new ArrayList<SNavigationItem>();
		else
			return fromString(listAsString);
	}
	
	public synchronized static void Add(SNavigationItem navigationFavourite) {
		// No duplicate check is made, so adding the same functionality name twice stores two
		// records, and Delete later removes both.
		List<SNavigationItem> navigationFavourites = Get();
		
		navigationFavourites.add(navigationFavourite);
		
		String listAsString = toString(navigationFavourites);
		SharedPreferences.Editor editor = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_NAVIGATION_FAVOURITES, Context.MODE_PRIVATE).
				edit();
		editor.putString(PREF_NAVIGATION_FAVOURITES, listAsString);
		editor.commit();
		editor.apply();
	}
	
	public synchronized static void Delete(String functionalityName) {
		List<SNavigationItem> navigationFavourites = Get();
		
        for(int i= 0; i < navigationFavourites.size(); i++) {
			// The i-- after remove keeps the index on the element that shifted into the freed
			// slot, so consecutive matching records are all removed.
			if (navigationFavourites.get(i).getFunctionalityName().equals(functionalityName))
				navigationFavourites.remove(i--);
		}
        
        String listAsString;
        // An empty list is written as "" because toString on an empty list would call substring(0,
        // -1) and throw.
        if (navigationFavourites.size() == 0)
        	listAsString = "";
        else
        	listAsString = toString(navigationFavourites);
		SharedPreferences.Editor editor = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_NAVIGATION_FAVOURITES, Context.MODE_PRIVATE).
				edit();
		editor.putString(PREF_NAVIGATION_FAVOURITES, listAsString);
		editor.commit();
		editor.apply();
	}
	
	private static String toString(List<SNavigationItem> cmdLst) {
		String returnValue = "";

		for (SNavigationItem cmd : cmdLst) {
			returnValue += 
					cmd.getFunctionalityType() + ";" +
					cmd.getFunctionalityName() + ";" +
					cmd.getDisplayName() + ";" +
					cmd.getColor() +
					";,";
		}
		
		// Drops only the trailing comma: type "A", name "B", display "C", color 5 becomes
		// "A;B;C;5;", and two items become "A;B;C;5;,D;E;F;7;".
		return returnValue.substring(0, returnValue.length() - 1);
	}
	
	private static List<SNavigationItem> fromString(String cmdLstStr) {
		List<SNavigationItem> returnList = new ArrayList<SNavigationItem>();

	    String[] listLines = cmdLstStr.split("[,]");
	    for(String cmdStr : listLines) {
	    	// String.split drops trailing empty strings, so the ';' ending each record still
	    	// leaves exactly four fields.
	    	String[] cmdStrAffixes = cmdStr.split("[;]");
	    	
	    	SNavigationItem cmd = new SNavigationItem();
	    	cmd.setFunctionalityType(cmdStrAffixes[0]);
	    	cmd.setFunctionalityName(cmdStrAffixes[1]);
	    	cmd.setDisplayName(cmdStrAffixes[2]);
	    	// The color was written as signed decimal text, so negative ARGB ints read back
	    	// unchanged.
	    	cmd.setColor(Integer.parseInt(cmdStrAffixes[3]));
	    	
			returnList.add(cmd);
	    }
	    
	    return returnList;
	}

}
