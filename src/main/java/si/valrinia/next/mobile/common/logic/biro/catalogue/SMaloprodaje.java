/*
 * Holds one record of plain values as a mutable bean that does nothing beyond storing and
 * returning fields. Most columns are String; a group prefixed FURS mixes String, DateTime and
 * short; small numbers are short; RecNo and VrstaIndex are int. Unlike SCRMDelovniCas there is no
 * Display field, and toString returns Opis directly. Setters validate nothing and the fields are
 * independent, so callers can fill them in any order.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

public class SMaloprodaje {
	/**
	 * Each short field defaults to 0 and accepts any short value; nothing here restricts one to a
	 * fixed set.
	 */
	private short BrezZaloge=0;
	private short Centralno=0;
	/**
	 * DatumVnosa is text, while FURSDatumZacetkaVeljavnostiPodatkov and FURSSporociloDatum are
	 * Joda DateTime; no conversion links them.
	 */
	private String DatumVnosa=null;
	private short EvidencnoSkladisce=0;
	/**
	 * Both DateTime fields start as null, so a caller formatting them must check for null first.
	 */
	private DateTime FURSDatumZacetkaVeljavnostiPodatkov=null;
	private String FURSErrorCode=null;
	private String FURSErrorMessage=null;
	private String FURSHisnaStevilka=null;
	private String FURSHisnaStevilkaDodatno=null;
	private String FURSNaselje=null;
	/**
	 * FURSObstajaIzjavaNiInterneta and FURSVrstaPoslovnegaProstora are short rather than boolean
	 * or enum, so any of the 65,536 short values can be stored.
	 */
	private short FURSObstajaIzjavaNiInterneta=0;
	private String FURSOpisIzjave=null;
	private String FURSOpombe=null;
	private String FURSOznaka=null;
	private String FURSOznakaZapiranja=null;
	private String FURSPosta=null;
	/**
	 * FURSPostnaStevilka is a String, so leading zeros and non-digit characters are kept exactly;
	 * a value such as "0100" is not turned into 100.
	 */
	private String FURSPostnaStevilka=null;
	private DateTime FURSSporociloDatum=null;
	private String FURSSporociloID=null;
	private String FURSStevilkaKatastrskeObcine=null;
	private String FURSStevilkaSekcijeStavbe=null;
	private String FURSStevilkaStavbe=null;
	private String FURSUlica=null;
	private short FURSVrstaPoslovnegaProstora=0;
	private String FakeMPO=null;
	private String GLNKoda=null;
	private String Komentar=null;
	private String KrajPE=null;
	private short MPCeneRazlicno=0;
	private String NaslovPE=null;
	private String NazivPE=null;
	private String Opis=null;
	private String Oznaka=null;
	private String OznakaZaGK=null;
	private String PE=null;
	private String Predloga=null;
	private int RecNo=0;
	/**
	 * Defaults to a UUID made of two zero longs, so it is never null on a new object;
	 * setSyncId(null) is the only way to clear it.
	 */
	private UUID SyncId=new UUID(0,0);
	private String TelefonPE=null;
	private String Vnasalec=null;
	/**
	 * Vrsta and VrstaIndex are stored independently; setting one leaves the other unchanged, so a
	 * caller that needs them to agree must set both.
	 */
	private String Vrsta=null;
	private int VrstaIndex=0;
	private String YearCode=null;
	private short ZunanjaBlagajna=0;

	public short getBrezZaloge() {
		return BrezZaloge;
	}

	public void setBrezZaloge(short brezZaloge) {
		BrezZaloge = brezZaloge;
	}

	public short getCentralno() {
		return Centralno;
	}

	public void setCentralno(short centralno) {
		Centralno = centralno;
	}

	public String getDatumVnosa() {
		return DatumVnosa;
	}

	public void setDatumVnosa(String datumVnosa) {
		DatumVnosa = datumVnosa;
	}

	public short getEvidencnoSkladisce() {
		return EvidencnoSkladisce;
	}

	public void setEvidencnoSkladisce(short evidencnoSkladisce) {
		EvidencnoSkladisce = evidencnoSkladisce;
	}

	public DateTime getFURSDatumZacetkaVeljavnostiPodatkov() {
		return FURSDatumZacetkaVeljavnostiPodatkov;
	}

	/**
	 * The DateTime reference is stored as given; because Joda DateTime is immutable, the held
	 * value cannot change after this call.
	 */
	public void setFURSDatumZacetkaVeljavnostiPodatkov(
			DateTime fURSDatumZacetkaVeljavnostiPodatkov) {
		FURSDatumZacetkaVeljavnostiPodatkov = fURSDatumZacetkaVeljavnostiPodatkov;
	}

	public String getFURSErrorCode() {
		return FURSErrorCode;
	}

	public void setFURSErrorCode(String fURSErrorCode) {
		FURSErrorCode = fURSErrorCode;
	}

	public String getFURSErrorMessage() {
		return FURSErrorMessage;
	}

	public void setFURSErrorMessage(String fURSErrorMessage) {
		FURSErrorMessage = fURSErrorMessage;
	}

	public String getFURSHisnaStevilka() {
		return FURSHisnaStevilka;
	}

	public void setFURSHisnaStevilka(String fURSHisnaStevilka) {
		FURSHisnaStevilka = fURSHisnaStevilka;
	}

	public String getFURSHisnaStevilkaDodatno() {
		return FURSHisnaStevilkaDodatno;
	}

	public void setFURSHisnaStevilkaDodatno(String fURSHisnaStevilkaDodatno) {
		FURSHisnaStevilkaDodatno = fURSHisnaStevilkaDodatno;
	}

	public String getFURSNaselje() {
		return FURSNaselje;
	}

	public void setFURSNaselje(String fURSNaselje) {
		FURSNaselje = fURSNaselje;
	}

	public short getFURSObstajaIzjavaNiInterneta() {
		return FURSObstajaIzjavaNiInterneta;
	}

	public void setFURSObstajaIzjavaNiInterneta(short fURSObstajaIzjavaNiInterneta) {
		FURSObstajaIzjavaNiInterneta = fURSObstajaIzjavaNiInterneta;
	}

	public String getFURSOpisIzjave() {
		return FURSOpisIzjave;
	}

	public void setFURSOpisIzjave(String fURSOpisIzjave) {
		FURSOpisIzjave = fURSOpisIzjave;
	}

	public String getFURSOpombe() {
		return FURSOpombe;
	}

	public void setFURSOpombe(String fURSOpombe) {
		FURSOpombe = fURSOpombe;
	}

	public String getFURSOznaka() {
		return FURSOznaka;
	}

	public void setFURSOznaka(String fURSOznaka) {
		FURSOznaka = fURSOznaka;
	}

	public String getFURSOznakaZapiranja() {
		return FURSOznakaZapiranja;
	}

	public void setFURSOznakaZapiranja(String fURSOznakaZapiranja) {
		FURSOznakaZapiranja = fURSOznakaZapiranja;
	}

	public String getFURSPosta() {
		return FURSPosta;
	}

	public void setFURSPosta(String fURSPosta) {
		FURSPosta = fURSPosta;
	}

	public String getFURSPostnaStevilka() {
		return FURSPostnaStevilka;
	}

	public void setFURSPostnaStevilka(String fURSPostnaStevilka) {
		FURSPostnaStevilka = fURSPostnaStevilka;
	}

	public DateTime getFURSSporociloDatum() {
		return FURSSporociloDatum;
	}

	public void setFURSSporociloDatum(DateTime fURSSporociloDatum) {
		FURSSporociloDatum = fURSSporociloDatum;
	}

	public String getFURSSporociloID() {
		return FURSSporociloID;
	}

	public void setFURSSporociloID(String fURSSporociloID) {
		FURSSporociloID = fURSSporociloID;
	}

	public String getFURSStevilkaKatastrskeObcine() {
		return FURSStevilkaKatastrskeObcine;
	}

	public void setFURSStevilkaKatastrskeObcine(String fURSStevilkaKatastrskeObcine) {
		FURSStevilkaKatastrskeObcine = fURSStevilkaKatastrskeObcine;
	}

	public String getFURSStevilkaSekcijeStavbe() {
		return FURSStevilkaSekcijeStavbe;
	}

	public void setFURSStevilkaSekcijeStavbe(String fURSStevilkaSekcijeStavbe) {
		FURSStevilkaSekcijeStavbe = fURSStevilkaSekcijeStavbe;
	}

	public String getFURSStevilkaStavbe() {
		return FURSStevilkaStavbe;
	}

	public void setFURSStevilkaStavbe(String fURSStevilkaStavbe) {
		FURSStevilkaStavbe = fURSStevilkaStavbe;
	}

	public String getFURSUlica() {
		return FURSUlica;
	}

	public void setFURSUlica(String fURSUlica) {
		FURSUlica = fURSUlica;
	}

	public short getFURSVrstaPoslovnegaProstora() {
		return FURSVrstaPoslovnegaProstora;
	}

	public void setFURSVrstaPoslovnegaProstora(short fURSVrstaPoslovnegaProstora) {
		FURSVrstaPoslovnegaProstora = fURSVrstaPoslovnegaProstora;
	}

	public String getFakeMPO() {
		return FakeMPO;
	}

	public void setFakeMPO(String fakeMPO) {
		FakeMPO = fakeMPO;
	}

	public String getGLNKoda() {
		return GLNKoda;
	}

	public void setGLNKoda(String gLNKoda) {
		GLNKoda = gLNKoda;
	}

	public String getKomentar() {
		return Komentar;
	}

	public void setKomentar(String komentar) {
		Komentar = komentar;
	}

	public String getKrajPE() {
		return KrajPE;
	}

	public void setKrajPE(String krajPE) {
		KrajPE = krajPE;
	}

	public short getMPCeneRazlicno() {
		return MPCeneRazlicno;
	}

	public void setMPCeneRazlicno(short mPCeneRazlicno) {
		MPCeneRazlicno = mPCeneRazlicno;
	}

	public String getNaslovPE() {
		return NaslovPE;
	}

	public void setNaslovPE(String naslovPE) {
		NaslovPE = naslovPE;
	}

	public String getNazivPE() {
		return NazivPE;
	}

	public void setNazivPE(String nazivPE) {
		NazivPE = nazivPE;
	}

	public String getOpis() {
		return Opis;
	}

	public void setOpis(String opis) {
		Opis = opis;
	}

	public String getOznaka() {
		return Oznaka;
	}

	public void setOznaka(String oznaka) {
		Oznaka = oznaka;
	}

	public String getOznakaZaGK() {
		return OznakaZaGK;
	}

	public void setOznakaZaGK(String oznakaZaGK) {
		OznakaZaGK = oznakaZaGK;
	}

	public String getPE() {
		return PE;
	}

	/**
	 * Setting PE does not touch NazivPE, NaslovPE, KrajPE or TelefonPE; each is its own field.
	 */
	public void setPE(String pE) {
		PE = pE;
	}

	public String getPredloga() {
		return Predloga;
	}

	public void setPredloga(String predloga) {
		Predloga = predloga;
	}

	/**
	 * RecNo is an int defaulting to 0, so a new object that has not been filled in reports 0 here.
	 */
	public int getRecNo() {
		return RecNo;
	}

	public void setRecNo(int recNo) {
		RecNo = recNo;
	}

	public UUID getSyncId() {
		return SyncId;
	}

	public void setSyncId(UUID syncId) {
		SyncId = syncId;
	}

	public String getTelefonPE() {
		return TelefonPE;
	}

	public void setTelefonPE(String telefonPE) {
		TelefonPE = telefonPE;
	}

	public String getVnasalec() {
		return Vnasalec;
	}

	public void setVnasalec(String vnasalec) {
		Vnasalec = vnasalec;
	}

	public String getVrsta() {
		return Vrsta;
	}

	public void setVrsta(String vrsta) {
		Vrsta = vrsta;
	}

	public int getVrstaIndex() {
		return VrstaIndex;
	}

	/**
	 * Any int is accepted, including negative values; nothing here checks it against the size of
	 * any list.
	 */
	public void setVrstaIndex(int vrstaIndex) {
		VrstaIndex = vrstaIndex;
	}

	public String getYearCode() {
		return YearCode;
	}

	public void setYearCode(String yearCode) {
		YearCode = yearCode;
	}

	public short getZunanjaBlagajna() {
		return ZunanjaBlagajna;
	}

	public void setZunanjaBlagajna(short zunanjaBlagajna) {
		ZunanjaBlagajna = zunanjaBlagajna;
	}

	/**
	 * Returns Opis unchanged, so a record with no Opis set yields null rather than text. String
	 * concatenation renders that as the four letters "null", and calling a method on the result
	 * throws NullPointerException.
	 */
	@Override
	public String toString() {
		// Unlike the other toString methods in this document, this one has no fallback field.
		return Opis;
	}
	
}
