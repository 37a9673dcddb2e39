/*
 * Reads and writes the values of a dynamic form by walking a fixed view tree: guiWindow's first
 * child is a ScrollView, whose first child holds the rows. In each row, the child at index 1 holds
 * the fields, and each field's child at index 3 is either the value view itself or a LinearLayout
 * that wraps it. collect gathers the type, value and code of every value view in layout order, and
 * insertNewValue writes a value into every view whose code matches. Both methods cast at each
 * level, so a tree of any other shape throws ClassCastException.
 */
package si.valrinia.next.mobile.android.dynamic;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import si.valrinia.next.mobile.android.dynamic.views.DllViewInterface;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class DynamicGuiManager {

    /**
     * Returns one ValueType per field, row by row and then field by field within a row; an empty
     * container gives an empty list.
     */
    public static ArrayList<ValueType> collect(LinearLayout guiWindow) {
        ScrollView scrollView = (ScrollView) guiWindow.getChildAt(0);
        LinearLayout container = (LinearLayout) scrollView.getChildAt(0);

        final ArrayList<ValueType> codeValues = new ArrayList<>();

        for (int i = 0; i < container.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) container.getChildAt(i);

            // Only the row's child at index 1 is read; the child at index 0 is not used here.
            LinearLayout rowContainer = (LinearLayout) row.getChildAt(1);

            for (int ii = 0; ii < rowContainer.getChildCount(); ii++) {
                LinearLayout field = (LinearLayout) rowContainer.getChildAt(ii);

                DllViewInterface dvi;

                // the value view may be wrapped in a LinearLayout as its first child
                if (field.getChildAt(3) instanceof LinearLayout) {
                    LinearLayout wrapper = (LinearLayout)field.getChildAt(3);
                    dvi = (DllViewInterface) wrapper.getChildAt(0);
                } else {
                    dvi = (DllViewInterface) field.getChildAt(3);
                }

                ValueType codeValue = extractCodeValueTypeFromDynamicView(dvi);
                codeValues.add(codeValue);
            }
        }

        return codeValues;
    }
    /**
     * Keeps scanning after a match, so every field with the given code is set; when no code
     * matches, nothing changes.
     */
    public static void insertNewValue(LinearLayout guiWindow, String code, String value) {
        ScrollView scrollView = (ScrollView) guiWindow.getChildAt(0);
        LinearLayout container = (LinearLayout) scrollView.getChildAt(0);

        for (int i = 0; i < container.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) container.getChildAt(i);

            LinearLayout rowContainer = (LinearLayout) row.getChildAt(1);

            for (int ii = 0; ii < rowContainer.getChildCount(); ii++) {
                LinearLayout field = (LinearLayout) rowContainer.getChildAt(ii);

                DllViewInterface dvi;

                // the value view may be wrapped in a LinearLayout as its first child
                if (field.getChildAt(3) instanceof LinearLayout) {
                    LinearLayout wrapper = (LinearLayout)field.getChildAt(3);
                    dvi = (DllViewInterface) wrapper.getChildAt(0);
                } else {
                    dvi = (DllViewInterface) field.getChildAt(3);
                }

                // The stored code is the receiver of equals, so a null code argument matches
                // nothing.
                if (dvi.getCode().equals(code)) {
                    dvi.setValue(value);
                }
            }
        }
    }

    /**
     * Copies the view's type, value and code into a new ValueType, passing them in that order.
     */
    private static ValueType extractCodeValueTypeFromDynamicView(DllViewInterface dvi) {
        return new ValueType(dvi.getType(), dvi.getValue(), dvi.getCode());
    }
}
