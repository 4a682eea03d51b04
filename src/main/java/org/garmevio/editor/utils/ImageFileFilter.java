package org.garmevio.editor.utils;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		// The extension starts at the last dot, so "a.b.png" yields "png".
		int index = name.lastIndexOf('.');
		if(index != -1 && index != name.length() - 1) {
			String ext = name.substring(index + 1).toLowerCase();
			switch (ext) {
				case "png":
				case "svg":
				case "jpg":
				case "jpeg":
				case "gif":
				case "bmp":
				return true;
			}
		}
		return false;
	}

}
