/*
 * Adapts a string array to a ListView, drawing each entry as centred text and reporting taps back
 * to a PictureItemClickListener by row position.
 */
package si.valrinia.next.mobile.android.biro.cumulatives.picturelistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class PictureListAdapter extends BaseAdapter {

    String[] items;
    Context ctx;
    PictureItemClickListener listener;

    public PictureListAdapter(String[] pictures, Context ctx, PictureItemClickListener listener) {
        this.items = pictures;
        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, because the entries have no key of their own.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call builds a new TextView.
        TextView view = new TextView(ctx);
        view.setText(items[position]);
        view.setPadding(10, 10, 10, 10);
        view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        view.setTextSize(20);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured final position is the index the listener uses to look up the entry
                // in the same array it gave this adapter.
                listener.onPictureItemClick(position);
            }
        });
        return view;
    }
}
