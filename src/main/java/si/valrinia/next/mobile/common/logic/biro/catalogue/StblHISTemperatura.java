/*
 * Mutable record of a Joda DateTime, small integer fields and a UUID, each with an unchecked
 * getter and setter. It has no toString override, so it prints as Object's default class name and
 * hash code.
 */
package si.valrinia.next.mobile.common.logic.biro.catalogue;

import java.util.UUID;

import org.joda.time.DateTime;

public class StblHISTemperatura {
    /**
     * Starts null, with no default time; Joda DateTime objects are immutable, so the instance kept
     * here cannot be altered through this field.
     */
    private DateTime Data = null;
    private short FanCoil = 0;
    private int IDLuogo = 0;
    private short Luogo = 0;
    private int Recno = 0;
    /**
     * Byte fields hold -128 to 127; an int must be cast, and (byte) 200 becomes -56, so values
     * above 127 are stored as negatives.
     */
    private byte Stato = 0;
    private UUID SyncId = null;
    /**
     * Temperatura1 to Temperatura4 are independent bytes; nothing here combines or compares them.
     */
    private byte Temperatura1 = 0;
    private byte Temperatura2 = 0;
    private byte Temperatura3 = 0;
    private byte Temperatura4 = 0;
    private String YearCode = null;


    /**
     * Sets SyncId to a UUID value so a new object never returns null from getSyncId.
     */
    public StblHISTemperatura() {
        this.SyncId = new UUID(0, 0);
    }

    public DateTime getData() {
        return Data;
    }

    public void setData(DateTime data) {
        Data = data;
    }

    public short getFanCoil() {
        return FanCoil;
    }

    public void setFanCoil(short fanCoil) {
        FanCoil = fanCoil;
    }

    public int getIDLuogo() {
        return IDLuogo;
    }

    public void setIDLuogo(int iDLuogo) {
        IDLuogo = iDLuogo;
    }

    public short getLuogo() {
        return Luogo;
    }

    public void setLuogo(short luogo) {
        Luogo = luogo;
    }

    public int getRecno() {
        return Recno;
    }

    public void setRecno(int recno) {
        Recno = recno;
    }

    public byte getStato() {
        return Stato;
    }

    public void setStato(byte stato) {
        Stato = stato;
    }

    public UUID getSyncId() {
        return SyncId;
    }

    public void setSyncId(UUID syncId) {
        SyncId = syncId;
    }

    public byte getTemperatura1() {
        return Temperatura1;
    }

    public void setTemperatura1(byte temperatura1) {
        Temperatura1 = temperatura1;
    }

    public byte getTemperatura2() {
        return Temperatura2;
    }

    public void setTemperatura2(byte temperatura2) {
        Temperatura2 = temperatura2;
    }

    public byte getTemperatura3() {
        return Temperatura3;
    }

    public void setTemperatura3(byte temperatura3) {
        Temperatura3 = temperatura3;
    }

    public byte getTemperatura4() {
        return Temperatura4;
    }

    public void setTemperatura4(byte temperatura4) {
        Temperatura4 = temperatura4;
    }

    public String getYearCode() {
        return YearCode;
    }

    public void setYearCode(String yearCode) {
        YearCode = yearCode;
    }
}
