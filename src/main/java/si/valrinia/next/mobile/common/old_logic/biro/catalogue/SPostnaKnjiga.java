/*
 * Holds one record as private Joda DateTime, String, short, int, double and UUID fields. Each
 * field is read and written through a getter/setter pair that passes the value through unchanged.
 * The constructor gives each field a known start: null for objects, zero for numbers, and a
 * non-null all-zero UUID for SyncId. toString renders only ZapSt, so the record's text form is
 * that number and is never null.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

public class SPostnaKnjiga 
{
	/**
	 * The four DateTime fields hold parsed values, while DatumVnosa stays a String, so callers
	 * convert between the two forms themselves. Joda DateTime is immutable, so a value passed in
	 * or returned cannot be changed through the other side.
	 */
	private DateTime Datum; 
	private DateTime Datum1; 
	private DateTime Datum2; 
	private DateTime DatumPotrditve; 
	private String DatumVnosa;
	private String ImePartnerja;
	private String InternaStevilka;
	private String Komentar;
	/**
	 * Short fields start at 0 and accept any short without a range check. A cast from a larger int
	 * wraps, for example (short) 40000 becomes -25536.
	 */
	private short Letalsko; 
	private String MPO;
	private short Nujno;
	/**
	 * Odkupnina, Postnina, Teza and VrednostPoste are doubles, so decimal inputs are held in
	 * binary form. Adding 0.1 and 0.2 gives 0.30000000000000004, so code that totals or compares
	 * these values has to round.
	 */
	private double Odkupnina;
	private String PE;
	private double Postnina; 
	private int RecNo; 
	private short ScanPrenesen;
	private String SifraPartnerja;
	private String SlikeOznaka;
	private String SlikeVrsta;
	private String Sporocilo;
	/**
	 * SyncId starts as a non-null UUID and UUID is immutable, so the reference returned by
	 * getSyncId cannot alter this record.
	 */
	private UUID SyncId;
	private double Teza;
	private String Tip;
	private String TipPoste;
	private String Vnasalec;
	private double VrednostPoste;
	private String VrstaPoste;
	private String YearCode;
	private String ZZI;
	/**
	 * ZZI is a String, ZZI1 an int and ZZI2 a short. Each has its own accessors typed to match, so
	 * one cannot be assigned to another without conversion.
	 */
	private int ZZI1; 
	private short ZZI2; 
	private String Zadeva; 
	private short ZapSt; 
	private String Zaposlen; 
	/**
	 * Not assigned in the constructor, so this field starts null through Java's field default, the
	 * same value the constructor gives the other text fields.
	 */
	private String eSLOGGUID;
	
		/**
		 * Assigns the fields in declaration order. The double fields get 0. literals and the short
		 * and int fields get 0, so a new record has no partial state.
		 */
		public SPostnaKnjiga(){
			Datum = null;
			Datum1 = null;
			Datum2 = null;
			DatumPotrditve = null;
			DatumVnosa = null;
			ImePartnerja = null;
			InternaStevilka = null;
			Komentar = null;
			Letalsko = 0;
			MPO = null;
			Nujno = 0;
			Odkupnina = 0.;
			PE = null;
			Postnina = 0.;
			RecNo = 0;
			ScanPrenesen = 0;
			SifraPartnerja = null;
			SlikeOznaka = null;
			SlikeVrsta = null;
			Sporocilo = null;
			SyncId = new UUID(0,0);
			Teza = 0.;
			Tip = null;
			TipPoste = null;
			Vnasalec = null;
			VrednostPoste = 0.;
			VrstaPoste = null;
			YearCode = null;
			ZZI = null;
			ZZI1 = 0;
			ZZI2 = 0;
			Zadeva = null;
			ZapSt = 0;
			Zaposlen = null;
		}

		public DateTime getDatum() {
			return Datum;
		}

		public void setDatum(DateTime value) {
			this.Datum = value;
		}

		public DateTime getDatum1() {
			return Datum1;
		}

		public void setDatum1(DateTime value) {
			this.Datum1 = value;
		}

		public DateTime getDatum2() {
			return Datum2;
		}

		public void setDatum2(DateTime value) {
			this.Datum2 = value;
		}

		public DateTime getDatumPotrditve() {
			return DatumPotrditve;
		}

		public void setDatumPotrditve(DateTime value) {
			this.DatumPotrditve = value;
		}

		public String getDatumVnosa() {
			return DatumVnosa;
		}

		public void setDatumVnosa(String value) {
			this.DatumVnosa = value;
		}

		public String getImePartnerja() {
			return ImePartnerja;
		}

		public void setImePartnerja(String value) {
			this.ImePartnerja = value;
		}

		public String getInternaStevilka() {
			return InternaStevilka;
		}

		public void setInternaStevilka(String value) {
			this.InternaStevilka = value;
		}

		public String getKomentar() {
			return Komentar;
		}

		public void setKomentar(String value) {
			this.Komentar = value;
		}

		public short getLetalsko() {
			return Letalsko;
		}

		public void setLetalsko(short value) {
			this.Letalsko = value;
		}

		public String getMPO() {
			return MPO;
		}

		public void setMPO(String value) {
			this.MPO = value;
		}

		public short getNujno() {
			return Nujno;
		}

		public void setNujno(short value) {
			this.Nujno = value;
		}

		public double getOdkupnina() {
			return Odkupnina;
		}

		public void setOdkupnina(double value) {
			this.Odkupnina = value;
		}

		public String getPE() {
			return PE;
		}

		public void setPE(String value) {
			this.PE = value;
		}

		public double getPostnina() {
			return Postnina;
		}

		public void setPostnina(double value) {
			this.Postnina = value;
		}

		public int getRecNo() {
			return RecNo;
		}

		public void setRecNo(int value) {
			this.RecNo = value;
		}

		public short getScanPrenesen() {
			return ScanPrenesen;
		}

		public void setScanPrenesen(short value) {
			this.ScanPrenesen = value;
		}

		public String getSifraPartnerja() {
			return SifraPartnerja;
		}

		public void setSifraPartnerja(String value) {
			this.SifraPartnerja = value;
		}

		public String getSlikeOznaka() {
			return SlikeOznaka;
		}

		public void setSlikeOznaka(String value) {
			this.SlikeOznaka = value;
		}

		public String getSlikeVrsta() {
			return SlikeVrsta;
		}

		public void setSlikeVrsta(String value) {
			this.SlikeVrsta = value;
		}

		public String getSporocilo() {
			return Sporocilo;
		}

		public void setSporocilo(String value) {
			this.Sporocilo = value;
		}

		public UUID getSyncId() {
			return SyncId;
		}

		public void setSyncId(UUID value) {
			this.SyncId = value;
		}

		public double getTeza() {
			return Teza;
		}

		public void setTeza(double value) {
			this.Teza = value;
		}

		public String getTip() {
			return Tip;
		}

		public void setTip(String value) {
			this.Tip = value;
		}

		public String getTipPoste() {
			return TipPoste;
		}

		public void setTipPoste(String value) {
			this.TipPoste = value;
		}

		public String getVnasalec() {
			return Vnasalec;
		}

		public void setVnasalec(String value) {
			this.Vnasalec = value;
		}

		public double getVrednostPoste() {
			return VrednostPoste;
		}

		public void setVrednostPoste(double value) {
			this.VrednostPoste = value;
		}

		public String getVrstaPoste() {
			return VrstaPoste;
		}

		public void setVrstaPoste(String value) {
			this.VrstaPoste = value;
		}

		public String getYearCode() {
			return YearCode;
		}

		public void setYearCode(String value) {
			this.YearCode = value;
		}

		public String getZZI() {
			return ZZI;
		}

		public void setZZI(String value) {
			this.ZZI = value;
		}

		public int getZZI1() {
			return ZZI1;
		}

		public void setZZI1(int value) {
			this.ZZI1 = value;
		}

		public short getZZI2() {
			return ZZI2;
		}

		public void setZZI2(short value) {
			this.ZZI2 = value;
		}

		public String getZadeva() {
			return Zadeva;
		}

		public void setZadeva(String value) {
			this.Zadeva = value;
		}

		public short getZapSt() {
			return ZapSt;
		}

		public void setZapSt(short value) {
			this.ZapSt = value;
		}

		public String getZaposlen() {
			return Zaposlen;
		}

		public void setZaposlen(String value) {
			this.Zaposlen = value;
	}
		
		/**
		 * Lowercase e after get/set, unlike most accessors here, so callers must use these exact
		 * method names.
		 */
		public String geteSLOGGUID() {
			return eSLOGGUID;
		}

		public void seteSLOGGUID(String eSLOGGUID) {
			this.eSLOGGUID = eSLOGGUID;
		}
		/**
		 * Uses String.valueOf on the short ZapSt, so a new record prints "0" and ZapSt 12 prints
		 * "12". The result is never null, even if every other field is unset.
		 */
		@Override
		public String toString() {
			return String.valueOf(this.ZapSt);
		}

		
	
}
