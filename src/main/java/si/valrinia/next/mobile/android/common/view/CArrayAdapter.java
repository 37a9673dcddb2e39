/*
 * Array adapter that restyles each row view after the base ArrayAdapter builds it, for the closed
 * selection and for every drop-down entry: normal typeface from ABase, pixel font size
 * ABase.FONT_SIZE_SPINNER and black text. The item resource given to the constructor must inflate
 * to a TextView root, because both overrides cast the returned view.
 */
package si.valrinia.next.mobile.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import si.valrinia.next.mobile.android.ABase;

public class CArrayAdapter<T> extends ArrayAdapter<T>
{
    /* Constructors */
    public CArrayAdapter(Context context, int resource, List<T> objects)
    {
        super(context, resource, objects);
    }

    /* Methods */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View result = super.getView(position, convertView, parent);
        // The cast throws ClassCastException if the resource's root is not a TextView; the styling
        // runs on every call, so recycled convert views get it as well.
        TextView textView = (TextView)result;
        textView.setTypeface(ABase.TYPEFACE_NORMAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ABase.FONT_SIZE_SPINNER);
        textView.setTextColor(Color.BLACK);
        return result;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View result = super.getDropDownView(position, convertView, parent);
        TextView textView = (TextView)result;
        textView.setTypeface(ABase.TYPEFACE_NORMAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ABase.FONT_SIZE_SPINNER);
        textView.setTextColor(Color.BLACK);
        return result;
    }
}
