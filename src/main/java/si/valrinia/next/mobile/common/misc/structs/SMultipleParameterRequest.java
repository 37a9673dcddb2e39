/*
 * Request with free-form extras and a set of named parameters, serialized by Gson. Parameters
 * follow the same map-plus-string scheme as SListRequest: addParameter re-serializes the map into
 * parametersString, and getParameter restores the map from that string when it is empty. Unlike
 * SListRequest, values are stored exactly as given, so an empty string stays an empty string.
 */
package si.valrinia.next.mobile.common.misc.structs;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import si.valrinia.next.mobile.common.conversion.GSerialization;

public class SMultipleParameterRequest {

    @SerializedName("extras")
    private String extras;

    /**
     * Transient, so only parametersString reaches JSON.
     */
    private transient Map<String,String> parameters;

    @SerializedName("parameters")
    private String parametersString;


    public SMultipleParameterRequest(){
        this.extras = "";
        this.parameters = new HashMap<>();
        this.parametersString = "";
    }

    public String getExtras(){return this.extras;}
    public void setExtras(String extras){this.extras = extras;}

    public Map<String, String> getParameters(){return this.parameters;}
    /**
     * Does not refresh parametersString, so a map set here is not serialized until addParameter is
     * called.
     */
    public void setParameters(Map<String, String> parameters){this.parameters = parameters;}

    public void addParameter(String key, String value){
        this.parameters.put(key, value);
        this.parametersString = GSerialization.serialize(this.parameters);
    }

    public String getParameter(String key){
        // Restores the map from the string only when the map has no entries.
        if(this.parameters.isEmpty()){
            if(this.parametersString != null && !this.parametersString.isEmpty()){
                this.parameters = GSerialization.deserialize(Map.class, this.parametersString);
            }
        }
        return this.parameters.get(key);
    }
}
