/*
 * Holds one contact record as a mutable bean: each field has a getter and setter pair that stores
 * or returns the value unchanged, with no checks, copies or derived values. String fields start as
 * null, the short and int fields as 0, and SyncId as a UUID built from two zero longs, so
 * getSyncId is non-null until a caller sets null. toString hands back the Partner field, so the
 * text the object shows is that value.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

public class SPartnerKontakt {
	
	/**
	 * DatumVnosa is stored as text rather than as a date type, so its format is whatever the
	 * caller put in; nothing here parses or checks it.
	 */
	private String DatumVnosa=null;
	private String DavcnaStevilka=null;
	private String GLNKoda=null;
	private String Komentar=null;
	private String Kontakt=null;
	private String Kraj=null;
	private String MaticnaStevilka=null;
	private String Naslov=null;
	private String Naziv=null;
	private String Partner=null;
	/**
	 * PosljiRacun and PrivzetiKontakt are shorts, so their setters take a short and a caller
	 * holding an int must cast, which keeps only the low 16 bits (for example 65537 becomes 1).
	 */
	private short PosljiRacun=0;
	private String Posta=null;
	private short PrivzetiKontakt=0;
	private int RecNo=0;
	private short Sifra=0;
	private UUID SyncId=new UUID(0,0);
	private String Telefon=null;
	private String Vnasalec=null;
	private String YearCode=null;
	private String Ziro_Racun=null;
	private String eSlogIDPrejem=null;
	private String email=null;
	
	public String getDatumVnosa() {
		return DatumVnosa;
	}
	public void setDatumVnosa(String datumVnosa) {
		this.DatumVnosa = datumVnosa;
	}
	public String getDavcnaStevilka() {
		return DavcnaStevilka;
	}
	public void setDavcnaStevilka(String davcnaStevilka) {
		this.DavcnaStevilka = davcnaStevilka;
	}
	public String getGLNKoda() {
		return GLNKoda;
	}
	public void setGLNKoda(String gLNKoda) {
		this.GLNKoda = gLNKoda;
	}
	public String getKomentar() {
		return Komentar;
	}
	public void setKomentar(String komentar) {
		this.Komentar = komentar;
	}
	public String getKontakt() {
		return Kontakt;
	}
	public void setKontakt(String kontakt) {
		this.Kontakt = kontakt;
	}
	public String getKraj() {
		return Kraj;
	}
	public void setKraj(String kraj) {
		this.Kraj = kraj;
	}
	public String getMaticnaStevilka() {
		return MaticnaStevilka;
	}
	public void setMaticnaStevilka(String maticnaStevilka) {
		this.MaticnaStevilka = maticnaStevilka;
	}
	public String getNaslov() {
		return Naslov;
	}
	public void setNaslov(String naslov) {
		this.Naslov = naslov;
	}
	public String getNaziv() {
		return Naziv;
	}
	public void setNaziv(String naziv) {
		this.Naziv = naziv;
	}
	public String getPartner() {
		return Partner;
	}
	public void setPartner(String partner) {
		this.Partner = partner;
	}
	public short getPosljiRacun() {
		return PosljiRacun;
	}
	public void setPosljiRacun(short posljiRacun) {
		this.PosljiRacun = posljiRacun;
	}
	public String getPosta() {
		return Posta;
	}
	public void setPosta(String posta) {
		this.Posta = posta;
	}
	public short getPrivzetiKontakt() {
		return PrivzetiKontakt;
	}
	public void setPrivzetiKontakt(short privzetiKontakt) {
		this.PrivzetiKontakt = privzetiKontakt;
	}
	public int getRecNo() {
		return RecNo;
	}
	public void setRecNo(int recNo) {
		this.RecNo = recNo;
	}
	public short getSifra() {
		return Sifra;
	}
	public void setSifra(short sifra) {
		this.Sifra = sifra;
	}
	public UUID getSyncId() {
		return SyncId;
	}
	public void setSyncId(UUID syncId) {
		this.SyncId = syncId;
	}
	public String getTelefon() {
		return Telefon;
	}
	public void setTelefon(String telefon) {
		this.Telefon = telefon;
	}
	public String getVnasalec() {
		return Vnasalec;
	}
	public void setVnasalec(String vnasalec) {
		this.Vnasalec = vnasalec;
	}
	public String getYearCode() {
		return YearCode;
	}
	public void setYearCode(String yearCode) {
		this.YearCode = yearCode;
	}
	public String getZiro_Racun() {
		return Ziro_Racun;
	}
	public void setZiro_Racun(String ziro_Racun) {
		this.Ziro_Racun = ziro_Racun;
	}
	
	
	/**
	 * The accessor names keep the field's lower-case start, geteSlogIDPrejem rather than
	 * getESlogIDPrejem, and likewise getemail and setemail, so code that looks them up by name
	 * must use this exact spelling.
	 */
	public String geteSlogIDPrejem() {
		return eSlogIDPrejem;
	}
	public void seteSlogIDPrejem(String eSlogIDPrejem) {
		this.eSlogIDPrejem = eSlogIDPrejem;
	}
	
	
	public String getemail() {
		return email;
	}
	public void setemail(String email) {
		this.email = email;
	}

	/**
	 * Returns the Partner reference itself, not a copy or a formatted string, so the result
	 * changes whenever setPartner is called.
	 */
	@Override
	public String toString()
	{
		return this.Partner;
	}
}
