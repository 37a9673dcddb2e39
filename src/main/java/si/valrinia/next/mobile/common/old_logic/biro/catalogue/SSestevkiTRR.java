/*
 * Wraps one Tip string, starting null, that toString returns as is, including null.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

public class SSestevkiTRR 
{
	private String Tip;

	public SSestevkiTRR(){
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
