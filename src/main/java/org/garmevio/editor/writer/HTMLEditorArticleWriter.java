package org.garmevio.editor.writer;

import java.awt.Image;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.garmevio.model.AnchorElement;
import org.garmevio.model.ArticleReference;
import org.garmevio.model.HTMLOutput;
import org.garmevio.model.XMLHeader;
import org.garmevio.model.XMLImage;
import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.XMLTitle;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.utils.Utilities;
import org.garmevio.writer.ElementHeadWriter;
import org.garmevio.writer.HTMLArticleWriter;
import org.mdiutil.io.FileUtilities;

public class HTMLEditorArticleWriter extends HTMLArticleWriter {

    public HTMLEditorArticleWriter(ElementHeadWriter headWriter, File images, ArticlesModel model) {
        super(headWriter, null, null, images, null, model);
        this.writeScripts = false;
    }
    @Override
    public boolean isWritingCustomMeta() {
        return true;
    }

    @Override
    public void writeMeta() throws IOException {
        // nothing to do
    }

    @Override
    public void writeHeader(File file, XMLHeader header) throws IOException {
        writer.append("<html>");
        writer.newLine();
        writeBody();
    }

    @Override
    protected void writeHead(File file, String title) throws IOException {
        // write head and title
        writer.append("<head>");
        writer.newLine();
        File styleSheet = model.getStyleSheet();
        String path = FileUtilities.getRelativePath(file.getParentFile(), styleSheet, false);
        writer.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"" + path
                + "\" />");
        writer.newLine();
        writer.append("<title>" + title + "</title>");
        writer.newLine();
        writer.append("</head>");
        writer.newLine();
    
    }

    @Override
    public void writeArticle(XMLParentArticle article, BufferedWriter theWriter)
            throws IOException {
        this.article = article;
        includeLevelState.reset();
        // sortable tables
        this.countSortableTables = 0;
        // image maps
        this.countImageMaps = 0;
        // images
        this.countImages = 0;
        // got to write a single article
        this.writer = theWriter;
        File currentFile = article.getOutputFile();
        this.tableWriter.setWriter(writer);
        this.javaAPIWriter.setWriter(writer);
        this.writeHead(currentFile, article);
        this.writeBody();
        this.writeArticleTitle();
        this.writeContent(article, false);
        this.writeScriptEndBody(writer);
        writer.append("</body>");
        writer.newLine();
        writer.append("</html>");
        writer.newLine();
        writer.flush();
        writer.close();
        this.article = null;
    }

    @Override
    protected void writeNamedReference(ArticleReference ref, boolean lighterLinks) throws IOException {
        XMLParentArticle refArticle = Utilities.getReference(model, article, ref);
        if (refArticle != null) {
            File refFile = refArticle.getInputFile();
            String meta;
            if (hasIntLinksTooltips && refArticle != article) {
                meta = refArticle.getHeader();
            } else {
                meta = null;
            }
            if (refFile != null) {
                String path;
                if (refArticle == article) {
                    path = "";
                } else {
                    path = refFile.toURI().toString();
                }
                if (refArticle.isFallback()) {
                    doWriteReference(ref, path, Utilities.getEscapedText(ref.getDesc()), meta, ref.getStyle(), lighterLinks, false);
                } else {
                    AnchorElement anchor = ref.getAnchorElement();
                    if (anchor != null) {
                        path = path + "#" + anchor.getID();
                        String desc = ref.getDesc();
                        doWriteReference(ref, path, Utilities.getEscapedText(desc), meta, ref.getStyle(), lighterLinks, true);
                    } else {
                        doWriteReference(ref, path, Utilities.getEscapedText(ref.getDesc()), meta, ref.getStyle(), lighterLinks, true);
                    }
                }
            } else {
                writer.append(Utilities.getLink(ref, ref.getDesc(), Utilities.getEscapedText(ref.getDesc()), meta, ref.getStyle(), lighterLinks, false));
            }
        } else {
            writer.append(Utilities.getLink(ref.getDesc(), Utilities.getEscapedText(ref.getDesc()), ref.getStyle(), false));
        }
    
    }


    @Override
    protected String getPathFromArticle(XMLParentArticle article, XMLParentArticle refArticle) {
        String path;
        if (refArticle == article) {
            path = "";
        } else {
            path = refArticle.getInputFile().toURI().toString();
        }
        return path;
    }
    @Override
    protected boolean isCheckingOutputFileExistence() {
        return false;
    }

 

    @Override
     protected void writeImage(XMLImage imgRef, boolean previousIsEmpty) throws IOException {
        char align = imgRef.getAlignment();
        char valign = imgRef.getVerticalAlignment();

        if (imgRef.hasImageReference()) {
            File imgFile;
            if (imgRef.hasID()) {
                ImageDefinition imageDef = imgRef.getImage();
                // an undefined image id has no definition: written like an image without file
                imgFile = imageDef == null ? null : imageDef.getInputFile();
            } else {
                imgFile = null;
            }

            String imageID = "_image_" + this.countImages;
            this.countImages++;
            if (imgFile == null) {
                if (imgRef.hasConcreteImage()) {
                    try {
                        writer.append(getBase64ConcreteImageLink(imgRef));
                    } catch (IOException ex) {
                        // TODO: the image ref may have dptr, path id, id, text
                        writer.append(Utilities.getImageLink(null, imgRef, align, valign, writeScripts));
                   }

                } else {
                    writer.append(Utilities.getImageLink(null, imgRef, align, valign, this.writeScripts));
                }
            } else {
                String path = imgFile.toURI().toString();
                short extensionType = imgRef.getExtensionType();
                switch (extensionType) {
                    case 0:
                        // image with an image map
                        this.countImageMaps++;
                        String imageMapName = "_imgMap_" + this.countImageMaps;
                        writeImage(article, path, imgRef, align, valign, imageID, extensionType, imageMapName);
                        writer.newLine();
                        writeImageMap(imgRef.getImageMap(), imageMapName);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        writeImage(article, path, imgRef, align, valign, imageID, extensionType, null);
                        break;
                    default:
                        writeImage(article, path, imgRef, align, valign, imageID, extensionType, null);
                }

            }
        } else {
            writer.append(Utilities.getImageLink(null, imgRef, align, valign, this.writeScripts));
        }

    }

    public static String getBase64ConcreteImageLink(XMLImage imgRef) throws IOException {
        char align = imgRef.getAlignment();
        char valign = imgRef.getVerticalAlignment();
        String alignClazz = Utilities.getAlignmentClass(align);
        String valignClazz = Utilities.getVerticalAlignmentClass(valign);
        Image image = imgRef.getConcreteImage();
        if (image != null) {
            String path = null;
            try {
                path = Utilities.getBase64ImageRepresentation(image);
            } catch (IOException ex) {
                // the caller writes the image link instead
                throw ex;
            }
            String link;
            if (imgRef.hasSize()) {
                link = "<img src=\"" + path + "\" ";
                if (imgRef.hasWidth()) {
                    String width = Integer.toString(imgRef.getWidth());
                    if (imgRef.isRelativeWidth()) {
                        link = link + " width=\"" + width + "%\"";
                    } else {
                        link = link + " width=\"" + width + "\"";
                    }
                }
                if (imgRef.hasHeight()) {
                    String height = Integer.toString(imgRef.getHeight());
                    if (imgRef.isRelativeHeight()) {
                        link = link + " height=\"" + height + "%\"";
                    } else {
                        link = link + " height=\"" + height + "\"";
                    }
                }
                boolean border = imgRef.hasBorder();
                // right aligned images do not float
                boolean isFloat = imgRef.isFloat() && (align != '\u0002');

                // class
                if (alignClazz != null || valignClazz != null || border || isFloat) {
                    List<String> eltClass = new ArrayList<>();
                    if (alignClazz != null) {
                        eltClass.add(alignClazz);
                    }
                    if (valignClazz != null) {
                        eltClass.add(valignClazz);
                    }
                    if (border) {
                        eltClass.add("border");
                    }
                    if (isFloat) {
                        eltClass.add("leftfloat");
                    }
                    if (border) {
                        if (imgRef.hasBorder() && imgRef.hasBorder()) {
                            switch (imgRef.getBorderType()) {
                                case 1:
                                    eltClass.add("simpleBorder");
                                    break;
                                case 2:
                                    eltClass.add("softShadow");
                                    break;
                                case 3:
                                    eltClass.add("strongShadow");
                                    break;
                            }
                        }

                    }
                    link = link + " " + getElementClass(eltClass);
                }
                link = link + " />";
            } else // <image ref="" border="true"/>
            {
                boolean border = imgRef.hasBorder();
                if (!border) {
                    return " <img src=\"" + path + "\"/>";
                }
                link = "<img src=\"" + path + "\" ";
                link = link + " class=\"border\"";
                link = link + " />";
                return link;
            }
            return link;
        } else {
            return " <img src=\"" + imgRef.getImageID() + "\" style=\"color:red\">";
        }
    }

    private static String getElementClass(List<String> classElts) {
        StringBuilder buf = new StringBuilder();
        buf.append("class=\"");
        Iterator<String> it = classElts.iterator();
        while (it.hasNext()) {
            buf.append(it.next());
            if (it.hasNext()) {
                buf.append(" ");
            }
        }
        buf.append("\"");
        return buf.toString();
    }

    @Override
    protected void writeTitle(XMLTitle title, boolean included, int parentLevel) throws IOException {
        String anchor = Utilities.normalizeString(null, title.getID());
        int level = includeLevelState.updateTitleLevel(title, included, parentLevel);
        writer.newLine();
        writer.append("<h" + level + "><a id=\"" + anchor + "\"/>" + Utilities.getEscapedText(title.getTitleWithSequence()) + "</h" + level + ">");
        writer.newLine();
    }
  
     @Override
    protected void writeImage(HTMLOutput root, String path, XMLImage imgRef, char align, char valign, String imgID, short extensionType, String mapName) throws IOException {

        String caption = imgRef.getCaption();
        if (caption != null) {
            switch (align) {
                case '\0':
                    writer.append("<table class=\"imageWrappedLeft\">");
                    break;
                case '\u0002':
                    writer.append("<table class=\"imageWrappedRight\">");
                    break;
                default:
                    writer.append("<table class=\"imageWrappedCenter\">");
            }
            writer.newLine();
            writer.append("<tr>");
            writer.newLine();
            writer.append("<td valign=\"middle\" class=\"borderNone\">");
            writer.newLine();
            writeImageLink(root, path, imgRef, '\u0001', '\u0001', imgID, mapName, extensionType, false);
            writer.append("</td>");
            writer.newLine();
            writer.append("</tr>");
            writer.newLine();
            writer.append("<tr>");
            writer.newLine();
            writer.append("<td valign=\"middle\" class=\"borderNone\">");
            writer.newLine();
            writer.append("<figure>");
            writer.newLine();
            caption = Utilities.getEscapedText(caption);
            String captionID = imgID + "_caption";
            writer.append("<figcaption id=\"" + captionID + "\" class=\"imageWrapped\">" + caption
                    + "</figcaption>");
            writer.newLine();
            writer.append("</figure>");
            writer.append("</td>");
            writer.newLine();
            writer.append("</tr>");
            writer.newLine();
            writer.append("</table>");
            writer.newLine();
        } else if (caption == null) {
            writeImageLink(root, path, imgRef, align, valign, imgID, mapName, extensionType, false);
        } else {
            writer.append("<figure>");
            writer.newLine();
            caption = Utilities.getEscapedText(caption);

            writeImageLink(root, path, imgRef, '\u0001', '\u0001', imgID, mapName, extensionType, false);
            String captionID = imgID + "_caption";
            writer.append("<figcaption id=\"" + captionID + "\">" + caption
                    + "</figcaption>");
            writer.newLine();
            writer.append("</figure>");
            writer.newLine();
        }

    }
    @Override
    protected String getImageDefinitionPath(ImageDefinition imageDef, XMLParentArticle article) {
        File imgFile = imageDef.getInputFile();
        return imgFile.toURI().toString();
    }
    @Override
    protected String getImageRepresentation(ImageDefinition imageDef) {
        File file = imageDef.getInputFile();
        String path;
        if (file != null) {
            path = file.getPath();
        } else {
            try {
                path = Utilities.getBase64ImageRepresentation(imageDef);
            } catch (IOException | URISyntaxException ex) {
                path = "";
            }
        }
        return path;
    }

    @Override
    protected String getImageSource(ImageDefinition imageDef) throws Exception {
        File file = imageDef.getInputFile();
        String source;
        if (file != null) {
            String path = file.getPath();
            source = "src=\"" + path + "\"";
        } else {
            source = "src=\"\"";
        }
        return source;
    }   
}
