/*
 * Holds one SMaloprodaje record as a mutable bean. Each private field is read and written only
 * through a getter and setter that store or return the value unchanged, with no validation,
 * conversion or link between fields. References start null and numbers at zero, except SyncId,
 * which starts as a non-null UUID. toString returns Opis alone, so an instance with no Opis set
 * yields null as its text.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Only the implicit no-argument constructor exists, and equals and hashCode are inherited from
 * Object, so instances compare by identity, not by field values. No access is synchronized.
 */
public class SMaloprodaje
{

	// Fields

//region Poles
private short BrezZaloge = 0;
/**
 * The short fields default to 0 and accept any short value. No setter limits them to 0 and 1, and
 * none changes another field when it is set.
 */
private short Centralno = 0;
/**
 * DatumVnosa is a String, unlike FURSDatumZacetkaVeljavnostiPodatkov and FURSSporociloDatum, which
 * are Joda DateTime values. No parsing or date check is done on it here.
 */
private String DatumVnosa = null;
private short EvidencnoSkladisce = 0;
/**
 * Joda DateTime is immutable, so the getter can return the stored reference without letting
 * callers change this record's date through it.
 */
private DateTime FURSDatumZacetkaVeljavnostiPodatkov = null;
/**
 * FURSErrorCode and FURSErrorMessage are independent. Setting one does not clear or set the other,
 * so callers must keep the pair consistent themselves.
 */
private String FURSErrorCode = null;
private String FURSErrorMessage = null;
/**
 * The FURS address and building fields are held as Strings, not numbers, so their text is kept
 * exactly as set, with no numeric parsing or range check.
 */
private String FURSHisnaStevilka = null;
private String FURSHisnaStevilkaDodatno = null;
private String FURSNaselje = null;
private short FURSObstajaIzjavaNiInterneta = 0;
private String FURSOpisIzjave = null;
private String FURSOpombe = null;
private String FURSOznaka = null;
private String FURSOznakaZapiranja = null;
private String FURSPosta = null;
private String FURSPostnaStevilka = null;
private DateTime FURSSporociloDatum = null;
private String FURSSporociloID = null;
private String FURSStevilkaKatastrskeObcine = null;
private String FURSStevilkaSekcijeStavbe = null;
private String FURSStevilkaStavbe = null;
private String FURSUlica = null;
/**
 * A short like the other flag-style fields, defaulting to 0. Any short value is accepted and
 * nothing maps it to a fixed set.
 */
private short FURSVrstaPoslovnegaProstora = 0;
private String FakeMPO = null;
private String GLNKoda = null;
private String Komentar = null;
private String KrajPE = null;
private short MPCeneRazlicno = 0;
private String NaslovPE = null;
private String NazivPE = null;
private String Opis = null;
private String Oznaka = null;
private String OznakaZaGK = null;
private String PE = null;
private String Predloga = null;
/**
 * RecNo is an int defaulting to 0. Nothing here assigns or increments it, so a record keeps 0
 * until a caller sets it.
 */
private int RecNo = 0;
/**
 * Starts as new UUID(0L, 0L), so getSyncId is non-null on a fresh instance. setSyncId(null)
 * replaces that default with null.
 */
private UUID SyncId = new UUID(0L,0L);
private String TelefonPE = null;
private String Vnasalec = null;
/**
 * Vrsta (a String) and VrstaIndex (an int) are stored separately. Neither setter updates the
 * other, so they can disagree unless callers set both.
 */
private String Vrsta = null;
private int VrstaIndex = 0;
private String YearCode = null;
/**
 * Defaults to 0 like the other shorts and is changed only through setZunanjaBlagajna.
 */
private short ZunanjaBlagajna = 0;

//endregion Poles 

	public short getBrezZaloge()
	{
		return this.BrezZaloge;
	}

	public void setBrezZaloge(short value)
	{
		this.BrezZaloge = value;
	}

	public short getCentralno()
	{
		return this.Centralno;
	}

	public void setCentralno(short value)
	{
		this.Centralno = value;
	}

	public String getDatumVnosa()
	{
		return this.DatumVnosa;
	}

	public void setDatumVnosa(String value)
	{
		this.DatumVnosa = value;
	}

	public short getEvidencnoSkladisce()
	{
		return this.EvidencnoSkladisce;
	}

	public void setEvidencnoSkladisce(short value)
	{
		this.EvidencnoSkladisce = value;
	}

	public DateTime getFURSDatumZacetkaVeljavnostiPodatkov()
	{
		return this.FURSDatumZacetkaVeljavnostiPodatkov;
	}

	public void setFURSDatumZacetkaVeljavnostiPodatkov(DateTime value)
	{
		this.FURSDatumZacetkaVeljavnostiPodatkov = value;
	}

	public String getFURSErrorCode()
	{
		return this.FURSErrorCode;
	}

	public void setFURSErrorCode(String value)
	{
		this.FURSErrorCode = value;
	}

	public String getFURSErrorMessage()
	{
		return this.FURSErrorMessage;
	}

	public void setFURSErrorMessage(String value)
	{
		this.FURSErrorMessage = value;
	}

	public String getFURSHisnaStevilka()
	{
		return this.FURSHisnaStevilka;
	}

	public void setFURSHisnaStevilka(String value)
	{
		this.FURSHisnaStevilka = value;
	}

	public String getFURSHisnaStevilkaDodatno()
	{
		return this.FURSHisnaStevilkaDodatno;
	}

	public void setFURSHisnaStevilkaDodatno(String value)
	{
		this.FURSHisnaStevilkaDodatno = value;
	}

	public String getFURSNaselje()
	{
		return this.FURSNaselje;
	}

	public void setFURSNaselje(String value)
	{
		this.FURSNaselje = value;
	}

	public short getFURSObstajaIzjavaNiInterneta()
	{
		return this.FURSObstajaIzjavaNiInterneta;
	}

	public void setFURSObstajaIzjavaNiInterneta(short value)
	{
		this.FURSObstajaIzjavaNiInterneta = value;
	}

	public String getFURSOpisIzjave()
	{
		return this.FURSOpisIzjave;
	}

	public void setFURSOpisIzjave(String value)
	{
		this.FURSOpisIzjave = value;
	}

	public String getFURSOpombe()
	{
		return this.FURSOpombe;
	}

	public void setFURSOpombe(String value)
	{
		this.FURSOpombe = value;
	}

	public String getFURSOznaka()
	{
		return this.FURSOznaka;
	}

	public void setFURSOznaka(String value)
	{
		this.FURSOznaka = value;
	}

	public String getFURSOznakaZapiranja()
	{
		return this.FURSOznakaZapiranja;
	}

	public void setFURSOznakaZapiranja(String value)
	{
		this.FURSOznakaZapiranja = value;
	}

	public String getFURSPosta()
	{
		return this.FURSPosta;
	}

	public void setFURSPosta(String value)
	{
		this.FURSPosta = value;
	}

	public String getFURSPostnaStevilka()
	{
		return this.FURSPostnaStevilka;
	}

	public void setFURSPostnaStevilka(String value)
	{
		this.FURSPostnaStevilka = value;
	}

	public DateTime getFURSSporociloDatum()
	{
		return this.FURSSporociloDatum;
	}

	public void setFURSSporociloDatum(DateTime value)
	{
		this.FURSSporociloDatum = value;
	}

	public String getFURSSporociloID()
	{
		return this.FURSSporociloID;
	}

	public void setFURSSporociloID(String value)
	{
		this.FURSSporociloID = value;
	}

	public String getFURSStevilkaKatastrskeObcine()
	{
		return this.FURSStevilkaKatastrskeObcine;
	}

	public void setFURSStevilkaKatastrskeObcine(String value)
	{
		this.FURSStevilkaKatastrskeObcine = value;
	}

	public String getFURSStevilkaSekcijeStavbe()
	{
		return this.FURSStevilkaSekcijeStavbe;
	}

	public void setFURSStevilkaSekcijeStavbe(String value)
	{
		this.FURSStevilkaSekcijeStavbe = value;
	}

	public String getFURSStevilkaStavbe()
	{
		return this.FURSStevilkaStavbe;
	}

	public void setFURSStevilkaStavbe(String value)
	{
		this.FURSStevilkaStavbe = value;
	}

	public String getFURSUlica()
	{
		return this.FURSUlica;
	}

	public void setFURSUlica(String value)
	{
		this.FURSUlica = value;
	}

	public short getFURSVrstaPoslovnegaProstora()
	{
		return this.FURSVrstaPoslovnegaProstora;
	}

	public void setFURSVrstaPoslovnegaProstora(short value)
	{
		this.FURSVrstaPoslovnegaProstora = value;
	}

	public String getFakeMPO()
	{
		return this.FakeMPO;
	}

	public void setFakeMPO(String value)
	{
		this.FakeMPO = value;
	}

	public String getGLNKoda()
	{
		return this.GLNKoda;
	}

	public void setGLNKoda(String value)
	{
		this.GLNKoda = value;
	}

	public String getKomentar()
	{
		return this.Komentar;
	}

	public void setKomentar(String value)
	{
		this.Komentar = value;
	}

	public String getKrajPE()
	{
		return this.KrajPE;
	}

	public void setKrajPE(String value)
	{
		this.KrajPE = value;
	}

	public short getMPCeneRazlicno()
	{
		return this.MPCeneRazlicno;
	}

	public void setMPCeneRazlicno(short value)
	{
		this.MPCeneRazlicno = value;
	}

	public String getNaslovPE()
	{
		return this.NaslovPE;
	}

	public void setNaslovPE(String value)
	{
		this.NaslovPE = value;
	}

	public String getNazivPE()
	{
		return this.NazivPE;
	}

	public void setNazivPE(String value)
	{
		this.NazivPE = value;
	}

	public String getOpis()
	{
		return this.Opis;
	}

	public void setOpis(String value)
	{
		this.Opis = value;
	}

	public String getOznaka()
	{
		return this.Oznaka;
	}

	public void setOznaka(String value)
	{
		this.Oznaka = value;
	}

	public String getOznakaZaGK()
	{
		return this.OznakaZaGK;
	}

	public void setOznakaZaGK(String value)
	{
		this.OznakaZaGK = value;
	}

	public String getPE()
	{
		return this.PE;
	}

	public void setPE(String value)
	{
		this.PE = value;
	}

	public String getPredloga()
	{
		return this.Predloga;
	}

	public void setPredloga(String value)
	{
		this.Predloga = value;
	}

	public int getRecNo()
	{
		return this.RecNo;
	}

	public void setRecNo(int value)
	{
		this.RecNo = value;
	}

	public UUID getSyncId()
	{
		return this.SyncId;
	}

	public void setSyncId(UUID syncId)
	{
		this.SyncId = syncId;
	}

	public String getTelefonPE()
	{
		return this.TelefonPE;
	}

	public void setTelefonPE(String value)
	{
		this.TelefonPE = value;
	}

	public String getVnasalec()
	{
		return this.Vnasalec;
	}

	public void setVnasalec(String value)
	{
		this.Vnasalec = value;
	}

	public String getVrsta()
	{
		return this.Vrsta;
	}

	/**
	 * Only assigns Vrsta; VrstaIndex keeps its previous value.
	 */
	public void setVrsta(String value)
	{
		this.Vrsta = value;
	}

	public int getVrstaIndex()
	{
		return this.VrstaIndex;
	}

	public void setVrstaIndex(int value)
	{
		this.VrstaIndex = value;
	}

	public String getYearCode()
	{
		return this.YearCode;
	}

	public void setYearCode(String value)
	{
		this.YearCode = value;
	}

	public short getZunanjaBlagajna()
	{
		return this.ZunanjaBlagajna;
	}

	public void setZunanjaBlagajna(short value)
	{
		this.ZunanjaBlagajna = value;
	}
	/**
	 * Returns Opis directly, with no fallback. The result is null until setOpis runs, so code that
	 * displays or concatenates it should expect null. After setOpis("Main"), this returns "Main".
	 */
	@Override
	public String toString()
	{
		return Opis;
	}
}
