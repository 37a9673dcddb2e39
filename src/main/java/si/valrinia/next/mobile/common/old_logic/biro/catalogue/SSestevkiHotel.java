/*
 * Wraps one Tip string, null until set, and returns it unchanged as its toString text.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

public class SSestevkiHotel 
{
	private String Tip;

	public SSestevkiHotel(){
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
