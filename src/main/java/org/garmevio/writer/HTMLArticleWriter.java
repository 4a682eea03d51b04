package org.garmevio.writer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import org.garmevio.model.Article;
import org.garmevio.model.ArticleReference;
import org.garmevio.model.HTMLOutput;
import org.garmevio.model.XMLArea;
import org.garmevio.model.XMLContent;
import org.garmevio.model.XMLHeader;
import org.garmevio.model.XMLImage;
import org.garmevio.model.XMLImageMap;
import org.garmevio.model.XMLInclude;
import org.garmevio.model.XMLInfobox;
import org.garmevio.model.XMLParagraph;
import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.XMLResource;
import org.garmevio.model.XMLStyledText;
import org.garmevio.model.XMLTitle;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.InfoboxDefinition;
import org.garmevio.utils.Utilities;

/**
 * Writes an article as an HTML page: head, title and content (paragraphs, titles, references, images with
 * their image maps, resources, includes and infoboxes). The editor's writer supplies the parts that depend
 * on where the page is shown.
 */
public abstract class HTMLArticleWriter {
    /**
     * True to write scripts (this writer writes none).
     */
    protected boolean writeScripts = false;
    /**
     * The output of the article being written.
     */
    protected BufferedWriter writer = null;
    /**
     * The model.
     */
    protected ArticlesModel model;
    /**
     * The article being written.
     */
    protected XMLParentArticle article = null;
    /**
     * The include chain, giving the levels of titles.
     */
    protected IncludeLevelState includeLevelState = new IncludeLevelState();
    /**
     * The number of sortable tables written in the article.
     */
    protected int countSortableTables = 0;
    /**
     * The number of image maps written in the article.
     */
    protected int countImageMaps = 0;
    /**
     * The number of images written in the article.
     */
    protected int countImages = 0;
    /**
     * The writer of tables.
     */
    protected PartWriter tableWriter = new PartWriter();
    /**
     * The writer of Java API links.
     */
    protected PartWriter javaAPIWriter = new PartWriter();
    /**
     * True to show the header of referenced articles as the tooltip of internal links.
     */
    protected boolean hasIntLinksTooltips = false;

    /**
     * Constructor. Images are linked where they are, so only the model is kept.
     * @param headWriter the head writer (not used)
     * @param unused1 not used
     * @param unused2 not used
     * @param images the images directory (not used)
     * @param unused3 not used
     * @param model the model
     */
    public HTMLArticleWriter(ElementHeadWriter headWriter, Object unused1, Object unused2, File images,
            Object unused3, ArticlesModel model) {
        this.model = model;
    }

    /**
     * Tells whether {@link #writeMeta()} adds custom meta elements to the head.
     */
    public abstract boolean isWritingCustomMeta();

    /**
     * Writes the custom meta elements (none here).
     */
    public abstract void writeMeta() throws IOException;

    /**
     * Writes the start of a page and the content of a header.
     */
    public abstract void writeHeader(File file, XMLHeader header) throws IOException;

    /**
     * Writes the html start tag and the head of an article.
     */
    protected void writeHead(File file, XMLParentArticle article) throws IOException {
        writer.append("<html>");
        writer.newLine();
        writeHead(file, Utilities.getEscapedText(article.getDescription()));
    }

    /**
     * Writes the head of a page.
     * @param file the output file
     * @param title the title, already escaped
     */
    protected abstract void writeHead(File file, String title) throws IOException;

    /**
     * Writes the body start tag.
     */
    protected void writeBody() throws IOException {
        writer.append("<body>");
        writer.newLine();
    }

    /**
     * Writes the description of the article as its h1 title.
     */
    protected void writeArticleTitle() throws IOException {
        writer.append("<h1>" + Utilities.getEscapedText(article.getDescription()) + "</h1>");
        writer.newLine();
    }

    /**
     * Writes what comes before the body end tag (nothing here: no scripts).
     */
    protected void writeScriptEndBody(BufferedWriter theWriter) throws IOException {
    }

    /**
     * Writes an article as an HTML page, then closes the output.
     */
    public abstract void writeArticle(XMLParentArticle article, BufferedWriter theWriter) throws IOException;

    /**
     * Writes the content of an article.
     * @param art the article
     * @param included true if the article is included in the written one
     */
    protected void writeContent(XMLParentArticle art, boolean included) throws IOException {
        int depth = includeLevelState.enter(art);
        for (XMLContent content : art.getContent()) {
            if (content instanceof XMLParagraph) {
                writeParagraph((XMLParagraph) content);
            } else if (content instanceof XMLTitle) {
                writeTitle((XMLTitle) content, included, depth);
            } else if (content instanceof XMLImage) {
                writeImage((XMLImage) content, true);
                writer.newLine();
            } else if (content instanceof XMLInclude) {
                XMLInclude include = (XMLInclude) content;
                Article target = include.getArticle();
                if (target == null && model != null) {
                    target = model.getArticle(include.getDesc());
                }
                if (target instanceof XMLParentArticle && !includeLevelState.contains((XMLParentArticle) target)) {
                    writeContent((XMLParentArticle) target, true);
                } else {
                    writer.append("<p>" + Utilities.getEscapedText(include.getDesc()) + "</p>");
                    writer.newLine();
                }
            } else if (content instanceof XMLInfobox) {
                writeInfobox((XMLInfobox) content);
            } else if (content instanceof XMLResource) {
                // a resource outside a paragraph is written as a paragraph of its own
                XMLParagraph paragraph = new XMLParagraph();
                paragraph.addPart(content);
                writeParagraph(paragraph);
            }
        }
        includeLevelState.exit();
    }

    private void writeParagraph(XMLParagraph paragraph) throws IOException {
        writer.append("<p>");
        boolean previousIsEmpty = true;
        for (Object part : paragraph.getParts()) {
            if (part instanceof String) {
                writer.append(Utilities.getEscapedText((String) part));
            } else if (part instanceof XMLStyledText) {
                XMLStyledText text = (XMLStyledText) part;
                String tag = text.isBold() ? "b" : "i";
                writer.append("<" + tag + ">" + Utilities.getEscapedText(text.getText()) + "</" + tag + ">");
            } else if (part instanceof ArticleReference) {
                writeNamedReference((ArticleReference) part, false);
            } else if (part instanceof XMLImage) {
                writeImage((XMLImage) part, previousIsEmpty);
            } else if (part instanceof XMLResource) {
                XMLResource res = (XMLResource) part;
                String text = res.getText();
                if (text == null || text.isEmpty()) {
                    text = res.getID() != null ? res.getID() : res.getHref();
                }
                text = Utilities.getEscapedText(text);
                File file = res.getInputFile();
                writer.append(file == null ? text : Utilities.getHTMLLink(file.toURI().toString(), text, null, null, false));
            }
            previousIsEmpty = part instanceof String && ((String) part).trim().isEmpty();
        }
        writer.append("</p>");
        writer.newLine();
    }

    private void writeInfobox(XMLInfobox infobox) throws IOException {
        Map<String, String> values = infobox.getValues();
        InfoboxDefinition def = infobox.getDefinition();
        Collection<String> names = def != null ? def.getProperties() : values.keySet();
        writer.append("<table class=\"infobox\">");
        writer.newLine();
        for (String name : names) {
            writer.append("<tr><th>" + Utilities.getEscapedText(name) + "</th><td>"
                    + Utilities.getEscapedText(values.get(name)) + "</td></tr>");
            writer.newLine();
        }
        writer.append("</table>");
        writer.newLine();
    }

    /**
     * Writes a title as a heading with its anchor.
     * @param title the title
     * @param included true if the title belongs to an included article
     * @param parentLevel the include depth of the title's article
     */
    protected abstract void writeTitle(XMLTitle title, boolean included, int parentLevel) throws IOException;

    /**
     * Writes a reference to an article: a link to it, or plain text if the article is unknown.
     */
    protected abstract void writeNamedReference(ArticleReference ref, boolean lighterLinks) throws IOException;

    /**
     * Writes a link to a referenced article.
     * @param ref the reference
     * @param path the link target
     * @param escapedDesc the link text, escaped
     * @param meta the tooltip, or null
     * @param style the css class, or null
     * @param lighterLinks true for a lighter link
     * @param isArticle false if the target is a fallback article (then no tooltip is written)
     */
    protected void doWriteReference(ArticleReference ref, String path, String escapedDesc, String meta, String style,
            boolean lighterLinks, boolean isArticle) throws IOException {
        writer.append(Utilities.getHTMLLink(path, escapedDesc, isArticle ? meta : null, style, lighterLinks));
    }

    /**
     * Returns the link path from an article to a referenced one ("" for the article itself), or null if the
     * referenced article has no file.
     */
    protected abstract String getPathFromArticle(XMLParentArticle article, XMLParentArticle refArticle);

    /**
     * Tells whether links to articles whose output file does not exist are dropped.
     */
    protected abstract boolean isCheckingOutputFileExistence();

    /**
     * Writes an image of the article, with its image map if it has one.
     * @param imgRef the image
     * @param previousIsEmpty true if nothing but blanks precedes the image in its paragraph (not used here)
     */
    protected abstract void writeImage(XMLImage imgRef, boolean previousIsEmpty) throws IOException;

    /**
     * Writes an image, in a figure with its caption if it has one.
     */
    protected abstract void writeImage(HTMLOutput root, String path, XMLImage imgRef, char align, char valign, String imgID,
            short extensionType, String mapName) throws IOException;

    /**
     * Writes an img element.
     * @param root the article
     * @param path the image source
     * @param imgRef the image
     * @param align the alignment
     * @param valign the vertical alignment
     * @param imgID the element id, or null
     * @param mapName the name of the image map, or null
     * @param extensionType the extension type (not used here)
     * @param linkToImage true to make the image a link to its source
     */
    protected void writeImageLink(HTMLOutput root, String path, XMLImage imgRef, char align, char valign, String imgID,
            String mapName, short extensionType, boolean linkToImage) throws IOException {
        String src = Utilities.getEscapedText(path);
        String alt = imgRef.getCaption() != null ? imgRef.getCaption() : imgRef.getImageID();
        String tag = "<img" + (imgID == null ? "" : " id=\"" + imgID + "\"") + " src=\"" + src + "\" alt=\""
                + Utilities.getEscapedText(alt) + "\"" + Utilities.getImageAttributes(imgRef, align, valign)
                + (mapName == null ? "" : " usemap=\"#" + mapName + "\"") + "/>";
        writer.append(linkToImage ? "<a href=\"" + src + "\">" + tag + "</a>" : tag);
    }

    /**
     * Writes an image map: each area links to its article, or to its href.
     */
    protected void writeImageMap(XMLImageMap imageMap, String mapName) throws IOException {
        writer.append("<map name=\"" + mapName + "\">");
        writer.newLine();
        if (imageMap != null) {
            for (XMLArea area : imageMap.getAreas()) {
                String href = area.getHref();
                String title = href;
                ArticleReference ref = area.getReference();
                if (ref != null) {
                    title = ref.getDesc();
                    XMLParentArticle target = Utilities.getReference(model, article, ref);
                    href = target == null || target.getInputFile() == null ? null : getPathFromArticle(article, target);
                    if (href != null && ref.getAnchorElement() != null) {
                        href = href + "#" + Utilities.normalizeString(null, ref.getAnchorElement().getID());
                    }
                }
                writer.append("<area shape=\"" + Utilities.getEscapedText(area.getShape()) + "\" coords=\""
                        + Utilities.getEscapedText(area.getCoords()) + "\""
                        + (href == null ? "" : " href=\"" + Utilities.getEscapedText(href) + "\"")
                        + (title == null ? "" : " title=\"" + Utilities.getEscapedText(title) + "\"") + "/>");
                writer.newLine();
            }
        }
        writer.append("</map>");
        writer.newLine();
    }

    /**
     * Returns the path of a defined image, relative to the article's output file when known, else its file URI.
     */
    protected abstract String getImageDefinitionPath(ImageDefinition imageDef, XMLParentArticle article);

    /**
     * Returns a defined image embedded as a data URI ("" if it cannot be read).
     */
    protected abstract String getImageRepresentation(ImageDefinition imageDef);

    /**
     * Returns the src attribute of a defined image.
     */
    protected abstract String getImageSource(ImageDefinition imageDef) throws Exception;
}
