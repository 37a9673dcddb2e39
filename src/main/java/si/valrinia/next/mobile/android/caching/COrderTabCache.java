package si.valrinia.next.mobile.android.caching;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSGetResponse;
import si.valrinia.next.mobile.android.api.communication.Responses.DllPOSPairListResponse;
import si.valrinia.next.mobile.android.biro.pos.pojos.Item;
import si.valrinia.next.mobile.android.biro.pos.pojos.ItemType;
import si.valrinia.next.mobile.common.misc.GMisc;
import si.valrinia.next.mobile.common.storage.CCache;

/**
 * Per-ordertab cache. Every key is account signature + ordertab type + suffix, for example
 * "DEFAULT" + type + "ITEM_TYPES".
 */
public class COrderTabCache
{
    final static String TAG = "COrderTabCache_K";
    private CCache cache;
    private String ordertabType;

    /**
     * This field is static, so every instance uses the account read by the most recently
     * constructed instance.
     */
    private static String currentAccountSignature;

    public static final String CACHE_ITEM_TYPES = "ITEM_TYPES";
    public static final String CACHE_ITEM_TYPE_TO_ITEM = "ITEM_TYPE_TO_ITEM_CACHE";
    public static final String CACHE_PAYMENT_METHODS = "NACINIPLACILA";
    public static final String CACHE_DISCOUNT_METHODS = "DISCOUNTS";

    public COrderTabCache(String ordertabType)
    {
        this.cache = new CCache("app.cache");

        this.ordertabType = ordertabType;
        currentAccountSignature = ABase.settings.get("currentAccount", "DEFAULT");
    }

    /**
     * Returns null when nothing is cached. Otherwise the cached JSON array's first element must be
     * a DllPOSGetResponse holding the item types.
     */
    public ArrayList<ItemType> getItemTypes()
    {
        String jsonResponse = cache.loadString(currentAccountSignature+ordertabType+CACHE_ITEM_TYPES, null);
        if(jsonResponse == null) return null;
        ArrayList<String> arrayList = GMisc.arrayListStringFromJSONArray(jsonResponse);
        //get the first
        DllPOSGetResponse POSGet = new Gson().fromJson(arrayList.get(0), DllPOSGetResponse.class);
        return POSGet.getItemTypes();
    }
    /**
     * The raw string is stored unchanged, so it must already have the shape getItemTypes expects.
     * A reply without elements, as a failed call gives, is not kept, so the next start asks again.
     */
    public void setItemTypes(String jsonResponse)
    {
        ArrayList<String> arrayList = GMisc.arrayListStringFromJSONArray(jsonResponse);
        if(arrayList.isEmpty()) return;
        cache.storeString(currentAccountSignature+ordertabType+CACHE_ITEM_TYPES,jsonResponse);
    }

    //build hashmap from itemtypes and items
    public HashMap<String,ArrayList<Item>> getItems()
    {
        String jsonResponse = cache.loadString(currentAccountSignature+ordertabType+CACHE_ITEM_TYPE_TO_ITEM, null);
        if(jsonResponse==null) return null;
        ArrayList<String> arrayList = GMisc.arrayListStringFromJSONArray(jsonResponse);

        //get the list of all items types
        ArrayList<ItemType> arrayListItemTypes = getItemTypes();

        HashMap<String,ArrayList<Item>> hashMap = new HashMap<String, ArrayList<Item>>();
        DllPOSGetResponse POSGet;


        int index=0;
        for(int i=0;i<arrayListItemTypes.size();i++)
        {
            // Items for the i-th type sit at odd positions: types 0, 1, 2 read elements 1, 3, 5.
            // For n types the array needs at least 2n elements.
            index = 2*i+1;
            POSGet = new Gson().fromJson(arrayList.get(index), DllPOSGetResponse.class);
            // Each map key is the item type's getIndex() value.
            hashMap.put(arrayListItemTypes.get(i).getIndex(), POSGet.getItems());
        }

        return hashMap;
    }
    /** Like setItemTypes, a reply without elements is not kept. */
    public void setItems(String jsonResponse)
    {
        if(GMisc.arrayListStringFromJSONArray(jsonResponse).isEmpty()) return;
        cache.storeString(currentAccountSignature+ordertabType+CACHE_ITEM_TYPE_TO_ITEM,jsonResponse);
    }

    public ArrayList<DllPOSPairListResponse.DllPair> getDiscounts()
    {
        String jsonResponse = cache.loadString(currentAccountSignature+ordertabType+CACHE_DISCOUNT_METHODS, null);

        if(jsonResponse==null) return null;

        // store wrote the JSON as a JSON string: reading it as one undoes its quotes and escapes
        String dirtyFix = new Gson().fromJson(jsonResponse, String.class);

        DllPOSPairListResponse pairList = null;

        // If parsing fails, pairList stays null and the getPairList call below throws
        // NullPointerException.
        try
        {
            pairList = new Gson().fromJson(dirtyFix, DllPOSPairListResponse.class);
        }
        catch(Exception ex)
        {
            Log.d(TAG,"");
        }

        return pairList.getPairList();
    }
    /**
     * Written with store rather than storeString, so the getters read the stored JSON string back
     * before parsing.
     */
    public void setDiscounts(DllPOSPairListResponse discounts)
    {
        String jsonResponse = new Gson().toJson(discounts, DllPOSPairListResponse.class);
        cache.store(currentAccountSignature+ordertabType+CACHE_DISCOUNT_METHODS,jsonResponse);
    }

    public ArrayList<DllPOSPairListResponse.DllPair> getPaymentTypes()
    {
        String jsonResponse = cache.loadString(currentAccountSignature+ordertabType+CACHE_PAYMENT_METHODS, null);

        if(jsonResponse==null) return null;

        // store wrote the JSON as a JSON string: reading it as one undoes its quotes and escapes
        String dirtyFix = new Gson().fromJson(jsonResponse, String.class);

        // Unlike getDiscounts, a parse error here is not caught and reaches the caller.
        DllPOSPairListResponse pairList = new Gson().fromJson(dirtyFix, DllPOSPairListResponse.class);
        return pairList.getPairList();
    }
    public void setPaymentTypes(DllPOSPairListResponse paymentTypes)
    {
        String jsonResponse = new Gson().toJson(paymentTypes, DllPOSPairListResponse.class);
        cache.store(currentAccountSignature+ordertabType+CACHE_PAYMENT_METHODS,jsonResponse);
    }

    /**
     * Takes the signature explicitly instead of the static current one, so entries for any account
     * can be removed. All four keys are cleared.
     */
    public void invalidate(String signature)
    {
        cache.remove(signature+ordertabType+CACHE_PAYMENT_METHODS);
        cache.remove(signature+ordertabType+CACHE_DISCOUNT_METHODS);
        cache.remove(signature+ordertabType+CACHE_ITEM_TYPE_TO_ITEM);
        cache.remove(signature+ordertabType+CACHE_ITEM_TYPES);
    }

}//class
