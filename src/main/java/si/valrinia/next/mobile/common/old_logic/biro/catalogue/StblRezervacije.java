/*
 * Carries a single record of 38 private fields, each exposed by a getter and setter that only read
 * or overwrite it, with no checks and no derived values. The field types mix DateTime dates,
 * separate int times, short and double numbers, and String codes and text. References start as
 * null and numbers as zero, while SyncId starts as a UUID built from two zero longs. No method
 * reads more than one field, so any rule linking fields must be kept by the code that fills the
 * object, and equals and hashCode come unchanged from Object.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

public class StblRezervacije {

	private int BarvaRezervacije = 0;
	/**
	 * DatumDO, DatumOD and the other DateTime fields hold immutable Joda values, so returning the
	 * stored reference from a getter gives the caller no way to alter this record.
	 */
	private DateTime DatumDO = null;
	private DateTime DatumOD = null;
	private DateTime DatumRezervacije = null;
	/**
	 * DatumVnosa is kept as raw text, unlike the DateTime fields around it; the setter stores
	 * whatever string it gets without parsing it, so its format depends entirely on the code that
	 * sets it.
	 */
	private String DatumVnosa = null;
	private String IzvorRezervacije = null;
	private String Komentar = null;
	/**
	 * Several fields here are shorts, and their setters take a short, so an int argument needs an
	 * explicit cast, for example setOverBooking((short) 1).
	 */
	private short KoncniObrok = 0;
	private double Minibar = 0;
	private short NaSoboOverRide = 0;
	private String Naziv = null;
	private short OverBooking = 0;
	/**
	 * Potrjeno and SobaUmazana are doubles, and their setters accept any value, including negative
	 * numbers or NaN, without checking it.
	 */
	private double Potrjeno = 0;
	private int Recno = 0;
	private DateTime RokRezervacije = null;
	private String SifraKontakta = null;
	private String SifraObjekta = null;
	private String SifraOpcije = null;
	private String SifraPaketa = null;
	private String SifraPredRacunaRezervacije = null;
	private String SifraRacunaRezervacije = null;
	/**
	 * SifraRezervacije is a plain String with no format check; StblKG has a field of the same
	 * name, but neither class refers to the other.
	 */
	private String SifraRezervacije = null;
	private short Skupina = 0;
	private double SobaUmazana = 0;
	private short StatusRezervacije = 0;
	private String StevilkaAvansnegaRacuna = null;
	private short SteviloOseb = 0;
	/**
	 * Starts non-null as a UUID built from two zero longs, and stays non-null unless setSyncId is
	 * given null.
	 */
	private UUID SyncId = new UUID(0, 0);
	private String Tip = null;
	private short TipGosta = 0;
	/**
	 * UraDO and UraOD are ints held apart from DatumDO and DatumOD, and nothing here merges a date
	 * with its time.
	 */
	private int UraDO = 0;
	private int UraOD =  0;
	private String Vnasalec = null;
	private String YearCode = null;
	private short ZacetniObrok = 0;
	/**
	 * Stored as a double and returned unchanged, with no rounding and no currency handling
	 * anywhere in this class.
	 */
	private double ZnesekAkontacije = 0;
	/**
	 * dblEnd and dblStart are doubles set independently of every other field, including the
	 * DateTime and int time fields, and no method here computes them from those fields.
	 */
	private double dblEnd = 0;
	private double dblStart = 0;

	public int getBarvaRezervacije() {
		return BarvaRezervacije;
	}

	public void setBarvaRezervacije(int barvaRezervacije) {
		this.BarvaRezervacije = barvaRezervacije;
	}

	public DateTime getDatumDO() {
		return DatumDO;
	}

	public void setDatumDO(DateTime datumDO) {
		this.DatumDO = datumDO;
	}

	public DateTime getDatumOD() {
		return DatumOD;
	}

	public void setDatumOD(DateTime datumOD) {
		this.DatumOD = datumOD;
	}

	public DateTime getDatumRezervacije() {
		return DatumRezervacije;
	}

	public void setDatumRezervacije(DateTime datumRezervacije) {
		this.DatumRezervacije = datumRezervacije;
	}

	public String getDatumVnosa() {
		return DatumVnosa;
	}

	public void setDatumVnosa(String datumVnosa) {
		this.DatumVnosa = datumVnosa;
	}

	public String getIzvorRezervacije() {
		return IzvorRezervacije;
	}

	public void setIzvorRezervacije(String izvorRezervacije) {
		this.IzvorRezervacije = izvorRezervacije;
	}

	public String getKomentar() {
		return Komentar;
	}

	public void setKomentar(String komentar) {
		this.Komentar = komentar;
	}

	public short getKoncniObrok() {
		return KoncniObrok;
	}

	public void setKoncniObrok(short koncniObrok) {
		this.KoncniObrok = koncniObrok;
	}

	public double getMinibar() {
		return Minibar;
	}

	public void setMinibar(double minibar) {
		this.Minibar = minibar;
	}

	public short getNaSoboOverRide() {
		return NaSoboOverRide;
	}

	public void setNaSoboOverRide(short naSoboOverRide) {
		this.NaSoboOverRide = naSoboOverRide;
	}

	public String getNaziv() {
		return Naziv;
	}

	public void setNaziv(String naziv) {
		this.Naziv = naziv;
	}

	public short getOverBooking() {
		return OverBooking;
	}

	public void setOverBooking(short overBooking) {
		this.OverBooking = overBooking;
	}

	public double getPotrjeno() {
		return Potrjeno;
	}

	public void setPotrjeno(double potrjeno) {
		this.Potrjeno = potrjeno;
	}

	public int getRecno() {
		return Recno;
	}

	public void setRecno(int recno) {
		this.Recno = recno;
	}

	public DateTime getRokRezervacije() {
		return RokRezervacije;
	}

	public void setRokRezervacije(DateTime rokRezervacije) {
		this.RokRezervacije = rokRezervacije;
	}

	public String getSifraKontakta() {
		return SifraKontakta;
	}

	public void setSifraKontakta(String sifraKontakta) {
		this.SifraKontakta = sifraKontakta;
	}

	public String getSifraObjekta() {
		return SifraObjekta;
	}

	public void setSifraObjekta(String sifraObjekta) {
		this.SifraObjekta = sifraObjekta;
	}

	public String getSifraOpcije() {
		return SifraOpcije;
	}

	public void setSifraOpcije(String sifraOpcije) {
		this.SifraOpcije = sifraOpcije;
	}

	public String getSifraPaketa() {
		return SifraPaketa;
	}

	public void setSifraPaketa(String sifraPaketa) {
		this.SifraPaketa = sifraPaketa;
	}

	public String getSifraPredRacunaRezervacije() {
		return SifraPredRacunaRezervacije;
	}

	public void setSifraPredRacunaRezervacije(String sifraPredRacunaRezervacije) {
		this.SifraPredRacunaRezervacije = sifraPredRacunaRezervacije;
	}

	public String getSifraRacunaRezervacije() {
		return SifraRacunaRezervacije;
	}

	public void setSifraRacunaRezervacije(String sifraRacunaRezervacije) {
		this.SifraRacunaRezervacije = sifraRacunaRezervacije;
	}

	public String getSifraRezervacije() {
		return SifraRezervacije;
	}

	public void setSifraRezervacije(String sifraRezervacije) {
		this.SifraRezervacije = sifraRezervacije;
	}

	public short getSkupina() {
		return Skupina;
	}

	public void setSkupina(short skupina) {
		this.Skupina = skupina;
	}

	public double getSobaUmazana() {
		return SobaUmazana;
	}

	public void setSobaUmazana(double sobaUmazana) {
		this.SobaUmazana = sobaUmazana;
	}

	public short getStatusRezervacije() {
		return StatusRezervacije;
	}

	public void setStatusRezervacije(short statusRezervacije) {
		this.StatusRezervacije = statusRezervacije;
	}

	public String getStevilkaAvansnegaRacuna() {
		return StevilkaAvansnegaRacuna;
	}

	public void setStevilkaAvansnegaRacuna(String stevilkaAvansnegaRacuna) {
		this.StevilkaAvansnegaRacuna = stevilkaAvansnegaRacuna;
	}

	public short getSteviloOseb() {
		return SteviloOseb;
	}

	public void setSteviloOseb(short steviloOseb) {
		this.SteviloOseb = steviloOseb;
	}

	public UUID getSyncId() {
		return SyncId;
	}

	public void setSyncId(UUID syncId) {
		this.SyncId = syncId;
	}

	public String getTip() {
		return Tip;
	}

	public void setTip(String tip) {
		this.Tip = tip;
	}

	public short getTipGosta() {
		return TipGosta;
	}

	public void setTipGosta(short tipGosta) {
		this.TipGosta = tipGosta;
	}

	public int getUraDO() {
		return UraDO;
	}

	public void setUraDO(int uraDO) {
		this.UraDO = uraDO;
	}

	public int getUraOD() {
		return UraOD;
	}

	public void setUraOD(int uraOD) {
		this.UraOD = uraOD;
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

	public short getZacetniObrok() {
		return ZacetniObrok;
	}

	public void setZacetniObrok(short zacetniObrok) {
		this.ZacetniObrok = zacetniObrok;
	}

	public double getZnesekAkontacije() {
		return ZnesekAkontacije;
	}

	public void setZnesekAkontacije(double znesekAkontacije) {
		this.ZnesekAkontacije = znesekAkontacije;
	}
	/**
	 * These accessors keep the field's lowercase start after get and set, unlike all the other
	 * accessors here, so callers must use getdblEnd, setdblEnd, getdblStart and setdblStart with
	 * exactly that spelling.
	 */
	public double getdblEnd() {
		return dblEnd;
	}

	public void setdblEnd(double dblEnd) {
		this.dblEnd = dblEnd;
	}
	public double getdblStart() {
		return dblStart;
	}

	public void setdblStart(double dblStart) {
		this.dblStart = dblStart;
	}
}
