/*
 * Mutable record like the other Ime/Display types here, with an added Skupina string; every setter
 * stores its argument unchecked, and toString picks Display when it is non-empty, else Ime.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

public class SVrsteArtiklovZaloga {

    private String DatumVnosa = null;
    private String Ime = null;
    private int RecNo = 0;
    /**
     * A plain String that is only stored and returned; nothing here links it to another object.
     */
    private String Skupina = null;
    private UUID SyncId = null;
    private String Vnasalec = null;
    private String YearCode = null;
    /**
     * Defaults to "" rather than null, so toString can call isEmpty before setDisplay runs.
     */
    private String Display = "";

    public SVrsteArtiklovZaloga() {
        // Sets SyncId to a UUID built from two zero longs, so getSyncId is non-null on a new
        // object.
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

    public String getSkupina() {
        return Skupina;
    }

    public void setSkupina(String skupina) {
        Skupina = skupina;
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

    public void setDisplay(String display) {
        Display = display;
    }

    /**
     * Display " " is non-empty and wins over Ime; only an exact "" falls back to Ime.
     */
    public String toString() {
        if (Display.isEmpty()) {
            return Ime;
        } else {
            return Display;
        }
    }

}
