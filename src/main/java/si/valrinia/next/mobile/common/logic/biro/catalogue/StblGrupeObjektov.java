/*
 * Mutable record of String, short, int and UUID fields, each stored and returned unchanged by its
 * getter and setter. toString returns Naziv, so the object renders as that field, or as null
 * before setNaziv.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

public class StblGrupeObjektov {

    /**
     * A plain String; nothing here resolves it to another object or checks that it matches one.
     */
    private String GrupaGrupObjektov = null;
    private String Naziv = null;
    private int Recno = 0;
    private String SifraGrupe = null;
    /**
     * StPostelj and Zaporedje are shorts that accept negatives and wrap on cast, as (short) 40000
     * becomes -25536; nothing checks them.
     */
    private short StPostelj = 0;
    private UUID SyncId = null;
    private String YearCode = null;
    private short Zaporedje = 0;

    /**
     * Replaces the null SyncId with a UUID built from two zero longs, so getSyncId is non-null
     * until set otherwise.
     */
    public StblGrupeObjektov() {
        this.SyncId = new UUID(0, 0);
    }

    public String getGrupaGrupObjektov() {
        return GrupaGrupObjektov;
    }

    public void setGrupaGrupObjektov(String grupaGrupObjektov) {
        GrupaGrupObjektov = grupaGrupObjektov;
    }

    public String getNaziv() {
        return Naziv;
    }

    public void setNaziv(String naziv) {
        Naziv = naziv;
    }

    public int getRecno() {
        return Recno;
    }

    public void setRecno(int recno) {
        Recno = recno;
    }

    public String getSifraGrupe() {
        return SifraGrupe;
    }

    public void setSifraGrupe(String sifraGrupe) {
        SifraGrupe = sifraGrupe;
    }

    public short getStPostelj() {
        return StPostelj;
    }

    public void setStPostelj(short stPostelj) {
        StPostelj = stPostelj;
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

    public short getZaporedje() {
        return Zaporedje;
    }

    public void setZaporedje(short zaporedje) {
        Zaporedje = zaporedje;
    }

    /**
     * Returns Naziv unchanged, so the result is null while it is unset.
     */
    public String toString() {
        return Naziv;
    }
}
