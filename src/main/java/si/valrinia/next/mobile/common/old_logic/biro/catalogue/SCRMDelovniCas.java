/*
 * Holds one SCRMDelovniCas record as a mutable bean. Every private field is read and written only
 * through its getter and setter, which return or store the value exactly as given, with no checks,
 * conversion or side effects. References start null and numbers start at zero. The exceptions are
 * SyncId, which starts as a non-null UUID, and Display, which starts as an empty string. The only
 * logic is toString, which returns Display or VrstaPrijave, so setDisplay and setVrstaPrijave
 * together decide how an instance reads wherever its text form is used.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Only the implicit no-argument constructor exists, so a new instance keeps every initializer
 * value until setters run. Equals and hashCode come from Object, so two instances with identical
 * field values still compare unequal. No access is synchronized.
 */
public class SCRMDelovniCas
{

	// Fields
//region Poles

private DateTime AttDatum = null;
/**
 * AttGuid is kept as a String, unlike SyncId, which is a java.util.UUID, so no format is checked
 * when it is set.
 */
private String AttGuid = null;
private String AttMail = null;
/**
 * The DateTime fields are Joda-Time values, which are immutable. Sharing one reference between
 * records or callers therefore cannot let one of them alter another's date.
 */
private DateTime DatumIzvrsitve = null;
private DateTime DatumNarocila = null;
private DateTime DatumOdjava = null;
private DateTime DatumPrijava = null;
/**
 * DatumVnosa is a plain String, not a DateTime like the fields around it. No parsing or date check
 * happens on set or get, so callers must agree on its text form.
 */
private String DatumVnosa = null;
/**
 * The short fields default to 0 and accept any value from -32768 to 32767. Nothing here limits
 * them to 0 and 1 or to any other set.
 */
private short Deleted = 0;
private short Finance = 0;
private String ImeIzvrsil = null;
private String ImeUporabnika = null;
private short IzlociIzToDo = 0;
private short IzlociIzToDoIzvajalca = 0;
private String Izvedba = null;
private String IzvedbaArtikel = null;
private short IzvedbaLicencaPrilozena = 0;
private String IzvedbaOznakaLeta = null;
private String IzvedbaPartner = null;
private String IzvedbaPotDoBaz = null;
private short IzvedbaPrilozenaSlika = 0;
private String Izvrsil = null;
private String Komentar = null;
private String NacinIzvrsitve = null;
private String NacinKontakta = null;
private String Obdelava = null;
private short Ocena1 = 0;
private short Ocena2 = 0;
private short Ocena3 = 0;
private String Oddelek = null;
private String Odgovor = null;
private String Odobril = null;
private String OpisNapake = null;
private short OznakaNajave = 0;
private short PosebnaPozornost = 0;
private String Program = null;
private String Projekt = null;
/**
 * RecNo and RecNoLokalno are separate ints, both 0 by default. Neither setter updates the other,
 * so code that needs both must set each one.
 */
private int RecNo = 0;
private int RecNoLokalno = 0;
private DateTime RokIzdelave = null;
private short SpremembaLokalno = 0;
private String Stranka = null;
/**
 * Starts as new UUID(0L, 0L), so getSyncId on a fresh instance returns a non-null UUID rather than
 * null.
 */
private UUID SyncId = new UUID(0L,0L);
private String Uporabnik = null;
/**
 * Used is the only byte field, so an int value must be cast by the caller before it is passed to
 * setUsed.
 */
private byte Used = 0;
private String VerzijaBug = null;
private String VerzijaReseno = null;
private String Vnasalec = null;
private short VnosOdjava = 0;
private short VnosPrijava = 0;
private String VrstaOdjave = null;
private String VrstaPrijave = null;
private short VrstaZapisa = 0;
private String YearCode = null;

//endregion Poles 

	public DateTime getAttDatum()
	{
		// Returns the stored reference or null. Joda DateTime is immutable, so a caller cannot
		// change this record's date through the returned object.
		return this.AttDatum;
	}

	/**
	 * Each setter in this class only assigns its own field. No related field, listener or change
	 * mark is touched, so the new value is visible only through the matching getter.
	 */
	public void setAttDatum(DateTime value)
	{
		this.AttDatum = value;
	}

	public String getAttGuid()
	{
		return this.AttGuid;
	}

	public void setAttGuid(String value)
	{
		this.AttGuid = value;
	}

	public String getAttMail()
	{
		return this.AttMail;
	}

	public void setAttMail(String value)
	{
		this.AttMail = value;
	}

	public DateTime getDatumIzvrsitve()
	{
		return this.DatumIzvrsitve;
	}

	public void setDatumIzvrsitve(DateTime value)
	{
		this.DatumIzvrsitve = value;
	}

	public DateTime getDatumNarocila()
	{
		return this.DatumNarocila;
	}

	public void setDatumNarocila(DateTime value)
	{
		this.DatumNarocila = value;
	}

	public DateTime getDatumOdjava()
	{
		return this.DatumOdjava;
	}

	public void setDatumOdjava(DateTime value)
	{
		this.DatumOdjava = value;
	}

	public DateTime getDatumPrijava()
	{
		return this.DatumPrijava;
	}

	public void setDatumPrijava(DateTime value)
	{
		this.DatumPrijava = value;
	}

	public String getDatumVnosa()
	{
		return this.DatumVnosa;
	}

	public void setDatumVnosa(String value)
	{
		this.DatumVnosa = value;
	}

	public short getDeleted()
	{
		return this.Deleted;
	}

	public void setDeleted(short value)
	{
		this.Deleted = value;
	}

	public short getFinance()
	{
		return this.Finance;
	}

	public void setFinance(short value)
	{
		this.Finance = value;
	}

	public String getImeIzvrsil()
	{
		return this.ImeIzvrsil;
	}

	public void setImeIzvrsil(String value)
	{
		this.ImeIzvrsil = value;
	}

	public String getImeUporabnika()
	{
		return this.ImeUporabnika;
	}

	public void setImeUporabnika(String value)
	{
		this.ImeUporabnika = value;
	}

	public short getIzlociIzToDo()
	{
		return this.IzlociIzToDo;
	}

	public void setIzlociIzToDo(short value)
	{
		this.IzlociIzToDo = value;
	}

	public short getIzlociIzToDoIzvajalca()
	{
		return this.IzlociIzToDoIzvajalca;
	}

	public void setIzlociIzToDoIzvajalca(short value)
	{
		this.IzlociIzToDoIzvajalca = value;
	}

	public String getIzvedba()
	{
		return this.Izvedba;
	}

	public void setIzvedba(String value)
	{
		this.Izvedba = value;
	}

	public String getIzvedbaArtikel()
	{
		return this.IzvedbaArtikel;
	}

	public void setIzvedbaArtikel(String value)
	{
		this.IzvedbaArtikel = value;
	}

	public short getIzvedbaLicencaPrilozena()
	{
		return this.IzvedbaLicencaPrilozena;
	}

	public void setIzvedbaLicencaPrilozena(short value)
	{
		this.IzvedbaLicencaPrilozena = value;
	}

	public String getIzvedbaOznakaLeta()
	{
		return this.IzvedbaOznakaLeta;
	}

	public void setIzvedbaOznakaLeta(String value)
	{
		this.IzvedbaOznakaLeta = value;
	}

	public String getIzvedbaPartner()
	{
		return this.IzvedbaPartner;
	}

	public void setIzvedbaPartner(String value)
	{
		this.IzvedbaPartner = value;
	}

	public String getIzvedbaPotDoBaz()
	{
		return this.IzvedbaPotDoBaz;
	}

	public void setIzvedbaPotDoBaz(String value)
	{
		this.IzvedbaPotDoBaz = value;
	}

	public short getIzvedbaPrilozenaSlika()
	{
		return this.IzvedbaPrilozenaSlika;
	}

	public void setIzvedbaPrilozenaSlika(short value)
	{
		this.IzvedbaPrilozenaSlika = value;
	}

	public String getIzvrsil()
	{
		return this.Izvrsil;
	}

	public void setIzvrsil(String value)
	{
		this.Izvrsil = value;
	}

	public String getKomentar()
	{
		return this.Komentar;
	}

	public void setKomentar(String value)
	{
		this.Komentar = value;
	}

	public String getNacinIzvrsitve()
	{
		return this.NacinIzvrsitve;
	}

	public void setNacinIzvrsitve(String value)
	{
		this.NacinIzvrsitve = value;
	}

	public String getNacinKontakta()
	{
		return this.NacinKontakta;
	}

	public void setNacinKontakta(String value)
	{
		this.NacinKontakta = value;
	}

	public String getObdelava()
	{
		return this.Obdelava;
	}

	public void setObdelava(String value)
	{
		this.Obdelava = value;
	}

	public short getOcena1()
	{
		return this.Ocena1;
	}

	public void setOcena1(short value)
	{
		this.Ocena1 = value;
	}

	public short getOcena2()
	{
		return this.Ocena2;
	}

	public void setOcena2(short value)
	{
		this.Ocena2 = value;
	}

	public short getOcena3()
	{
		return this.Ocena3;
	}

	public void setOcena3(short value)
	{
		this.Ocena3 = value;
	}

	public String getOddelek()
	{
		return this.Oddelek;
	}

	public void setOddelek(String value)
	{
		this.Oddelek = value;
	}

	public String getOdgovor()
	{
		return this.Odgovor;
	}

	public void setOdgovor(String value)
	{
		this.Odgovor = value;
	}

	public String getOdobril()
	{
		return this.Odobril;
	}

	public void setOdobril(String value)
	{
		this.Odobril = value;
	}

	public String getOpisNapake()
	{
		return this.OpisNapake;
	}

	public void setOpisNapake(String value)
	{
		this.OpisNapake = value;
	}

	public short getOznakaNajave()
	{
		return this.OznakaNajave;
	}

	public void setOznakaNajave(short value)
	{
		this.OznakaNajave = value;
	}

	public short getPosebnaPozornost()
	{
		return this.PosebnaPozornost;
	}

	public void setPosebnaPozornost(short value)
	{
		this.PosebnaPozornost = value;
	}

	public String getProgram()
	{
		return this.Program;
	}

	public void setProgram(String value)
	{
		this.Program = value;
	}

	public String getProjekt()
	{
		return this.Projekt;
	}

	public void setProjekt(String value)
	{
		this.Projekt = value;
	}

	public int getRecNo()
	{
		return this.RecNo;
	}

	public void setRecNo(int value)
	{
		this.RecNo = value;
	}

	public int getRecNoLokalno()
	{
		return this.RecNoLokalno;
	}

	public void setRecNoLokalno(int value)
	{
		this.RecNoLokalno = value;
	}

	public DateTime getRokIzdelave()
	{
		return this.RokIzdelave;
	}

	public void setRokIzdelave(DateTime value)
	{
		this.RokIzdelave = value;
	}

	public short getSpremembaLokalno()
	{
		return this.SpremembaLokalno;
	}

	public void setSpremembaLokalno(short value)
	{
		this.SpremembaLokalno = value;
	}

	public String getStranka()
	{
		return this.Stranka;
	}

	public void setStranka(String value)
	{
		this.Stranka = value;
	}

	public UUID getSyncId()
	{
		return this.SyncId;
	}

	/**
	 * Replaces the reference without a null check. After setSyncId(null), getSyncId returns null
	 * and the non-null default is gone for this instance.
	 */
	public void setSyncId(UUID syncId)
	{
		this.SyncId = syncId;
	}

	public String getUporabnik()
	{
		return this.Uporabnik;
	}

	public void setUporabnik(String value)
	{
		this.Uporabnik = value;
	}

	public byte getUsed()
	{
		return this.Used;
	}

	public void setUsed(byte value)
	{
		this.Used = value;
	}

	public String getVerzijaBug()
	{
		return this.VerzijaBug;
	}

	public void setVerzijaBug(String value)
	{
		this.VerzijaBug = value;
	}

	public String getVerzijaReseno()
	{
		return this.VerzijaReseno;
	}

	public void setVerzijaReseno(String value)
	{
		this.VerzijaReseno = value;
	}

	public String getVnasalec()
	{
		return this.Vnasalec;
	}

	public void setVnasalec(String value)
	{
		this.Vnasalec = value;
	}

	public short getVnosOdjava()
	{
		return this.VnosOdjava;
	}

	public void setVnosOdjava(short value)
	{
		this.VnosOdjava = value;
	}

	public short getVnosPrijava()
	{
		return this.VnosPrijava;
	}

	public void setVnosPrijava(short value)
	{
		this.VnosPrijava = value;
	}

	public String getVrstaOdjave()
	{
		return this.VrstaOdjave;
	}

	public void setVrstaOdjave(String value)
	{
		this.VrstaOdjave = value;
	}

	public String getVrstaPrijave()
	{
		return this.VrstaPrijave;
	}

	public void setVrstaPrijave(String value)
	{
		this.VrstaPrijave = value;
	}

	public short getVrstaZapisa()
	{
		return this.VrstaZapisa;
	}

	public void setVrstaZapisa(short value)
	{
		this.VrstaZapisa = value;
	}

	public String getYearCode()
	{
		return this.YearCode;
	}

	public void setYearCode(String value)
	{
		this.YearCode = value;
	}
	/**
	 * Display starts as an empty string rather than null, so toString can call isEmpty on it
	 * immediately.
	 */
	private String Display = "";
	public String getDisplay()
	{
		return this.Display;
	}

	/**
	 * Accepts null without a check. However, toString calls Display.isEmpty(), so a null stored
	 * here makes toString throw NullPointerException; setting an empty string instead makes
	 * toString fall back to VrstaPrijave.
	 */
	public void setDisplay(String value)
	{
		this.Display = value;
	}
	

	/**
	 * Returns VrstaPrijave when Display is exactly empty, and Display otherwise. For example, with
	 * Display empty and VrstaPrijave "A" the result is "A", and after setDisplay("B") it is "B"
	 * whatever VrstaPrijave holds. A single space counts as non-empty and is returned as is. If
	 * Display is empty and VrstaPrijave was never set, the result is null.
	 */
	@Override
	public String toString()
	{
		return Display.isEmpty() ? VrstaPrijave : Display;
	}
}
