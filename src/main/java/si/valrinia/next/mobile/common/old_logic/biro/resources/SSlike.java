/*
 * Holds one record as private fields behind plain getters and setters, with null or zero defaults
 * and SyncId starting as a UUID built from two zero longs; its string form is the Vrsta value
 * alone.
 */
package si.valrinia.next.mobile.common.old_logic.biro.resources;

import java.util.UUID;

import org.joda.time.DateTime;

public class SSlike {

	private DateTime Datum = null;
	private String DatumVnosa = null;
	private String Komentar = null;
	private String Oznaka = null;
	/**
	 * Named RecNo here, so the accessors are getRecNo and setRecNo, unlike the Recno field of the
	 * catalogue classes.
	 */
	private int RecNo = 0;
	private UUID SyncId = new UUID(0, 0);
	private String Vnasalec = null;
	private String Vrsta = null;
	private String Vsebina = null;
	private String YearCode = null;

	public DateTime getDatum() {
		return Datum;
	}

	public void setDatum(DateTime datum) {
		this.Datum = datum;
	}

	public String getDatumVnosa() {
		return DatumVnosa;
	}

	public void setDatumVnosa(String datumVnosa) {
		this.DatumVnosa = datumVnosa;
	}

	public String getKomentar() {
		return Komentar;
	}

	public void setKomentar(String komentar) {
		this.Komentar = komentar;
	}

	public String getOznaka() {
		return Oznaka;
	}

	public void setOznaka(String oznaka) {
		this.Oznaka = oznaka;
	}

	public int getRecNo() {
		return RecNo;
	}

	public void setRecNo(int recNo) {
		this.RecNo = recNo;
	}

	public UUID getSyncId() {
		return SyncId;
	}

	public void setSyncId(UUID syncId) {
		this.SyncId = syncId;
	}

	public String getVnasalec() {
		return Vnasalec;
	}

	public void setVnasalec(String vnasalec) {
		this.Vnasalec = vnasalec;
	}

	public String getVrsta() {
		return Vrsta;
	}

	public void setVrsta(String vrsta) {
		this.Vrsta = vrsta;
	}

	public String getVsebina() {
		return Vsebina;
	}

	public void setVsebina(String vsebina) {
		this.Vsebina = vsebina;
	}

	public String getYearCode() {
		return YearCode;
	}

	public void setYearCode(String yearCode) {
		this.YearCode = yearCode;
	}

	/**
	 * Returns Vrsta as it is, so the result is null until setVrsta receives a non-null string, and
	 * anything that shows this object by its string form shows only that one value.
	 */
	@Override
	public String toString() {
		return Vrsta;
	}

}
