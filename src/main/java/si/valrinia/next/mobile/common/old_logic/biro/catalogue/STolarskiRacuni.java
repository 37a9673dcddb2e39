/*
 * Holds one record as plain fields (strings, a double, an int, a short and a UUID), each with a
 * matching getter and setter and no logic between them. Setters store their argument as given,
 * null included, and nothing is validated or derived. Getters return the stored value. toString
 * returns Opis, which is null until setOpis is called.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

public class STolarskiRacuni {
	private String BIC		= null;
	/**
	 * DatumVnosa is a String, so no date parsing or format check happens here; any format rule is
	 * left to whoever sets it.
	 */
	private String DatumVnosa	= null;
	private String Opis		= null;
	/**
	 * Held as a double, so the amount keeps binary floating-point rounding; neither the setter nor
	 * the getter scales or rounds it.
	 */
	private double OtvoritvenoStanje= 0;
	private String OznakaZaGK	= null;
	private int RecNo		= 0;
	private String Sifra		= null;
	private String Sklic1		= null;
	private String Sklic2		= null;
	private String StevilkaRacuna	= null;
	/**
	 * Starts as a UUID with both halves zero instead of null, so getSyncId returns a non-null
	 * value unless setSyncId is given null.
	 */
	private UUID SyncId		= new UUID(0,0);
	private String Valuta		= null;
	private String Vnasalec		= null;
	/**
	 * A short, so only -32768 to 32767 fit, and the setter adds no check beyond the type.
	 */
	private short VrstaRacuna	= 0;
	private String YearCode		= null;
	private String ZR		= null;
	
	public String getBIC() {
		return BIC;
	}
	public void setBIC(String bIC) {
		BIC = bIC;
	}
	public String getDatumVnosa() {
		return DatumVnosa;
	}
	public void setDatumVnosa(String datumVnosa) {
		DatumVnosa = datumVnosa;
	}
	public String getOpis() {
		return Opis;
	}
	public void setOpis(String opis) {
		Opis = opis;
	}
	public double getOtvoritvenoStanje() {
		return OtvoritvenoStanje;
	}
	public void setOtvoritvenoStanje(double otvoritvenoStanje) {
		OtvoritvenoStanje = otvoritvenoStanje;
	}
	public String getOznakaZaGK() {
		return OznakaZaGK;
	}
	public void setOznakaZaGK(String oznakaZaGK) {
		OznakaZaGK = oznakaZaGK;
	}
	public int getRecNo() {
		return RecNo;
	}
	public void setRecNo(int recNo) {
		RecNo = recNo;
	}
	public String getSifra() {
		return Sifra;
	}
	public void setSifra(String sifra) {
		Sifra = sifra;
	}
	public String getSklic1() {
		return Sklic1;
	}
	public void setSklic1(String sklic1) {
		Sklic1 = sklic1;
	}
	public String getSklic2() {
		return Sklic2;
	}
	public void setSklic2(String sklic2) {
		Sklic2 = sklic2;
	}
	public String getStevilkaRacuna() {
		return StevilkaRacuna;
	}
	public void setStevilkaRacuna(String stevilkaRacuna) {
		StevilkaRacuna = stevilkaRacuna;
	}
	public UUID getSyncId() {
		return SyncId;
	}
	public void setSyncId(UUID syncId) {
		SyncId = syncId;
	}
	public String getValuta() {
		return Valuta;
	}
	public void setValuta(String valuta) {
		Valuta = valuta;
	}
	public String getVnasalec() {
		return Vnasalec;
	}
	public void setVnasalec(String vnasalec) {
		Vnasalec = vnasalec;
	}
	public short getVrstaRacuna() {
		return VrstaRacuna;
	}
	public void setVrstaRacuna(short vrstaRacuna) {
		VrstaRacuna = vrstaRacuna;
	}
	public String getYearCode() {
		return YearCode;
	}
	public void setYearCode(String yearCode) {
		YearCode = yearCode;
	}
	public String getZR() {
		return ZR;
	}
	public void setZR(String zR) {
		ZR = zR;
	}
	/**
	 * No equals or hashCode override exists, so two instances with identical fields stay distinct
	 * in sets and maps.
	 */
	public String toString() {
		return Opis;
	}
}
