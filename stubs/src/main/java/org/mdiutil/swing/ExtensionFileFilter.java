// Stand-in for the maker's org.mdiutil library, written for this project (only the members it calls).
package org.mdiutil.swing;

import java.io.File;
import java.util.Locale;

/**
 * Accepts the files whose extension is one of a given list (case-insensitive). It is a java.io.FileFilter
 * (for File.listFiles) and a file-chooser filter; it is deliberately NOT a java.io.FilenameFilter, which
 * would make File.listFiles(filter) ambiguous.
 */
public class ExtensionFileFilter extends javax.swing.filechooser.FileFilter implements java.io.FileFilter {
    private final String[] extensions;
    private final String description;

    /**
     * @param description the description shown by file choosers
     * @param extensions the accepted extensions, without the dot
     */
    public ExtensionFileFilter(String description, String... extensions) {
        this.description = description;
        this.extensions = extensions;
    }

    /**
     * Accepts a file (not a directory) with one of the extensions.
     */
    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String ext : extensions) {
            if (name.endsWith("." + ext.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
