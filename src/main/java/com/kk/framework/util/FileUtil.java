package com.kk.framework.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File and folder helpers for the class caches and logs.
 */
public class FileUtil {

    /**
     * The files (not folders) directly in dir, by name; empty when dir does not exist.
     */
    public static List<File> listFilesInDir(String dir) {
        List<File> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    public static boolean deleteFile(File file) {
        return file != null && file.isFile() && file.delete();
    }

    /**
     * Deletes dir with everything in it.
     */
    public static void deleteDir(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        if (dir.exists() && !dir.delete()) {
            throw new IOException("cannot delete " + dir);
        }
    }

    /**
     * Bytes of the file, or of everything in the folder.
     */
    public static long getFileSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    /**
     * How many files the folder holds, counted through its sub-folders.
     */
    public static long getFileCount(File dir) {
        long count = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                count += f.isDirectory() ? getFileCount(f) : 1;
            }
        }
        return count;
    }
}
