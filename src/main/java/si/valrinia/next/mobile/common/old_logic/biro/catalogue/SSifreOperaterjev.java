/*
 * Holds one record of many settings, mostly short and int numbers plus strings. Each is read and
 * written through a getter/setter pair that stores or returns the value unchanged and enforces no
 * range, format or cross-field rule. The constructor gives every field a fixed start, so a fresh
 * object has zeros, nulls, a non-null all-zero SyncId and an empty Display. toString chooses
 * between Display and ImeZaposlenega, so the record's text depends on which of those setters has
 * run. Reading meaning into the numbers is left to the callers.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

public class SSifreOperaterjev 
{
	/**
	 * Text fields like this start null, and setters keep whatever reference they get, including
	 * null or "", without trimming.
	 */
	private String Bliznjice;
	/**
	 * This and the other short fields start at 0 and accept any short. Nothing here limits them to
	 * 0 and 1, so code that reads them as on/off must decide how to treat values such as -1 or 2.
	 */
	private short BrezNabavnihCen;
	private short CalcOnly; 
	private String DatumVnosa;
	private String Dostop;
	private String DostopVpis;
	/**
	 * An int among mostly short fields. Copying it into a short field needs a cast that wraps, for
	 * example 70000 becomes 4464.
	 */
	private int DovoljenjeZaOdobritevNaloga; 
	private short DovoljenoSpreminjanjeStrank;
	private String FURSDavcnaStevilka;
	/**
	 * Independent of FURSDavcnaStevilka; setting either field leaves the other untouched.
	 */
	private short FURSJeProdajalecTujec;
	private String Geslo;
	/**
	 * HitraPrijava and HitraPrijava2 are separate strings, and neither setter reads or changes the
	 * other.
	 */
	private String HitraPrijava;
	private String HitraPrijava2;
	private String ImeZaposlenega;
	/**
	 * A short that starts at 0. This class does not tie it to any list or check it against one.
	 */
	private short ItemIndex;
	private short Neaktiven;
	private String No;
	private short No1;
	private String Oddelek;
	private short OmogociAnalize;
	/**
	 * OmogociToolbar is a short and Toolbar a String. This class does not link or check one
	 * against the other.
	 */
	private short OmogociToolbar;
	private short OnemogociExcel;
	private short OnemogociIzpisSifrantov;
	private short OnemogociIzpisSifrantovArtiklov;
	private short OnemogociKadre;
	private short OnemogociPE;
	/**
	 * Typed int while the neighbouring Onemogoci fields are shorts, so its accessors take and
	 * return int.
	 */
	private int OnemogociPonovitevIzpisaRacuna; 
	private short OnemogociStorno;
	private short OnemogociStornoPostavk;
	private short OnemogociVnosPartnerjev;
	private short OnemogociVnosProdajnihCen;
	private short OnemogociVnosSifrantov;
	private short OnemogociVnosVrst;
	/**
	 * Set independently of the other OnemogociVnos fields; nothing here derives or checks any of
	 * them from this one.
	 */
	private short OnemogociVnosVse;
	private String Operater;
	private String Opis;
	private String Oznaka;
	private String OznakaLeta;
	/**
	 * OznakaLeta, OznakaLetaIzvor and YearCode are three separate strings with no sync between
	 * them.
	 */
	private String OznakaLetaIzvor;
	private String PCName;
	private short PrikaziOpozorilaNeplacano;
	private int RecNo; 
	private int SamoCas; 
	private short SamoTekoce;
	private String SkupinaArtiklov;
	private short SpremembaPodatkov;
	private UUID SyncId;
	private String Temp;
	private short TihiZakljucek;
	private int ToDo;  
	private String Toolbar;													
	private int VeljavenCenik; 
	private String VeljavnaPredloga;
	private String Vnasalec;
	private String VrstaPartnerjev;
	private String YearCode;
	/**
	 * Starts as "" rather than null, because toString calls isEmpty on it.
	 */
	private String Display;
	
	/**
	 * Every assignment matches Java's default except SyncId and Display, which start non-null so
	 * their first reads need no null check.
	 */
	public SSifreOperaterjev(){
		Bliznjice = null;
		BrezNabavnihCen = 0;
		CalcOnly = 0;
		DatumVnosa = null;
		Dostop = null;
		DostopVpis = null;
		DovoljenjeZaOdobritevNaloga = 0;
		DovoljenoSpreminjanjeStrank = 0;
		FURSDavcnaStevilka = null;
		FURSJeProdajalecTujec = 0;
		Geslo = null;
		HitraPrijava = null;
		HitraPrijava2 = null;
		ImeZaposlenega = null;
		ItemIndex = 0;
		Neaktiven = 0;
		No = null;
		No1 = 0;
		Oddelek = null;
		OmogociAnalize = 0;
		OmogociToolbar = 0;
		OnemogociExcel = 0;
		OnemogociIzpisSifrantov = 0;
		OnemogociIzpisSifrantovArtiklov = 0;
		OnemogociKadre = 0;
		OnemogociPE = 0;
		OnemogociPonovitevIzpisaRacuna = 0;
		OnemogociStorno = 0;
		OnemogociStornoPostavk = 0;
		OnemogociVnosPartnerjev = 0;
		OnemogociVnosProdajnihCen = 0;
		OnemogociVnosSifrantov = 0;
		OnemogociVnosVrst = 0;
		OnemogociVnosVse = 0;
		Operater = null;
		Opis = null;
		Oznaka = null;
		OznakaLeta = null;
		OznakaLetaIzvor = null;
		PCName = null;
		PrikaziOpozorilaNeplacano = 0;
		RecNo = 0;
		SamoCas = 0;
		SamoTekoce = 0;
		SkupinaArtiklov = null;
		SpremembaPodatkov = 0;
		// The UUID built from two zero longs is immutable, so handing out this reference cannot
		// change the record.
		SyncId = new UUID(0,0);
		Temp = null;
		TihiZakljucek = 0;
		ToDo = 0;
		Toolbar = null;
		VeljavenCenik = 0;
		VeljavnaPredloga = null;
		Vnasalec = null;
		VrstaPartnerjev = null;
		YearCode = null;
		// An empty Display makes toString on a fresh object fall back to ImeZaposlenega, which is
		// still null.
		Display = "";
	}

	public String getBliznjice() {
		return Bliznjice;
	}

	public void setBliznjice(String value) {
		this.Bliznjice = value;
	}

	public short getBrezNabavnihCen() {
		return BrezNabavnihCen;
	}

	public void setBrezNabavnihCen(short value) {
		this.BrezNabavnihCen = value;
	}

	public short getCalcOnly() {
		return CalcOnly;
	}

	public void setCalcOnly(short value) {
		this.CalcOnly = value;
	}

	public String getDatumVnosa() {
		return DatumVnosa;
	}

	public void setDatumVnosa(String value) {
		this.DatumVnosa = value;
	}

	public String getDostop() {
		return Dostop;
	}

	public void setDostop(String value) {
		this.Dostop = value;
	}

	public String getDostopVpis() {
		return DostopVpis;
	}

	public void setDostopVpis(String value) {
		this.DostopVpis = value;
	}

	public int getDovoljenjeZaOdobritevNaloga() {
		return DovoljenjeZaOdobritevNaloga;
	}

	public void setDovoljenjeZaOdobritevNaloga(int value) {
		this.DovoljenjeZaOdobritevNaloga = value;
	}

	public short getDovoljenoSpreminjanjeStrank() {
		return DovoljenoSpreminjanjeStrank;
	}

	public void setDovoljenoSpreminjanjeStrank(short value) {
		this.DovoljenoSpreminjanjeStrank = value;
	}

	public String getFURSDavcnaStevilka() {
		return FURSDavcnaStevilka;
	}

	public void setFURSDavcnaStevilka(String value) {
		this.FURSDavcnaStevilka = value;
	}

	public short getFURSJeProdajalecTujec() {
		return FURSJeProdajalecTujec;
	}

	public void setFURSJeProdajalecTujec(short value) {
		this.FURSJeProdajalecTujec = value;
	}

	public String getGeslo() {
		return Geslo;
	}

	public void setGeslo(String value) {
		this.Geslo = value;
	}

	public String getHitraPrijava() {
		return HitraPrijava;
	}

	public void setHitraPrijava(String value) {
		this.HitraPrijava = value;
	}

	public String getHitraPrijava2() {
		return HitraPrijava2;
	}

	public void setHitraPrijava2(String value) {
		this.HitraPrijava2 = value;
	}

	public String getImeZaposlenega() {
		return ImeZaposlenega;
	}

	/**
	 * Stores the value toString returns whenever Display is empty.
	 */
	public void setImeZaposlenega(String value) {
		this.ImeZaposlenega = value;
	}

	public short getItemIndex() {
		return ItemIndex;
	}

	public void setItemIndex(short value) {
		this.ItemIndex = value;
	}

	public short getNeaktiven() {
		return Neaktiven;
	}

	public void setNeaktiven(short value) {
		this.Neaktiven = value;
	}

	public String getNo() {
		return No;
	}

	public void setNo(String value) {
		this.No = value;
	}

	public short getNo1() {
		return No1;
	}

	public void setNo1(short value) {
		this.No1 = value;
	}

	public String getOddelek() {
		return Oddelek;
	}

	public void setOddelek(String value) {
		this.Oddelek = value;
	}

	public short getOmogociAnalize() {
		return OmogociAnalize;
	}

	public void setOmogociAnalize(short value) {
		this.OmogociAnalize = value;
	}

	public short getOmogociToolbar() {
		return OmogociToolbar;
	}

	public void setOmogociToolbar(short value) {
		this.OmogociToolbar = value;
	}

	public short getOnemogociExcel() {
		return OnemogociExcel;
	}

	public void setOnemogociExcel(short value) {
		this.OnemogociExcel = value;
	}

	public short getOnemogociIzpisSifrantov() {
		return OnemogociIzpisSifrantov;
	}

	public void setOnemogociIzpisSifrantov(short value) {
		this.OnemogociIzpisSifrantov = value;
	}

	public short getOnemogociIzpisSifrantovArtiklov() {
		return OnemogociIzpisSifrantovArtiklov;
	}

	public void setOnemogociIzpisSifrantovArtiklov(short value) {
		this.OnemogociIzpisSifrantovArtiklov = value;
	}

	public short getOnemogociKadre() {
		return OnemogociKadre;
	}

	public void setOnemogociKadre(short value) {
		this.OnemogociKadre = value;
	}

	public short getOnemogociPE() {
		return OnemogociPE;
	}

	public void setOnemogociPE(short value) {
		this.OnemogociPE = value;
	}

	public int getOnemogociPonovitevIzpisaRacuna() {
		return OnemogociPonovitevIzpisaRacuna;
	}

	/**
	 * Takes an int, so values beyond short range are kept whole here, unlike the short setters.
	 */
	public void setOnemogociPonovitevIzpisaRacuna(int value) {
		this.OnemogociPonovitevIzpisaRacuna = value;
	}

	public short getOnemogociStorno() {
		return OnemogociStorno;
	}

	public void setOnemogociStorno(short value) {
		this.OnemogociStorno = value;
	}

	public short getOnemogociStornoPostavk() {
		return OnemogociStornoPostavk;
	}

	public void setOnemogociStornoPostavk(short value) {
		this.OnemogociStornoPostavk = value;
	}

	public short getOnemogociVnosPartnerjev() {
		return OnemogociVnosPartnerjev;
	}

	public void setOnemogociVnosPartnerjev(short value) {
		this.OnemogociVnosPartnerjev = value;
	}

	public short getOnemogociVnosProdajnihCen() {
		return OnemogociVnosProdajnihCen;
	}

	public void setOnemogociVnosProdajnihCen(short value) {
		this.OnemogociVnosProdajnihCen = value;
	}

	public short getOnemogociVnosSifrantov() {
		return OnemogociVnosSifrantov;
	}

	public void setOnemogociVnosSifrantov(short value) {
		this.OnemogociVnosSifrantov = value;
	}

	public short getOnemogociVnosVrst() {
		return OnemogociVnosVrst;
	}

	public void setOnemogociVnosVrst(short value) {
		this.OnemogociVnosVrst = value;
	}

	public short getOnemogociVnosVse() {
		return OnemogociVnosVse;
	}

	public void setOnemogociVnosVse(short value) {
		this.OnemogociVnosVse = value;
	}

	public String getOperater() {
		return Operater;
	}

	public void setOperater(String value) {
		this.Operater = value;
	}

	public String getOpis() {
		return Opis;
	}

	public void setOpis(String value) {
		this.Opis = value;
	}

	public String getOznaka() {
		return Oznaka;
	}

	public void setOznaka(String value) {
		this.Oznaka = value;
	}

	public String getOznakaLeta() {
		return OznakaLeta;
	}

	public void setOznakaLeta(String value) {
		this.OznakaLeta = value;
	}

	public String getOznakaLetaIzvor() {
		return OznakaLetaIzvor;
	}

	public void setOznakaLetaIzvor(String value) {
		this.OznakaLetaIzvor = value;
	}

	public String getPCName() {
		return PCName;
	}

	public void setPCName(String value) {
		this.PCName = value;
	}

	public short getPrikaziOpozorilaNeplacano() {
		return PrikaziOpozorilaNeplacano;
	}

	public void setPrikaziOpozorilaNeplacano(short value) {
		this.PrikaziOpozorilaNeplacano = value;
	}

	public int getRecNo() {
		return RecNo;
	}

	public void setRecNo(int value) {
		this.RecNo = value;
	}

	public int getSamoCas() {
		return SamoCas;
	}

	public void setSamoCas(int value) {
		this.SamoCas = value;
	}

	public short getSamoTekoce() {
		return SamoTekoce;
	}

	public void setSamoTekoce(short value) {
		this.SamoTekoce = value;
	}

	public String getSkupinaArtiklov() {
		return SkupinaArtiklov;
	}

	public void setSkupinaArtiklov(String value) {
		this.SkupinaArtiklov = value;
	}

	public short getSpremembaPodatkov() {
		return SpremembaPodatkov;
	}

	public void setSpremembaPodatkov(short value) {
		this.SpremembaPodatkov = value;
	}

	public UUID getSyncId() {
		return SyncId;
	}

	/**
	 * Accepts null, after which getSyncId returns null instead of the constructor's UUID.
	 */
	public void setSyncId(UUID value) {
		this.SyncId = value;
	}

	public String getTemp() {
		return Temp;
	}

	public void setTemp(String value) {
		this.Temp = value;
	}

	public short getTihiZakljucek() {
		return TihiZakljucek;
	}

	public void setTihiZakljucek(short value) {
		this.TihiZakljucek = value;
	}

	public int getToDo() {
		return ToDo;
	}

	public void setToDo(int value) {
		this.ToDo = value;
	}

	public String getToolbar() {
		return Toolbar;
	}

	public void setToolbar(String value) {
		this.Toolbar = value;
	}

	public int getVeljavenCenik() {
		return VeljavenCenik;
	}

	public void setVeljavenCenik(int value) {
		this.VeljavenCenik = value;
	}

	public String getVeljavnaPredloga() {
		return VeljavnaPredloga;
	}

	public void setVeljavnaPredloga(String value) {
		this.VeljavnaPredloga = value;
	}

	public String getVnasalec() {
		return Vnasalec;
	}

	public void setVnasalec(String value) {
		this.Vnasalec = value;
	}

	public String getVrstaPartnerjev() {
		return VrstaPartnerjev;
	}

	public void setVrstaPartnerjev(String value) {
		this.VrstaPartnerjev = value;
	}

	public String getYearCode() {
		return YearCode;
	}

	public void setYearCode(String value) {
		this.YearCode = value;
	}

	public String getDisplay() {
		return Display;
	}

	/**
	 * Must not receive null, since toString calls isEmpty on Display. Passing "" restores the
	 * fallback to ImeZaposlenega.
	 */
	public void setDisplay(String value) {
		this.Display = value;
	}

	/**
	 * With Display "" and ImeZaposlenega "A", this returns "A". With Display "B", it returns "B"
	 * regardless of the name. A fresh object returns null.
	 */
	@Override
	public String toString() {
		return Display.isEmpty() ? ImeZaposlenega : Display;
	}
	
	

}
