package com.melvarel.fileexplorer.aio.misc;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Helpers on file names and paths, and the file operations of the directory screen.
 */
public class FileUtils {

    /**
     * The last part of a path: "/a/b.txt" gives "b.txt", "/a/b/" gives "b".
     */
    public static String getName(String path) {
        if (path == null) {
            return null;
        }
        String trimmed = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    /**
     * The extension of a name without its dot: "a.tar.gz" gives "gz", "notes" gives "".
     */
    public static String getExtFromFilename(String name) {
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * Adds the extension of the mime type to a name that does not end with it yet; an empty name
     * or a type without an extension leaves the name as it is.
     */
    public static String addExtension(String mimeType, String name) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(ext)
                || name.toLowerCase(Locale.ROOT).endsWith("." + ext)) {
            return name;
        }
        return name + "." + ext;
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Copies a file, or a folder with all it holds, to the target path.
     */
    public static boolean copyFile(File source, File target) {
        if (source.isDirectory()) {
            File[] children = source.listFiles();
            if (children == null || !(target.isDirectory() || target.mkdir())) {
                return false;
            }
            boolean done = true;
            for (File child : children) {
                done &= copyFile(child, new File(target, child.getName()));
            }
            return done;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean moveFile(File source, File targetDir) {
        File target = new File(targetDir, source.getName());
        return source.renameTo(target) || (copyFile(source, target) && deleteFile(source));
    }

    /**
     * Puts the files (folders with all they hold) into one zip archive.
     */
    public static boolean compressFiles(List<File> files, File archive) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            for (File file : files) {
                addToZip(zip, file, file.getName());
            }
            return true;
        } catch (IOException e) {
            archive.delete();
            return false;
        }
    }

    private static void addToZip(ZipOutputStream zip, File file, String entryName) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            zip.putNextEntry(new ZipEntry(entryName + "/"));
            for (File child : children) {
                addToZip(zip, child, entryName + "/" + child.getName());
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, zip);
        }
    }

    /**
     * Extracts a zip archive into a folder named after it, beside it.
     */
    public static boolean uncompressFile(File archive) {
        String name = archive.getName();
        File target = new File(archive.getParentFile(), name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(zip, out);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
    }
}
