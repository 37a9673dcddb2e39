/*
 * A node of a navigation tree read by Gson, with an id, an idName, a label and child nodes under
 * the JSON key children. Accessors read or replace the children. getParentOfMenu searches the tree
 * for the node above a given menu.
 */
package si.valrinia.next.mobile.android.api.communication.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Navigation {
    public Navigation(String _id, String _idName, String _label, ArrayList<Navigation> _menu) {
        id = _id;
        idName = _idName;
        label = _label;
        menu = _menu;
    }

    public int getMenuSize() {
        return menu.size();
    }

    public Navigation getChild(int index) {
        return menu.get(index);
    }


    public void setChild(int index, Navigation newElement) {
        menu.set(index, newElement);
    }

    public String getLabel() {
        return label;
    }

    public String getIdName() {
        return idName;
    }

    public String getId() {
        return id; }

    public ArrayList<Navigation> getMenu() {
        return menu; }


    public void setMenu(ArrayList<Navigation> _children) {
        menu = _children;
    }

    /**
     * Depth-first search. When this node's child list equals the child list of toFind, the parent
     * passed in is returned. Otherwise each child is searched with this node as its parent, and
     * the first non-null answer wins. Called on the root with parent null, a match at the root
     * also gives null, the same result as no match.
     */
    public Navigation getParentOfMenu(Navigation toFind, Navigation parent) {
        if(menu.equals(toFind.menu)){
            if(parent == null)
                return null;
            else
                return parent;
        }

          Navigation ret;
        for (Navigation n : menu) {
            ret = n.getParentOfMenu(toFind, this);
            if (ret != null)
                return ret; }
        return null;
    }

    @SerializedName("id")    private String id;
    @SerializedName("idName")    private String idName;
    @SerializedName("label")    private String label;
    @SerializedName("children") private ArrayList<Navigation> menu;
}
