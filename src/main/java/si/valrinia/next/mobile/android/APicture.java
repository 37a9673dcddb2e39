/*
 * Full-screen viewer for a GFile passed in the "file" extra, as sent by `AForm.showDocument`.
 * `onCreate` picks a renderer from the file extension. JPG and PNG go to a zoomable ImageView,
 * with JPGs first turned to match their EXIF orientation. PDFs are loaded into a PDFView from the
 * file's directory and name. Whichever view is chosen replaces the contents of
 * `Picture_LinearLayout`.
 */
package si.valrinia.next.mobile.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.common.io.EFileExtension;
import si.valrinia.next.mobile.common.io.GFile;

import uk.co.senab.photoview.PhotoViewAttacher;

public class APicture extends ABase {
    private Activity        activity = this;

    private LinearLayout    viewLayout;
    private ImageView       viewImage;
    private PDFView         viewPdf;

    protected void onCreate( Bundle savedInstanceState )   {
        super.onCreate( savedInstanceState );

        setLayout();

        viewLayout = findViewById( R.id.Picture_LinearLayout );
        viewImage = new ImageView( activity );
        viewPdf = new PDFView( this, null );

        GFile file = (GFile) getIntent().getSerializableExtra( "file" );
        // The context is attached before `getExtension` and the display methods use the file.
        file.setContext( getApplicationContext() );

        // Only JPG, PNG and PDF are handled; any other extension leaves the layout empty.
        switch( file.getExtension() ) {
            case JPG: case PNG: {
                displayImage( file );

                break;
            }
            case PDF: {
                displayPdf( file );

                break;
            }
        }
    }

    private void setLayout()    {
        setContentView( R.layout.picture );
    }

    private void displayImage( GFile file ) {
        // Decoded at the screen's pixel resolution, with the first argument passed as true.
        Bitmap bitmap = file.convertToImage( true, getPixelResolution() );

        if( file.getExtension() == EFileExtension.JPG ) {
            bitmap = rotateBitmap( bitmap, readExifOrientation( file ) );
        }

        viewImage.setImageBitmap( bitmap );
        // Adds pinch-zoom and pan to the ImageView; the attacher is not kept, since it stays bound
        // to the view.
        new PhotoViewAttacher( viewImage );

        viewLayout.removeAllViews();
        viewLayout.addView( viewImage );
    }

    private void displayPdf( GFile file ) {
        // Pages scroll vertically, double-tap zooms, and the document opens on the first page.
        viewPdf.fromFile( new File( file.getDirectory(), file.getFileName() ) )
                .enableSwipe( true )
                .swipeHorizontal( false )
                .enableDoubletap( true )
                .defaultPage( 0 )
                .load();

        viewLayout.removeAllViews();
        viewLayout.addView( viewPdf );
    }

    private int readExifOrientation( GFile file )   {
        // Stays 0 if the EXIF data cannot be read; a missing tag gives `ORIENTATION_UNDEFINED`,
        // and both reach the default branch of `rotateBitmap`, so the image is left unchanged.
        int orientation = 0;

        try {
            orientation = new ExifInterface( file
                    .getFileExternal().getAbsolutePath() ).getAttributeInt( ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED );
        } catch( IOException e ) {
            e.printStackTrace();
        }

        return orientation;
    }

    private Bitmap rotateBitmap( Bitmap source, int orientation )   {
        Matrix matrix = new Matrix();

        // `postScale(-1, 1)` mirrors after the rotation, so for example TRANSPOSE is a 90-degree
        // turn followed by a horizontal flip.
        switch( orientation ) {
            case ExifInterface.ORIENTATION_NORMAL:
                return source;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale( -1, 1 );
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate( 180 );
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate( 180 );
                matrix.postScale( -1, 1 );
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate( 90 );
                matrix.postScale( -1, 1 );
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate( 90 );
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate( -90 );
                matrix.postScale( -1, 1 );
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate( -90 );
                break;
            default:
                return source;
        }

        Bitmap bmRotated = null;
        try {
            // The output takes the bounds of the transformed image, so a 400×300 source with
            // ROTATE_90 becomes 300×400; filtering is on for smooth edges.
            bmRotated = Bitmap.createBitmap( source, 0, 0, source.getWidth(), source.getHeight(), matrix, true );

            // The source is recycled only after the copy succeeds, so callers must use only the
            // returned bitmap afterwards.
            source.recycle();
        } catch( OutOfMemoryError e ) {
            e.printStackTrace();
        }

        return bmRotated;
    }
}
