/*
 * Counts the entries in the app's upload cache directory and reads one Java-serialized object back
 * from a file.
 */
package com.solnonor.enterprise.stylist.ui.vedio.common;

import com.solnonor.enterprise.common.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public  class DraftUtils{

    /**
     * Counts files and subdirectories alike; if the cache path is not a readable directory,
     * listFiles returns null and the length access throws NullPointerException.
     */
    public static int  getFileSize(){
        //上传缓存目录中的文件数量
       return new File(FileUtil.getAppUploadCachePath()).listFiles().length;
    }

    /**
     * Reads only the first serialized object; any failure (missing file, I/O error, unknown class)
     * is printed and returns null, which callers cannot tell apart from a stored null.
     */
    public Object getObject(File file) {
        ObjectInputStream draftObj = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            draftObj = new ObjectInputStream(fis);
            return draftObj.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (draftObj != null)
                try {
                    draftObj.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

}
