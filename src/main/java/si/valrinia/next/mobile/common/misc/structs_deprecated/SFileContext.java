/*
 * Holds a file's path, name and size for SFile. The no-argument constructor starts with empty
 * strings and size 0. The File constructor takes the absolute path, name and length once, so later
 * changes to the file on disk are not reflected until the setters are called.
 */
package si.valrinia.next.mobile.common.misc.structs_deprecated;

import java.io.File;

public class SFileContext {

    private String strFilePath;
    private String strFileName;
    private long longFileSize;

    public SFileContext(){
        this.strFilePath = "";
        this.strFileName = "";
        this.longFileSize = 0;
    }

    public SFileContext(File file){
        this.strFilePath = file.getAbsolutePath();
        this.strFileName = file.getName();
        // File.length returns 0 for a missing file, so SFile.load would then read into an empty
        // buffer.
        this.longFileSize = file.length();
    }

    public String getFilePath() {
        return strFilePath;
    }
    public void setFilePath(String strFilePath) {
        this.strFilePath = strFilePath;
    }

    public String getFileName() {
        return strFileName;
    }
    public void setFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public long getFileSize() {
        return longFileSize;
    }
    public void setFileSize(long longFileSize) {
        this.longFileSize = longFileSize;
    }


}
