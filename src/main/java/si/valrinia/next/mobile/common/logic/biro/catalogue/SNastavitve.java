/*
 * Holds one record of six String fields, an int RecNo and a UUID as a mutable bean; each setter
 * stores its argument unchecked and each getter returns it. Without a toString override, it prints
 * in the default Object form of class name and hash.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

public class SNastavitve {
	private String ImeNastavitve=null;
	/**
	 * OznakaLeta and YearCode are separate fields with no link; setting one leaves the other
	 * unchanged.
	 */
	private String OznakaLeta=null;
	private String OznakaMaloprodaje=null;
	private int RecNo=0;
	private String Sekcija=null;
	/**
	 * Starts as a UUID of two zero longs rather than null.
	 */
	private UUID SyncId=new UUID(0,0);
	/**
	 * Vrednost is stored as a String with no parsing; callers convert it to any other type
	 * themselves.
	 */
	private String Vrednost=null;
	private String YearCode=null;

	public String getImeNastavitve() {
		return ImeNastavitve;
	}

	public void setImeNastavitve(String imeNastavitve) {
		ImeNastavitve = imeNastavitve;
	}

	public String getOznakaLeta() {
		return OznakaLeta;
	}

	public void setOznakaLeta(String oznakaLeta) {
		OznakaLeta = oznakaLeta;
	}

	public String getOznakaMaloprodaje() {
		return OznakaMaloprodaje;
	}

	public void setOznakaMaloprodaje(String oznakaMaloprodaje) {
		OznakaMaloprodaje = oznakaMaloprodaje;
	}

	public int getRecNo() {
		return RecNo;
	}

	public void setRecNo(int recNo) {
		RecNo = recNo;
	}

	public String getSekcija() {
		return Sekcija;
	}

	public void setSekcija(String sekcija) {
		Sekcija = sekcija;
	}

	public UUID getSyncId() {
		return SyncId;
	}

	public void setSyncId(UUID syncId) {
		SyncId = syncId;
	}

	public String getVrednost() {
		return Vrednost;
	}

	public void setVrednost(String vrednost) {
		Vrednost = vrednost;
	}

	public String getYearCode() {
		return YearCode;
	}

	public void setYearCode(String yearCode) {
		YearCode = yearCode;
	}
	
}
