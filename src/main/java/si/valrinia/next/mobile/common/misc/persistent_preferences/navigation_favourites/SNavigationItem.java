/*
 * Holds one navigation favourite: a type, a functionality name, a display name and an int color.
 * The no-argument constructor plus setters are used when GNavigationFavourites parses stored text.
 */
package si.valrinia.next.mobile.common.misc.persistent_preferences.navigation_favourites;

public class SNavigationItem {
	 private String functionalityType;
	 /**
	  * GNavigationFavourites.Delete matches this with equals, so every stored entry with the same
	  * name is removed together.
	  */
	 private String functionalityName;	 
	 private String displayName;
	 /**
	  * Persisted as decimal text by GNavigationFavourites and read back with Integer.parseInt.
	  */
	 private int color;

	 public SNavigationItem() {
	 }

	 public SNavigationItem(String functionalityType, String functionalityName, String displayName, int color) {
		 this.functionalityType = functionalityType;
		 this.functionalityName = functionalityName;
		 this.displayName = displayName;
		 this.color = color;
	 }

	 public String getFunctionalityType() {
		 return functionalityType;
	 }

	 public void setFunctionalityType(String functionalityType) {
		 this.functionalityType = functionalityType;
	 }

	 public String getFunctionalityName() {
	  	 return functionalityName;
	 }
	  
	 public void setFunctionalityName(String functionalityName) {
	  	 this.functionalityName = functionalityName;
	 }

	 public String getDisplayName() {
		 return displayName;
	 }

	 public void setDisplayName(String displayName) {
		 this.displayName = displayName;
	 }

	 public int getColor() {
		 return color;
	 }

	 public void setColor(int color) {
		 this.color = color;
	 }

}
