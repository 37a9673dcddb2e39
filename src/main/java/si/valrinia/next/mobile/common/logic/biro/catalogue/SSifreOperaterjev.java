/*
 * Holds one record of many independent settings as a mutable bean whose getters and setters pass
 * each value through unchanged, with no validation, copying or links between fields. Most numeric
 * values are shorts, a few are ints, and text values are Strings that start as null; SyncId starts
 * as a UUID of two zero longs and Display as an empty string. toString is the only method with
 * logic: it picks Display when that is non-empty and ImeZaposlenega otherwise, so the text shown
 * depends on whether a caller has set Display.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

public class SSifreOperaterjev {
	
	private String Bliznjice=null;
	/**
	 * The short fields accept any value from -32768 to 32767; nothing here limits them to
	 * particular codes, so their meaning comes from whatever reads them.
	 */
	private short BrezNabavnihCen=0;
	private short CalcOnly=0;
	/**
	 * DatumVnosa is kept as text, so no date parsing or format check happens here; whatever string
	 * the caller sets is returned as is.
	 */
	private String DatumVnosa=null;
	private String Dostop=null;
	private String DostopVpis=null;
	/**
	 * DovoljenjeZaOdobritevNaloga is an int, unlike the short fields around it, so its setter
	 * takes an int and values above 32767 keep their full size.
	 */
	private int DovoljenjeZaOdobritevNaloga=0;
	private short DovoljenoSpreminjanjeStrank=0;
	/**
	 * FURSDavcnaStevilka is a String and FURSJeProdajalecTujec a short; they are set separately
	 * and nothing checks one against the other.
	 */
	private String FURSDavcnaStevilka=null;
	private short FURSJeProdajalecTujec=0;
	private String Geslo=null;
	/**
	 * HitraPrijava and HitraPrijava2 are independent Strings, and setting one leaves the other
	 * untouched.
	 */
	private String HitraPrijava=null;
	private String HitraPrijava2=null;
	private String ImeZaposlenega=null;
	/**
	 * ItemIndex is a short, so an int passed in with a cast wraps beyond 32767; for example 32768
	 * becomes -32768.
	 */
	private short ItemIndex=0;
	private short Neaktiven=0;
	private String No=null;
	private short No1=0;
	private String Oddelek=null;
	private short OmogociAnalize=0;
	private short OmogociToolbar=0;
	private short OnemogociExcel=0;
	private short OnemogociIzpisSifrantov=0;
	private short OnemogociIzpisSifrantovArtiklov=0;
	private short OnemogociKadre=0;
	private short OnemogociPE=0;
	/**
	 * OnemogociPonovitevIzpisaRacuna is the one int among the Onemogoci fields, so its setter
	 * takes an int while the others take a short; changing either type means changing the accessor
	 * pair too.
	 */
	private int OnemogociPonovitevIzpisaRacuna=0;
	private short OnemogociStorno=0;
	private short OnemogociStornoPostavk=0;
	private short OnemogociVnosPartnerjev=0;
	private short OnemogociVnosProdajnihCen=0;
	private short OnemogociVnosSifrantov=0;
	private short OnemogociVnosVrst=0;
	/**
	 * OnemogociVnosVse is stored independently: setting it does not change the other Onemogoci
	 * fields, so any combined effect must come from the code that reads them.
	 */
	private short OnemogociVnosVse=0;
	private String Operater=null;
	private String Opis=null;
	private String Oznaka=null;
	/**
	 * OznakaLeta, OznakaLetaIzvor and YearCode are three separate Strings with no copying between
	 * them, so each must be set on its own.
	 */
	private String OznakaLeta=null;
	private String OznakaLetaIzvor=null;
	private String PCName=null;
	private short PrikaziOpozorilaNeplacano=0;
	private int RecNo=0;
	private int SamoCas=0;
	private short SamoTekoce=0;
	private String SkupinaArtiklov=null;
	private short SpremembaPodatkov=0;
	/**
	 * Reading SyncId before setSyncId gives a UUID object rather than null, but setSyncId accepts
	 * null and stores it as given.
	 */
	private UUID SyncId=new UUID(0,0);
	private String Temp=null;
	private short TihiZakljucek=0;
	private int ToDo=0;
	private String Toolbar=null;
	private int VeljavenCenik=0;
	private String VeljavnaPredloga=null;
	private String Vnasalec=null;
	/**
	 * VrstaPartnerjev and SkupinaArtiklov are plain Strings that default to null, so readers must
	 * handle null until a setter runs.
	 */
	private String VrstaPartnerjev=null;
	private String YearCode=null;
	/**
	 * Display starts as an empty string, which toString needs because it calls isEmpty on it; with
	 * this default, toString falls back to ImeZaposlenega.
	 */
	private String Display="";
	
	public String getBliznjice() {
		return Bliznjice;
	}
	public void setBliznjice(String bliznjice) {
		this.Bliznjice = bliznjice;
	}
	public short getBrezNabavnihCen() {
		return BrezNabavnihCen;
	}
	public void setBrezNabavnihCen(short brezNabavnihCen) {
		this.BrezNabavnihCen = brezNabavnihCen;
	}
	public short getCalcOnly() {
		return CalcOnly;
	}
	public void setCalcOnly(short calcOnly) {
		this.CalcOnly = calcOnly;
	}
	public String getDatumVnosa() {
		return DatumVnosa;
	}
	public void setDatumVnosa(String datumVnosa) {
		this.DatumVnosa = datumVnosa;
	}
	public String getDostop() {
		return Dostop;
	}
	public void setDostop(String dostop) {
		this.Dostop = dostop;
	}
	public String getDostopVpis() {
		return DostopVpis;
	}
	public void setDostopVpis(String dostopVpis) {
		this.DostopVpis = dostopVpis;
	}
	public int getDovoljenjeZaOdobritevNaloga() {
		return DovoljenjeZaOdobritevNaloga;
	}
	public void setDovoljenjeZaOdobritevNaloga(int dovoljenjeZaOdobritevNaloga) {
		this.DovoljenjeZaOdobritevNaloga = dovoljenjeZaOdobritevNaloga;
	}
	public short getDovoljenoSpreminjanjeStrank() {
		return DovoljenoSpreminjanjeStrank;
	}
	public void setDovoljenoSpreminjanjeStrank(short dovoljenoSpreminjanjeStrank) {
		this.DovoljenoSpreminjanjeStrank = dovoljenoSpreminjanjeStrank;
	}
	public String getFURSDavcnaStevilka() {
		return FURSDavcnaStevilka;
	}
	public void setFURSDavcnaStevilka(String fURSDavcnaStevilka) {
		this.FURSDavcnaStevilka = fURSDavcnaStevilka;
	}
	public short getFURSJeProdajalecTujec() {
		return FURSJeProdajalecTujec;
	}
	public void setFURSJeProdajalecTujec(short fURSJeProdajalecTujec) {
		this.FURSJeProdajalecTujec = fURSJeProdajalecTujec;
	}
	public String getGeslo() {
		return Geslo;
	}
	public void setGeslo(String geslo) {
		this.Geslo = geslo;
	}
	public String getHitraPrijava() {
		return HitraPrijava;
	}
	public void setHitraPrijava(String hitraPrijava) {
		this.HitraPrijava = hitraPrijava;
	}
	public String getHitraPrijava2() {
		return HitraPrijava2;
	}
	public void setHitraPrijava2(String hitraPrijava2) {
		this.HitraPrijava2 = hitraPrijava2;
	}
	public String getImeZaposlenega() {
		return ImeZaposlenega;
	}
	public void setImeZaposlenega(String imeZaposlenega) {
		this.ImeZaposlenega = imeZaposlenega;
	}
	public short getItemIndex() {
		return ItemIndex;
	}
	public void setItemIndex(short itemIndex) {
		this.ItemIndex = itemIndex;
	}
	public short getNeaktiven() {
		return Neaktiven;
	}
	public void setNeaktiven(short neaktiven) {
		this.Neaktiven = neaktiven;
	}
	public String getNo() {
		return No;
	}
	public void setNo(String no) {
		this.No = no;
	}
	public short getNo1() {
		return No1;
	}
	public void setNo1(short no1) {
		this.No1 = no1;
	}
	public String getOddelek() {
		return Oddelek;
	}
	public void setOddelek(String oddelek) {
		this.Oddelek = oddelek;
	}
	public short getOmogociAnalize() {
		return OmogociAnalize;
	}
	public void setOmogociAnalize(short omogociAnalize) {
		this.OmogociAnalize = omogociAnalize;
	}
	public short getOmogociToolbar() {
		return OmogociToolbar;
	}
	public void setOmogociToolbar(short omogociToolbar) {
		this.OmogociToolbar = omogociToolbar;
	}
	public short getOnemogociExcel() {
		return OnemogociExcel;
	}
	public void setOnemogociExcel(short onemogociExcel) {
		this.OnemogociExcel = onemogociExcel;
	}
	public short getOnemogociIzpisSifrantov() {
		return OnemogociIzpisSifrantov;
	}
	public void setOnemogociIzpisSifrantov(short onemogociIzpisSifrantov) {
		this.OnemogociIzpisSifrantov = onemogociIzpisSifrantov;
	}
	public short getOnemogociIzpisSifrantovArtiklov() {
		return OnemogociIzpisSifrantovArtiklov;
	}
	public void setOnemogociIzpisSifrantovArtiklov(
			short onemogociIzpisSifrantovArtiklov) {
		this.OnemogociIzpisSifrantovArtiklov = onemogociIzpisSifrantovArtiklov;
	}
	public short getOnemogociKadre() {
		return OnemogociKadre;
	}
	public void setOnemogociKadre(short onemogociKadre) {
		this.OnemogociKadre = onemogociKadre;
	}
	public short getOnemogociPE() {
		return OnemogociPE;
	}
	public void setOnemogociPE(short onemogociPE) {
		this.OnemogociPE = onemogociPE;
	}
	public int getOnemogociPonovitevIzpisaRacuna() {
		return OnemogociPonovitevIzpisaRacuna;
	}
	public void setOnemogociPonovitevIzpisaRacuna(
			int onemogociPonovitevIzpisaRacuna) {
		this.OnemogociPonovitevIzpisaRacuna = onemogociPonovitevIzpisaRacuna;
	}
	public short getOnemogociStorno() {
		return OnemogociStorno;
	}
	public void setOnemogociStorno(short onemogociStorno) {
		this.OnemogociStorno = onemogociStorno;
	}
	public short getOnemogociStornoPostavk() {
		return OnemogociStornoPostavk;
	}
	public void setOnemogociStornoPostavk(short onemogociStornoPostavk) {
		this.OnemogociStornoPostavk = onemogociStornoPostavk;
	}
	public short getOnemogociVnosPartnerjev() {
		return OnemogociVnosPartnerjev;
	}
	public void setOnemogociVnosPartnerjev(short onemogociVnosPartnerjev) {
		this.OnemogociVnosPartnerjev = onemogociVnosPartnerjev;
	}
	public short getOnemogociVnosProdajnihCen() {
		return OnemogociVnosProdajnihCen;
	}
	public void setOnemogociVnosProdajnihCen(short onemogociVnosProdajnihCen) {
		this.OnemogociVnosProdajnihCen = onemogociVnosProdajnihCen;
	}
	public short getOnemogociVnosSifrantov() {
		return OnemogociVnosSifrantov;
	}
	public void setOnemogociVnosSifrantov(short onemogociVnosSifrantov) {
		this.OnemogociVnosSifrantov = onemogociVnosSifrantov;
	}
	public short getOnemogociVnosVrst() {
		return OnemogociVnosVrst;
	}
	public void setOnemogociVnosVrst(short onemogociVnosVrst) {
		this.OnemogociVnosVrst = onemogociVnosVrst;
	}
	public short getOnemogociVnosVse() {
		return OnemogociVnosVse;
	}
	public void setOnemogociVnosVse(short onemogociVnosVse) {
		this.OnemogociVnosVse = onemogociVnosVse;
	}
	public String getOperater() {
		return Operater;
	}
	public void setOperater(String operater) {
		this.Operater = operater;
	}
	public String getOpis() {
		return Opis;
	}
	public void setOpis(String opis) {
		this.Opis = opis;
	}
	public String getOznaka() {
		return Oznaka;
	}
	public void setOznaka(String oznaka) {
		this.Oznaka = oznaka;
	}
	public String getOznakaLeta() {
		return OznakaLeta;
	}
	public void setOznakaLeta(String oznakaLeta) {
		this.OznakaLeta = oznakaLeta;
	}
	public String getOznakaLetaIzvor() {
		return OznakaLetaIzvor;
	}
	public void setOznakaLetaIzvor(String oznakaLetaIzvor) {
		this.OznakaLetaIzvor = oznakaLetaIzvor;
	}
	public String getPCName() {
		return PCName;
	}
	public void setPCName(String pCName) {
		this.PCName = pCName;
	}
	public short getPrikaziOpozorilaNeplacano() {
		return PrikaziOpozorilaNeplacano;
	}
	public void setPrikaziOpozorilaNeplacano(short prikaziOpozorilaNeplacano) {
		this.PrikaziOpozorilaNeplacano = prikaziOpozorilaNeplacano;
	}
	public int getRecNo() {
		return RecNo;
	}
	public void setRecNo(int recNo) {
		this.RecNo = recNo;
	}
	public int getSamoCas() {
		return SamoCas;
	}
	public void setSamoCas(int samoCas) {
		this.SamoCas = samoCas;
	}
	public short getSamoTekoce() {
		return SamoTekoce;
	}
	public void setSamoTekoce(short samoTekoce) {
		this.SamoTekoce = samoTekoce;
	}
	public String getSkupinaArtiklov() {
		return SkupinaArtiklov;
	}
	public void setSkupinaArtiklov(String skupinaArtiklov) {
		this.SkupinaArtiklov = skupinaArtiklov;
	}
	public short getSpremembaPodatkov() {
		return SpremembaPodatkov;
	}
	public void setSpremembaPodatkov(short spremembaPodatkov) {
		this.SpremembaPodatkov = spremembaPodatkov;
	}
	public UUID getSyncId() {
		return SyncId;
	}
	public void setSyncId(UUID syncId) {
		this.SyncId = syncId;
	}
	public String getTemp() {
		return Temp;
	}
	public void setTemp(String temp) {
		this.Temp = temp;
	}
	public short getTihiZakljucek() {
		return TihiZakljucek;
	}
	public void setTihiZakljucek(short tihiZakljucek) {
		this.TihiZakljucek = tihiZakljucek;
	}
	public int getToDo() {
		return ToDo;
	}
	public void setToDo(int toDo) {
		this.ToDo = toDo;
	}
	public String getToolbar() {
		return Toolbar;
	}
	public void setToolbar(String toolbar) {
		this.Toolbar = toolbar;
	}
	public int getVeljavenCenik() {
		return VeljavenCenik;
	}
	public void setVeljavenCenik(int veljavenCenik) {
		this.VeljavenCenik = veljavenCenik;
	}
	public String getVeljavnaPredloga() {
		return VeljavnaPredloga;
	}
	public void setVeljavnaPredloga(String veljavnaPredloga) {
		this.VeljavnaPredloga = veljavnaPredloga;
	}
	public String getVnasalec() {
		return Vnasalec;
	}
	public void setVnasalec(String vnasalec) {
		this.Vnasalec = vnasalec;
	}
	public String getVrstaPartnerjev() {
		return VrstaPartnerjev;
	}
	public void setVrstaPartnerjev(String vrstaPartnerjev) {
		this.VrstaPartnerjev = vrstaPartnerjev;
	}
	public String getYearCode() {
		return YearCode;
	}
	public void setYearCode(String yearCode) {
		this.YearCode = yearCode;
	}
	
	/**
	 * getDisplay returns the stored label, an empty string until setDisplay runs, not the fallback
	 * that toString computes.
	 */
	public String getDisplay() {
		return Display;
	}
	public void setDisplay(String display) {
		this.Display = display;
	}
	/**
	 * Chooses the text shown for this record: with Display "" and ImeZaposlenega "X" it returns
	 * "X", and after setDisplay("Y") it returns "Y" whatever ImeZaposlenega holds. Display must
	 * stay non-null, since isEmpty is called on it.
	 */
	@Override
	public String toString()
	{
		return (this.Display.isEmpty())?this.ImeZaposlenega:this.Display;
	}
}
