/*
 * Holds Tip plus a Display label that starts empty; toString shows Display when it is set and Tip
 * otherwise, so Display "" with Tip "A" gives "A".
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

public class STipPoste {
	private String Tip=null;
	private String Display="";
	
	public String getTip() {
		return Tip;
	}
	public void setTip(String tip) {
		this.Tip = tip;
	}
	public String getDisplay() {
		return Display;
	}
	public void setDisplay(String display) {
		this.Display = display;
	}
	@Override
	public String toString()
	{
		return (this.Display.isEmpty())?this.Tip:this.Display;
	}
	
}
