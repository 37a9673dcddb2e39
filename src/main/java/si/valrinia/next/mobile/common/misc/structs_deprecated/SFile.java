/*
 * Holds a file's bytes together with an SFileContext that supplies its path and size. loadExternal
 * opens the path as a filesystem path and loadInternal opens it as a name in the app's private
 * files. Both hand the stream to load, which sizes the buffer from the context's file size, so the
 * size must be set before loading. save writes the bytes back to private storage. Failures are
 * printed rather than thrown; only the loads report them, by returning false.
 */
package si.valrinia.next.mobile.common.misc.structs_deprecated;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

public class SFile {

    protected SFileContext objFileContext;
    protected byte[] arrData;

    /**
     * Not touched by any constructor, load or save, so it stays null until setParams is called.
     */
    private LinkedHashMap<String,String> mapParams;

    public LinkedHashMap<String,String> getParams() {return mapParams;}
    public void setParams(LinkedHashMap<String,String> mapParams) {this.mapParams = mapParams;}

    public SFile(){
        this.objFileContext = new SFileContext();
        this.arrData = null;
    }

    public SFile(SFileContext objFileContext){
        this.objFileContext = objFileContext;
        this.arrData = null;
    }

    public SFile(byte[] arrData){
        this.objFileContext = new SFileContext();
        this.arrData = arrData;
    }

    public SFile(SFileContext objFileContext, byte[] arrData){
        this.objFileContext = objFileContext;
        this.arrData = arrData;
    }

    public SFileContext getFileContext() {
        return objFileContext;
    }
    public void setFileContext(SFileContext objFileContext) {
        this.objFileContext = objFileContext;
    }

    public byte[] getData() {
        return arrData;
    }
    public void setData(byte[] arrData) {
        this.arrData = arrData;
    }

    public boolean loadExternal(){
        FileInputStream fis = null;
        try{
            fis = new FileInputStream(new File(objFileContext.getFilePath()));
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
        // When opening fails, fis stays null and load turns that into a false result.
        return load(fis);
    }

    public boolean loadInternal(Context context){
        FileInputStream fis = null;
        try{
            fis = context.openFileInput(objFileContext.getFilePath());
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
        return load(fis);
    }

    // A null stream (file not found) ends up in the catch and yields false
    private boolean load(FileInputStream fis){
        boolean bRet = false;
        try {
            // The buffer is allocated before reading, so even on a null stream arrData is replaced
            // by a zero-filled array of the context's size. A size of 0 gives an empty array and a
            // true result.
            arrData = new byte[(int)objFileContext.getFileSize()];
            fis.read(arrData);
            fis.close();
            bRet = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return bRet;
    }

    public void save(Context context){
        try {
            FileOutputStream outputStream;

            // MODE_PRIVATE replaces any existing file of that name. A null arrData makes write
            // throw, which the catch only prints.
            outputStream = context.openFileOutput(objFileContext.getFilePath(), Context.MODE_PRIVATE);
            outputStream.write(arrData);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
