/*
 * Pairs a Tip value with an optional Display label; toString prefers the label and falls back to
 * Tip.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

public class SPrejetoPoslano 
{
	private String Tip;
	private String Display;
	
	public SPrejetoPoslano(){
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
	 * Display must stay non-null because isEmpty is called on it. With Display "" and Tip "A",
	 * this prints "A".
	 */
	@Override
	public String toString() {
		return Display.isEmpty() ? Tip : Display;
	}
}
