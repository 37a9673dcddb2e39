/*
 * Holds a Tip value and a Display label that starts empty. toString shows Display when it is
 * non-empty, otherwise Tip.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

public class STipPoste 
{
	private String Tip;
	private String Display;

	public STipPoste(){
		Tip = null;
		Display = "";
	}
	
	public String getTip() {
		return Tip;
	}

	public void setTip(String value) {
		this.Tip = value;
	}

	public String getDisplay() {
		return Display;
	}

	public void setDisplay(String value) {
		this.Display = value;
	}
	/**
	 * Display must never be set to null, because toString calls isEmpty on it.
	 */
	@Override
	public String toString() {
		return Display.isEmpty() ? Tip : Display;
	}
	
}
