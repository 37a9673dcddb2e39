/*
 * Holds one String field, Tip, which toString returns as is; it is null until set.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

public class SVrstaPorabe {
	private String Tip = null;
	public String getTip() {
		return Tip;
	}
	public void setTip(String tip) {
		Tip = tip;
	}
	public String toString() {
		return Tip;
	}
}
