/*
 * Shows a list of picture entries passed in as a string array and opens a detail screen for the
 * one tapped. The array arrives in the EXTRA_PICTURES intent extra, is wrapped in a
 * PictureListAdapter, and the activity itself receives row clicks. On a click the chosen string is
 * parsed as an integer and sent to APictureView as its record number.
 */
package si.valrinia.next.mobile.android.biro.cumulatives.picturelistview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.cumulatives.APictureView;

public class PictureListActivity extends AppCompatActivity implements PictureItemClickListener {

    public static String EXTRA_PICTURES = "PICTURELISTACTIVITYEXTRADATUM";
    static final String TAG = "PictureListActivity_K";

    ListView listViewPictures;
    String[] pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_list);
        // The caller must put a String array under EXTRA_PICTURES; getStringArrayExtra returns
        // null when the extra is missing.
        pictures = getIntent().getStringArrayExtra(EXTRA_PICTURES);
        listViewPictures = findViewById(R.id.listview_pictures);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is built on every resume, and the activity serves as both its Context and
        // its click listener.
        PictureListAdapter adapter = new PictureListAdapter(pictures, this, this);
        listViewPictures.setAdapter(adapter);
    }

    @Override
    public void onPictureItemClick(int index) {
        // Each entry must be decimal integer text, for example "42" gives 42; any other text makes
        // parseInt throw NumberFormatException.
        int pictureRecNo = Integer.parseInt(pictures[index]);
        Intent intent = new Intent(this, APictureView.class);
        intent.putExtra("APICTUREVIEWEXTRARECONO", pictureRecNo);
        startActivity(intent);
    }
}
