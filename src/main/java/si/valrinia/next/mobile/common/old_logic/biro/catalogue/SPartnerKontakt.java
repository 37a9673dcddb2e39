/*
 * Holds one partner-contact record in private fields. Each field has a getter/setter pair that
 * stores or returns the value unchanged, with no validation, conversion or side effect. The
 * constructor puts every field into a fixed empty state before any setter runs. toString hands
 * back the Partner field alone, so the record's text form is null until setPartner is called.
 * Date-like values such as DatumVnosa are kept as raw strings and never parsed.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

public class SPartnerKontakt 
{
	/**
	 * Text fields start null, and their setters accept null or empty strings without trimming or
	 * format checks.
	 */
	private String DatumVnosa;
	private String DavcnaStevilka;
	private String GLNKoda;
	private String Komentar;
	private String Kontakt;
	private String Kraj;
	private String MaticnaStevilka;
	private String Naslov;
	private String Naziv;
	private String Partner;
	/**
	 * Short fields start at 0 and take any short. A caller narrowing a larger number wraps it, so
	 * (short) 40000 is stored as -25536.
	 */
	private short PosljiRacun;
	private String Posta;
	private short PrivzetiKontakt;
	private int RecNo; 
	private short Sifra; 
	private UUID SyncId;
	private String Telefon;
	private String Vnasalec;
	private String YearCode;
	private String Ziro_Racun;
	private String eSlogIDPrejem;
	private String email;

	/**
	 * Assigns every field explicitly. The values equal Java's own defaults except SyncId, which
	 * becomes a non-null UUID built from two zero longs.
	 */
	public SPartnerKontakt()
	{
		DatumVnosa = null;
		DavcnaStevilka = null;
		GLNKoda = null;
		Komentar = null;
		Kontakt = null;
		Kraj = null;
		MaticnaStevilka = null;
		Naslov = null;
		Naziv = null;
		Partner = null;
		PosljiRacun = 0;
		Posta = null;
		PrivzetiKontakt = 0;
		RecNo = 0; 
		Sifra = 0; 
		// SyncId is non-null after construction, so getSyncId needs no null check on a fresh
		// object unless setSyncId is later given null.
		SyncId = new UUID(0,0);
		Telefon = null;
		Vnasalec = null;
		YearCode = null;
		Ziro_Racun = null;
		eSlogIDPrejem = null;
		email = null;
	}

	public String getDatumVnosa() {
		return DatumVnosa;
	}

	public void setDatumVnosa(String value) {
		this.DatumVnosa = value;
	}

	public String getDavcnaStevilka() {
		return DavcnaStevilka;
	}

	public void setDavcnaStevilka(String value) {
		this.DavcnaStevilka = value;
	}

	public String getGLNKoda() {
		return GLNKoda;
	}

	public void setGLNKoda(String value) {
		this.GLNKoda = value;
	}

	public String getKomentar() {
		return Komentar;
	}

	public void setKomentar(String value) {
		this.Komentar = value;
	}

	public String getKontakt() {
		return Kontakt;
	}

	public void setKontakt(String value) {
		this.Kontakt = value;
	}

	public String getKraj() {
		return Kraj;
	}

	public void setKraj(String value) {
		this.Kraj = value;
	}

	public String getMaticnaStevilka() {
		return MaticnaStevilka;
	}

	public void setMaticnaStevilka(String value) {
		this.MaticnaStevilka = value;
	}

	public String getNaslov() {
		return Naslov;
	}

	public void setNaslov(String value) {
		this.Naslov = value;
	}

	public String getNaziv() {
		return Naziv;
	}

	public void setNaziv(String value) {
		this.Naziv = value;
	}

	public String getPartner() {
		return Partner;
	}

	public void setPartner(String value) {
		this.Partner = value;
	}

	public short getPosljiRacun() {
		return PosljiRacun;
	}

	public void setPosljiRacun(short value) {
		this.PosljiRacun = value;
	}

	public String getPosta() {
		return Posta;
	}

	public void setPosta(String value) {
		this.Posta = value;
	}

	public short getPrivzetiKontakt() {
		return PrivzetiKontakt;
	}

	public void setPrivzetiKontakt(short value) {
		this.PrivzetiKontakt = value;
	}

	public int getRecNo() {
		return RecNo;
	}

	public void setRecNo(int value) {
		this.RecNo = value;
	}

	public short getSifra() {
		return Sifra;
	}

	public void setSifra(short value) {
		this.Sifra = value;
	}

	public UUID getSyncId() {
		return SyncId;
	}

	public void setSyncId(UUID value) {
		this.SyncId = value;
	}

	public String getTelefon() {
		return Telefon;
	}

	public void setTelefon(String value) {
		this.Telefon = value;
	}

	public String getVnasalec() {
		return Vnasalec;
	}

	public void setVnasalec(String value) {
		this.Vnasalec = value;
	}

	public String getYearCode() {
		return YearCode;
	}

	public void setYearCode(String value) {
		this.YearCode = value;
	}

	public String getZiro_Racun() {
		return Ziro_Racun;
	}

	public void setZiro_Racun(String value) {
		this.Ziro_Racun = value;
	}
	
	/**
	 * These accessors keep a lowercase letter after get/set, unlike the others, so callers must
	 * use these exact names.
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
	 * Returns Partner as is, so a record with Partner unset prints as null, not as an empty
	 * string.
	 */
	@Override
	public String toString() {
		return Partner;
	}
}
