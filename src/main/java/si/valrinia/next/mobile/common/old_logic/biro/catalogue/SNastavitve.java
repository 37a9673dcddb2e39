/*
 * Holds one SNastavitve record as a mutable bean. Each private field has a getter and setter that
 * store or return the value unchanged, with no checks. References start null, RecNo starts at zero
 * and SyncId starts as a non-null UUID. There is no toString override, so its text form is
 * Object's class name followed by a hash.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

public class SNastavitve
{

	// Fields

//region Poles
private String ImeNastavitve = null;
/**
 * OznakaLeta and YearCode are two separate String fields, and no link is kept between them.
 */
private String OznakaLeta = null;
private String OznakaMaloprodaje = null;
private int RecNo = 0;
private String Sekcija = null;
private UUID SyncId = new UUID(0L,0L);
/**
 * Vrednost is a plain String. Nothing here parses it, so any typed reading is left to callers.
 */
private String Vrednost = null;
private String YearCode = null;

//endregion Poles 

	public String getImeNastavitve()
	{
		return this.ImeNastavitve;
	}

	public void setImeNastavitve(String value)
	{
		this.ImeNastavitve = value;
	}

	public String getOznakaLeta()
	{
		return this.OznakaLeta;
	}

	public void setOznakaLeta(String value)
	{
		this.OznakaLeta = value;
	}

	public String getOznakaMaloprodaje()
	{
		return this.OznakaMaloprodaje;
	}

	public void setOznakaMaloprodaje(String value)
	{
		this.OznakaMaloprodaje = value;
	}

	public int getRecNo()
	{
		return this.RecNo;
	}

	public void setRecNo(int value)
	{
		this.RecNo = value;
	}

	public String getSekcija()
	{
		return this.Sekcija;
	}

	public void setSekcija(String value)
	{
		this.Sekcija = value;
	}

	public UUID getSyncId()
	{
		return this.SyncId;
	}

	public void setSyncId(UUID syncId)
	{
		this.SyncId = syncId;
	}

	public String getVrednost()
	{
		return this.Vrednost;
	}

	public void setVrednost(String value)
	{
		this.Vrednost = value;
	}

	public String getYearCode()
	{
		return this.YearCode;
	}

	public void setYearCode(String value)
	{
		this.YearCode = value;
	}

}
