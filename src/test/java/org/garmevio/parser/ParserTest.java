/*
 * Checks how XMLFileParser turns each file of a temporary project into a model element and files
 * it in a shared ArticlesModel. It also checks how ReferencesResolver links references, anchors,
 * images and resources afterwards, and how the model tracks repeated article names and removals.
 * Each test writes small XML files under the temporary directory, parses them in order, then
 * asserts on the returned element, the model and the parser's error list.
 */
package org.garmevio.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.garmevio.editor.ProjectFixture;
import org.garmevio.model.ArticleReference;
import org.garmevio.model.XMLArticle;
import org.garmevio.model.XMLIndex;
import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.XMLRedirect;
import org.garmevio.model.globals.ArticlesMenus;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.PackageModel;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.XMLRootElement;
import org.garmevio.model.unparsable.ElementDefinitionsFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;

/**
 * The rules the parse of a project rests on: file kinds, the fallback for broken files, the resolution of
 * references and the articles model.
 */
public class ParserTest {
	/**
	 * A fresh directory for each test; every file written here is parsed against a RootDirectory
	 * over it.
	 */
	@TempDir
	File dir;
	/**
	 * JUnit makes a new test instance per test method, so each test starts from an empty model and
	 * registrations never carry over.
	 */
	private final ArticlesModel model = new ArticlesModel();

	/**
	 * Writes the text to the path under dir, then parses that file with the given parser. Because
	 * it returns the parsed element, a test can check its kind and its identity in the model.
	 */
	private XMLRootElement parse(XMLFileParser parser, RootDirectory root, String path, String text) throws Exception {
		return parser.parseXMLElement(root, ProjectFixture.xml(dir, path, text));
	}

	/**
	 * The order of the steps matters here. package.xml is parsed first, so the article parsed
	 * after it takes "org.demo" as its package.
	 */
	@Test
	public void fileKindsAreRegisteredInTheModel() throws Exception {
		new File(dir, "sub").mkdirs();
		RootDirectory root = new RootDirectory(dir);
		XMLFileParser p = new XMLFileParser(model);
		assertTrue(parse(p, root, "package.xml", "<package name=\"org.demo\"/>") instanceof PackageModel);
		assertEquals("org.demo", root.getPackage());
		XMLArticle a = (XMLArticle) parse(p, root, "a.xml", "<article desc=\"A\" id=\"aid\"><p>x</p></article>");
		assertEquals("aid", a.getID());
		assertEquals("org.demo", a.getPackage());
		assertSame(a, model.getArticle("A"));
		assertTrue(parse(p, root, "t.xml", "<template desc=\"T\"/>") instanceof XMLArticle);
		XMLRootElement index = parse(p, root, "index.xml", "<index referTo=\"A\"/>");
		assertSame(index, model.getIndex());
		// The index is both the model's index and one of its articles.
		assertTrue(model.getArticles().contains(index));
		assertTrue(parse(p, root, "r.xml", "<redirect desc=\"R\" redirectTo=\"A\"/>") instanceof XMLRedirect);
		parse(p, root, "person.xml", "<infoboxDefinition id=\"Person\"><property name=\"born\"/></infoboxDefinition>");
		assertEquals(List.of("born"), model.getInfobox("Person").getProperties());
		parse(p, root, "sub/images.xml", "<images><image id=\"logo\" url=\"doc-files/logo.png\"/></images>");
		// The image URL is resolved against the folder of the images file (sub), not against the
		// project root.
		assertEquals(new File(dir, "sub/doc-files/logo.png"), model.getImage("logo").getInputFile());
		XMLRootElement menus = parse(p, root, "menus.xml", "<leftMenu><menu desc=\"A\"/></leftMenu>");
		assertSame(menus, model.getMenus());
		assertEquals("A", model.getMenus().getMenus().get(0).getDesc());
		assertSame(parse(p, root, "header.xml", "<header/>"), model.getHeader());
		// A root tag of no known kind yields null.
		assertNull(parse(p, root, "other.xml", "<other/>"));
	}

	/**
	 * Malformed files still give their element, marked not parsable and registered as usual. The
	 * parser keeps only the exceptions of its last parse.
	 */
	@Test
	public void brokenAndInvalidFilesStillGiveTheirElement() throws Exception {
		RootDirectory root = new RootDirectory(dir);
		XMLFileParser p = new XMLFileParser(model);
		XMLRootElement broken = parse(p, root, "broken.xml", "<article desc=\"Broken\"><p>open</article>");
		assertTrue(broken instanceof XMLArticle && !broken.isParsable());
		assertSame(broken, model.getArticle("Broken"));
		ExceptionResult fatal = p.getExceptionResults().get(0);
		// The malformed file is reported with type 3. The expected line is one past the line
		// inside the given text, and the same holds at the next check.
		assertEquals(3, fatal.getExceptionType());
		assertEquals(2, fatal.getSAXParseException().getLineNumber());
		XMLRootElement invalid = parse(p, root, "invalid.xml", "<article desc=\"Invalid\">\n<bad/></article>");
		assertTrue(invalid.isParsable());
		assertSame(invalid, model.getArticle("Invalid"));
		// After the next parse the list holds only the schema error of type 2, so the earlier
		// fatal result is gone.
		assertEquals(List.of(2), p.getExceptionResults().stream().map(ExceptionResult::getExceptionType).collect(Collectors.toList()));
		assertEquals(3, p.getExceptionResults().get(0).getSAXParseException().getLineNumber());
		ElementDefinitionsFile<?> images = (ElementDefinitionsFile<?>) parse(p, root, "images.xml", "<images><image id=\"x\" url=\"a.png\"></images>");
		assertTrue(images.isImageDefinitions() && !images.isParsable());
		// The kind comes from the name package.xml here, even though the broken file's root tag is
		// article.
		XMLRootElement pack = parse(p, root, "package.xml", "<article name=\"x\">");
		assertTrue(pack instanceof PackageModel && !pack.isParsable());
		assertNull(p.parseXMLElement(root, ProjectFixture.write(dir, "text.xml", "no tag at all")));
	}

	/**
	 * The source holds four refs whose article exists, one whose article does not, and unknown
	 * images, resources and an include. The target has one title with id opts and one without an
	 * id.
	 */
	@Test
	public void unresolvedTargetsAndAnchors() throws Exception {
		RootDirectory root = new RootDirectory(dir);
		XMLFileParser p = new XMLFileParser(model);
		XMLParentArticle target = (XMLParentArticle) parse(p, root, "target.xml",
				"<article desc=\"Target\"><title id=\"opts\">Options</title><title>Second part</title></article>");
		XMLParentArticle source = (XMLParentArticle) parse(p, root, "source.xml", "<article desc=\"Source\"><p>"
				+ "<ref desc=\"Target#opts\"/><ref desc=\"Target#Options\"/><ref desc=\"Target#Second_part\"/>"
				+ "<ref desc=\"Target#none\"/><ref desc=\"Nowhere\"/><img id=\"noimg\"/><img href=\"none.png\"/>"
				+ "<resource id=\"nores\">r</resource><resource href=\"none.pdf\">r</resource></p><include desc=\"Missing\"/></article>");
		ArticlesMenus menus = (ArticlesMenus) parse(p, root, "menus.xml", "<leftMenu><menu desc=\"Target\"/><menu desc=\"Ghost\"/></leftMenu>");
		List<String> calls = new ArrayList<>();
		// The proxy records each handler call by method name and marks calls whose first argument
		// is the menus element. It returns null for every call.
		ParserExternalHandler handler = (ParserExternalHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ParserExternalHandler.class }, (proxy, method, args) -> {
					calls.add(method.getName() + (args[0] == menus ? " menus" : ""));
					return null;
				});
		ReferencesResolver resolver = new ReferencesResolver(model, handler);
		List<String> errors = new ArrayList<>();
		// Errors come back with the refs and include first, then images, then resources, even
		// though the include comes last in the source. Messages name the file ("source"), not the
		// description.
		for (ExceptionResult e : resolver.resolve(source)) errors.add(e.getExceptionType() + " " + e.getSAXParseException().getMessage());
		assertEquals(List.of("2 The article Nowhere does not exist", "2 The article Missing does not exist",
				"2 The image noimg used in the article source is not defined",
				"2 The image file none.png used in the article source does not exist",
				"2 The resource nores used in the article source is not defined",
				"2 The resource file none.pdf used in the article source does not exist"), errors);
		List<ArticleReference> refs = source.getReferences();
		// An anchor resolves by id (opts), by title text (Options gives the opts title) and by the
		// title with spaces replaced ("Second part" is keyed as Second_part).
		assertSame(target.getAnchorElements().get("opts"), refs.get(0).getAnchorElement());
		assertSame(target.getAnchorElements().get("opts"), refs.get(1).getAnchorElement());
		assertSame(target.getAnchorElements().get("Second_part"), refs.get(2).getAnchorElement());
		// An unknown anchor keeps the article with a null anchor and adds no error.
		assertSame(target, refs.get(3).getArticle());
		assertNull(refs.get(3).getAnchorElement());
		assertNull(refs.get(4).getArticle());
		// The handler is called once for each of the four refs whose article exists; Nowhere and
		// the missing include cause no call.
		assertEquals(List.of("resolveReference", "resolveReference", "resolveReference", "resolveReference"), calls);
		// In the menus, Ghost gives the single error and Target the one extra handler call.
		assertEquals(1, resolver.resolve(menus).size());
		assertEquals("resolveReference menus", calls.get(4));
	}

	/**
	 * Every article sharing a description is flagged. The flag clears only when one of them
	 * remains, and the order of the remaining articles is kept.
	 */
	@Test
	public void nameTakenFlagAndRemove() {
		XMLArticle a = new XMLArticle(null, "Twice", false, false), b = new XMLArticle(null, "Twice", false, false),
				c = new XMLArticle(null, "Twice", false, false), other = new XMLArticle(null, "Other", false, false);
		for (XMLArticle x : List.of(a, b, other, c)) model.addArticle(x, "pack");
		assertTrue(a.articleNameAlreadyTaken() && b.articleNameAlreadyTaken() && c.articleNameAlreadyTaken());
		assertFalse(other.articleNameAlreadyTaken());
		model.remove(a);
		assertTrue(b.articleNameAlreadyTaken() && c.articleNameAlreadyTaken());
		model.remove(b);
		assertFalse(c.articleNameAlreadyTaken());
		assertEquals(List.of(other, c), model.getArticles());
		XMLIndex index = new XMLIndex();
		model.setIndex(index, null);
		model.remove(index);
		assertNull(model.getIndex());
		// The true flag makes this an images file. Adding it to the model registers its images,
		// and removing it drops them again.
		ElementDefinitionsFile<ImageDefinition> images = new ElementDefinitionsFile<>(new File(dir, "images.xml"), null, true);
		images.addElementDefinition("logo", new ImageDefinition("logo", new File(dir, "logo.png"), null));
		model.addElementDefinitionFile(images);
		assertEquals(1, model.getImages().size());
		model.remove(images);
		assertNull(model.getImage("logo"));
	}
}
