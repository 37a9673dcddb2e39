/*
 * Holds one record of strings, shorts, an int and a UUID, each with a plain getter and setter that
 * assign without checks. toString returns Naziv, which is null until set.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

public class StblGrupeObjektov {
	/**
	 * GrupaGrupObjektov is only a String. Nothing in this class resolves it to a
	 * StblGrupeGrupObjektov instance or checks that a matching one exists.
	 */
	private String GrupaGrupObjektov	= null;
	private String Naziv				= null;
	private int Recno					= 0;
	private String SifraGrupe			= null;
	/**
	 * StPostelj and Zaporedje are shorts defaulting to 0, accepting any value from -32768 to 32767
	 * with no further check.
	 */
	private short StPostelj				= 0;
	private UUID SyncId					= new UUID(0,0);
	private String YearCode				= null;
	private short Zaporedje				= 0;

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
	 * Returns Naziv unchanged. Equality is still identity because equals and hashCode are not
	 * overridden.
	 */
	public String toString() {
		return Naziv;
	}
}
