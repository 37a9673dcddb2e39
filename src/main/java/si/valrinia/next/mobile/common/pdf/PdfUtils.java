/*
 * Writes PDF bytes to one fixed file in the app's private files directory and asks another app to
 * show it through a FileProvider URI; only when that launch throws does it render the first page
 * into a screen-sized bitmap. Each call overwrites the same file.
 */
package si.valrinia.next.mobile.common.pdf;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfUtils {

    Context context;

    public PdfUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns null when writing fails, when an external viewer was started, or when the fallback
     * fails; a non-null bitmap means the fallback ran.
     */
    public Bitmap renderPdf(byte[]pdfAsByteArray) throws ActivityNotFoundException {
        File pdfFile = writePdfToStorage(pdfAsByteArray);
        if(pdfFile != null){
            try{
                    // If no provider with this authority is declared, getUriForFile throws and
                    // control drops to the bitmap fallback.
                    Uri pdfUri = FileProvider.getUriForFile(context, "si.valrinia.next.mobile.flavorMain.provider", pdfFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(pdfUri);
                    // Without this flag the viewer app could not read the private file behind the
                    // content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
            } catch (Exception e){
                // No external viewer available: render the first page into a bitmap instead
                try{
                    int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                    int height = Resources.getSystem().getDisplayMetrics().heightPixels;

                    PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));

                    // Only page 0 is drawn; with null clip and transform the page is scaled to
                    // fill the whole bitmap, so its shape follows the screen, not the page.
                    PdfRenderer.Page page = renderer.openPage(0);
                    Bitmap pdfbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    page.render(pdfbitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    return pdfbitmap;

                }
                catch (Exception ex){
                    Log.d("PROBLEM", ex.getMessage() + Log.getStackTraceString(ex));
                    return null;
                }
            }
        }

        return null;

    }

    private File writePdfToStorage(byte[] data){
        try {
            // mkdirs creates the pdfs folder on first use; if the file already exists,
            // createNewFile returns false and the stream truncates it.
            File pdfStorageDir = new File(context.getFilesDir(), "pdfs");
            File pdf = new File(pdfStorageDir,"zapis.pdf");
            pdf.getParentFile().mkdirs();
            pdf.createNewFile();
            FileOutputStream fos = new FileOutputStream(pdf);
            fos.write(data);
            fos.close();
            return pdf;
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
        return null;
    }
}
