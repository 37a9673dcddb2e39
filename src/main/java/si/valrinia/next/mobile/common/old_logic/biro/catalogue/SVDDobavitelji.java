/*
 * Holds one record of strings, shorts, one double, one int and a UUID, with one getter and one
 * setter per field and no other behaviour. Every setter assigns its argument directly, with no
 * validation, trimming or cross-field checks, so the object can hold any combination of values,
 * null strings included. No field depends on another. toString exposes IME alone, and equality
 * stays the default identity comparison because equals and hashCode are not overridden.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

public class SVDDobavitelji {
	/**
	 * AnalitikNe, like every other short field here, defaults to 0 and accepts any short; nothing
	 * in the class restricts it to particular values or reads it as a flag.
	 */
	private short AnalitikNe	= 0;
	private String DatumVnosa	= null;
	/**
	 * Davek is a double with no rounding on set or get, so a value such as 0.1 is held as its
	 * nearest binary approximation.
	 */
	private double Davek		= 0;
	/**
	 * No method in this class reads Deleted. Setting it changes only what getDeleted returns and
	 * does not alter toString or any other field.
	 */
	private short Deleted		= 0;
	private String FORMULAR		= null;
	/**
	 * IME is the value toString returns, so it stays null in any text display until setIME is
	 * called.
	 */
	private String IME			= null;
	private String InfoKonto	= null;
	private String Komentar		= null;
	private short NeUpostevajOdbitniDelez = 0;
	private short NeUpostevajPlacaneRealizacije	= 0;
	private short Nepremicnina	= 0;
	private short OdbijDDV		= 0;
	private String Opisdavka	= null;
	private short OsnovnoSredstvo= 0;
	private String PE			= null;
	private short PrejemnikPlacnikDDV	= 0;
	private int RecNo			= 0;
	/**
	 * SIFRA, SIFRE, Sifra1, Sifra2 and Sifra3 are independent strings. Accessor names copy each
	 * field's capitalisation, so getSIFRA and getSifra1 are different methods, and the class never
	 * fills one from another.
	 */
	private String SIFRA		= null;
	private String SIFRE		= null;
	private String SKLIC1		= null;
	private String SKLIC2		= null;
	private String Sifra1		= null;
	private String Sifra2		= null;
	private String Sifra3		= null;
	/**
	 * SifraDavka and Opisdavka are stored separately, and nothing keeps them consistent with each
	 * other or with Davek.
	 */
	private String SifraDavka	= null;
	private String SifraOsnoveTujina	= null;
	private String StevilkaKreditaTujina= null;
	/**
	 * Initialised to a UUID with both halves zero rather than null, so a fresh instance already
	 * returns a non-null SyncId.
	 */
	private UUID SyncId			= new UUID(0,0);
	private String TextDDV		= null;
	private short UvozniDDV		= 0;
	private String VELJA		= null;
	private String VRSTA		= null;
	private String Vnasalec		= null;
	private String VrstaVD		= null;
	/**
	 * YearCode is a String like DatumVnosa, with no format or range enforced here.
	 */
	private String YearCode		= null;
	

	public short getAnalitikNe() {
		return AnalitikNe;
	}

	public void setAnalitikNe(short analitikNe) {
		AnalitikNe = analitikNe;
	}

	public String getDatumVnosa() {
		return DatumVnosa;
	}

	public void setDatumVnosa(String datumVnosa) {
		DatumVnosa = datumVnosa;
	}

	public double getDavek() {
		return Davek;
	}

	public void setDavek(double davek) {
		Davek = davek;
	}

	public short getDeleted() {
		return Deleted;
	}

	public void setDeleted(short deleted) {
		Deleted = deleted;
	}

	public String getFORMULAR() {
		return FORMULAR;
	}

	public void setFORMULAR(String fORMULAR) {
		FORMULAR = fORMULAR;
	}

	public String getIME() {
		return IME;
	}

	public void setIME(String iME) {
		IME = iME;
	}

	public String getInfoKonto() {
		return InfoKonto;
	}

	public void setInfoKonto(String infoKonto) {
		InfoKonto = infoKonto;
	}

	public String getKomentar() {
		return Komentar;
	}

	public void setKomentar(String komentar) {
		Komentar = komentar;
	}

	public short getNeUpostevajOdbitniDelez() {
		return NeUpostevajOdbitniDelez;
	}

	public void setNeUpostevajOdbitniDelez(short neUpostevajOdbitniDelez) {
		NeUpostevajOdbitniDelez = neUpostevajOdbitniDelez;
	}

	public short getNeUpostevajPlacaneRealizacije() {
		return NeUpostevajPlacaneRealizacije;
	}

	public void setNeUpostevajPlacaneRealizacije(
			short neUpostevajPlacaneRealizacije) {
		NeUpostevajPlacaneRealizacije = neUpostevajPlacaneRealizacije;
	}

	public short getNepremicnina() {
		return Nepremicnina;
	}

	public void setNepremicnina(short nepremicnina) {
		Nepremicnina = nepremicnina;
	}

	public short getOdbijDDV() {
		return OdbijDDV;
	}

	public void setOdbijDDV(short odbijDDV) {
		OdbijDDV = odbijDDV;
	}

	public String getOpisdavka() {
		return Opisdavka;
	}

	public void setOpisdavka(String opisdavka) {
		Opisdavka = opisdavka;
	}

	public short getOsnovnoSredstvo() {
		return OsnovnoSredstvo;
	}

	public void setOsnovnoSredstvo(short osnovnoSredstvo) {
		OsnovnoSredstvo = osnovnoSredstvo;
	}

	public String getPE() {
		return PE;
	}

	public void setPE(String pE) {
		PE = pE;
	}

	public short getPrejemnikPlacnikDDV() {
		return PrejemnikPlacnikDDV;
	}

	public void setPrejemnikPlacnikDDV(short prejemnikPlacnikDDV) {
		PrejemnikPlacnikDDV = prejemnikPlacnikDDV;
	}

	public int getRecNo() {
		return RecNo;
	}

	public void setRecNo(int recNo) {
		RecNo = recNo;
	}

	public String getSIFRA() {
		return SIFRA;
	}

	public void setSIFRA(String sIFRA) {
		SIFRA = sIFRA;
	}

	public String getSIFRE() {
		return SIFRE;
	}

	public void setSIFRE(String sIFRE) {
		SIFRE = sIFRE;
	}

	public String getSKLIC1() {
		return SKLIC1;
	}

	public void setSKLIC1(String sKLIC1) {
		SKLIC1 = sKLIC1;
	}

	public String getSKLIC2() {
		return SKLIC2;
	}

	public void setSKLIC2(String sKLIC2) {
		SKLIC2 = sKLIC2;
	}

	public String getSifra1() {
		return Sifra1;
	}

	public void setSifra1(String sifra1) {
		Sifra1 = sifra1;
	}

	public String getSifra2() {
		return Sifra2;
	}

	public void setSifra2(String sifra2) {
		Sifra2 = sifra2;
	}

	public String getSifra3() {
		return Sifra3;
	}

	public void setSifra3(String sifra3) {
		Sifra3 = sifra3;
	}

	public String getSifraDavka() {
		return SifraDavka;
	}

	public void setSifraDavka(String sifraDavka) {
		SifraDavka = sifraDavka;
	}

	public String getSifraOsnoveTujina() {
		return SifraOsnoveTujina;
	}

	public void setSifraOsnoveTujina(String sifraOsnoveTujina) {
		SifraOsnoveTujina = sifraOsnoveTujina;
	}

	public String getStevilkaKreditaTujina() {
		return StevilkaKreditaTujina;
	}

	public void setStevilkaKreditaTujina(String stevilkaKreditaTujina) {
		StevilkaKreditaTujina = stevilkaKreditaTujina;
	}

	public UUID getSyncId() {
		return SyncId;
	}

	public void setSyncId(UUID syncId) {
		SyncId = syncId;
	}

	public String getTextDDV() {
		return TextDDV;
	}

	public void setTextDDV(String textDDV) {
		TextDDV = textDDV;
	}

	public short getUvozniDDV() {
		return UvozniDDV;
	}

	public void setUvozniDDV(short uvozniDDV) {
		UvozniDDV = uvozniDDV;
	}

	public String getVELJA() {
		return VELJA;
	}

	public void setVELJA(String vELJA) {
		VELJA = vELJA;
	}

	public String getVRSTA() {
		return VRSTA;
	}

	public void setVRSTA(String vRSTA) {
		VRSTA = vRSTA;
	}

	public String getVnasalec() {
		return Vnasalec;
	}

	public void setVnasalec(String vnasalec) {
		Vnasalec = vnasalec;
	}

	public String getVrstaVD() {
		return VrstaVD;
	}

	public void setVrstaVD(String vrstaVD) {
		VrstaVD = vrstaVD;
	}


	public String getYearCode() {
		return YearCode;
	}

	public void setYearCode(String yearCode) {
		YearCode = yearCode;
	}

	/**
	 * Returns IME unchanged, so an instance whose IME was never set renders as null. With equals
	 * left at the default, two suppliers with equal IME are still different objects.
	 */
	public String toString() {
		return IME;
	}
}
