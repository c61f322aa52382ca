/*
 * Adds up the byte lengths of all files under a folder, going into sub-folders; a plain file
 * counts its own length, and a path that is neither yields 0.
 */
package com.elrivik.birthdaystickers.utils;

import java.io.File;

public class FilesUtils {

    public static long getFolderSize(File dir) {
        long size = 0;
        if(dir.isDirectory()){
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    size += file.length();
                }
                else
                    size += getFolderSize(file);
            }
        }else if (dir.isFile()){
            size +=  dir.length();
        }
        return  size;
    }
}
