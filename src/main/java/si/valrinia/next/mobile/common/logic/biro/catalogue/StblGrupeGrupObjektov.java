/*
 * Mutable record of String, short, int and UUID fields with unchecked getters and setters;
 * toString returns Naziv, so the object renders as that field, or as null until it is set.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

public class StblGrupeGrupObjektov {
    private String MPO = null;
    private String Naziv = null;
    private String Oznaka = null;
    /**
     * A short, so (short) 40000 would be stored as -25536; no range is checked.
     */
    private short OznakaRampe = 0;
    /**
     * The accessors are spelled getRecno and setRecno, with a lower-case n, unlike RecNo in other
     * types here, and callers must use this spelling.
     */
    private int Recno = 0;
    private UUID SyncId = null;
    private String YearCode = null;

    /**
     * Gives SyncId a UUID value so getSyncId is non-null on a fresh object.
     */
    public StblGrupeGrupObjektov() {
        this.SyncId = new UUID(0, 0);
    }

    public String getMPO() {
        return MPO;
    }

    public void setMPO(String mPO) {
        MPO = mPO;
    }

    public String getNaziv() {
        return Naziv;
    }

    public void setNaziv(String naziv) {
        Naziv = naziv;
    }

    public String getOznaka() {
        return Oznaka;
    }

    public void setOznaka(String oznaka) {
        Oznaka = oznaka;
    }

    public short getOznakaRampe() {
        return OznakaRampe;
    }

    public void setOznakaRampe(short oznakaRampe) {
        OznakaRampe = oznakaRampe;
    }

    public int getRecno() {
        return Recno;
    }

    public void setRecno(int recno) {
        Recno = recno;
    }

    public UUID getSyncId() {
        return SyncId;
    }

    public void setSyncId(UUID syncId) {
        SyncId = syncId;
    }

    public String getYearCode() {
        return YearCode;
    }

    public void setYearCode(String yearCode) {
        YearCode = yearCode;
    }

    public String toString() {
        return Naziv;
    }
}
