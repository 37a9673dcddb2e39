/*
 * Holds one company's year record as a plain bean whose fields Gson maps to and from the
 * snake_case JSON keys named in each @SerializedName. It links to its company through the company
 * id, carries the remote server's id and version plus a sync timestamp, and the no-argument
 * constructor supplies the value that any key missing from the JSON leaves in place.
 */
package si.valrinia.next.mobile.common.old_logic.security;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class SCompanyYear {

    /* ==================== CONSTRUCTORS ==================== */
    public SCompanyYear() {
        /***********************************************************************************************************
         * SETS DEFAULT MEMBER-VARIABLE VALUES                                                                     *
         ***********************************************************************************************************/
        pkEntityCompanyYearId = 0;
        // Gson calls this no-argument constructor before it fills fields, so a key absent from the
        // JSON keeps the value set here: zero for ids, year, version and timestamp, an empty code,
        // inactive, and null for both DateTime fields.
        fkEntityCompanyId = 0;
        year = 0;
        yearCode = "";
        remoteVersion = 0;
        remotePartnershipId = 0;
        isActive = false;
        syncTs = 0;
        createdDt = null;
        modifiedDt = null;
    }
    /* ====================================================== */


    /* ==================== MEMBER VARIABLES ==================== */
    @SerializedName("pk_entity_company_year_id")
    private int pkEntityCompanyYearId;          //internal database id
    @SerializedName("fk_entity_company_id")
    private int fkEntityCompanyId;              //internal database id of the company entry this year entry is linked to
    @SerializedName("year")
    private int year;                           //actual year
    @SerializedName("year_code")
    private String yearCode;                    //code of the year
    @SerializedName("remote_version")
    private int remoteVersion;                  //version on remote server
    @SerializedName("remote_partnership_id")
    private int remotePartnershipId;            //id of the company-year entry on remote server
    @SerializedName("is_active")
    private boolean isActive;                   //is this an active year
    /**
     * A long, so it can hold any 64-bit timestamp; only the setter or deserialization moves it off
     * the zero default.
     */
    @SerializedName("sync_ts")
    private long syncTs;                        //synchronization timestamp
    @SerializedName("created_dt")
    private DateTime createdDt;                 //date and time when this year was created
    @SerializedName("modified_dt")
    private DateTime modifiedDt;                //date and time when this year was modified
    /* ========================================================== */


    /* ==================== GETTER & SETTER METHODS ==================== */
    public int getPkEntityCompanyYearId() {
        return pkEntityCompanyYearId;
    }

    public void setPkEntityCompanyYearId(int pkEntityCompanyYearId) {
        this.pkEntityCompanyYearId = pkEntityCompanyYearId;
    }

    public int getFkEntityCompanyId() {
        return fkEntityCompanyId;
    }

    public void setFkEntityCompanyId(int fkEntityCompanyId) {
        this.fkEntityCompanyId = fkEntityCompanyId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getYearCode() {
        return yearCode;
    }

    public void setYearCode(String yearCode) {
        this.yearCode = yearCode;
    }

    public int getRemoteVersion() {
        return remoteVersion;
    }

    public void setRemoteVersion(int remoteVersion) {
        this.remoteVersion = remoteVersion;
    }

    public int getRemotePartnershipId() {
        return remotePartnershipId;
    }

    public void setRemotePartnershipId(int remotePartnershipId) {
        this.remotePartnershipId = remotePartnershipId;
    }

    /**
     * Named getIsActive rather than isActive, so bean-style tools see a property called isActive.
     */
    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public long getSyncTs() {
        return syncTs;
    }

    public void setSyncTs(long syncTs) {
        this.syncTs = syncTs;
    }

    /**
     * Both DateTime getters return null until a setter or deserialization supplies a value, so
     * callers must check before formatting.
     */
    public DateTime getCreatedDt() {
        return createdDt;
    }

    public void setCreatedDt(DateTime createdDt) {
        this.createdDt = createdDt;
    }

    public DateTime getModifiedDt() {
        return modifiedDt;
    }

    public void setModifiedDt(DateTime modifiedDt) {
        this.modifiedDt = modifiedDt;
    }
    /* ================================================================= */


    /* ==================== Object-TO-String CASTER ==================== */
    @Override
    public String toString() {
        // Joins year and code with a dash, for list views that display toString; a fresh object
        // prints "0 - " because the code defaults to empty, and a null code prints as the word
        // null.
        return this.year + " - " + this.yearCode;
    }
    /* ================================================================= */
}
