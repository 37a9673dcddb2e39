/*
 * Holds one record of strings, a short, an int and a UUID through plain getters and setters that
 * assign without validation. toString returns Naziv, which is null until set.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

public class StblGrupeGrupObjektov {
	private String MPO			= null;
	private String Naziv		= null;
	private String Oznaka		= null;
	/**
	 * OznakaRampe is a short defaulting to 0; the class gives its values no meaning and checks no
	 * range.
	 */
	private short OznakaRampe	= 0;
	/**
	 * The accessors for this field are getRecno and setRecno, with a lower-case n, so callers must
	 * use that spelling.
	 */
	private int Recno			= 0;
	private UUID SyncId			= new UUID(0,0);
	private String YearCode		= null;
	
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
	/**
	 * No equals or hashCode override exists, so equal Naziv values do not make two instances
	 * equal.
	 */
	public String toString() {
		return Naziv;
	}

}
