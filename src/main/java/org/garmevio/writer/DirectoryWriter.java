package org.garmevio.writer;

import java.io.File;

import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.parser.XMLErrorHandler;

/**
 * Writes a whole documentation directory as HTML, controlled by feature flags.
 */
public interface DirectoryWriter {

    /**
     * Sets the handler receiving the errors found while writing.
     */
    public void setErrorHandler(XMLErrorHandler errorHandler);

    /**
     * Sets the value of a feature.
     */
    public void setFeature(String name, boolean value);

    /**
     * Returns the value of a feature (false if not set).
     */
    public boolean getFeature(String name);

    /**
     * Returns the value of a feature, or defaultValue if not set.
     */
    public boolean getFeature(String name, boolean defaultValue);

    /**
     * Tells whether scripts are written in the articles.
     */
    public boolean writeScriptsFeature();

    /**
     * Tells whether any script is written.
     */
    public boolean writeAnyScriptsFeature();

    /**
     * Tells whether the resources are written.
     */
    public boolean writeResourcesFeature();

    /**
     * Tells whether "see also" sections are written.
     */
    public boolean writeSeeAlsoFeature();

    /**
     * Tells whether the articles table of contents is written.
     */
    public boolean writeArticlesTOCFeature();

    /**
     * Tells whether links are forced to be absolute.
     */
    public boolean forceAbsoluteLinksFeature();

    /**
     * Sets up the support of themes and tells whether themes are supported.
     */
    public boolean setSupportThemes();

    /**
     * Tells whether two titles may have the same ID.
     */
    public boolean allowIdenticalTitleIDs();

    /**
     * Tells whether subdirectories are written.
     */
    public boolean writeSubDirectories();

    /**
     * Tells whether fallback articles are written.
     */
    public boolean writeFallback();

    /**
     * Tells whether the articles header frame is written.
     */
    public boolean writeArticlesHeaderFrame();

    /**
     * Tells whether the HTML articles frame is written.
     */
    public boolean writeHTMLArticlesFrame();

    /**
     * Tells whether comments are written.
     */
    public boolean isWritingComments();

    /**
     * Tells whether the output is XHTML compliant.
     */
    public boolean isXHTMLCompliant();

    /**
     * Tells whether themes are supported.
     */
    public boolean isSupportingThemes();

    /**
     * Sets up the features before writing.
     */
    public void setupFeatures();

    /**
     * Sets the output directory and the model to write.
     */
    public void setModel(File dir, ArticlesModel model);

    /**
     * Returns the model to write.
     */
    public ArticlesModel getModel();

    /**
     * Writes the content of the model.
     */
    public void writeContent() throws DocJWriterException;
}
