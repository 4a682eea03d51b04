// Stand-in for the maker's org.mdiutil library, written for this project (only the members it calls).
package org.mdiutil.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

/**
 * File name helpers.
 */
public class FileUtilities {
    private FileUtilities() {
    }

    /**
     * Returns the name of the file without its extension ("a.b.xml" gives "a.b").
     */
    public static String getFileName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Returns the extension of the file without the dot, or null when it has none.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1) : null;
    }

    /**
     * Returns the path of the file relative to the directory, with '/' separators and ".." where
     * the file is outside the directory.
     *
     * @param canonical true to resolve both files to their canonical paths first, else their
     * absolute normalised paths are used
     */
    public static String getRelativePath(File dir, File file, boolean canonical) throws IOException {
        Path base = canonical ? dir.getCanonicalFile().toPath() : dir.getAbsoluteFile().toPath().normalize();
        Path target = canonical ? file.getCanonicalFile().toPath() : file.getAbsoluteFile().toPath().normalize();
        return base.relativize(target).toString().replace(File.separatorChar, '/');
    }
}
