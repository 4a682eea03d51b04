// Stand-in for the maker's org.mdiutil library, written for this project (only the members it calls).
package org.mdiutil.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A namespace-aware SAX parser that validates against a W3C schema when one is set and validation is on.
 * Warnings and errors go to the handler; parse never throws.
 */
public class XMLSAXParser {
    private final String name;
    private boolean validating = false;
    private URL schemaURL = null;
    private DefaultHandler handler = new DefaultHandler();
    private boolean showExceptions = false;
    /** The fatal error the Reporter last passed to the handler, so it is not reported twice. */
    private SAXParseException reported = null;

    public XMLSAXParser(String name) {
        this.name = name;
    }

    public void setValidating(boolean validating) {
        this.validating = validating;
    }

    public void setSchema(URL schema) {
        this.schemaURL = schema;
    }

    public void setHandler(DefaultHandler handler) {
        this.handler = handler;
    }

    /**
     * When true, every reported exception is also printed to stderr.
     */
    public void showExceptions(boolean show) {
        this.showExceptions = show;
    }

    public void parse(URL url) {
        try (InputStream in = url.openStream()) {
            InputSource source = new InputSource(in);
            source.setSystemId(url.toExternalForm());
            parse(source);
        } catch (IOException e) {
            reportFatal(url.toExternalForm(), e);
        }
    }

    public void parse(File file) {
        parse(new InputSource(file.toURI().toString()));
    }

    private void parse(InputSource source) {
        reported = null;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            if (validating && schemaURL != null) {
                SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
                Schema schema = sf.newSchema(schemaURL);
                factory.setSchema(schema);
            }
            org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.setDTDHandler(handler);
            reader.setEntityResolver(handler);
            reader.setErrorHandler(new Reporter());
            reader.parse(source);
        } catch (SAXException | IOException | ParserConfigurationException e) {
            if (e != reported) {
                reportFatal(source.getSystemId(), e);
            }
        }
    }

    /**
     * Reports a problem outside the SAX error flow (unreadable file, bad schema, an exception thrown by
     * the handler) as a fatal error.
     */
    private void reportFatal(String systemId, Exception e) {
        SAXParseException ex = e instanceof SAXParseException ? (SAXParseException) e
                : new SAXParseException(e.getMessage(), null, systemId, -1, -1, e);
        if (showExceptions) {
            System.err.println(name + ": " + e);
        }
        if (handler instanceof ResolverSAXHandler) {
            ((ResolverSAXHandler) handler).fatalError(ex);
        }
    }

    /**
     * Forwards every SAX problem to the handler; a fatal error still stops the parse.
     */
    private class Reporter implements ErrorHandler {
        private void show(String kind, SAXParseException e) {
            if (showExceptions) {
                System.err.println(name + " " + kind + " line " + e.getLineNumber() + ": " + e.getMessage());
            }
        }

        @Override
        public void warning(SAXParseException e) throws SAXException {
            show("warning", e);
            handler.warning(e);
        }

        @Override
        public void error(SAXParseException e) throws SAXException {
            show("error", e);
            handler.error(e);
        }

        @Override
        public void fatalError(SAXParseException e) throws SAXException {
            show("fatal error", e);
            handler.fatalError(e);
            reported = e;
            throw e;
        }
    }
}
