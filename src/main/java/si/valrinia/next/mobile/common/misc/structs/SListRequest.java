/*
 * Paged list request that Gson serializes with snake_case keys for paging, sorting, method,
 * extras, deleted-row visibility and parameters. Parameters are kept twice: in a transient map
 * that code works with and as a serialized string that goes over the wire. addParameter keeps the
 * string in step with the map. getParameter rebuilds the map from the string when the map is
 * empty, as after deserialization.
 */
package si.valrinia.next.mobile.common.misc.structs;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import si.valrinia.next.mobile.common.conversion.GSerialization;

public class SListRequest {

    @SerializedName("full_list")
    private boolean fullList;

    @SerializedName("items_per_page")
    private int itemsPerPage;

    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("method")
    private String method;

    @SerializedName("sort_field")
    private String sortField;

    @SerializedName("sort_descending")
    private boolean sortDescending;

    @SerializedName("extras")
    private String extras;

    /**
     * Transient, so Gson neither writes nor reads it. The string below is the serialized form.
     */
    private transient Map<String,String> parameters;

    @SerializedName("parameters")
    private String parametersString;

    @SerializedName("show_deleted")
    private boolean showDeleted;


    /**
     * Defaults ask for the first page (0) of 10 items, unsorted by field and without deleted rows.
     */
    public SListRequest(){
        this.fullList = false;
        this.itemsPerPage = 10;
        this.currentPage = 0;
        this.method = "";
        this.sortField = "";
        this.sortDescending = false;
        this.extras = "";
        this.parameters = new HashMap<>();
        this.parametersString = "";
        this.showDeleted = false;
    }

    public boolean getIsFullList(){return this.fullList;}
    public void setFullList(boolean fullList){this.fullList = fullList;}

    public int getItemsPerPage(){return this.itemsPerPage;}
    public void setItemsPerPage(int itemsPerPage){this.itemsPerPage = itemsPerPage;}

    public int getCurrentPage(){return this.currentPage;}
    public void setCurrentPage(int currentPage){this.currentPage = currentPage;}

    public String getMethod(){return this.method;}
    public void setMethod(String method){this.method = method;}

    public String getSortField(){return this.sortField;}
    public void setSortField(String sortField){this.sortField = sortField;}

    public boolean getIsSortDescending(){return this.sortDescending;}
    public void setSortDescending(boolean sortDescending){this.sortDescending = sortDescending;}

    public String getExtras(){return this.extras;}
    public void setExtras(String extras){this.extras = extras;}

    public Map<String, String> getParameters(){return this.parameters;}
    /**
     * Replaces the map without re-serializing, so parametersString only follows changes made
     * through addParameter.
     */
    public void setParameters(Map<String, String> parameters){this.parameters = parameters;}

    public boolean getShowDeleted(){return this.showDeleted;}
    public void setShowDeleted(boolean showDeleted){this.showDeleted = showDeleted;}

    public void addParameter(String key, String value){
        // Null and empty values are both stored as null under the key. For example,
        // addParameter("x", "") keeps x in the map with a null value.
        this.parameters.put(key, value != null && !value.equals("") ? value : null);
        // The whole map is re-serialized on every add, so the string always matches the map after
        // each call.
        this.parametersString = GSerialization.serialize(this.parameters);
    }

    public String getParameter(String key){
        // The string is only consulted when the map is empty. A map that already holds entries is
        // returned from as is.
        if(this.parameters.isEmpty()){
            if(this.parametersString != null && !this.parametersString.isEmpty()){
                this.parameters = GSerialization.deserialize(Map.class, this.parametersString);
            }
        }
        // Returns null both for an absent key and for a key added with an empty or null value.
        return this.parameters.get(key);
    }
}
