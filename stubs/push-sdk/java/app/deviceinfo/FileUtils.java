// Stands in for the maker's SDK helpers: the file helpers for the marketing resource folders, and
// the window size class that the class screen picks its layout by.
package app.deviceinfo;

import android.content.res.Configuration;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The value for the window's width class: compact below 600 dp, medium below 840, expanded
     * below 1200, large below 1600, extraLarge from there on.
     */
    public static int windowSizeClass(Configuration configuration, int compact, int medium, int expanded, int large, int extraLarge) {
        int width = configuration.screenWidthDp;
        if (width < 600) return compact;
        if (width < 840) return medium;
        if (width < 1200) return expanded;
        if (width < 1600) return large;
        return extraLarge;
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    public static boolean deleteDirectory(String path) {
        return deleteFile(path);
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Extracts one entry of the zip into the folder; false when it cannot be written. */
    public static boolean unzipEntry(ZipFile zipFile, String name, String folder) {
        ZipEntry entry = zipFile.getEntry(name);
        if (entry == null) {
            return false;
        }
        File target = new File(folder, name);
        if (entry.isDirectory()) {
            return target.isDirectory() || target.mkdirs();
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
