package org.garmevio.utils;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.garmevio.model.Article;
import org.garmevio.model.ArticleReference;
import org.garmevio.model.XMLImage;
import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ImageDefinition;

/**
 * Path, escaping, link and image-markup helpers shared by the writers.
 */
public class Utilities {
    private Utilities() {
    }

    /**
     * Returns the path of a file relative to a directory, with '/' separators ("../" for parents).
     * @param file the file
     * @param dir the directory
     * @return the relative path, or null if the file is null
     */
    public static String getRelativePath(File file, File dir) {
        if (file == null) {
            return null;
        }
        return dir.toPath().toAbsolutePath().normalize().relativize(file.toPath().toAbsolutePath().normalize())
                .toString().replace(File.separatorChar, '/');
    }

    /**
     * Returns the article a reference points to: the resolved one, or the one of the model with the
     * reference's description, or the current article for a reference without description.
     * @param model the model (may be null)
     * @param article the article holding the reference
     * @param ref the reference
     * @return the article, or null if unknown
     */
    public static XMLParentArticle getReference(ArticlesModel model, XMLParentArticle article, ArticleReference ref) {
        String desc = ref.getDesc();
        if (desc == null || desc.isEmpty()) {
            return article;
        }
        Article target = ref.getArticle();
        if (target == null && model != null) {
            target = model.getArticle(desc);
        }
        return target instanceof XMLParentArticle ? (XMLParentArticle) target : null;
    }

    /**
     * Escapes a text for HTML ("" for null).
     */
    public static String getEscapedText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Returns an a element.
     * @param href the link target, or null for a placeholder link
     * @param escapedText the escaped text
     * @param tooltip the tooltip, or null
     * @param style the css class, or null
     * @param lighter true to add the "lighter" class
     * @return the element
     */
    public static String getHTMLLink(String href, String escapedText, String tooltip, String style, boolean lighter) {
        String clazz = style == null ? (lighter ? "lighter" : null) : (lighter ? style + " lighter" : style);
        return "<a" + (href == null ? "" : " href=\"" + getEscapedText(href) + "\"")
                + (tooltip == null ? "" : " title=\"" + getEscapedText(tooltip) + "\"")
                + (clazz == null ? "" : " class=\"" + getEscapedText(clazz) + "\"") + ">" + escapedText + "</a>";
    }

    /**
     * Returns the text of a reference whose article has no page.
     * @param asLink true for a placeholder link carrying the tooltip and class, false for the plain text
     */
    public static String getLink(ArticleReference ref, String desc, String escapedDesc, String meta, String style,
            boolean lighterLinks, boolean asLink) {
        return asLink ? getHTMLLink(null, escapedDesc, meta, style, lighterLinks) : escapedDesc;
    }

    /**
     * Returns the text of a reference to an unknown article.
     * @param asLink true for a placeholder link carrying the class, false for the plain text
     */
    public static String getLink(String desc, String escapedDesc, String style, boolean asLink) {
        return asLink ? getHTMLLink(null, escapedDesc, null, style, false) : escapedDesc;
    }

    /**
     * Returns the css class of an alignment: left ('\0'), center ('\1'), right ('\2'), else null.
     */
    public static String getAlignmentClass(char align) {
        switch (align) {
            case '\0':
                return "left";
            case '\1':
                return "center";
            case '\2':
                return "right";
            default:
                return null;
        }
    }

    /**
     * Returns the css class of a vertical alignment: top ('\1'), middle ('\2'), bottom ('\3'), else null.
     */
    public static String getVerticalAlignmentClass(char valign) {
        switch (valign) {
            case '\1':
                return "top";
            case '\2':
                return "middle";
            case '\3':
                return "bottom";
            default:
                return null;
        }
    }

    /**
     * Returns the size and class attributes of an img element (each with a leading space).
     */
    public static String getImageAttributes(XMLImage img, char align, char valign) {
        StringBuilder buf = new StringBuilder();
        if (img.hasWidth()) {
            buf.append(" width=\"").append(img.getWidth()).append(img.isRelativeWidth() ? "%\"" : "\"");
        }
        if (img.hasHeight()) {
            buf.append(" height=\"").append(img.getHeight()).append(img.isRelativeHeight() ? "%\"" : "\"");
        }
        StringBuilder clazz = new StringBuilder();
        String alignClazz = getAlignmentClass(align);
        String valignClazz = getVerticalAlignmentClass(valign);
        if (alignClazz != null) {
            clazz.append(' ').append(alignClazz);
        }
        if (valignClazz != null) {
            clazz.append(' ').append(valignClazz);
        }
        if (img.hasBorder()) {
            clazz.append(" border");
            int type = img.getBorderType();
            clazz.append(type == 1 ? " simpleBorder" : type == 2 ? " softShadow" : type == 3 ? " strongShadow" : "");
        }
        // right aligned images do not float
        if (img.isFloat() && align != '\2') {
            clazz.append(" leftfloat");
        }
        if (clazz.length() > 0) {
            buf.append(" class=\"").append(clazz.substring(1)).append('"');
        }
        return buf.toString();
    }

    /**
     * Returns an img element for an image without definition: its source is the image file's URI when known,
     * else its href, else its ID.
     * @param unused not used
     * @param img the image
     * @param align the alignment
     * @param valign the vertical alignment
     * @param writeScripts true if scripts are written (not used: no scripts)
     * @return the element
     */
    public static String getImageLink(Object unused, XMLImage img, char align, char valign, boolean writeScripts) {
        File file = img.getInputFile();
        String src = file != null ? file.toURI().toString() : img.getHref() != null ? img.getHref() : img.getImageID();
        String alt = img.getCaption() != null ? img.getCaption() : img.getImageID();
        return "<img src=\"" + getEscapedText(src) + "\" alt=\"" + getEscapedText(alt) + "\""
                + getImageAttributes(img, align, valign) + "/>";
    }

    /**
     * Returns an image as a PNG data URI.
     * @throws IOException if the image is not loaded or cannot be encoded
     */
    public static String getBase64ImageRepresentation(Image image) throws IOException {
        BufferedImage buffered;
        if (image instanceof BufferedImage) {
            buffered = (BufferedImage) image;
        } else {
            int width = image.getWidth(null);
            int height = image.getHeight(null);
            if (width <= 0 || height <= 0) {
                throw new IOException("Image not loaded");
            }
            buffered = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = buffered.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(buffered, "png", out)) {
            throw new IOException("No PNG writer");
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * Returns the image of a definition as a PNG data URI.
     * @throws IOException if the image file is unknown or unreadable
     * @throws URISyntaxException declared for the callers (not thrown here)
     */
    public static String getBase64ImageRepresentation(ImageDefinition imageDef) throws IOException, URISyntaxException {
        File file = imageDef.getInputFile();
        BufferedImage image = file == null ? null : ImageIO.read(file);
        if (image == null) {
            throw new IOException("Unreadable image " + imageDef.getID());
        }
        return getBase64ImageRepresentation(image);
    }

    /**
     * Normalizes a string into an HTML id: every char not in [A-Za-z0-9_-] becomes '_' ("" for null).
     * @param unused not used
     * @param s the string
     * @return the id
     */
    public static String normalizeString(Object unused, String s) {
        return s == null ? "" : s.replaceAll("[^A-Za-z0-9_-]", "_");
    }
}
