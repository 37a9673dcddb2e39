package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;

/**
 * Stand-in for PDFView of the pdfviewer library (com.github.barteksc:android-pdf-viewer, which isn't
 * served), with the members the app calls: fromFile(...).load() draws the document's pages, from
 * the default page on, with android.graphics.pdf.PdfRenderer, one under the other in a scrolling
 * column. Swipe and double tap are accepted and left to the scroll view.
 */
public class PDFView extends ScrollView {
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Options of one load, as the app sets them. */
    public class Configurator {
        private final File file;
        private int defaultPage = 0;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * enableSwipe(false) still leaves scrolling on here, whereas the library then blocks
         * swiping between pages.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            pages.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public void load() {
            pages.removeAllViews();
            float scale = getResources().getDisplayMetrics().density;
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                // Pages before defaultPage are never drawn here, whereas the library loads the
                // whole document and only opens it at that page.
                for (int i = defaultPage; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    Bitmap bitmap = Bitmap.createBitmap((int) (page.getWidth() * scale), (int) (page.getHeight() * scale), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    ImageView view = new ImageView(getContext());
                    view.setAdjustViewBounds(true);
                    view.setImageBitmap(bitmap);
                    pages.addView(view);
                }
            } catch (Exception e) {
                Log.e("PDFView", "Cannot draw " + file, e);
            }
        }
    }
}
