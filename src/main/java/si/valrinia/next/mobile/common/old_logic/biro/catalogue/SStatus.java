/*
 * Holds a single Tip string, null until set, which toString returns unchanged, including null.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

public class SStatus 
{
	private String Tip;
	
	public SStatus()
	{
		Tip = null;
	}

	public String getTip() {
		return Tip;
	}

	public void setTip(String value) {
		this.Tip = value;
	}
	@Override
	public String toString() {
		return Tip;
	}
}
