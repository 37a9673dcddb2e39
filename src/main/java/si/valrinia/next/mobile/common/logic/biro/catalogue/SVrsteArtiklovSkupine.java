/*
 * Mutable record of String, int and UUID fields with plain accessors; toString shows Display when
 * it is non-empty and Ime otherwise.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

public class SVrsteArtiklovSkupine {

    private String DatumVnosa = null;
    private String Ime = null;
    private int RecNo = 0;
    private UUID SyncId = null;
    private String Vnasalec = null;
    private String YearCode = null;
    /**
     * Begins as "", so a fresh object renders as Ime, which is itself null until setIme is called.
     */
    private String Display = "";

    public SVrsteArtiklovSkupine() {
        this.SyncId = new UUID(0, 0);
    }

    public String getDatumVnosa() {
        return DatumVnosa;
    }

    public void setDatumVnosa(String datumVnosa) {
        DatumVnosa = datumVnosa;
    }

    public String getIme() {
        return Ime;
    }

    public void setIme(String ime) {
        Ime = ime;
    }

    public int getRecNo() {
        return RecNo;
    }

    public void setRecNo(int recNo) {
        RecNo = recNo;
    }

    public UUID getSyncId() {
        return SyncId;
    }

    public void setSyncId(UUID syncId) {
        SyncId = syncId;
    }

    public String getVnasalec() {
        return Vnasalec;
    }

    public void setVnasalec(String vnasalec) {
        Vnasalec = vnasalec;
    }

    public String getYearCode() {
        return YearCode;
    }

    public void setYearCode(String yearCode) {
        YearCode = yearCode;
    }

    public String getDisplay() {
        return Display;
    }

    /**
     * Accepts null, but toString then throws NullPointerException when it calls isEmpty.
     */
    public void setDisplay(String display) {
        Display = display;
    }

    /**
     * Example: Ime "X" with Display "" gives "X"; after setDisplay("Y"), it gives "Y" whatever Ime
     * holds.
     */
    public String toString() {
        if (Display.isEmpty()) {
            return Ime;
        } else {
            return Display;
        }
    }
}
