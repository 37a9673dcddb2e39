/*
 * Holds a record of strings, an int and a UUID, each behind a getter and setter that store values
 * unchecked. The one decision is in toString, which returns Display when it is non-empty and Ime
 * otherwise.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

public class SVrsteArtiklovZalogaSkupine {
	private String DatumVnosa			= null;
	private String Ime					= null;
	private int RecNo					= 0;
	private UUID SyncId					= new UUID(0,0);
	private String Vnasalec				= null;
	private String YearCode				= null;
	/**
	 * Display starts as an empty string, so a new instance's toString returns Ime, which is null
	 * until set.
	 */
	private String Display				= "";
	

	// get/set functions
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
	public void setDisplay(String display) {
		Display = display;
	}
	/**
	 * A non-empty Display always wins over Ime. Display must stay non-null, because calling
	 * isEmpty on null would throw NullPointerException.
	 */
	public String toString() {
		 return ((Display.isEmpty())?Ime:Display);
	}
}
