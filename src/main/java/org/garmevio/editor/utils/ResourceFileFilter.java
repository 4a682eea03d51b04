/*
 * Accepts every file name except those whose extension is png, svg, jpg, jpeg, gif or bmp,
 * compared case-insensitively.
 */
package org.garmevio.editor.utils;

import java.io.File;
import java.io.FilenameFilter;

public class ResourceFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		int index = name.lastIndexOf('.');
		// Names without a dot, or ending with one, are accepted.
		if(index != -1 && index != name.length() - 1) {
			String ext = name.substring(index + 1).toLowerCase();
			switch (ext) {
				case "png":
				case "svg":
				case "jpg":
				case "jpeg":
				case "gif":
				case "bmp":
				return false;
			}
		}
		return true;
	}

}
