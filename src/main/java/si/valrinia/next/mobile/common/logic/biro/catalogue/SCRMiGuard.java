/*
 * Holds one record of plain values with the same bean pattern: each setter stores its argument
 * unchecked and each getter returns it. Date is a Joda DateTime; Preneseno, Preverjeno and Velja
 * are short; RecNo is an int; most other columns are String. toString returns Display and falls
 * back to InOut when Display is empty.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

public class SCRMiGuard {
	private DateTime Date=null;
	private String DatumVnosa=null;
	private String Department=null;
	private String EmployeeID=null;
	private String InOut=null;
	/**
	 * InOutOriginal is a separate field; setInOut never copies into it, so the caller must set
	 * both.
	 */
	private String InOutOriginal=null;
	private String Name=null;
	private String OtherName=null;
	private short Preneseno=0;
	private short Preverjeno=0;
	private int RecNo=0;
	/**
	 * Starts as a non-null UUID built from two zero longs, so getSyncId returns an object until
	 * setSyncId replaces it.
	 */
	private UUID SyncId=new UUID(0,0);
	private String Terminal=null;
	private short Velja=0;
	private String Vnasalec=null;
	private String YearCode=null;

	/**
	 * Kept as "" rather than null because toString calls isEmpty on it; passing null to setDisplay
	 * makes toString throw NullPointerException.
	 */
	private String Display="";

	public DateTime getDate() {
		return Date;
	}

	public void setDate(DateTime date) {
		Date = date;
	}

	public String getDatumVnosa() {
		return DatumVnosa;
	}

	public void setDatumVnosa(String datumVnosa) {
		DatumVnosa = datumVnosa;
	}

	public String getDepartment() {
		return Department;
	}

	public void setDepartment(String department) {
		Department = department;
	}

	public String getEmployeeID() {
		return EmployeeID;
	}

	public void setEmployeeID(String employeeID) {
		EmployeeID = employeeID;
	}

	public String getInOut() {
		return InOut;
	}

	public void setInOut(String inOut) {
		InOut = inOut;
	}

	public String getInOutOriginal() {
		return InOutOriginal;
	}

	public void setInOutOriginal(String inOutOriginal) {
		InOutOriginal = inOutOriginal;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getOtherName() {
		return OtherName;
	}

	public void setOtherName(String otherName) {
		OtherName = otherName;
	}

	public short getPreneseno() {
		return Preneseno;
	}

	public void setPreneseno(short preneseno) {
		Preneseno = preneseno;
	}

	public short getPreverjeno() {
		return Preverjeno;
	}

	public void setPreverjeno(short preverjeno) {
		Preverjeno = preverjeno;
	}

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

	public String getTerminal() {
		return Terminal;
	}

	public void setTerminal(String terminal) {
		Terminal = terminal;
	}

	public short getVelja() {
		return Velja;
	}

	public void setVelja(short velja) {
		Velja = velja;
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

	public String getDisplay() {
		return Display;
	}

	public void setDisplay(String display) {
		Display = display;
	}

	@Override
	public String toString() {
		// With Display "" and InOut "X" this returns "X"; once Display holds any character it is
		// returned instead, and if InOut is also null the result is null.
		return Display.isEmpty() ? InOut : Display;
	} 
	
}
