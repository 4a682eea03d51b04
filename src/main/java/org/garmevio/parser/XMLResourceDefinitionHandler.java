package org.garmevio.parser;

import java.io.File;

import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.RootElement;
import org.garmevio.model.unparsable.ElementDefinitionsFile;
import org.mdiutil.xml.ResolverSAXHandler;
import org.xml.sax.Attributes;

/**
 * Builds an images or resources definitions file (root element <code>images</code> or
 * <code>resources</code>) from its SAX events. The url of each definition is relative to the
 * directory of the file.
 */
public class XMLResourceDefinitionHandler extends ResolverSAXHandler {
	private final File file;
	private final RootDirectory root;
	private String pack = null;
	private ElementDefinitionsFile<RootElement> definitionsFile = null;

	/**
	 * The definitions are not added to the model: the caller does it.
	 * @param model the model (not used)
	 */
	public XMLResourceDefinitionHandler(File file, RootDirectory root, ArticlesModel model) {
		this.file = file;
		this.root = root;
	}

	/**
	 * Takes the definitions file that this parse replaces; the caller moves the definitions from it.
	 */
	public void setReplacedResourcesDefinitionFile(ElementDefinitionsFile<?> replacedFile) {
	}

	/**
	 * Sets the package given to the built definitions file.
	 */
	public void setPackage(String pack) {
		this.pack = pack;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		if (definitionsFile == null) {
			if (qName.equals("images") || qName.equals("resources")) {
				definitionsFile = new ElementDefinitionsFile<>(file, root, qName.equals("images"));
				definitionsFile.setPackage(pack);
			}
		} else if (qName.equals("image") || qName.equals("resource")) {
			String id = attrs.getValue("id");
			String url = attrs.getValue("url");
			if (id != null && url != null) {
				File defFile = new File(file.getParentFile(), url);
				// a resource picked by the editor is named by its file name in the doc-files folder
				if (!defFile.exists() && !definitionsFile.isImageDefinitions()) defFile = new File(new File(file.getParentFile(), "doc-files"), url);
				definitionsFile.addElementDefinition(id, definitionsFile.isImageDefinitions()
					? new ImageDefinition(id, defFile, root) : new ResourceDefinition(id, defFile, root));
			}
		}
	}

	/**
	 * Returns the built definitions file, or null when no root element was read or the file is not
	 * well-formed.
	 */
	public ElementDefinitionsFile<?> getResourcesDefinitionFile() {
		for (ExceptionResult result : getExceptionResults()) {
			if (result.getExceptionType() == 3) return null;
		}
		return definitionsFile;
	}
}
