/*
 * Static helpers for the editor: getFile derives a unique XML file in a directory from a display
 * name, and getPath builds a TreePath from the root down to a node by following parent links.
 */
package org.garmevio.editor.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.garmevio.main.Configuration;
import org.mdiutil.io.FileUtilities;

public class EditorUtilities {

	// no instance allowed
	private EditorUtilities() { }

	/**
	 * A space capitalises the next kept character, and the space itself is dropped. For example,
	 * "my  item" gives "myItem", and if the listed names contain "myItem" and "myItem_1", the
	 * result is myItem_2.xml.
	 */
	public static File getFile(String elementName, File dir, int limit) {
		StringBuilder buf = new StringBuilder();
		elementName = elementName.trim();
		boolean isUpperCase = false;
		for(int i = 0; i < elementName.length();i++) {
			char c = elementName.charAt(i);
			if(c == ' ') {
				isUpperCase = true;
			} else if(c > ' ' && c <= '~') {
				if(isUpperCase) {
					buf.append(Character.toString(c).toUpperCase());
					isUpperCase = false;
				} else {
					buf.append(Character.toString(c));
				}
			}
		}
		elementName = buf.toString();
		// Truncation happens before the numeric suffix is added, so a suffixed name can be longer
		// than limit.
		if(elementName.length() > limit) {
			elementName = elementName.substring(0, limit);
		}
		File[] files = dir.listFiles(Configuration.getInstance().xmlFilter);
		Set<String> names = new HashSet<String>();
        for(int i = 0; i < files.length; i++) {
        	File theFile = files[i];
        	String theName = FileUtilities.getFileName(theFile);
        	names.add(theName);
        }
		if(names.contains(elementName)) {
			int i = 1;
			while( names.contains(elementName + "_" + i) ) {
				i++;
			}
			elementName = elementName + "_" + i;
		}
		return new File(dir, elementName + ".xml");
	}

	/**
	 * Returns null for a null node. Otherwise the path starts at the root, for example root,
	 * folder, node.
	 */
	public static TreePath getPath(TreeNode treeNode) {
		List<Object> nodes = new ArrayList<Object>();
		if (treeNode != null) {
			nodes.add(treeNode);
			treeNode = treeNode.getParent();
			while (treeNode != null) {
				// Inserting at index 0 puts each ancestor before its descendants.
				nodes.add(0, treeNode);
				treeNode = treeNode.getParent();
			}
		}
		return nodes.isEmpty() ? null : new TreePath(nodes.toArray());
	}

}
