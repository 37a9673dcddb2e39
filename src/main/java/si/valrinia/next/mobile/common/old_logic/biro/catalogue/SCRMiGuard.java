/*
 * Holds one SCRMiGuard record as a mutable bean whose private fields are each read and written
 * through a getter and setter that store or return the value unchanged, without checks. References
 * start null and numbers at zero, except SyncId, which starts as a non-null UUID, and Display,
 * which starts empty. toString returns Display when it is non-empty and InOut otherwise.
 */
package si.valrinia.next.mobile.common.old_logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

public class SCRMiGuard
{

	// Fields

//region Poles
private DateTime Date = null;
private String DatumVnosa = null;
private String Department = null;
private String EmployeeID = null;
/**
 * InOut and InOutOriginal are separate Strings. setInOut does not touch InOutOriginal, so any
 * copying between the two happens outside this class.
 */
private String InOut = null;
private String InOutOriginal = null;
private String Name = null;
private String OtherName = null;
private short Preneseno = 0;
private short Preverjeno = 0;
private int RecNo = 0;
/**
 * The default is a non-null UUID. setSyncId(null) replaces it, and getSyncId then returns null.
 */
private UUID SyncId = new UUID(0L,0L);
private String Terminal = null;
private short Velja = 0;
private String Vnasalec = null;
private String YearCode = null;

//endregion Poles 

	public DateTime getDate()
	{
		return this.Date;
	}

	public void setDate(DateTime value)
	{
		this.Date = value;
	}

	public String getDatumVnosa()
	{
		return this.DatumVnosa;
	}

	public void setDatumVnosa(String value)
	{
		this.DatumVnosa = value;
	}

	public String getDepartment()
	{
		return this.Department;
	}

	public void setDepartment(String value)
	{
		this.Department = value;
	}

	public String getEmployeeID()
	{
		return this.EmployeeID;
	}

	public void setEmployeeID(String value)
	{
		this.EmployeeID = value;
	}

	public String getInOut()
	{
		return this.InOut;
	}

	public void setInOut(String value)
	{
		this.InOut = value;
	}

	public String getInOutOriginal()
	{
		return this.InOutOriginal;
	}

	public void setInOutOriginal(String value)
	{
		this.InOutOriginal = value;
	}

	public String getName()
	{
		return this.Name;
	}

	public void setName(String value)
	{
		this.Name = value;
	}

	public String getOtherName()
	{
		return this.OtherName;
	}

	public void setOtherName(String value)
	{
		this.OtherName = value;
	}

	public short getPreneseno()
	{
		return this.Preneseno;
	}

	public void setPreneseno(short value)
	{
		this.Preneseno = value;
	}

	public short getPreverjeno()
	{
		return this.Preverjeno;
	}

	public void setPreverjeno(short value)
	{
		this.Preverjeno = value;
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

	public String getTerminal()
	{
		return this.Terminal;
	}

	public void setTerminal(String value)
	{
		this.Terminal = value;
	}

	public short getVelja()
	{
		return this.Velja;
	}

	public void setVelja(short value)
	{
		this.Velja = value;
	}

	public String getVnasalec()
	{
		return this.Vnasalec;
	}

	public void setVnasalec(String value)
	{
		this.Vnasalec = value;
	}

	public String getYearCode()
	{
		return this.YearCode;
	}

	public void setYearCode(String value)
	{
		this.YearCode = value;
	}
	/**
	 * Must stay non-null, because toString calls isEmpty on it; after setDisplay(null), toString
	 * throws NullPointerException.
	 */
	private String Display = "";
	public String getDisplay()
	{
		return this.Display;
	}

	public void setDisplay(String value)
	{
		this.Display = value;
	}

	/**
	 * With Display empty and InOut "X" this returns "X". Once Display is "Y" it returns "Y". If
	 * neither has been set, it returns null.
	 */
	@Override
	public String toString()
	{
		return Display.isEmpty() ? InOut : Display;
	}

}
