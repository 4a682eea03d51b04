package org.garmevio.editor.xsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;

/**
 * The model of the shipped article schema, and of small schemas with what it lacks.
 */
public class XSDParserTest {

	/**
	 * XSDParser reads only the shipped schema, so the tiny schema is fed to the same parser (a SAX handler) before
	 * parseSchema resolves both.
	 */
	private static XSDModel parse(String body) throws Exception {
		String xsd = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">" + body + "</xs:schema>";
		XSDParser parser = new XSDParser();
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xsd.getBytes(StandardCharsets.UTF_8)), parser);
		return parser.parseSchema();
	}

	private static List<String> walk(SequenceIterator it) {
		List<String> names = new ArrayList<>();
		while (it.hasNext()) {
			XSDSequenceChild child = it.next();
			names.add(child instanceof XSDSequenceElement ? ((XSDSequenceElement) child).getName() : "#" + ((XSDSequence) child).getType());
		}
		return names;
	}

	@Test
	public void shippedSchemaModelWalksTheChildrenInOrder() {
		XSDModel model = new XSDParser().parseSchema();
		XSDComplexType article = model.getElement("article").getType();
		assertSame(model.getComplexType("articleType"), article);
		assertSame(model.getComplexType("contentType"), article.getExtendedBaseType());
		assertEquals(List.of("#1", "title", "p", "img", "resource", "include", "infobox"), walk(article.iterator()));
		SequenceIterator it = article.iterator();
		XSDSequenceElement img = it.nextElement("img");
		assertSame(model.getComplexType("imgType"), img.getType());
		assertSame(img.getType(), model.getNameToTypeMappers().get("img").getDefaultType());
		XSDSequenceElement area = img.getType().iterator().nextElement("area");
		assertSame(model.getComplexType("areaType"), area.getType());
		assertEquals(0, area.getMinOccurs());
		assertEquals(-1, area.getMaxOccurs());
		assertNull(model.getComplexType("imgType").iterator().nextElement("title"));
	}

	/**
	 * An element after an xs:all belongs to the enclosing compositor.
	 */
	@Test
	public void elementAfterAllBelongsToTheEnclosingCompositor() throws Exception {
		XSDModel model = parse("<xs:complexType name=\"afterAll\">"
				+ "<xs:sequence><xs:all><xs:element name=\"a\" type=\"refType\" maxOccurs=\"5\"/></xs:all>"
				+ "<xs:element name=\"b\" type=\"refType\" minOccurs=\"1\" maxOccurs=\"2\"/></xs:sequence>"
				+ "</xs:complexType>");
		XSDComplexType type = model.getComplexType("afterAll");
		XSDSequence sequence = type.getSequences().get(0);
		assertEquals(2, sequence.getChildren().size());
		XSDSequence all = (XSDSequence) sequence.getChildren().get(0);
		assertEquals(1, all.getChildren().size());
		assertEquals(1, ((XSDSequenceElement) all.getChildren().get(0)).getMaxOccurs());
		XSDSequenceElement b = type.iterator().nextElement("b");
		assertSame(sequence.getChildren().get(1), b);
		assertEquals(1, b.getMinOccurs());
		assertEquals(2, b.getMaxOccurs());
		assertSame(model.getComplexType("refType"), b.getType());
	}

	/**
	 * A compositor coming first, one nested two levels deep that ends its parents, an empty one: the walk goes on.
	 */
	@Test
	public void nestedCompositorsAreWalkedWhole() throws Exception {
		XSDModel model = parse("<xs:complexType name=\"nested\"><xs:sequence><xs:choice><xs:element name=\"a\" type=\"refType\"/>"
				+ "<xs:sequence><xs:element name=\"b\" type=\"refType\"/><xs:sequence><xs:element name=\"c\" type=\"refType\"/>"
				+ "</xs:sequence></xs:sequence></xs:choice><xs:sequence/><xs:element name=\"d\" type=\"refType\"/></xs:sequence></xs:complexType>");
		assertEquals(List.of("#0", "#1", "a", "#0", "b", "#0", "c", "#0", "d"), walk(model.getComplexType("nested").iterator()));
	}

	/**
	 * A global element of a simple type, an anonymous type extending a named one, a local element with an inline type
	 * named as a global element, a reference to a global element.
	 */
	@Test
	public void otherDeclarationsAreRead() throws Exception {
		XSDModel model = parse("<xs:element name=\"note\" type=\"xs:string\"/><xs:element name=\"page\"><xs:complexType>"
				+ "<xs:complexContent><xs:extension base=\"contentType\"/></xs:complexContent></xs:complexType></xs:element>"
				+ "<xs:element name=\"box\"><xs:complexType><xs:sequence><xs:element name=\"note\"><xs:complexType><xs:sequence>"
				+ "<xs:element name=\"x\" type=\"refType\"/></xs:sequence></xs:complexType></xs:element><xs:element ref=\"infobox\"/>"
				+ "</xs:sequence></xs:complexType></xs:element>");
		assertNull(model.getElement("note").getType());
		assertSame(model.getComplexType("contentType"), model.getElement("page").getType().getExtendedBaseType());
		XSDComplexType box = model.getElement("box").getType();
		assertEquals(List.of("#0", "note", "infobox"), walk(box.iterator()));
		assertSame(model.getComplexType("refType"), box.iterator().nextElement("note").getType().iterator().nextElement("x").getType());
		assertSame(model.getComplexType("infoboxType"), box.iterator().nextElement("infobox").getType());
	}
}
