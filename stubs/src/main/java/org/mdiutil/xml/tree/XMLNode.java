// Stand-in for the maker's org.mdiutil library, written for this project (only the members it calls).
package org.mdiutil.xml.tree;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An XML element with attributes and an optional text content, serialised as XML text.
 */
public class XMLNode {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private String cdata = null;

    public XMLNode(String name) {
        this.name = name;
    }

    public void addAttribute(String name, boolean value) {
        attributes.put(name, Boolean.toString(value));
    }

    public void addAttribute(String name, int value) {
        attributes.put(name, Integer.toString(value));
    }

    public void addAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /**
     * Sets the text content; an empty text still gives an open and a close tag.
     */
    public void setCDATA(String cdata) {
        this.cdata = cdata;
    }

    /**
     * Serialises the element. The text content is written as escaped text, or as a CDATA section
     * when it holds markup characters. Without content the element is self-closing.
     *
     * @param indent the number of spaces per nesting level; this node has no child nodes, so the
     * element itself starts at the current position without indentation
     */
    public String toString(int indent) {
        StringBuilder buf = new StringBuilder("<").append(name);
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            buf.append(' ').append(entry.getKey()).append("=\"").append(escapeAttribute(entry.getValue())).append('"');
        }
        if (cdata == null) {
            return buf.append("/>").toString();
        }
        buf.append('>');
        // text without markup characters needs no escaping
        if (cdata.indexOf('<') >= 0 || cdata.indexOf('&') >= 0 || cdata.indexOf('>') >= 0) {
            buf.append("<![CDATA[").append(cdata.replace("]]>", "]]]]><![CDATA[>")).append("]]>");
        } else {
            buf.append(cdata);
        }
        return buf.append("</").append(name).append('>').toString();
    }

    private static String escapeAttribute(String s) {
        StringBuilder buf = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&' -> buf.append("&amp;");
                case '<' -> buf.append("&lt;");
                case '"' -> buf.append("&quot;");
                case '\n' -> buf.append("&#10;");
                default -> buf.append(c);
            }
        }
        return buf.toString();
    }
}
