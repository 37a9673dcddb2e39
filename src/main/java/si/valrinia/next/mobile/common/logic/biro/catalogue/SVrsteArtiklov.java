/*
 * Mutable record whose getters and setters store values without checks, including eight
 * independent double fields, Rabat1 to Rabat8, that nothing here sums or orders. Its display text
 * comes from two fields: toString prefers Display when it is non-empty and falls back to Ime.
 * Display starts as an empty string, so the fallback applies until setDisplay is called with text.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

public class SVrsteArtiklov {

    private String DatumVnosa = null;
    private String Ime = null;
    /**
     * Each RabatN is a separate double that defaults to 0; setting one never touches the others.
     */
    private double Rabat1 = 0;
    private double Rabat2 = 0;
    private double Rabat3 = 0;
    private double Rabat4 = 0;
    private double Rabat5 = 0;
    private double Rabat6 = 0;
    private double Rabat7 = 0;
    private double Rabat8 = 0;
    private int RecNo = 0;
    /**
     * A short, so an int cast to it wraps: (short) 40000 is stored as -25536.
     */
    private short SifraVrste = 0;
    private String Skupina = null;
    private UUID SyncId = null;
    private String Vnasalec = null;
    private String YearCode = null;
    /**
     * Starts as the empty string, not null, so the isEmpty call in toString works on a fresh
     * object.
     */
    private String Display = "";

    public SVrsteArtiklov() {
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

    public double getRabat1() {
        return Rabat1;
    }

    public void setRabat1(double rabat1) {
        Rabat1 = rabat1;
    }

    public double getRabat2() {
        return Rabat2;
    }

    public void setRabat2(double rabat2) {
        Rabat2 = rabat2;
    }

    public double getRabat3() {
        return Rabat3;
    }

    public void setRabat3(double rabat3) {
        Rabat3 = rabat3;
    }

    public double getRabat4() {
        return Rabat4;
    }

    public void setRabat4(double rabat4) {
        Rabat4 = rabat4;
    }

    public double getRabat5() {
        return Rabat5;
    }

    public void setRabat5(double rabat5) {
        Rabat5 = rabat5;
    }

    public double getRabat6() {
        return Rabat6;
    }

    public void setRabat6(double rabat6) {
        Rabat6 = rabat6;
    }

    public double getRabat7() {
        return Rabat7;
    }

    public void setRabat7(double rabat7) {
        Rabat7 = rabat7;
    }

    public double getRabat8() {
        return Rabat8;
    }

    public void setRabat8(double rabat8) {
        Rabat8 = rabat8;
    }

    public int getRecNo() {
        return RecNo;
    }

    public void setRecNo(int recNo) {
        RecNo = recNo;
    }

    public short getSifraVrste() {
        return SifraVrste;
    }

    public void setSifraVrste(short sifraVrste) {
        SifraVrste = sifraVrste;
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

    /**
     * Stores the argument as given; null here makes toString throw NullPointerException, because
     * toString calls isEmpty on Display.
     */
    public void setDisplay(String display) {
        Display = display;
    }

    /**
     * Worked cases: Ime "A" with Display "" gives "A"; Display "B" gives "B"; a single space
     * counts as non-empty, so Display " " gives " ".
     */
    public String toString() {
        if (Display.isEmpty()) {
            return Ime;
        } else {
            return Display;
        }
    }

}
