/*
 * Mutable record of primitive, String, Joda DateTime and UUID fields, each reached through its own
 * getter and setter with no checks and no derived values. Nothing in the class ties fields
 * together, so date ranges, hour fields and counts are stored exactly as set, even when they
 * disagree. SyncId starts as a non-null UUID of zero halves, other object fields start null, and
 * numbers start at zero.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Most fields are capitalized, while dblEnd and dblStart are lowercase, which changes both how
 * their accessors are spelled and how their setters must assign.
 */
public class StblRezervacije {

	private int BarvaRezervacije = 0;
	/**
	 * DatumDO and DatumOD are separate references, no check keeps DatumOD at or before DatumDO,
	 * and either may stay null.
	 */
	private DateTime DatumDO = null;
	private DateTime DatumOD = null;
	private DateTime DatumRezervacije = null;
	/**
	 * DatumVnosa is a String, not a DateTime like the other Datum fields, so it holds text exactly
	 * as given and no date parsing happens here.
	 */
	private String DatumVnosa = null;
	private String IzvorRezervacije = null;
	private String Komentar = null;
	/**
	 * Short fields span -32768 to 32767, and an int expression must be cast, as in (short) x,
	 * before it can be passed to these setters.
	 */
	private short KoncniObrok = 0;
	/**
	 * Minibar, Potrjeno, SobaUmazana and ZnesekAkontacije are doubles, so a value set from
	 * arithmetic may carry rounding error: 0.1 + 0.2 stores 0.30000000000000004 rather than 0.3.
	 */
	private double Minibar = 0;
	private short NaSoboOverRide = 0;
	private String Naziv = null;
	private short OverBooking = 0;
	private double Potrjeno = 0;
	private int Recno = 0;
	private DateTime RokRezervacije = null;
	private String SifraKontakta = null;
	private String SifraObjekta = null;
	private String SifraOpcije = null;
	private String SifraPaketa = null;
	private String SifraPredRacunaRezervacije = null;
	private String SifraRacunaRezervacije = null;
	private String SifraRezervacije = null;
	private short Skupina = 0;
	private double SobaUmazana = 0;
	private short StatusRezervacije = 0;
	private String StevilkaAvansnegaRacuna = null;
	private short SteviloOseb = 0;
	/**
	 * Non-null by default, unlike the other object fields, and it becomes null only through
	 * setSyncId(null).
	 */
	private UUID SyncId = new UUID(0,0);
	private String Tip = null;
	private short TipGosta = 0;
	/**
	 * UraDO and UraOD are plain ints with no range enforced, kept apart from DatumDO and DatumOD.
	 */
	private int UraDO = 0;
	private int UraOD = 0;
	private String Vnasalec = null;
	private String YearCode = null;
	private short ZacetniObrok = 0;
	private double ZnesekAkontacije = 0;
	/**
	 * dblEnd and dblStart default to 0 and have no link to the date or hour fields in this class.
	 */
	private double dblEnd = 0;
	private double dblStart = 0;

	public int getBarvaRezervacije() {
		return BarvaRezervacije;
	}

	public void setBarvaRezervacije(int barvaRezervacije) {
		BarvaRezervacije = barvaRezervacije;
	}

	public DateTime getDatumDO() {
		return DatumDO;
	}

	public void setDatumDO(DateTime datumDO) {
		DatumDO = datumDO;
	}

	public DateTime getDatumOD() {
		return DatumOD;
	}

	public void setDatumOD(DateTime datumOD) {
		DatumOD = datumOD;
	}

	public DateTime getDatumRezervacije() {
		return DatumRezervacije;
	}

	public void setDatumRezervacije(DateTime datumRezervacije) {
		DatumRezervacije = datumRezervacije;
	}

	public String getDatumVnosa() {
		return DatumVnosa;
	}

	public void setDatumVnosa(String datumVnosa) {
		DatumVnosa = datumVnosa;
	}

	public String getIzvorRezervacije() {
		return IzvorRezervacije;
	}

	public void setIzvorRezervacije(String izvorRezervacije) {
		IzvorRezervacije = izvorRezervacije;
	}

	public String getKomentar() {
		return Komentar;
	}

	public void setKomentar(String komentar) {
		Komentar = komentar;
	}

	public short getKoncniObrok() {
		return KoncniObrok;
	}

	public void setKoncniObrok(short koncniObrok) {
		KoncniObrok = koncniObrok;
	}

	public double getMinibar() {
		return Minibar;
	}

	public void setMinibar(double minibar) {
		Minibar = minibar;
	}

	public short getNaSoboOverRide() {
		return NaSoboOverRide;
	}

	public void setNaSoboOverRide(short naSoboOverRide) {
		NaSoboOverRide = naSoboOverRide;
	}

	public String getNaziv() {
		return Naziv;
	}

	public void setNaziv(String naziv) {
		Naziv = naziv;
	}

	public short getOverBooking() {
		return OverBooking;
	}

	public void setOverBooking(short overBooking) {
		OverBooking = overBooking;
	}

	public double getPotrjeno() {
		return Potrjeno;
	}

	public void setPotrjeno(double potrjeno) {
		Potrjeno = potrjeno;
	}

	public int getRecno() {
		return Recno;
	}

	public void setRecno(int recno) {
		Recno = recno;
	}

	public DateTime getRokRezervacije() {
		return RokRezervacije;
	}

	public void setRokRezervacije(DateTime rokRezervacije) {
		RokRezervacije = rokRezervacije;
	}

	public String getSifraKontakta() {
		return SifraKontakta;
	}

	public void setSifraKontakta(String sifraKontakta) {
		SifraKontakta = sifraKontakta;
	}

	public String getSifraObjekta() {
		return SifraObjekta;
	}

	public void setSifraObjekta(String sifraObjekta) {
		SifraObjekta = sifraObjekta;
	}

	public String getSifraOpcije() {
		return SifraOpcije;
	}

	public void setSifraOpcije(String sifraOpcije) {
		SifraOpcije = sifraOpcije;
	}

	public String getSifraPaketa() {
		return SifraPaketa;
	}

	public void setSifraPaketa(String sifraPaketa) {
		SifraPaketa = sifraPaketa;
	}

	public String getSifraPredRacunaRezervacije() {
		return SifraPredRacunaRezervacije;
	}

	public void setSifraPredRacunaRezervacije(
			String sifraPredRacunaRezervacije) {
		SifraPredRacunaRezervacije = sifraPredRacunaRezervacije;
	}

	public String getSifraRacunaRezervacije() {
		return SifraRacunaRezervacije;
	}

	public void setSifraRacunaRezervacije(String sifraRacunaRezervacije) {
		SifraRacunaRezervacije = sifraRacunaRezervacije;
	}

	public String getSifraRezervacije() {
		return SifraRezervacije;
	}

	public void setSifraRezervacije(String sifraRezervacije) {
		SifraRezervacije = sifraRezervacije;
	}

	public short getSkupina() {
		return Skupina;
	}

	public void setSkupina(short skupina) {
		Skupina = skupina;
	}

	public double getSobaUmazana() {
		return SobaUmazana;
	}

	public void setSobaUmazana(double sobaUmazana) {
		SobaUmazana = sobaUmazana;
	}

	public short getStatusRezervacije() {
		return StatusRezervacije;
	}

	public void setStatusRezervacije(short statusRezervacije) {
		StatusRezervacije = statusRezervacije;
	}

	public String getStevilkaAvansnegaRacuna() {
		return StevilkaAvansnegaRacuna;
	}

	public void setStevilkaAvansnegaRacuna(String stevilkaAvansnegaRacuna) {
		StevilkaAvansnegaRacuna = stevilkaAvansnegaRacuna;
	}

	public short getSteviloOseb() {
		return SteviloOseb;
	}

	public void setSteviloOseb(short steviloOseb) {
		SteviloOseb = steviloOseb;
	}

	public UUID getSyncId() {
		return SyncId;
	}

	public void setSyncId(UUID syncId) {
		SyncId = syncId;
	}

	public String getTip() {
		return Tip;
	}

	public void setTip(String tip) {
		Tip = tip;
	}

	public short getTipGosta() {
		return TipGosta;
	}

	public void setTipGosta(short tipGosta) {
		TipGosta = tipGosta;
	}

	public int getUraDO() {
		return UraDO;
	}

	public void setUraDO(int uraDO) {
		UraDO = uraDO;
	}

	public int getUraOD() {
		return UraOD;
	}

	public void setUraOD(int uraOD) {
		UraOD = uraOD;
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

	public short getZacetniObrok() {
		return ZacetniObrok;
	}

	public void setZacetniObrok(short zacetniObrok) {
		ZacetniObrok = zacetniObrok;
	}

	public double getZnesekAkontacije() {
		return ZnesekAkontacije;
	}

	public void setZnesekAkontacije(double znesekAkontacije) {
		ZnesekAkontacije = znesekAkontacije;
	}

	/**
	 * The accessor keeps the field's lowercase prefix, so it is getdblEnd and not getDblEnd, and
	 * callers or any name-based lookup must use this exact spelling.
	 */
	public double getdblEnd() {
		return dblEnd;
	}

	/**
	 * this. is required because the parameter has the same name as the field: a bare dblEnd =
	 * dblEnd would assign the parameter to itself and leave the field unchanged.
	 */
	public void setdblEnd(double dblEnd) {
		this.dblEnd = dblEnd;
	}

	public double getdblStart() {
		return dblStart;
	}

	/**
	 * The same shadowing applies as in setdblEnd: without this., the call would leave dblStart at
	 * its old value.
	 */
	public void setdblStart(double dblStart) {
		this.dblStart = dblStart;
	}

}
