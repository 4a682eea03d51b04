package org.garmevio.editor.gui.trash;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.garmevio.editor.model.DependenciesType;
import org.garmevio.editor.model.EditorImageObject;
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorResourcesDefObject;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorTreeObjectDependencies;
import org.mdiutil.io.FileUtilities;

/**
 * Represents an editor tree object that has been trashed.
 * This can be an article, an infobox definition, ...
 * 
 *
 */
public class TrashedObject {
	/**
	 * The constant that indicates that this trashed object was a child of its reference
	 */
	public static final char REF_UNDER = 0;
	/**
	 * The constant that indicates that this trashed object was placed after its reference sibling
	 */
	public static final char REF_AFTER = 1;

	private final EditorTreeObject treeObject;
	/**
	 * Keyed by the file of each dependent object. The dependencies are copied when the object is
	 * trashed, so restore re-applies that recorded state.
	 */
	private final Map<File, EditorTreeObjectDependencies> additionalDependencies = new HashMap<>();

	private final File refFile;

	private final char refPosition;

	private List<String> textContent;

	private BufferedImage image;

	private boolean isSVGImage = false;

	/**
	 * Creates a new TrashedObject from its editor tree object and the appropriate reference.
	 * 
	 * @param treeObject the object trashed
	 * @param refFile the file of its former parent or of its former previous sibling
	 * @param refPosition the position of the trashed object : {@link TrashedObject#REF_UNDER} if it was a child
	 * of the reference, or {@link TrashedObject#REF_AFTER} if the reference is its previous sibling
	 */
	public TrashedObject(EditorTreeObject treeObject, File refFile, char refPosition) {
		this.treeObject = treeObject;

		this.refFile = refFile;
		this.refPosition = refPosition;

		setupDependencies();
		// File content is read at construction, so the file must still exist when the object is
		// trashed.
		setupContent();
	}

	/**
	 * @return the file of this object
	 */
	public File getFile() {
		return treeObject.getFile();
	}

	/**
	 * Returns additional dependencies for this object, for example
	 * a tree object definition file associated with several parsed object
	 * stores dependencies of each object in itself
	 * 
	 * @return the additional dependencies
	 */
	public Map<File, EditorTreeObjectDependencies> getAdditionalDependencies() {
		return additionalDependencies;
	}

	private void setupDependencies() {
		if (treeObject instanceof EditorImagesDefObject && treeObject.hasDependencies(DependenciesType.IMAGE)) {
			Iterator<Map.Entry<File, EditorTreeObject>> it = treeObject.getDependencies(DependenciesType.IMAGE).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<File, EditorTreeObject> entry = it.next();
				EditorTreeObjectDependencies dependencies = entry.getValue().getDependencies().copy();
				additionalDependencies.put(entry.getKey(), dependencies);
			}
		} else if (treeObject instanceof EditorResourcesDefObject && treeObject.hasDependencies(DependenciesType.RESOURCE)) {
			Iterator<Map.Entry<File, EditorTreeObject>> it = treeObject.getDependencies(DependenciesType.RESOURCE).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<File, EditorTreeObject> entry = it.next();
				EditorTreeObjectDependencies dependencies = entry.getValue().getDependencies().copy();
				additionalDependencies.put(entry.getKey(), dependencies);
			}
		}
	}

	/**
	 * @return the image content of this object
	 */
	public BufferedImage getImageContent() {
		return image;
	}

	/**
	 * Indicates if this object has image content
	 * 
	 * @return <code>true</code> if this object has an image content,
	 * <code>false</code> otherwise
	 */
	public boolean hasImageContent() {
		return image != null;
	}

	/**
	 * Indicates if this object is an SVG image or not
	 * 
	 * @return <code>true</code> if this object is an SVG image,
	 * <code>false</code> otherwise
	 */
	public boolean isSVGImage() {
		return isSVGImage;
	}

	/**
	 * @return the text content of this object
	 */
	public List<String> getTextContent() {
		return textContent;
	}

	/**
	 * Indicates if this object has text content
	 * 
	 * @return <code>true</code> if this object has a text content,
	 * <code>false</code> otherwise
	 */
	public boolean hasTextContent() {
		// An SVG counts as text, so restore writes it back line by line rather than through
		// ImageIO.
		return textContent != null || isSVGImage;
	}

	/**
	 * @return the inner tree object
	 */
	public EditorTreeObject getEditorTreeObject() {
		return treeObject;
	}

	/**
	 * @return the file of the object referenced to this one, this file is either
	 * the former parent of this object if it was a child,
	 * or it's a former neighbour
	 */
	public File getRefFile() {
		return refFile;
	}

	/**
	 * @return the position of this object related to its former tree reference.
	 * {@link #REF_UNDER} if it was a child, {@link #REF_AFTER} if it was a sibling
	 */
	public char getRefPosition() {
		return refPosition;
	}

	@Override
	public String toString() {
		return treeObject.toString();
	}

	private void setupContent() {
		// Text content is checked before the image type, so any object reporting text content
		// takes this branch.
		if (treeObject.hasTextContent()) {
			try {
				// The list exists before reading. On a read error it keeps the lines already read
				// and still counts as text content.
				textContent = new ArrayList<>();
				try (BufferedReader reader = new BufferedReader(new FileReader(treeObject.getFile()))) {
					String line;
					while ((line = reader.readLine()) != null) {
						textContent.add(line);
					}
				}
			} catch (IOException e) {
				// the content can't be loaded, ignored
			}
		} else if (treeObject instanceof EditorImageObject) {
			try {
				EditorImageObject imageObject = (EditorImageObject) treeObject;
				storeImage(imageObject);
			} catch (IOException e) {
				// the image can't be loaded, ignored
			}
		} else {
			// Non-text, non-image objects store nothing, so restore rewrites no file for them.
			textContent = null;
		}
	}

	private void storeImage(EditorImageObject imageObject) throws IOException {
		File imageFile = imageObject.getFile();
		String ext = FileUtilities.getFileExtension(imageFile);
		// With no extension, or one not listed below, nothing is stored. Both content checks then
		// return false.
		if (ext != null) {
			ext = ext.toLowerCase();
			switch (ext) {
			case "jpg", "jpeg", "png", "gif", "bmp" -> image = ImageIO.read(imageFile);
			case "svg" -> {
				textContent = new ArrayList<>();
				isSVGImage = true;
				try (BufferedReader reader = new BufferedReader(new FileReader(treeObject.getFile()))) {
					String line;
					while ((line = reader.readLine()) != null) {
						textContent.add(line);
					}
				}
			}
			}
		}
	}

	/**
	 * Writes the image of this object to its file location
	 */
	public void writeImageContent() {
		if (hasImageContent()) {
			File imageFile = getFile();
			String ext = FileUtilities.getFileExtension(imageFile);
			// An image is only stored when an extension was found, so ext is not null here as long
			// as the file is unchanged.
			ext = ext.toLowerCase();
			try {
				// The lower-cased extension is passed as the ImageIO format name, for example
				// "png" or "jpg". A false result for a missing writer is ignored.
				ImageIO.write(image, ext, imageFile);
			} catch (IOException e) {
				// no problem
			}
		}
	}

	/**
	 * Writes the text of this object to its file location
	 */
	public void writeTextContent() {
		if (hasTextContent()) {
			File file = getFile();
			try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
				for (Iterator<String> it = getTextContent().iterator(); it.hasNext();) {
					String line = it.next();
					writer.append(line);
					// readLine strips line terminators. Separators go only between lines, so the
					// rewritten file has no trailing line separator and uses the platform
					// separator.
					if (it.hasNext()) {
						writer.newLine();
					}
				}
			} catch (IOException e) {
				// no problem
			}
		}
	}

}
