/*
 * Turns a StblKG record into the guest object sent to a service, with each field named by its
 * SerializedName key for Gson. The constructor copies names, document number and country as they
 * are, and maps sex, document type and birth date into the service's formats. Codes it does not
 * know become empty strings.
 */
package si.valrinia.next.mobile.android.biro.hotelier.structs;

import com.google.gson.annotations.SerializedName;

import si.valrinia.next.mobile.common.logic.biro.catalogue.StblKG;

public class Guest {

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("Sex")
    private String sex;

    @SerializedName("DocumentType")
    private String documentType;

    @SerializedName("DocumentNumber")
    private String documentNumber;

    @SerializedName("Country")
    private String country;

    @SerializedName("DateOfBirth")
    private String dateOfBirth;

    /**
     * Needs a non-null StblKG with a non-null birth date, since getDatumRojstva().toString is
     * called without a check.
     */
    public Guest(StblKG stblKG) {
        this.firstName = stblKG.getIme();
        this.lastName = stblKG.getPriimek();
        // The sex value is turned into its string form first so that it can match the string cases
        // "0" and "-1".
        this.sex = convertSexToServiceFormat(String.valueOf(stblKG.getSpol()));
        this.documentType = convertDocumentTypeToServiceFormat(stblKG.getVrstaOsebnegaDokumenta());
        this.documentNumber = stblKG.getStevilkaOsebnegaDokumenta();
        this.country = stblKG.getDrzava();
        // The day is padded to two digits but the month is not, so 5 March 1990 becomes
        // "05.3.1990".
        this.dateOfBirth = stblKG.getDatumRojstva().toString("dd.M.yyyy");
    }


    /**
     * "I" and "ID" both become "IdentityCard". A null type throws NullPointerException, because a
     * switch on a String dereferences it.
     */
    private String convertDocumentTypeToServiceFormat(String documentType) {
        switch (documentType) {
            case "I":
                return "IdentityCard";
            case "P":
                return "Passport";
            case "ID":
                return "IdentityCard";
            default:
                return "";
        }
    }

    /**
     * Any other value, including "1", gives an empty string.
     */
    private String convertSexToServiceFormat(String sex) {
        switch (sex) {
            case "0":
                return "Man";
            case "-1":
                return "Woman";
            default:
                return "";
        }
    }
}
