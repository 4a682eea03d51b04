/*
 * Checks the preview HTML of articles read from files in a temporary project: headings and
 * anchors, links, images with maps, included articles, and what happens to targets that cannot be
 * found. Each test writes the project, then calls preview, which parses it, runs the directory
 * writer and writes one article to a string. The last test checks the Utilities helpers that the
 * writer's output reflects: escaping, the normalising of anchor ids and reference lookup.
 */
package org.garmevio.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;

import org.garmevio.editor.ProjectFixture;
import org.garmevio.editor.writer.HTMLEditorArticleWriter;
import org.garmevio.editor.writer.HTMLEditorDirectoryWriter;
import org.garmevio.model.ArticleReference;
import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.utils.Utilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The preview HTML of articles parsed from files, written as the window writes it.
 */
public class HTMLArticleWriterTest {
	/**
	 * Each test writes its own project here, and all expected links are file URIs under this
	 * directory.
	 */
	@TempDir
	File dir;

	/**
	 * Parses the project in dir as the window does, then writes the article with that description.
	 */
	private String preview(String desc) throws Exception {
		// The directory writer runs its writeContent before the article is written, in the same
		// order the window uses.
		ArticlesModel model = ProjectFixture.open(dir).getArticlesModel();
		HTMLEditorDirectoryWriter dirWriter = new HTMLEditorDirectoryWriter();
		dirWriter.setModel(dir, model);
		dirWriter.writeContent();
		XMLParentArticle article = (XMLParentArticle) model.getArticle(desc);
		article.setOutputFile(new File(dir, "out/preview.html"));
		StringWriter out = new StringWriter();
		new HTMLEditorArticleWriter(null, dir, model).writeArticle(article, new BufferedWriter(out));
		// Line separators are turned into "\n" so the expected fragments match on any platform.
		return out.toString().replace(System.lineSeparator(), "\n");
	}

	/**
	 * Builds the absolute file URI that the writer puts in links and image sources.
	 */
	private String uri(String path) {
		return new File(dir, path).toURI().toString();
	}

	@Test
	public void writesEveryContentElement() throws Exception {
		// The created project supplies the Reference article in sub/reference.xml, with anchor
		// opts, and the logo image at doc-files/logo.png, as the expected URIs show.
		ProjectFixture.create(dir);
		ProjectFixture.xml(dir, "all.xml", "<article desc=\"All\">\n  <title>First &amp; last</title>\n"
				+ "  <p>See <ref desc=\"Reference#Options\"/>, <ref desc=\"All#Second\"/>, <ref desc=\"Nowhere\" style=\"s\"/>,"
				+ " <i>it</i> &lt;tag&gt;.</p>\n  <title level=\"2\" id=\"Second\">Second</title>\n"
				+ "  <img id=\"logo\" align=\"center\" width=\"50%\" height=\"40\" border=\"true\" borderType=\"softShadow\" caption=\"The logo\"/>\n"
				+ "  <img href=\"sub/photo.png\" align=\"right\" width=\"30\" border=\"true\" borderType=\"simple\"/>\n"
				+ "  <img id=\"logo\"><area shape=\"rect\" coords=\"0,0,10,10\" desc=\"Reference\"/>"
				+ "<area shape=\"circle\" coords=\"5,5,3\" href=\"http://example.org/\"/></img>\n"
				+ "  <include desc=\"Shared\"/>\n</article>");
		ProjectFixture.xml(dir, "sub/shared.xml", "<article desc=\"Shared\">\n  <title>Shared notes</title>\n"
				+ "  <title level=\"2\">Deeper</title>\n  <p>Shared text.</p>\n</article>");
		// The article description becomes h1 and a level-1 title becomes h2. "First & last" gets
		// the id First___last because each space and & turns into "_". Options resolves to the
		// link's #opts, a ref into the same article becomes a local "#Second", and the unknown
		// Nowhere is written as plain text.
		String html = preview("All");
		assertTrue(html.matches("(?s).*<link rel=\"stylesheet\" type=\"text/css\" href=\"[^\"]+\\.css\" />.*"), html);
		String[] expected = { "<title>All</title>", "<h1>All</h1>", "<h2><a id=\"First___last\"/>First &amp; last</h2>",
				"<p>See <a href=\"" + uri("sub/reference.xml") + "#opts\">Reference</a>, <a href=\"#Second\">All</a>, Nowhere,"
						+ " <i>it</i> &lt;tag&gt;.</p>",
				"<h3><a id=\"Second\"/>Second</h3>",
				// image by id with alignment, size, border and caption
				"<table class=\"imageWrappedCenter\">", "<img id=\"_image_0\" src=\"" + uri("doc-files/logo.png")
						+ "\" alt=\"The logo\" width=\"50%\" height=\"40\" class=\"center top border softShadow\"/>",
				"<figcaption id=\"_image_0_caption\" class=\"imageWrapped\">The logo</figcaption>",
				// image by href
				"<img src=\"" + uri("sub/photo.png") + "\" alt=\"sub/photo.png\" width=\"30\" class=\"right border simpleBorder\"/>",
				// image with an image map
				"<img id=\"_image_2\" src=\"" + uri("doc-files/logo.png") + "\" alt=\"logo\" class=\"left\" usemap=\"#_imgMap_1\"/>",
				"<map name=\"_imgMap_1\">\n<area shape=\"rect\" coords=\"0,0,10,10\" href=\"" + uri("sub/reference.xml")
						+ "\" title=\"Reference\"/>\n<area shape=\"circle\" coords=\"5,5,3\" href=\"http://example.org/\""
						+ " title=\"http://example.org/\"/>\n</map>",
				// included article: titles one level down
				"<h3><a id=\"Shared_notes\"/>Shared notes</h3>", "<h4><a id=\"Deeper\"/>Deeper</h4>\n<p>Shared text.</p>" };
		// Each fragment is searched on its own, so other markup between them does not break the
		// test.
		for (String part : expected) {
			assertTrue(html.contains(part), part + "\n--- in ---\n" + html);
		}
		assertTrue(html.endsWith("</body>\n</html>\n"), html);
	}

	/**
	 * None of the targets here resolve, so no a href may appear in the output.
	 */
	@Test
	public void unknownTargetsAreWrittenWithoutLinks() throws Exception {
		ProjectFixture.create(dir);
		ProjectFixture.xml(dir, "a.xml", "<article desc=\"A\">\n  <title>Top</title>\n"
				+ "  <p>To <ref desc=\"Nowhere#x\" style=\"s\"/>.</p>\n  <include desc=\"B\"/>\n  <include desc=\"Missing\"/>\n"
				+ "  <img id=\"undefined\" caption=\"Lost\"/>\n"
				+ "  <img id=\"logo\"><area shape=\"rect\" coords=\"1,1,2,2\" desc=\"Nowhere\"/></img>\n</article>");
		// B includes C, C includes A again: the cycle stops at A, titles go one level down per include
		ProjectFixture.xml(dir, "b.xml", "<article desc=\"B\"><title>In B</title><include desc=\"C\"/></article>");
		ProjectFixture.xml(dir, "c.xml", "<article desc=\"C\"><title level=\"3\">In C</title><include desc=\"A\"/></article>");
		// A's title is h2 and B's, one include down, is h3. C's level-3 title would be h4 and goes
		// two levels further down to h6 through its two includes. The cycle back to A and the
		// missing include are written as paragraphs holding just their descriptions.
		String html = preview("A");
		assertTrue(html.contains("<p>To Nowhere.</p>"), html);
		assertTrue(html.contains("<h2><a id=\"Top\"/>Top</h2>"), html);
		assertTrue(html.contains("<h3><a id=\"In_B\"/>In B</h3>"), html);
		assertTrue(html.contains("<h6><a id=\"In_C\"/>In C</h6>\n<p>A</p>\n<p>Missing</p>"), html);
		// An undefined image id is used as the src itself, with the caption as alt; an area with
		// an unknown desc keeps only its title.
		assertTrue(html.contains("<img src=\"undefined\" alt=\"Lost\" class=\"left\"/>"), html);
		assertTrue(html.contains("<area shape=\"rect\" coords=\"1,1,2,2\" title=\"Nowhere\"/>"), html);
		assertFalse(html.contains("<a href"), html);
	}

	@Test
	public void utilitiesEscapeNormalizeAndFindReferences() throws Exception {
		// Escaping covers <, >, & and the double quote, and null gives "".
		assertEquals("a&lt;b&gt; &amp; &quot;c&quot;", Utilities.getEscapedText("a<b> & \"c\""));
		assertEquals("", Utilities.getEscapedText(null));
		// Letters, digits, "_" and "-" are kept, while space, # and the accented e each become
		// "_". Null gives "".
		assertEquals("Az09_-__t_", Utilities.normalizeString(null, "Az09_- #t\u00e9"));
		assertEquals("", Utilities.normalizeString(null, null));
		ProjectFixture.xml(dir, "a.xml", "<article desc=\"A\"><p>x</p></article>");
		ArticlesModel model = ProjectFixture.open(dir).getArticlesModel();
		XMLParentArticle a = (XMLParentArticle) model.getArticle("A");
		// no description: the article itself; unresolved: looked up in the model; unknown: null
		assertSame(a, Utilities.getReference(model, a, new ArticleReference("", "x", null)));
		assertSame(a, Utilities.getReference(model, null, new ArticleReference("A", null, null)));
		assertNull(Utilities.getReference(model, a, new ArticleReference("Nowhere", null, null)));
	}
}
