/*
 * Wraps a single Tip string, which toString returns as is; it is null until setTip runs.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

public class SSestevkiHotel {
	private String Tip=null;

	public String getTip() {
		return Tip;
	}

	public void setTip(String tip) {
		this.Tip = tip;
	}
	
	@Override
	public String toString()
	{
		return this.Tip;
	}
	
}
