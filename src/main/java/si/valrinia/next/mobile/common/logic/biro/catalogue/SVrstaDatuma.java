/*
 * Holds one mutable String, Tip, which toString returns, so the object renders as null until
 * setTip.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

public class SVrstaDatuma {

    private String Tip = null;

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;	            }

    public String toString() {
        return Tip;
    }

}
