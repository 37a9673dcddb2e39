/*
 * Holds the POS elements that Gson reads from the JSON array under get, and turns them into
 * tables, item types or items. Each conversion walks the same element list in order and builds one
 * result object per element. Only the table conversion checks for a missing or empty list.
 */
package si.valrinia.next.mobile.android.api.communication.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import si.valrinia.next.mobile.android.biro.pos.communication.DllPOSResponse;
import si.valrinia.next.mobile.android.biro.pos.pojos.Item;
import si.valrinia.next.mobile.android.biro.pos.pojos.ItemType;
import si.valrinia.next.mobile.android.biro.pos.pojos.Table;

public class DllPOSGetResponse extends DllBaseResponse {
    @SerializedName("get")
    private ArrayList<DllPOSResponse.POSElement> elements;

    /**
     * Copies colors, description, index, status and tag from each element, while every table gets
     * its orders from Table.mockOrders() rather than from the response.
     */
    public ArrayList<Table> getTables() throws NoTablesFoundException{
        ArrayList<Table> tables = new ArrayList<>();

        ArrayList<DllPOSResponse.POSElement> elements = getElements();

        // A null list (the get key absent, which Gson leaves as null) and an empty list both end
        // in NoTablesFoundException, so callers never receive an empty table list.
        if(elements == null || elements.size() == 0)
            throw new NoTablesFoundException();

        for(int i = 0; i < elements.size(); i++){
            DllPOSResponse.POSElement element = elements.get(i);
            Table table = new Table(
                element.getBackgroundColor(),
                element.getDescription(),
                element.getForegroundColor(),
                element.getIndex(),
                element.getStatus(),
                element.getTag(),
                Table.mockOrders()
            );

            tables.add(table);
        }

        return tables;
    }

    public ArrayList<DllPOSResponse.POSElement> getElements() {
        return elements;
    }

    public ArrayList<ItemType> getItemTypes() {
        ArrayList<ItemType> itemTypes = new ArrayList<>();

        for(DllPOSResponse.POSElement el :getElements()){
            itemTypes.add(new ItemType(el));
        }

        return itemTypes;
    }

    public ArrayList<Item> getItems(){
        ArrayList<Item> items = new ArrayList<>();
        for(DllPOSResponse.POSElement el :getElements()){
            items.add(new Item(el));
        }
        return items;
    }

    /**
     * Extends Throwable directly rather than Exception, so a catch of Exception does not catch it,
     * and as an inner class each instance is tied to an enclosing response.
     */
    public class NoTablesFoundException extends Throwable{

    }
}
