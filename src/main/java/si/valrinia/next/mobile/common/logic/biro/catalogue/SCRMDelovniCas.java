/*
 * Holds one record of plain values as a mutable bean. Dates are Joda DateTime, most columns are
 * String, small numbers are short, RecNo and RecNoLokalno are int, Used is a byte, and SyncId is a
 * UUID. No setter checks or converts anything: each stores its argument, and each getter returns
 * what was stored. Fields do not depend on one another, so callers can fill them in any order and
 * must do their own validation. The only derived behaviour is toString, which returns the Display
 * text and falls back to VrstaPrijave when Display is empty.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

public class SCRMDelovniCas {
	/**
	 * Reference-typed fields start as null and numeric ones as 0, so a newly constructed object
	 * reports null for every date and text column until its setter runs; callers reading these
	 * fields must handle null.
	 */
	private DateTime AttDatum=null;
	private String AttGuid=null;
	private String AttMail=null;
	private DateTime DatumIzvrsitve=null;
	private DateTime DatumNarocila=null;
	private DateTime DatumOdjava=null;
	private DateTime DatumPrijava=null;
	/**
	 * DatumVnosa is held as a String, unlike the DateTime columns around it, so nothing here
	 * parses it or handles time zones, and whatever format the caller passes is kept unchanged.
	 */
	private String DatumVnosa=null;
	/**
	 * The short columns accept any value in the short range; nothing here limits them to 0 and 1
	 * or to any other set, so a caller that treats one as a flag must enforce that rule itself.
	 */
	private short Deleted=0;
	private short Finance=0;
	private String ImeIzvrsil=null;
	private String ImeUporabnika=null;
	private short IzlociIzToDo=0;
	private short IzlociIzToDoIzvajalca=0;
	private String Izvedba=null;
	private String IzvedbaArtikel=null;
	private short IzvedbaLicencaPrilozena=0;
	private String IzvedbaOznakaLeta=null;
	private String IzvedbaPartner=null;
	private String IzvedbaPotDoBaz=null;
	private short IzvedbaPrilozenaSlika=0;
	private String Izvrsil=null;
	private String Komentar=null;
	private String NacinIzvrsitve=null;
	private String NacinKontakta=null;
	private String Obdelava=null;
	private short Ocena1=0;
	private short Ocena2=0;
	private short Ocena3=0;
	private String Oddelek=null;
	private String Odgovor=null;
	private String Odobril=null;
	private String OpisNapake=null;
	private short OznakaNajave=0;
	private short PosebnaPozornost=0;
	private String Program=null;
	private String Projekt=null;
	/**
	 * RecNo and RecNoLokalno are separate int fields with no link between them in this class;
	 * setting one never changes the other.
	 */
	private int RecNo=0;
	private int RecNoLokalno=0;
	private DateTime RokIzdelave=null;
	private short SpremembaLokalno=0;
	private String Stranka=null;
	/**
	 * SyncId starts as a UUID built from two zero longs rather than null, so getSyncId returns an
	 * object on a new instance; only setSyncId(null) can make it null.
	 */
	private UUID SyncId=new UUID(0,0);
	private String Uporabnik=null;
	/**
	 * Used is a byte, so its range is -128 to 127; a caller holding an int must cast it, and
	 * casting 200 wraps to -56.
	 */
	private byte Used=0;
	private String VerzijaBug=null;
	private String VerzijaReseno=null;
	private String Vnasalec=null;
	private short VnosOdjava=0;
	private short VnosPrijava=0;
	private String VrstaOdjave=null;
	private String VrstaPrijave=null;
	private short VrstaZapisa=0;
	private String YearCode=null;

	/**
	 * Display starts as the empty string rather than null so that toString can call isEmpty on it
	 * without a null check.
	 */
	private String Display="";

	public DateTime getAttDatum() {
		return AttDatum;
	}

	/**
	 * The reference is stored as given; Joda DateTime is immutable, so the held date cannot change
	 * after this call even though the caller and this object share it.
	 */
	public void setAttDatum(DateTime attDatum) {
		AttDatum = attDatum;
	}

	public String getAttGuid() {
		return AttGuid;
	}

	public void setAttGuid(String attGuid) {
		AttGuid = attGuid;
	}

	public String getAttMail() {
		return AttMail;
	}

	public void setAttMail(String attMail) {
		AttMail = attMail;
	}

	public DateTime getDatumIzvrsitve() {
		return DatumIzvrsitve;
	}

	public void setDatumIzvrsitve(DateTime datumIzvrsitve) {
		DatumIzvrsitve = datumIzvrsitve;
	}

	public DateTime getDatumNarocila() {
		return DatumNarocila;
	}

	public void setDatumNarocila(DateTime datumNarocila) {
		DatumNarocila = datumNarocila;
	}

	public DateTime getDatumOdjava() {
		return DatumOdjava;
	}

	public void setDatumOdjava(DateTime datumOdjava) {
		DatumOdjava = datumOdjava;
	}

	public DateTime getDatumPrijava() {
		return DatumPrijava;
	}

	public void setDatumPrijava(DateTime datumPrijava) {
		DatumPrijava = datumPrijava;
	}

	public String getDatumVnosa() {
		return DatumVnosa;
	}

	public void setDatumVnosa(String datumVnosa) {
		DatumVnosa = datumVnosa;
	}

	public short getDeleted() {
		return Deleted;
	}

	public void setDeleted(short deleted) {
		Deleted = deleted;
	}

	public short getFinance() {
		return Finance;
	}

	public void setFinance(short finance) {
		Finance = finance;
	}

	public String getImeIzvrsil() {
		return ImeIzvrsil;
	}

	public void setImeIzvrsil(String imeIzvrsil) {
		ImeIzvrsil = imeIzvrsil;
	}

	public String getImeUporabnika() {
		return ImeUporabnika;
	}

	public void setImeUporabnika(String imeUporabnika) {
		ImeUporabnika = imeUporabnika;
	}

	public short getIzlociIzToDo() {
		return IzlociIzToDo;
	}

	public void setIzlociIzToDo(short izlociIzToDo) {
		IzlociIzToDo = izlociIzToDo;
	}

	public short getIzlociIzToDoIzvajalca() {
		return IzlociIzToDoIzvajalca;
	}

	public void setIzlociIzToDoIzvajalca(short izlociIzToDoIzvajalca) {
		IzlociIzToDoIzvajalca = izlociIzToDoIzvajalca;
	}

	public String getIzvedba() {
		return Izvedba;
	}

	public void setIzvedba(String izvedba) {
		Izvedba = izvedba;
	}

	public String getIzvedbaArtikel() {
		return IzvedbaArtikel;
	}

	public void setIzvedbaArtikel(String izvedbaArtikel) {
		IzvedbaArtikel = izvedbaArtikel;
	}

	public short getIzvedbaLicencaPrilozena() {
		return IzvedbaLicencaPrilozena;
	}

	public void setIzvedbaLicencaPrilozena(short izvedbaLicencaPrilozena) {
		IzvedbaLicencaPrilozena = izvedbaLicencaPrilozena;
	}

	public String getIzvedbaOznakaLeta() {
		return IzvedbaOznakaLeta;
	}

	public void setIzvedbaOznakaLeta(String izvedbaOznakaLeta) {
		IzvedbaOznakaLeta = izvedbaOznakaLeta;
	}

	public String getIzvedbaPartner() {
		return IzvedbaPartner;
	}

	public void setIzvedbaPartner(String izvedbaPartner) {
		IzvedbaPartner = izvedbaPartner;
	}

	public String getIzvedbaPotDoBaz() {
		return IzvedbaPotDoBaz;
	}

	public void setIzvedbaPotDoBaz(String izvedbaPotDoBaz) {
		IzvedbaPotDoBaz = izvedbaPotDoBaz;
	}

	public short getIzvedbaPrilozenaSlika() {
		return IzvedbaPrilozenaSlika;
	}

	public void setIzvedbaPrilozenaSlika(short izvedbaPrilozenaSlika) {
		IzvedbaPrilozenaSlika = izvedbaPrilozenaSlika;
	}

	public String getIzvrsil() {
		return Izvrsil;
	}

	public void setIzvrsil(String izvrsil) {
		Izvrsil = izvrsil;
	}

	public String getKomentar() {
		return Komentar;
	}

	public void setKomentar(String komentar) {
		Komentar = komentar;
	}

	public String getNacinIzvrsitve() {
		return NacinIzvrsitve;
	}

	public void setNacinIzvrsitve(String nacinIzvrsitve) {
		NacinIzvrsitve = nacinIzvrsitve;
	}

	public String getNacinKontakta() {
		return NacinKontakta;
	}

	public void setNacinKontakta(String nacinKontakta) {
		NacinKontakta = nacinKontakta;
	}

	public String getObdelava() {
		return Obdelava;
	}

	public void setObdelava(String obdelava) {
		Obdelava = obdelava;
	}

	public short getOcena1() {
		return Ocena1;
	}

	public void setOcena1(short ocena1) {
		Ocena1 = ocena1;
	}

	public short getOcena2() {
		return Ocena2;
	}

	public void setOcena2(short ocena2) {
		Ocena2 = ocena2;
	}

	public short getOcena3() {
		return Ocena3;
	}

	public void setOcena3(short ocena3) {
		Ocena3 = ocena3;
	}

	public String getOddelek() {
		return Oddelek;
	}

	public void setOddelek(String oddelek) {
		Oddelek = oddelek;
	}

	public String getOdgovor() {
		return Odgovor;
	}

	public void setOdgovor(String odgovor) {
		Odgovor = odgovor;
	}

	public String getOdobril() {
		return Odobril;
	}

	public void setOdobril(String odobril) {
		Odobril = odobril;
	}

	public String getOpisNapake() {
		return OpisNapake;
	}

	public void setOpisNapake(String opisNapake) {
		OpisNapake = opisNapake;
	}

	public short getOznakaNajave() {
		return OznakaNajave;
	}

	public void setOznakaNajave(short oznakaNajave) {
		OznakaNajave = oznakaNajave;
	}

	public short getPosebnaPozornost() {
		return PosebnaPozornost;
	}

	public void setPosebnaPozornost(short posebnaPozornost) {
		PosebnaPozornost = posebnaPozornost;
	}

	public String getProgram() {
		return Program;
	}

	public void setProgram(String program) {
		Program = program;
	}

	public String getProjekt() {
		return Projekt;
	}

	public void setProjekt(String projekt) {
		Projekt = projekt;
	}

	public int getRecNo() {
		return RecNo;
	}

	/**
	 * No uniqueness or sign check is made; a negative or duplicate number is stored exactly as
	 * passed.
	 */
	public void setRecNo(int recNo) {
		RecNo = recNo;
	}

	public int getRecNoLokalno() {
		return RecNoLokalno;
	}

	public void setRecNoLokalno(int recNoLokalno) {
		RecNoLokalno = recNoLokalno;
	}

	public DateTime getRokIzdelave() {
		return RokIzdelave;
	}

	public void setRokIzdelave(DateTime rokIzdelave) {
		RokIzdelave = rokIzdelave;
	}

	public short getSpremembaLokalno() {
		return SpremembaLokalno;
	}

	public void setSpremembaLokalno(short spremembaLokalno) {
		SpremembaLokalno = spremembaLokalno;
	}

	public String getStranka() {
		return Stranka;
	}

	public void setStranka(String stranka) {
		Stranka = stranka;
	}

	public UUID getSyncId() {
		return SyncId;
	}

	/**
	 * Accepts null and replaces the zero-bit default, after which getSyncId returns null.
	 */
	public void setSyncId(UUID syncId) {
		SyncId = syncId;
	}

	public String getUporabnik() {
		return Uporabnik;
	}

	public void setUporabnik(String uporabnik) {
		Uporabnik = uporabnik;
	}

	public byte getUsed() {
		return Used;
	}

	public void setUsed(byte used) {
		Used = used;
	}

	public String getVerzijaBug() {
		return VerzijaBug;
	}

	public void setVerzijaBug(String verzijaBug) {
		VerzijaBug = verzijaBug;
	}

	public String getVerzijaReseno() {
		return VerzijaReseno;
	}

	public void setVerzijaReseno(String verzijaReseno) {
		VerzijaReseno = verzijaReseno;
	}

	public String getVnasalec() {
		return Vnasalec;
	}

	public void setVnasalec(String vnasalec) {
		Vnasalec = vnasalec;
	}

	public short getVnosOdjava() {
		return VnosOdjava;
	}

	public void setVnosOdjava(short vnosOdjava) {
		VnosOdjava = vnosOdjava;
	}

	public short getVnosPrijava() {
		return VnosPrijava;
	}

	public void setVnosPrijava(short vnosPrijava) {
		VnosPrijava = vnosPrijava;
	}

	public String getVrstaOdjave() {
		return VrstaOdjave;
	}

	public void setVrstaOdjave(String vrstaOdjave) {
		VrstaOdjave = vrstaOdjave;
	}

	public String getVrstaPrijave() {
		return VrstaPrijave;
	}

	public void setVrstaPrijave(String vrstaPrijave) {
		VrstaPrijave = vrstaPrijave;
	}

	public short getVrstaZapisa() {
		return VrstaZapisa;
	}

	public void setVrstaZapisa(short vrstaZapisa) {
		VrstaZapisa = vrstaZapisa;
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
	 * display must not be null: toString calls isEmpty on this field, so after setDisplay(null)
	 * any call to toString throws NullPointerException.
	 */
	public void setDisplay(String display) {
		Display = display;
	}

	/**
	 * Chooses the text shown for this record: Display when it has at least one character,
	 * otherwise VrstaPrijave.
	 */
	@Override
	public String toString() {
		// With Display "" and VrstaPrijave "A" the result is "A"; after setDisplay("B") it is "B".
		// A single space counts as non-empty and is returned as is. If Display is "" and
		// VrstaPrijave is null, null is returned.
		return Display.isEmpty() ? VrstaPrijave : Display;
	}

}
