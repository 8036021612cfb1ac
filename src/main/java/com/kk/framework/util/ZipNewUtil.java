package com.kk.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zips class logs and unzips downloaded course and whiteboard packages. The callback runs on the
 * calling thread once the work is done.
 */
public class ZipNewUtil {

    public interface ZipCallBack {
        void zipComplete();
    }

    public interface UnZipCallBack {
        void unZipComplete();
    }

    /**
     * Zips the files that exist among files into zipFile, each under its own name.
     */
    public static void zipFiles(List<File> files, File zipFile, ZipCallBack callBack) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.closeEntry();
            }
        }
        if (callBack != null) {
            callBack.zipComplete();
        }
    }

    /**
     * Unzips zipPath into outDir, keeping the folders of the package.
     */
    public static void UnZipFolder(String zipPath, String outDir, UnZipCallBack callBack) throws IOException {
        File root = new File(outDir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
        }
        if (callBack != null) {
            callBack.unZipComplete();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
