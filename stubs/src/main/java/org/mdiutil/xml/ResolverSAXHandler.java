// Stand-in for the maker's org.mdiutil library, written for this project (only the members it calls).
package org.mdiutil.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that keeps the warnings, errors and fatal errors reported while parsing.
 */
public class ResolverSAXHandler extends DefaultHandler {
    protected Locator locator = null;
    private final List<ExceptionResult> results = new ArrayList<>();

    public ResolverSAXHandler() {
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        this.locator = locator;
    }

    @Override
    public void warning(SAXParseException ex) {
        results.add(new ExceptionResult(ex, ExceptionResult.WARNING));
    }

    /**
     * Declared without a throws clause: callers report their own errors through it.
     */
    @Override
    public void error(SAXParseException ex) {
        results.add(new ExceptionResult(ex, ExceptionResult.ERROR));
    }

    @Override
    public void fatalError(SAXParseException ex) {
        results.add(new ExceptionResult(ex, ExceptionResult.FATAL_ERROR));
    }

    public boolean hasParserExceptions() {
        return !results.isEmpty();
    }

    public List<ExceptionResult> getExceptionResults() {
        return results;
    }

    /**
     * One reported exception with its kind: 1 warning, 2 error, 3 fatal error.
     */
    public static class ExceptionResult {
        public static final int WARNING = 1;
        public static final int ERROR = 2;
        public static final int FATAL_ERROR = 3;
        private final SAXParseException exception;
        private final int type;

        public ExceptionResult(SAXParseException exception, int type) {
            this.exception = exception;
            this.type = type;
        }

        public int getExceptionType() {
            return type;
        }

        public SAXParseException getSAXParseException() {
            return exception;
        }
    }
}
