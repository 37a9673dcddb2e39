/*
 * Implementers receive only the position and look the entry up themselves.
 */
package si.valrinia.next.mobile.android.biro.cumulatives.picturelistview;

/**
 * Gets the clicks on the entries of a PictureListAdapter, by position.
 */
public interface PictureItemClickListener {
    void onPictureItemClick(int index);
}
