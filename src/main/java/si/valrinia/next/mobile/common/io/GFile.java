/*
 * Wraps a named file that lives either in the app's private files directory or in an app-specific
 * external subdirectory chosen by directory, and reads, writes, checks and deletes it as a whole
 * byte array. The internal methods ignore directory. The external ones first check the external
 * storage state and return null or false when it isn't suitable. Two constructors create a file at
 * once under a generated name, either by copying an existing external file or by writing given
 * bytes. Errors are logged rather than thrown, so callers must check for null or false results.
 */
package si.valrinia.next.mobile.common.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 
 * File I/O
 *
 */

public class GFile implements Serializable {

    /**
     * Type codes accepted by the copying and byte-array constructors; any other value throws
     * IllegalStateException.
     */
    public static final transient int FILE = 0;
    public static final transient int PICTURE = 1;

    private String directory = "";
    private String fileName = "";
    /**
     * Not serialized, so after deserialization it is null and setContext must be called before any
     * method that touches a file.
     */
    private transient Context context = null;

    // Constructors

    public GFile(String fileName, Context context) {
        this.fileName = fileName;
        this.context = context;
    }

    public GFile(String directory, String fileName, Context context) {
        this.directory = directory;
        this.fileName = fileName;
        this.context = context;
    }

    /**
     * Copies gfile's external file into the same directory under a new generated name, and the
     * bytes are written before the constructor returns. If the source can't be read, nothing is
     * written.
     */
    public GFile(final GFile gfile, int type) {
        this.directory = gfile.directory;
        switch (type) {
            case FILE:
                this.fileName = generateRandomFileName();
                break;
            case PICTURE:
                this.fileName = generateRandomImageName();
                break;
            default:
                throw new IllegalStateException("File type not supported");
        }
        this.context = gfile.context;
        saveExternal(gfile.loadExternal());
    }

    /**
     * FILE goes to the downloads subdirectory and PICTURE to the pictures subdirectory of the
     * app's external files area, each under a fresh generated name.
     */
    public GFile(final byte[] bytes, int type, Context context) {
        switch (type) {
            case FILE:
                this.directory = Environment.DIRECTORY_DOWNLOADS;
                this.fileName = generateRandomFileName();
                break;
            case PICTURE:
                this.directory = Environment.DIRECTORY_PICTURES;
                this.fileName = generateRandomImageName();
                break;
            default:
                throw new IllegalStateException("File type not supported");
        }
        this.context = context;
        saveExternal(bytes);
    }

    // Get/set

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    // File

    public File getFileInternal() {
        // Uses only fileName, so two objects with different directories but the same name share
        // one internal file.
        return new File(context.getFilesDir(), fileName);
    }

    public File getFileExternal() {
        return new File(context.getExternalFilesDir(directory), fileName);
    }

    public Uri getUriInternal() {
        return Uri.fromFile(getFileInternal());
    }

    public Uri getUriExternal() {
        return Uri.fromFile(getFileExternal());
    }

    public boolean existsInternal() {
        return getFileInternal().exists();
    }

    public boolean existsExternal() {
        if (!isExternalStorageReadable()) {
            return false;
        }
        return getFileExternal().exists();
    }

    /**
     * The buffer is sized from the channel length and filled by one read call; null is returned
     * when the file is missing or an I/O error occurs.
     */
    public byte[] loadInternal() {
        byte[] bytes = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            bytes = new byte[(int) fis.getChannel().size()];
            fis.read(bytes);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * Returns null when external storage is neither mounted nor mounted read-only, when the file
     * is missing, or when reading fails.
     */
    public byte[] loadExternal() {
        if (!isExternalStorageReadable())
            return null;
        byte[] bytes = null;
        FileInputStream fis = null;
        try {
            File file = getFileExternal();
            fis = new FileInputStream(file);
            bytes = new byte[(int) file.length()];
            fis.read(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    public boolean saveInternal(final byte[] bytes) {
        FileOutputStream fos = null;
        boolean success = false;
        try {
            // MODE_PRIVATE replaces any existing content instead of appending to it.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(bytes);
            fos.close();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Returns false when there are no bytes, storage is not writable or the write fails.
     */
    public boolean saveExternal(final byte[] bytes) {
        if (bytes == null || !isExternalStorageWritable())
            return false;
        FileOutputStream fos = null;
        boolean success = false;
        try {

            // Wait 1 ms before writing to file

            try {
                // The pause makes consecutive constructions on one thread at least 1 ms apart. The
                // millisecond suffix of generated file and image names then differs.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Write to file

            File file = getFileExternal();
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    public boolean deleteInternal() {
        return getFileInternal().delete();
    }

    public boolean deleteExternal() {
        // Like saveExternal, this needs writable storage, so a read-only mount makes it return
        // false without touching the file.
        if (!isExternalStorageWritable())
            return false;
        return getFileExternal().delete();
    }

    // Convert

    public EFileExtension getExtension() {
        // Takes the text after the last dot and lowercases it, so a name with no dot is compared
        // whole. A name ending in .jpg from generateRandomImageName gives JPG, while names from
        // generateRandomFileName have no extension and give null.
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "pdf":
                return EFileExtension.PDF;
            case "txt":
                return EFileExtension.TXT;
            case "zip":
                return EFileExtension.ZIP;
            case "jpg":
            case "jpeg":
                return EFileExtension.JPG;
            case "png":
                return EFileExtension.PNG;
            default:
                return null;
        }
    }

    /**
     * measure holds the target width at index 0 and the height at index 1. When scaled, the image
     * is fitted into a box twice that size with its aspect ratio kept: portrait images are fixed
     * to the box height, all others to the box width. For a 400x800 image and measure {100, 200},
     * proportion is 0.5, so the result is 200x400; for an 800x400 image it is 200x100.
     */
    public Bitmap convertToImage(boolean scaled, int[] measure) {
        // The decode length comes from the file size, so it must match what loadExternal returns.
        // A missing or unreadable file, or one that isn't an image, gives null.
        int imageSize = (int) getFileExternal().length();
        byte[] bytes = loadExternal();
        if (bytes == null)
            return null;
        if (scaled) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            Bitmap tmpBitmap = BitmapFactory.decodeByteArray(bytes, 0, imageSize);
            if (tmpBitmap == null)
                return null;
            int height = tmpBitmap.getHeight();
            int width = tmpBitmap.getWidth();
            int maxHeight = measure[1] * 2;
            int maxWidth = measure[0] * 2;
            double proportion = (double) width / (double) height;

            if (proportion < 1d)
                return (Bitmap.createScaledBitmap(tmpBitmap, (int) (maxHeight * proportion), maxHeight, true));
            else
                return (Bitmap.createScaledBitmap(tmpBitmap, maxWidth, (int) (maxWidth / proportion), true));
        } else
            return BitmapFactory.decodeByteArray(bytes, 0, imageSize);
    }

    // Generate file names

    /**
     * Appending currentTimeMillis makes names differ at millisecond resolution, as image names do.
     */
    public static String generateRandomFileName() {
        return "FILE_" + new DateTime().toString(DateTimeFormat.forPattern("yyyyMMddHHmmss")) + String.valueOf(System.currentTimeMillis());
    }

    /**
     * The name is IMG_, then the current time in the default zone to the second, then the full
     * epoch millis, ending in .jpg, which getExtension maps to JPG.
     */
    public static String generateRandomImageName() {
        return "IMG_" + new DateTime().toString(DateTimeFormat.forPattern("yyyyMMddHHmmss")) + String.valueOf(System.currentTimeMillis()) + ".jpg";
    }

    // Checks if external storage is available for read and write

    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // A read-only mount still allows reading, so both states count as readable.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only a fully mounted volume can be written; a read-only mount and every other state give
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

}
