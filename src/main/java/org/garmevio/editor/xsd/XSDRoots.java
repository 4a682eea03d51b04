package org.garmevio.editor.xsd;

/**
 * Defined constants for main root element names
 */
public interface XSDRoots {

    /**
     * The root name for articles
     */
    String ARTICLE = "article";

    /**
     * The root name for packages
     */
    String PACKAGE = "package";

    /**
     * The root name for infoboxes
     */
    String INFOBOX = "infobox";

    /**
     * The root name for headers
     */
    String HEADER = "header";

    /**
     * The root name for footers
     */
    String FOOTER = "footer";
}
