/*
 * Carries one record of independent values as a mutable bean, each field reached through a getter
 * and setter that pass the value through unchanged. Four fields use Joda DateTime, which is
 * immutable, so sharing one instance between records cannot let one record alter another's date;
 * DatumVnosa, by contrast, stays a String. Strings and dates default to null, numbers to zero, and
 * SyncId to a UUID of two zero longs. toString renders ZapSt as decimal text, so the object always
 * prints as a number and never as null.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

public class SPostnaKnjiga {	
	/**
	 * Datum, Datum1, Datum2 and DatumPotrditve start as null and nothing here fills them, so
	 * readers must handle null until a setter runs.
	 */
	private DateTime Datum=null;
	private DateTime Datum1=null;
	private DateTime Datum2=null;
	private DateTime DatumPotrditve=null;
	private String DatumVnosa=null;
	private String ImePartnerja=null;
	private String InternaStevilka=null;
	private String Komentar=null;
	/**
	 * Letalsko, Nujno and ScanPrenesen are shorts holding whatever the caller sets; no range is
	 * checked, so any value from -32768 to 32767 is accepted.
	 */
	private short Letalsko=0;
	private String MPO=null;
	private short Nujno=0;
	/**
	 * Odkupnina, Postnina, Teza and VrednostPoste are binary doubles, so decimal amounts may not
	 * be exact; for example 0.1 plus 0.2 gives 0.30000000000000004 if callers add them.
	 */
	private double Odkupnina=0.0;
	private String PE=null;
	private double Postnina=0.0;
	private int RecNo=0;
	private short ScanPrenesen=0;
	private String SifraPartnerja=null;
	private String SlikeOznaka=null;
	private String SlikeVrsta=null;
	private String Sporocilo=null;
	private UUID SyncId=new UUID(0,0);
	private double Teza=0.0;
	private String Tip=null;
	private String TipPoste=null;
	private String Vnasalec=null;
	private double VrednostPoste=0.0;
	private String VrstaPoste=null;
	private String YearCode=null;
	private String ZZI=null;
	/**
	 * ZZI1 is an int while ZZI2 is a short, so the two setters take different types and a value
	 * above 32767 fits only in ZZI1.
	 */
	private int ZZI1=0;
	private short ZZI2=0;
	private String Zadeva=null;
	/**
	 * ZapSt is the value toString prints; as a short it cannot exceed 32767, and a cast from a
	 * larger int wraps, for example 40000 becomes -25536.
	 */
	private short ZapSt=0;
	private String Zaposlen=null;
	private String eSLOGGUID=null;
	public DateTime getDatum() {
		return Datum;
	}
	public void setDatum(DateTime datum) {
		this.Datum = datum;
	}
	public DateTime getDatum1() {
		return Datum1;
	}
	public void setDatum1(DateTime datum1) {
		this.Datum1 = datum1;
	}
	public DateTime getDatum2() {
		return Datum2;
	}
	public void setDatum2(DateTime datum2) {
		this.Datum2 = datum2;
	}
	public DateTime getDatumPotrditve() {
		return DatumPotrditve;
	}
	public void setDatumPotrditve(DateTime datumPotrditve) {
		this.DatumPotrditve = datumPotrditve;
	}
	public String getDatumVnosa() {
		return DatumVnosa;
	}
	public void setDatumVnosa(String datumVnosa) {
		this.DatumVnosa = datumVnosa;
	}
	public String getImePartnerja() {
		return ImePartnerja;
	}
	public void setImePartnerja(String imePartnerja) {
		this.ImePartnerja = imePartnerja;
	}
	public String getInternaStevilka() {
		return InternaStevilka;
	}
	public void setInternaStevilka(String internaStevilka) {
		this.InternaStevilka = internaStevilka;
	}
	public String getKomentar() {
		return Komentar;
	}
	public void setKomentar(String komentar) {
		this.Komentar = komentar;
	}
	public short getLetalsko() {
		return Letalsko;
	}
	public void setLetalsko(short letalsko) {
		this.Letalsko = letalsko;
	}
	public String getMPO() {
		return MPO;
	}
	public void setMPO(String mPO) {
		this.MPO = mPO;
	}
	public short getNujno() {
		return Nujno;
	}
	public void setNujno(short nujno) {
		this.Nujno = nujno;
	}
	public double getOdkupnina() {
		return Odkupnina;
	}
	public void setOdkupnina(double odkupnina) {
		this.Odkupnina = odkupnina;
	}
	public String getPE() {
		return PE;
	}
	public void setPE(String pE) {
		this.PE = pE;
	}
	public double getPostnina() {
		return Postnina;
	}
	public void setPostnina(double postnina) {
		this.Postnina = postnina;
	}
	public int getRecNo() {
		return RecNo;
	}
	public void setRecNo(int recNo) {
		this.RecNo = recNo;
	}
	public short getScanPrenesen() {
		return ScanPrenesen;
	}
	public void setScanPrenesen(short scanPrenesen) {
		this.ScanPrenesen = scanPrenesen;
	}
	public String getSifraPartnerja() {
		return SifraPartnerja;
	}
	public void setSifraPartnerja(String sifraPartnerja) {
		this.SifraPartnerja = sifraPartnerja;
	}
	public String getSlikeOznaka() {
		return SlikeOznaka;
	}
	public void setSlikeOznaka(String slikeOznaka) {
		this.SlikeOznaka = slikeOznaka;
	}
	public String getSlikeVrsta() {
		return SlikeVrsta;
	}
	public void setSlikeVrsta(String slikeVrsta) {
		this.SlikeVrsta = slikeVrsta;
	}
	public String getSporocilo() {
		return Sporocilo;
	}
	public void setSporocilo(String sporocilo) {
		this.Sporocilo = sporocilo;
	}
	public UUID getSyncId() {
		return SyncId;
	}
	public void setSyncId(UUID syncId) {
		this.SyncId = syncId;
	}
	public double getTeza() {
		return Teza;
	}
	public void setTeza(double teza) {
		this.Teza = teza;
	}
	public String getTip() {
		return Tip;
	}
	public void setTip(String tip) {
		this.Tip = tip;
	}
	public String getTipPoste() {
		return TipPoste;
	}
	public void setTipPoste(String tipPoste) {
		this.TipPoste = tipPoste;
	}
	public String getVnasalec() {
		return Vnasalec;
	}
	public void setVnasalec(String vnasalec) {
		this.Vnasalec = vnasalec;
	}
	public double getVrednostPoste() {
		return VrednostPoste;
	}
	public void setVrednostPoste(double vrednostPoste) {
		this.VrednostPoste = vrednostPoste;
	}
	public String getVrstaPoste() {
		return VrstaPoste;
	}
	public void setVrstaPoste(String vrstaPoste) {
		this.VrstaPoste = vrstaPoste;
	}
	public String getYearCode() {
		return YearCode;
	}
	public void setYearCode(String yearCode) {
		this.YearCode = yearCode;
	}
	public String getZZI() {
		return ZZI;
	}
	public void setZZI(String zZI) {
		this.ZZI = zZI;
	}
	public int getZZI1() {
		return ZZI1;
	}
	public void setZZI1(int zZI1) {
		this.ZZI1 = zZI1;
	}
	public short getZZI2() {
		return ZZI2;
	}
	public void setZZI2(short zZI2) {
		this.ZZI2 = zZI2;
	}
	public String getZadeva() {
		return Zadeva;
	}
	public void setZadeva(String zadeva) {
		this.Zadeva = zadeva;
	}
	public short getZapSt() {
		return ZapSt;
	}
	public void setZapSt(short zapSt) {
		this.ZapSt = zapSt;
	}
	public String getZaposlen() {
		return Zaposlen;
	}
	public void setZaposlen(String zaposlen) {
		this.Zaposlen = zaposlen;
	}
	/**
	 * The accessor keeps the field's lower-case e, so lookups by method name must use geteSLOGGUID
	 * exactly.
	 */
	public String geteSLOGGUID() {
		return eSLOGGUID;
	}
	public void seteSLOGGUID(String eSLOGGUID) {
		this.eSLOGGUID = eSLOGGUID;
	}
	
	/**
	 * String.valueOf on the short gives its plain decimal form: ZapSt 12 prints "12", and a record
	 * whose ZapSt was never set prints "0".
	 */
	@Override
	public String toString()
	{
		return String.valueOf(this.ZapSt);
	}
	
}
