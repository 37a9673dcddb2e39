/*
 * Holds one record as plain mutable fields, each reached only through a getter and setter pair
 * that does no validation, conversion or side effects. Reference fields start as null and numeric
 * fields as zero, except SyncId, which starts as a UUID built from two zero longs. The class
 * overrides neither equals, hashCode nor toString, so two instances holding the same values still
 * compare unequal and print by identity. No method here ties fields together, so keeping each date
 * consistent with its separate int time is left to the callers that fill the object.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

public class StblKG {

	/**
	 * The date fields use Joda DateTime, which is immutable, so a getter can hand out the stored
	 * reference without giving the caller a way to change this object's state through it.
	 */
	private DateTime DatumOdhoda = null;
	private DateTime DatumPrihoda = null;
	private DateTime DatumRojstva = null;
	private String Drzava = null;
	private String Ime = null;
	private String KrajRojstva = null;
	private double OKC = 0;
	private String Priimek = null;
	/**
	 * The accessors are getRecno and setRecno here, while SSlike names its matching field RecNo
	 * with getRecNo and setRecNo, so calling code must use the exact spelling for each class.
	 */
	private int Recno = 0;
	private String SifraDrzave = null;
	private String SifraRezervacije = null;
	private short Spol = 0;
	private String StatusOsebe = null;
	private String StevilkaOsebnegaDokumenta =null;
	/**
	 * Unlike the other reference fields, this one is non-null from construction, and it stays
	 * non-null unless setSyncId is passed null.
	 */
	private UUID SyncId = new UUID(0, 0);
	/**
	 * UraOdhoda and UraPrihoda are ints kept apart from DatumOdhoda and DatumPrihoda, and no code
	 * here combines a date with its time into one point in time.
	 */
	private int UraOdhoda = 0;
	private int UraPrihoda = 0;
	private String VrstaOsebnegaDokumenta = null;
	private String YearCode = null;

	public DateTime getDatumOdhoda() {
		return DatumOdhoda;
	}

	public void setDatumOdhoda(DateTime datumOdhoda) {
		this.DatumOdhoda = datumOdhoda;
	}

	public DateTime getDatumPrihoda() {
		return DatumPrihoda;
	}

	public void setDatumPrihoda(DateTime datumPrihoda) {
		this.DatumPrihoda = datumPrihoda;
	}

	public DateTime getDatumRojstva() {
		return DatumRojstva;
	}

	public void setDatumRojstva(DateTime datumRojstva) {
		this.DatumRojstva = datumRojstva;
	}

	public String getDrzava() {
		return Drzava;
	}

	public void setDrzava(String drzava) {
		this.Drzava = drzava;
	}

	public String getIme() {
		return Ime;
	}

	public void setIme(String ime) {
		this.Ime = ime;
	}

	public String getKrajRojstva() {
		return KrajRojstva;
	}

	public void setKrajRojstva(String krajRojstva) {
		this.KrajRojstva = krajRojstva;
	}

	public double getOKC() {
		return OKC;
	}

	public void setOKC(double oKC) {
		this.OKC = oKC;
	}

	public String getPriimek() {
		return Priimek;
	}

	public void setPriimek(String priimek) {
		this.Priimek = priimek;
	}

	public int getRecno() {
		return Recno;
	}

	public void setRecno(int recno) {
		this.Recno = recno;
	}

	public String getSifraDrzave() {
		return SifraDrzave;
	}

	public void setSifraDrzave(String sifraDrzave) {
		this.SifraDrzave = sifraDrzave;
	}

	public String getSifraRezervacije() {
		return SifraRezervacije;
	}

	public void setSifraRezervacije(String sifraRezervacije) {
		this.SifraRezervacije = sifraRezervacije;
	}

	public short getSpol() {
		return Spol;
	}

	public void setSpol(short spol) {
		this.Spol = spol;
	}

	public String getStatusOsebe() {
		return StatusOsebe;
	}

	public void setStatusOsebe(String statusOsebe) {
		this.StatusOsebe = statusOsebe;
	}

	public String getStevilkaOsebnegaDokumenta() {
		return StevilkaOsebnegaDokumenta;
	}

	public void setStevilkaOsebnegaDokumenta(String stevilkaOsebnegaDokumenta) {
		this.StevilkaOsebnegaDokumenta = stevilkaOsebnegaDokumenta;
	}

	public UUID getSyncId() {
		return SyncId;
	}

	public void setSyncId(UUID syncId) {
		this.SyncId = syncId;
	}

	public int getUraOdhoda() {
		return UraOdhoda;
	}

	public void setUraOdhoda(int uraOdhoda) {
		this.UraOdhoda = uraOdhoda;
	}

	public int getUraPrihoda() {
		return UraPrihoda;
	}

	public void setUraPrihoda(int uraPrihoda) {
		this.UraPrihoda = uraPrihoda;
	}

	public String getVrstaOsebnegaDokumenta() {
		return VrstaOsebnegaDokumenta;
	}

	public void setVrstaOsebnegaDokumenta(String vrstaOsebnegaDokumenta) {
		this.VrstaOsebnegaDokumenta = vrstaOsebnegaDokumenta;
	}

	public String getYearCode() {
		return YearCode;
	}

	public void setYearCode(String yearCode) {
		this.YearCode = yearCode;
	}

}
