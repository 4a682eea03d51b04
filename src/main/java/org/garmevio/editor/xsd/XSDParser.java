package org.garmevio.editor.xsd;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.garmevio.main.Configuration;
import org.mdiutil.xml.ResolverSAXHandler;
import org.mdiutil.xml.XMLSAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * This class defines an XSD schema parser. This parser recognizes
 * <code>xs:element</code>, <code>xs:complexType</code>, <code>xs:extension</code>,
 * <code>xs:sequence</code>, <code>xs:choice</code>, <code>xs:all</code> elements.
 * </p>
 * <p>
 * It builds a mapping for global elements and complex types. The mapping relies 
 * on resolving references, that is, for instance a global element for instance
 * imposes a given complex type but a reference from somewhere else can use
 * different attributes. The problem resides on the mapping from element names
 * to complex type. As far as I know, there is no way to anchor a reference 
 * element to a complex type other than via its name or its parent context.
 * In order to search for reference elements, we need to build immediately a global
 * mapping of element names to their defined type. For instance via the parent
 * root context, like <code>randomFunctions -&gt; set</code> with: 
 * <pre>
 * {@code
 * <xs:element name="property">
 * <...>
 *      <xs:attribute name="name" .../>
 *      <xs:attribute name="absolute" .../>
 *      <xs:attribute name="value" .../>
 *      <xs:attribute name="unit" .../>
 * </...>
 * </xs:element>
 * 
 *  <xs:complexType name="set">
 * <...>
 *          <xs:attribute name="id" .../>
 *          <xs:attribute name="class" .../>
 *          <xs:attribute name="oclass" .../>
 *          <xs:sequence>
 *              <xs:element ref="property" .../>
 *              <xs:element ref="dataSource" .../>
 *              ...
 *          </xs:sequence>
 * </...>
 * </xs:complexType>
 * 
 * <xs:element name="randomFunctions" type="randomFunctions" 
 * substitutionGroup="dg:elements" abstract="false"/>
 * 
 * <xs:complexType name="randomFunctions">
 * <...>
 *          <xs:sequence>
 *              <xs:element ref="set" .../>
 *              ...
 *          </xs:sequence>
 *          <...>
 * </xs:complexType>
 * }
 * </pre>
 * </p>
 * <p>
 * The global and local element definitions are mixed inside the xs:sequence 
 * element which can be a child of a xs:complexType or inside a xs:element.
 * This means that we have an unlimited combination of sequence/element/choice.
 * We have to normalize these cases. 
 * </p>
 */
public class XSDParser extends ResolverSAXHandler {

    private final Map<String, XSDElement> elements = new HashMap<>();

    private final Map<String, XSDComplexType> complexTypes = new HashMap<>();

    /**
     * Global element name to declared type name. It is turned into objects in resolve(), because a
     * type may be declared after the element that uses it.
     */
    private final Map<String, String> elementToType = new HashMap<>();
    
    /**
     * Complex type, anonymous ones included, to base type name, resolved after parsing for the same
     * reason.
     */
    private final Map<XSDComplexType, String> typeToExtension = new HashMap<>();

    /**
     * The global element being read. Its anonymous type becomes currentComplexType when a nameless
     * xs:complexType opens.
     */
    private XSDElement currentElement = null;

    private XSDComplexType currentComplexType = null;

    /**
     * Innermost open compositor. startElement treats xs:element as global when this is null.
     */
    private XSDSequence currentSequence = null;

    /**
     * Open compositors, innermost on top; a null marks where each open complex type begins.
     */
    private final Stack<XSDSequence> sequencesStack = new Stack<>();

    /**
     * Every named or referencing local element in document order, kept for resolution after parsing.
     */
    private final List<XSDSequenceElement> seqElements = new ArrayList<>();

    /**
     * Local elements grouped by name, since one name can appear in several compositors.
     */
    private final Map<String, List<XSDSequenceElement>> seqElementsByName = new HashMap<>();

    private final Map<String, NameToTypeMapper> mappers = new HashMap<>();

    private final XSDModel model = new XSDModel();

    /**
     * Parses the configured schema with validation, then resolves all names before handing the
     * maps to the model.
     */
    public XSDModel parseSchema() {
        URL url = Configuration.getInstance().getSchema();
        XMLSAXParser sc = new XMLSAXParser("Schema Parser");
        sc.setHandler(this);
        sc.setValidating(true);
        sc.parse(url);

        resolve();

        model.setComplexTypes(complexTypes);
        model.setElements(elements);
        model.setNameToTypeMappers(mappers);
        return model;
    }

    /**
     * The steps are ordered. Global elements get their types before local elements copy them, and
     * extensions are set before the name mapping reads merged sequences.
     */
    private void resolve() {
        // 1) We resolve the element resolutions
        Iterator<Map.Entry<String, String>> it = elementToType.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Both maps are filled together when parsing, so this lookup finds the element.
            XSDElement element = elements.get(entry.getKey());
            // A type name with no matching complex type, a built-in simple type for instance,
            // leaves the element's type unset.
            if (complexTypes.containsKey(entry.getValue())) {
                XSDComplexType type = complexTypes.get(entry.getValue());
                element.setType(type);
            }
        }
        
        // 2) We resolve the type extensions
        Iterator<Map.Entry<XSDComplexType, String>> it1 = typeToExtension.entrySet().iterator();
        while(it1.hasNext()) {
            Map.Entry<XSDComplexType, String> entry = it1.next();
            XSDComplexType type = entry.getKey();
            
            if (complexTypes.containsKey(entry.getValue())) {
                XSDComplexType baseType = complexTypes.get(entry.getValue());
                type.setExtendedBaseType(baseType);
            }
        }

        // we iterate the local sequence elements to resolve references
        Iterator<XSDSequenceElement> it2 = seqElements.iterator();
        while (it2.hasNext()) {
            XSDSequenceElement seqElt = it2.next();

            // A type attribute or an inline type wins. Without one, the global element of the same
            // name supplies the type, which may still be null.
            String eltType = seqElt.getTypeName();
            if (eltType != null) {
                if (complexTypes.containsKey(eltType)) {
                    XSDComplexType complexType = complexTypes.get(eltType);
                    seqElt.setType(complexType);
                }
            } else if (seqElt.getType() == null) {
                // no type name: the element references a global element
                String eltName = seqElt.getName();
                if (elements.containsKey(eltName)) {
                    XSDElement xsdElt = elements.get(eltName);
                    // and use its type
                    seqElt.setType(xsdElt.getType());
                }
            }
        }
        
        // we now map the element names to the type they reference.
        mapElementNamesToTypes();
    }

    /**
     * Uses merged sequences, so inherited elements are mapped too; this needs the extensions
     * resolved first.
     */
    private void mapElementNamesToTypes(String parentName, XSDComplexType type) {
        Iterator<XSDSequence> it = type.getSequences().iterator();
        while(it.hasNext()) {
            XSDSequence seq = it.next();
            mapElementNamesToTypes(parentName, type, seq);
        }
    }
    
    private void mapElementNamesToTypes(String parentName, XSDComplexType type, XSDSequence seq) {
        Iterator<? extends XSDSequenceChild> it = seq.getChildren().iterator();
        while(it.hasNext()) {
            XSDSequenceChild child = it.next();
            if (child instanceof XSDSequence) {
                mapElementNamesToTypes(parentName, type, (XSDSequence)child);
            } else {
                XSDSequenceElement elt = (XSDSequenceElement) child;
                String eltName = elt.getName();
                NameToTypeMapper mapper;
                if (mappers.containsKey(eltName)) {
                    mapper = mappers.get(eltName);
                } else {
                    mapper = new NameToTypeMapper(eltName);
                    mappers.put(eltName, mapper);
                }
                // The element's type may be null when resolution found no complex type, and the
                // mapper then stores that null.
                mapper.addType(parentName, elt.getType());
            }
        }
    }
    
    /**
     * Only global element types are walked, one level deep, with the global element name as
     * parent. Visiting follows HashMap order, so which type becomes a name's default does not
     * follow document order.
     */
    private void mapElementNamesToTypes() {
        Iterator<Map.Entry<String, XSDElement>> it = elements.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String, XSDElement> entry = it.next();
            String parentName = entry.getKey();
            XSDElement elt = entry.getValue(); 
            XSDComplexType type = elt.getType();            
            // a global element of a simple type has no children to map
            if (type != null) {
                mapElementNamesToTypes(parentName, type);
            }
        }
    }
    
    @Override
    public void startElement(String uri, String localname,
            String qname, Attributes attr) throws SAXException {
        switch (qname) {
            case "xs:element":
                if (currentSequence == null) {
                    // not in a sequence -> def of named element
                    parseElementInElement(attr);
                } else {
                    parseElementInSequence(attr);
                }
                break;
            case "xs:complexType":
                parseComplexType(attr);
                break;
            case "xs:extension":
                // An xs:extension outside a complex type is ignored.
                if (currentComplexType != null) {
                    parseExtension(attr);
                }
                break;
            case "xs:sequence":
                parseSequence(XSDSequence.SEQUENCE, attr);
                break;
            case "xs:choice":
                parseSequence(XSDSequence.CHOICE, attr);
                break;
            case "xs:all":
                parseSequence(XSDSequence.ALL, attr);
                break;
            default:
                break;
        }
    }

    @Override
    public void endElement(String uri, String localname, String qname) {
        switch (qname) {
            case "xs:element":
                // Closing any xs:element, local ones included, clears both. Compositors still open
                // attach through sequencesStack, which is left untouched.
                currentElement = null;
                currentComplexType = null;
                break;
            case "xs:complexType":
                currentElement = null;
                currentComplexType = null;
                // Back in the enclosing compositor, if any; a null currentSequence makes the next
                // xs:element parse as global again.
                sequencesStack.pop();
                currentSequence = sequencesStack.isEmpty() ? null : sequencesStack.peek();
                break;
            case "xs:sequence":
            case "xs:choice":
            case "xs:all":
                currentSequence = sequencesStack.pop();
                break;
            default:
                break;
        }
    }

    /**
     * Elements without a name attribute are ignored. An untyped one gets a fresh anonymous complex
     * type, which a nested xs:complexType then fills.
     */
    private void parseElementInElement(Attributes attr) {
        String name = null;
        String type = null;
        for (int i = 0; i < attr.getLength(); i++) {
            String attrname = attr.getQName(i);
            String attrvalue = attr.getValue(i);
            if (attrname.equals("name")) {
                name = attrvalue;
            } else if (attrname.equals("type")) {
                type = attrvalue;
            }
        }

        if (name != null) {
            currentElement = new XSDElement(name);
            if (type == null) {
                // we create a new complex type
                currentComplexType = new XSDComplexType();
                currentElement.setType(currentComplexType);
            }

            // A later global element with the same name replaces the earlier one.
            elements.put(name, currentElement);
            if (type != null) {
                elementToType.put(name, type);
            }
        }
    }

    /**
     * Absent or unparsable bounds keep 0 and -1 (unbounded). For example, maxOccurs="3" gives 3,
     * and maxOccurs="unbounded" or no attribute gives -1.
     */
    private void parseElementInSequence(Attributes attr) {
        int minOccurs = 0;
        int maxOccurs = -1;
        String name = null;
        String type = null;

        for (int i = 0; i < attr.getLength(); i++) {
            String attrname = attr.getQName(i);
            String attrvalue = attr.getValue(i);
            switch (attrname) {
                case "name":
                case "ref":
                    name = attrvalue;
                    break;
                case "type":
                    type = attrvalue;
                    break;
                case "minOccurs":
                    try {
                        minOccurs = Integer.parseInt(attrvalue);
                    } catch (NumberFormatException ex) {
                    }   break;
                case "maxOccurs":
                    if (!attrvalue.equals("unbounded")) {
                        try {
                            maxOccurs = Integer.parseInt(attrvalue);
                        } catch (NumberFormatException ex) {
                        }   
                    }   break;
                default:
                    break;
            }
        }

        if (name != null) {
            // peek needs an open compositor on the stack.
            XSDSequence parentRep = sequencesStack.peek();
            XSDSequenceElement seqElement = new XSDSequenceElement(parentRep);
            // Children of xs:all are forced to optional, at most once, whatever their attributes
            // say.
            if (parentRep.getType() == XSDSequence.ALL) {
                seqElement.setMaxOccurs(1);
                seqElement.setMinOccurs(0);
            } else {
                seqElement.setMaxOccurs(maxOccurs);
                seqElement.setMinOccurs(minOccurs);
            }
            seqElement.setName(name);
            // The type name may be null, and resolve() then falls back to the global element of
            // the same name.
            seqElement.setTypeName(type);
            
            // elements has to be resolved in a later pass
            seqElements.add(seqElement);
            // and we inject it as a child of the parent sequence.
            parentRep.addChild(seqElement);
            
            List<XSDSequenceElement> theSeqElementsList;
            if (seqElementsByName.containsKey(name)) {
                theSeqElementsList = seqElementsByName.get(name);
            } else {
                theSeqElementsList = new ArrayList<>();
                seqElementsByName.put(name, theSeqElementsList);
            }
            theSeqElementsList.add(seqElement);            
        }
    }

    private void parseComplexType(Attributes attr) {
        String name = null;
        for (int i = 0; i < attr.getLength(); i++) {
            String attrname = attr.getQName(i);
            String attrvalue = attr.getValue(i);
            if (attrname.equals("name")) {
                name = attrvalue;
            }
        }

        // A null starts a fresh level for each complex type, so its first compositor attaches to the
        // type itself and the compositors of an enclosing type are kept.
        sequencesStack.push(null);
        // A nameless xs:complexType is taken as the content of the local element just read in a
        // compositor, or else of the current global element declared without a type attribute.
        if (name != null) {
            currentComplexType = new XSDComplexType(name);
            complexTypes.put(name, currentComplexType);
        } else if (currentSequence != null) {
            currentComplexType = new XSDComplexType();
            seqElements.get(seqElements.size() - 1).setType(currentComplexType);
        } else {
            // this refers to the currentComplexType in the element
            currentComplexType = currentElement.getType();
        }
    }
    
    private void parseExtension(Attributes attr) {
        String base = null;
        for (int i = 0; i < attr.getLength(); i++) {
            String attrname = attr.getQName(i);
            String attrvalue = attr.getValue(i);
            if (attrname.equals("base")) {
                base = attrvalue;
            }
        }

        if (base != null && currentComplexType != null) {
            // Keyed by the type itself, which may be anonymous; the base is resolved after parsing.
            typeToExtension.put(currentComplexType, base);
        }
    }
    

    /**
     * Nested compositors attach to the innermost open one, and the first one in a type attaches to
     * the current complex type. Bounds default to 0 and -1 as for elements.
     */
    private void parseSequence(short type, Attributes attr) {
        int minOccurs = 0;
        int maxOccurs = -1;
        for (int i = 0; i < attr.getLength(); i++) {
            String attrname = attr.getQName(i);
            String attrvalue = attr.getValue(i);
            if (attrname.equals("minOccurs")) {
                try {
                    minOccurs = Integer.parseInt(attrvalue);
                } catch (NumberFormatException ex) {
                }
            } else if (attrname.equals("maxOccurs")
                    && !attrvalue.equals("unbounded")) {
                try {
                    maxOccurs = Integer.parseInt(attrvalue);
                } catch (NumberFormatException ex) {
                }
            }
        }

        if (!sequencesStack.isEmpty() && sequencesStack.peek() != null) {
            XSDSequence parentRep = sequencesStack.peek();

            currentSequence = new XSDSequence(parentRep, type);
            parentRep.addChild(currentSequence);
            sequencesStack.push(currentSequence);

            // Under xs:all, a nested compositor is forced to optional, single occurrence.
            if (parentRep.getType() == XSDSequence.ALL) {
                currentSequence.setMaxOccurs(1);
                currentSequence.setMinOccurs(0);
            } else {
                currentSequence.setMaxOccurs(maxOccurs);
                currentSequence.setMinOccurs(minOccurs);
            }

            
        } else {
            // Needs a current complex type. A top-level compositor keeps its own occurrence
            // attributes.
            currentSequence = new XSDSequence(currentComplexType, type);
            currentComplexType.addSequence(currentSequence);
            sequencesStack.push(currentSequence);
            currentSequence.setMaxOccurs(maxOccurs);
            currentSequence.setMinOccurs(minOccurs);
        }
    }
}
