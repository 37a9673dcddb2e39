/*
 * Plain mutable record with one private field per value, each with a public getter and setter, and
 * no constructor logic or validation. Object fields start null except SyncId, and numeric fields
 * start at zero. Setters store whatever reference they are given, including null. Joda DateTime is
 * immutable, so handing the stored dates to callers cannot change them behind this object.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Field names are capitalized, so each setter can assign without this., because its lowercase
 * parameter never shadows the field.
 */
public class StblKG {

	private DateTime DatumOdhoda = null;
	private DateTime DatumPrihoda = null;
	private DateTime DatumRojstva = null;
	private String Drzava = null;
	private String Ime = null;
	private String KrajRojstva = null;
	/**
	 * Numeric fields have no range checks, and zero is both the default and a valid value, so an
	 * unset field cannot be told apart from one set to zero.
	 */
	private double OKC = 0;
	private String Priimek = null;
	private int Recno = 0;
	private String SifraDrzave = null;
	private String SifraRezervacije = null;
	private short Spol = 0;
	private String StatusOsebe = null;
	private String StevilkaOsebnegaDokumenta = null;
	/**
	 * Starts as a non-null UUID built from two zero halves, unlike the other object fields, so
	 * getSyncId returns null only after setSyncId(null).
	 */
	private UUID SyncId = new UUID(0,0);
	/**
	 * UraOdhoda and UraPrihoda are plain ints held apart from the DateTime fields, and nothing
	 * here keeps the two in step.
	 */
	private int UraOdhoda = 0;
	private int UraPrihoda = 0;
	private String VrstaOsebnegaDokumenta = null;
	private String YearCode = null;

	public DateTime getDatumOdhoda() {
		return DatumOdhoda;
	}

	public void setDatumOdhoda(DateTime datumOdhoda) {
		DatumOdhoda = datumOdhoda;
	}

	public DateTime getDatumPrihoda() {
		return DatumPrihoda;
	}

	public void setDatumPrihoda(DateTime datumPrihoda) {
		DatumPrihoda = datumPrihoda;
	}

	public DateTime getDatumRojstva() {
		return DatumRojstva;
	}

	public void setDatumRojstva(DateTime datumRojstva) {
		DatumRojstva = datumRojstva;
	}

	public String getDrzava() {
		return Drzava;
	}

	public void setDrzava(String drzava) {
		Drzava = drzava;
	}

	public String getIme() {
		return Ime;
	}

	public void setIme(String ime) {
		Ime = ime;
	}

	public String getKrajRojstva() {
		return KrajRojstva;
	}

	public void setKrajRojstva(String krajRojstva) {
		KrajRojstva = krajRojstva;
	}

	public double getOKC() {
		return OKC;
	}

	public void setOKC(double oKC) {
		OKC = oKC;
	}

	public String getPriimek() {
		return Priimek;
	}

	public void setPriimek(String priimek) {
		Priimek = priimek;
	}

	public int getRecno() {
		return Recno;
	}

	public void setRecno(int recno) {
		Recno = recno;
	}

	public String getSifraDrzave() {
		return SifraDrzave;
	}

	public void setSifraDrzave(String sifraDrzave) {
		SifraDrzave = sifraDrzave;
	}

	public String getSifraRezervacije() {
		return SifraRezervacije;
	}

	public void setSifraRezervacije(String sifraRezervacije) {
		SifraRezervacije = sifraRezervacije;
	}

	public short getSpol() {
		return Spol;
	}

	public void setSpol(short spol) {
		Spol = spol;
	}

	public String getStatusOsebe() {
		return StatusOsebe;
	}

	public void setStatusOsebe(String statusOsebe) {
		StatusOsebe = statusOsebe;
	}

	public String getStevilkaOsebnegaDokumenta() {
		return StevilkaOsebnegaDokumenta;
	}

	public void setStevilkaOsebnegaDokumenta(String stevilkaOsebnegaDokumenta) {
		StevilkaOsebnegaDokumenta = stevilkaOsebnegaDokumenta;
	}

	public UUID getSyncId() {
		return SyncId;
	}

	public void setSyncId(UUID syncId) {
		SyncId = syncId;
	}

	public int getUraOdhoda() {
		return UraOdhoda;
	}

	public void setUraOdhoda(int uraOdhoda) {
		UraOdhoda = uraOdhoda;
	}

	public int getUraPrihoda() {
		return UraPrihoda;
	}

	public void setUraPrihoda(int uraPrihoda) {
		UraPrihoda = uraPrihoda;
	}

	public String getVrstaOsebnegaDokumenta() {
		return VrstaOsebnegaDokumenta;
	}

	public void setVrstaOsebnegaDokumenta(String vrstaOsebnegaDokumenta) {
		VrstaOsebnegaDokumenta = vrstaOsebnegaDokumenta;
	}

	public String getYearCode() {
		return YearCode;
	}

	public void setYearCode(String yearCode) {
		YearCode = yearCode;
	}

}
