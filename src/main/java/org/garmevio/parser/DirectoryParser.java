package org.garmevio.parser;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.garmevio.main.Configuration;
import org.garmevio.model.globals.PackageModel;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.XMLRootElement;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;

/**
 * Walks the root directories: reports directories, <code>doc-files</code> folders, packages and
 * image files to the handler, parses every XML file into the handler's model and hands it to the
 * handler, then resolves the references. Errors go to the error handler, file by file.
 */
public class DirectoryParser {
	private final ParserExternalHandler handler;
	private final XMLErrorHandler errorHandler;
	private final Configuration conf = Configuration.getInstance();
	private final Map<File, XMLRootElement> parsed = new LinkedHashMap<>();
	private XMLFileParser fileParser;

	public DirectoryParser(ParserExternalHandler handler, XMLErrorHandler errorHandler) {
		this.handler = handler;
		this.errorHandler = errorHandler;
	}

	public void parse(List<RootDirectory> roots) {
		parsed.clear();
		fileParser = new XMLFileParser(handler.getArticlesModel());
		for (RootDirectory root : roots) parseDirectory(root, root.getDirectory());
		ReferencesResolver resolver = new ReferencesResolver(handler.getArticlesModel(), handler);
		handler.startResolve();
		for (Map.Entry<File, XMLRootElement> entry : parsed.entrySet()) {
			report(entry.getKey(), entry.getValue(), resolver.resolve(entry.getValue()));
		}
		handler.endResolve();
	}

	/**
	 * Directories and files are visited sorted by name; the package file of a root directory is
	 * read first, so that the files get its package.
	 */
	private void parseDirectory(RootDirectory root, File dir) {
		handler.pushDirectory(root, dir);
		File packFile = new File(dir, "package.xml");
		if (dir.equals(root.getDirectory()) && packFile.isFile()) {
			XMLRootElement element = fileParser.parseXMLElement(root, packFile);
			if (element instanceof PackageModel) handler.setPackage(root, (PackageModel) element);
			report(packFile, element, fileParser.getExceptionResults());
		}
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory()) {
					if (file.getName().equals("doc-files")) handler.pushDocFiles(root, file);
					else parseDirectory(root, file);
				} else if (conf.imageFilter.accept(file)) {
					handler.addImageFile(root, dir, file);
				} else if (conf.xmlFilter.accept(file) && !file.getName().equals("package.xml")) {
					parseFile(root, dir, file);
				}
			}
		}
		handler.popDirectory(root, dir);
	}

	private void parseFile(RootDirectory root, File dir, File file) {
		XMLRootElement element = fileParser.parseXMLElement(root, file);
		List<ExceptionResult> errors = fileParser.getExceptionResults();
		if (element != null && !handler.acceptInvalidXML()
			&& (!element.isParsable() || errors.stream().anyMatch(e -> e.getExceptionType() > 1))) {
			handler.getArticlesModel().remove(element);
			element = null;
		}
		if (element != null) {
			handler.parseFile(root, dir, new FileRep(file), element);
			parsed.put(file, element);
		}
		report(file, element, errors);
	}

	private void report(File file, XMLRootElement element, List<ExceptionResult> errors) {
		if (errors.isEmpty()) return;
		errorHandler.setFile(file, element == null ? "XML" : element.getClass().getSimpleName());
		errorHandler.addAll(errors);
	}
}
