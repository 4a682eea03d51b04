/*
 * Implements the directory writer contract without writing any files: every feature query answers
 * false, or the caller's default for the two-argument form. The writer only keeps the articles
 * model passed to setModel. On writeContent it points that model's style sheet at the file named
 * by the global configuration, so setModel must be called first.
 */
package org.garmevio.editor.writer;

import java.io.File;

import org.garmevio.main.Configuration;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.parser.XMLErrorHandler;
import org.garmevio.writer.DirectoryWriter;
import org.garmevio.writer.DocJWriterException;

public class HTMLEditorDirectoryWriter implements DirectoryWriter {
   
    /**
     * Stays null until setModel is called; writeContent dereferences it and would throw
     * NullPointerException before then.
     */
    private ArticlesModel model = null;

   
    public HTMLEditorDirectoryWriter() {
       
    }

    @Override
    public void setErrorHandler(XMLErrorHandler errorHandler) {
      
    }

    @Override
    public void setFeature(String name, boolean value) {
       
    }

    @Override
    public boolean getFeature(String name) {
        return false;
    }

    @Override
    public boolean getFeature(String name, boolean defaultValue) {
        // Ignores the name and returns the caller's default, so getFeature("x", true) yields true
        // while getFeature("x") yields false.
        return defaultValue;
    }

    @Override
    public boolean writeScriptsFeature() {
        return false;
    }

    @Override
    public boolean writeAnyScriptsFeature() {
        return false;
    }
  
    @Override
    public boolean writeResourcesFeature() {
        return false;
    }

    @Override
    public boolean writeSeeAlsoFeature() {
       return false;
    }

    @Override
    public boolean writeArticlesTOCFeature() {
        return false;
    }

    @Override
    public boolean forceAbsoluteLinksFeature() {
         return false;
    }

    
   
    @Override
    public boolean setSupportThemes() {
        return false;
    }

    @Override
    public boolean allowIdenticalTitleIDs() {
        return false;
    }

    @Override
    public boolean writeSubDirectories() {
       return false;
    }
    @Override
    public boolean writeFallback() {
        return false;
    }

  
    @Override
    public boolean writeArticlesHeaderFrame() {
        return false;
    }

    @Override
    public boolean writeHTMLArticlesFrame() {
         return false;
    }

    @Override
    public boolean isWritingComments() {
        return false;
    }

    @Override
    public boolean isXHTMLCompliant() {
        return false;
    }

    @Override
    public boolean isSupportingThemes() {
        return false;
    }

    @Override
    public void setupFeatures() {
        
    }

    @Override
    public void setModel(File dir, ArticlesModel model) {
         // The dir argument is ignored; only the model is kept.
         this.model = model;
    }

    @Override
    public ArticlesModel getModel() {
         return this.model;
    }

    @Override
    public void writeContent() throws DocJWriterException {
       Configuration conf  = Configuration.getInstance();
       // Builds a File from the getFile() string of the configured style sheet.
       // HTMLEditorArticleWriter.writeHead later reads this file from the model and links to it by
       // a path relative to each article's folder.
       model.setStyleSheet(new File(conf.getStyleSheet().getFile()));     
    }
  
}
