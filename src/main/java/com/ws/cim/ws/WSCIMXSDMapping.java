/*
 * Builds an XML Schema (XSD) for a CIM class with the javax.cim and W3C DOM APIs, and can write it
 * to a file. createXSD makes an xs:schema element whose target namespace is a per-class namespace.
 * It then adds one global element per property through mapProperty, a pair of input and output
 * wrapper elements per method through mapMethod and mapParameter, and a global class element whose
 * complex type lists the properties by reference. addRestricitions turns MinLen, MaxLen, MinValue,
 * MaxValue, OctetString and ValueMap qualifiers into inline simple-content restrictions.
 * addQualifiers copies qualifiers into xs:appinfo when the instance's Properties hold an "iq" key.
 */
package com.ws.cim.ws;

import com.ws.wbem.apps.common.WSProductInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMElement;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;
import javax.cim.CIMQualifiedElementInterface;
import javax.cim.CIMQualifier;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger64;
import javax.cim.UnsignedInteger8;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Construct it with a class, an output directory and properties to write <ClassName>.xsd at once,
 * or use the no-arg form and call createXSD on a caller-supplied Document.
 */
public class WSCIMXSDMapping {

    private static final String ANNOTATION = "annotation";
    private static final String APPINFO = "appinfo";
    private static final String CIM_ANY_SIMPLE_TYPE = "cimAnySimpleType";
    /**
     * Range marker in ValueMap entries: "a..b" is a closed range, "a.." and "..b" are open at one
     * end, and a lone ".." stands for the values no other entry lists, as the gap logic in
     * addRestricitions builds it.
     */
    private static final String DOTDOT = "..";
    private static final String _TYPE = "_Type";
    private static final String BASE = "base";
    private static final String CIM_BASE64BINARY = "cimBase64Binary"; //$NON-NLS-1$
    private static final String CIM_HEX_BINARY = "cimHexBinary"; //$NON-NLS-1$
    private static final String CLASS = "Class";
    private static final String CLASSORIGIN = "Classorigin";
    private static final String COLON = ":";
    private static final String COMPLEXTYPE = "complexType";
    private static final String DEFAULTVALUE = "Defaultvalue";
    private static final String ELEMENT = "element";
    private static final String ENUMERATION = "enumeration";
    /**
     * Suffixes appended to a method name to form its wrapper element names, for example Reset
     * becomes Reset_INPUT and Reset_OUTPUT.
     */
    private static final String INPUT = "_INPUT";
    private static final String LAX = "lax";
    private static final String MAXINCLUSIVE = "maxInclusive";
    private static final String MAXLENGTH = "maxLength";
    private static final String MAXOCCURS = "maxOccurs";
    private static final String MININCLUSIVE = "minInclusive";
    private static final String MINLENGTH = "minLength";
    private static final String MINOCCURS = "minOccurs";
    private static final String NAME = "name";
    private static final String NAMESPACE = "namespace";
    private static final String NILLABLE = "nillable";
    private static final String OUTPUT = "_OUTPUT";
    private static final String PROCESSCONTENTS = "processContents";
    private static final String QUALIFIER = "Qualifier";
    private static final String QUALIFIER_EMBEDDEDINSTANCE = "EmbeddedInstance";
    private static final String QUALIFIER_EMBEDDEDOBJECT = "EmbeddedObject";
    private static final String QUALIFIER_IN = "IN";
    private static final String QUALIFIER_MAXLEN = "MaxLen";
    private static final String QUALIFIER_MAXVALUE= "MaxValue";
    private static final String QUALIFIER_MINLEN = "MinLen";
    private static final String QUALIFIER_MINVALUE = "MinValue";
    private static final String QUALIFIER_OCTETSTRING = "OctetString";
    private static final String QUALIFIER_OUT = "OUT";
    private static final String QUALIFIER_REQUIRED = "Required";
    private static final String QUALIFIER_VALUEMAP = "ValueMap";
    private static final String RESTRICTION = "restriction";
    private static final String RETURNVALUE = "ReturnValue";
    private static final String SEQUENCE = "sequence";
    private static final String SIMPLECONTENT = "simpleContent";
    private static final String SIMPLETYPE = "simpleType";
    private static final String SOURCE = "source";
    private static final String SUPERCLASS = "superclass";
    private static final String TYPE = "type";
    private static final String UNBOUNDED = "unbounded";
    private static final String UNION = "union";
    private static final String VALUE = "value";
    /**
     * Lower-case attribute name put on each emitted Values qualifier to carry its paired ValueMap
     * entry; it is distinct from QUALIFIER_VALUEMAP, which is the CIM qualifier name.
     */
    private static final String VALUEMAP = "valuemap";

    /**
     * Directory that writeFile puts the .xsd into; only writeFile reads it, so createXSD and the
     * map methods work when it is null.
     */
    private final String mOutdir;
    /**
     * Holds two kinds of settings: schema-name prefixes mapped to namespace URIs, read in
     * createXSD, and the "iq" key, whose presence alone switches on qualifier output in appinfo.
     */
    private final Properties mProps;

    /**
     * Tells addQualifiers which extra entries to write: a cim:Class header for a class, or
     * cim:Classorigin and an optional cim:Defaultvalue for a property.
     */
    private enum ETYPE {
        CLASS,
        PROPERTY
        }

    /**
     * Leaves mOutdir null and starts with empty properties, so every class gets the default class
     * namespace and no appinfo qualifiers are written.
     */
    public WSCIMXSDMapping() {
        super();
        mOutdir = null;
        mProps = new Properties();
        }

    /**
     * Builds the schema in a fresh DOM document and writes it right away. Only a CIMClass produces
     * output; any other CIMElement leaves the object constructed with no file written. props is
     * kept by reference, not copied.
     */
    public WSCIMXSDMapping( final CIMElement element, final String outdir, final Properties props ) throws Exception {
        this.mProps = props;
        mOutdir = outdir;
        try {
            if (element instanceof CIMClass) {
                final CIMClass cl = (CIMClass) element;
                final DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                docFactory.setNamespaceAware(true);
                final DocumentBuilder db = docFactory.newDocumentBuilder();
                final Document xsd = db.newDocument();
                // A null starting element makes the schema the document root and skips the
                // generated-by comment, so the file starts directly with xs:schema.
                createXSD(cl, xsd, null);
                // The element name becomes the file name, e.g. a class named CIM_Foo is written to
                // <outdir>/CIM_Foo.xsd.
                writeFile(xsd, element.getName());
                }

            } catch (final Exception e) {
            // Rethrows the same exception unchanged, so parser, transformer and I/O failures reach
            // the caller as they were raised.
            throw e;
            }

        }

    /**
     * Appends one cim:Qualifier child to appinfo with the qualifier's name, a type name derived
     * from its data type, and the given value as text. Callers pass each array element separately,
     * so value is a single item, not the array.
     */
    void addQualifier( final Document xsd, final Element appinfo, final CIMQualifier<?> q, final Object value ) {
        final Element qualifierE = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("cim"), "cim:" + QUALIFIER);
        qualifierE.setAttribute(NAME, q.getName());
        qualifierE.setAttribute(TYPE, WSCIMDataType.getType(q.getDataType().getType()));
        // A boolean qualifier with no value is written as "true"; for any other type a null value
        // leaves the element without text.
        if (null == value && q.getDataType() == CIMDataType.BOOLEAN_T){
            qualifierE.setTextContent("true");
            }
        else if (null != value) {
            qualifierE.setTextContent(value.toString());
            }
        appinfo.appendChild(qualifierE);
        }

    /**
     * Writes an xs:annotation/xs:appinfo block under e. The superclass argument is the superclass
     * name for a CLASS, but for a PROPERTY it is the property's default value, written as
     * cim:Defaultvalue typed by propType. propType is only read in the PROPERTY case, so the class
     * call can pass null. Children follow a fixed order: class header, ordinary qualifiers, Values
     * pairs, then the property entries.
     */
    private void addQualifiers( final Element e, final CIMQualifier<?>[] quals, final Document xsd, final ETYPE eType,
            final String clazzName, final Object superclass, final CIMDataType propType ) {

        final Element annotation = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + ANNOTATION);
        final Element appinfo = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + APPINFO);
        // The appinfo source is the cim namespace URI, marking these children as CIM metadata.
        appinfo.setAttribute(SOURCE, WSCIMNamespaceConstants.getNamespace("cim"));

        if (eType == ETYPE.CLASS) {
            final Element classE = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("cim"), "cim:" + CLASS);
            classE.setAttribute(NAME, clazzName);
            if (null != superclass) {
                classE.setAttribute(WSCIMXSDMapping.SUPERCLASS, superclass.toString());
                }
            appinfo.appendChild(classE);
            }

        boolean special = false;
        CIMQualifier<?> qValues = null;
        CIMQualifier<?> qValueMap = null;
        // ValueMap and Values are matched without regard to case and held back so they can be
        // emitted as pairs after the loop; all other qualifiers are written in array order.
        for (final CIMQualifier<?> q : quals) {

            if (WSCIMXSDMapping.QUALIFIER_VALUEMAP.equalsIgnoreCase(q.getName())){
                qValueMap = q;
                special = true;
                }
            else if ("Values".equalsIgnoreCase(q.getName())){
                qValues = q;
                special = true;
                }
            else {
                // An array qualifier yields one cim:Qualifier per non-null element, all with the
                // same name; a null array value writes nothing at all.
                if (q.getDataType().isArray()) {
                    if (null != q.getValue()) {
                        for (Object o : (Object[]) q.getValue()) {
                            if (null != o) {
                                addQualifier(xsd, appinfo, q, o);
                                }
                            }
                        }
                    }
                else {
                    addQualifier(xsd, appinfo, q, q.getValue());
                    }
                }
            }

        // Values and ValueMap are emitted together as "Values" qualifiers, paired by index. The
        // ValueMap must hold at least as many entries as Values, because valueMap[index] is read for
        // every Values entry.
        if (special && (null != qValues || null != qValueMap)) {
            Object[] valueMap = null;
            if (null != qValueMap) {
                valueMap = (Object[])qValueMap.getValue();
                }

            int index = 0;
            if (null != qValues) {
                // Example: Values {"Up","Down"} with ValueMap {"2","3"} gives two Values
                // qualifiers, text Up with valuemap="2" and text Down with valuemap="3".
                final Object[] values = (Object[])qValues.getValue();
                for (Object o : values) {
                    final Element qualifierE = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("cim"), "cim:" + QUALIFIER);
                    qualifierE.setAttribute(NAME, "Values");
                    qualifierE.setAttribute(TYPE, WSCIMDataType.getType(CIMDataType.STRING));
                    if (null != valueMap) {
                        qualifierE.setAttribute(VALUEMAP, valueMap[index].toString());
                        }
                    qualifierE.setTextContent(o.toString());
                    appinfo.appendChild(qualifierE);
                    index++;
                    }
                }
            else if (null != valueMap) {
                // With a ValueMap but no Values, each map entry still becomes a Values qualifier,
                // with no text and xsi:nil set; the valuemap attribute is left off for a null
                // entry.
                for (Object o : valueMap) {
                    final Element qualifierE = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("cim"), "cim:" + QUALIFIER);
                    qualifierE.setAttribute(NAME, "Values");
                    qualifierE.setAttribute(TYPE, WSCIMDataType.getType(CIMDataType.STRING));
                    if (null != o) {
                        qualifierE.setAttribute(VALUEMAP, o.toString());
                        }
                    qualifierE.setAttribute("xsi:nil", "true");
                    appinfo.appendChild(qualifierE);
                    }
                }
            }

        // Classorigin names the class passed in, which createXSD sets to the class being mapped.
        // No Defaultvalue is written when the property has no value.
        if (ETYPE.PROPERTY == eType) {
            final Element classE = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("cim"), "cim:" + CLASSORIGIN);
            classE.setAttribute(NAME, clazzName);
            appinfo.appendChild(classE);
            if (null != superclass) {
                final Element defaultV = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("cim"), "cim:" + DEFAULTVALUE);
                defaultV.setAttribute(TYPE, WSCIMDataType.getType(propType.getType()));
                defaultV.setTextContent(superclass.toString());
                appinfo.appendChild(defaultV);
                }
            }

        annotation.appendChild(appinfo);
        e.appendChild(annotation);
        }

    /**
     * Replaces root's type attribute with an inline complexType/simpleContent/restriction whenever
     * the element carries MinLen, MaxLen, MinValue, MaxValue or ValueMap. Without any of them root
     * is left unchanged, even if OctetString is set. It is used for properties, parameters and
     * method return values alike, with elementType the CIMDataType type code of the value.
     */
    private void addRestricitions( final CIMQualifiedElementInterface property, final int elementType, final Document out,
            final Element root ) {

        // The casts require these qualifiers to hold UnsignedInteger32, Long and String[] values;
        // a value of another class throws ClassCastException.
        final UnsignedInteger32 minLen = (UnsignedInteger32) property.getQualifierValue(QUALIFIER_MINLEN);
        final UnsignedInteger32 maxLen = (UnsignedInteger32) property.getQualifierValue(QUALIFIER_MAXLEN);
        final Long minValue = (Long) property.getQualifierValue(QUALIFIER_MINVALUE);
        final Long maxValue = (Long) property.getQualifierValue(QUALIFIER_MAXVALUE);
        final String[] valuemap = (String[]) property.getQualifierValue(QUALIFIER_VALUEMAP);

        if (null != maxLen || null != minLen || null != valuemap || null != minValue || null != maxValue) {
            // An XSD element cannot have both a type attribute and an inline anonymous type, so
            // the attribute must go before the complexType is added.
            root.removeAttribute(TYPE);
            final Element restrictionComplexType = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ COMPLEXTYPE);
            root.appendChild(restrictionComplexType);
            final Element restrictionSimpleContent = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ SIMPLECONTENT);
            restrictionComplexType.appendChild(restrictionSimpleContent);

            boolean union = false;
            boolean therest = false;
            // union is set when any entry has a ".." range marker, and therest only when an entry
            // is exactly "..". For {"0","2..4"} union is true and therest false; adding ".." makes
            // both true.
            if (null!=valuemap){
                for (String entry : valuemap) {
                    if (entry.contains(DOTDOT)){
                        union = true;
                        if (entry.equals(DOTDOT))
                             therest = true;
                        }
                    }
                }
            final Element restriction = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ RESTRICTION);
            // OctetString takes precedence over the union and plain bases. Only uint8 and string get
            // a binary base; any other type leaves the restriction with no base attribute at all.
            if (property.hasQualifierValue(QUALIFIER_OCTETSTRING, true)) {
               if (elementType==CIMDataType.UINT8){
                    restriction.setAttribute(WSCIMXSDMapping.BASE, "cim:"+CIM_BASE64BINARY);
                    }
               else if (elementType==CIMDataType.STRING)
                    restriction.setAttribute(WSCIMXSDMapping.BASE, "cim:"+CIM_HEX_BINARY);
               }
            else if (union) {
                restriction.setAttribute(WSCIMXSDMapping.BASE, "cim:" + CIM_ANY_SIMPLE_TYPE);
                }
            else {
                // Without OctetString or ranges, the base is the element's own type name from
                // WSCIMDataType.
                restriction.setAttribute(WSCIMXSDMapping.BASE, WSCIMDataType.getType(elementType));
                }

            restrictionSimpleContent.appendChild(restriction);

            if (null!=maxLen) {
                final Element maxLength = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MAXLENGTH);
                maxLength.setAttribute(VALUE, maxLen.toString());
                restriction.appendChild(maxLength);
                }

            if (null!=maxValue) {
                final Element maxValueE = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MAXINCLUSIVE);
                maxValueE.setAttribute(VALUE, maxValue.toString());
                restriction.appendChild(maxValueE);
                }

            if (null!=minLen) {
                final Element minLength = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MINLENGTH);
                minLength.setAttribute(VALUE, minLen.toString());
                restriction.appendChild(minLength);
                }

            if (null!=minValue) {
                final Element minValueE = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MININCLUSIVE);
                minValueE.setAttribute(VALUE, minValue.toString());
                restriction.appendChild(minValueE);
                }

            // With no ValueMap the restriction holds only the facets and the open anyAttribute,
            // and the method returns here.
            if (null==valuemap) {
                final Element anyAttr = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:anyAttribute");
                anyAttr.setAttribute(NAMESPACE, "##any");
                anyAttr.setAttribute(PROCESSCONTENTS, LAX);
                restriction.appendChild(anyAttr);
                return;
                }

            else if (union){
                // Range mode: the restriction gets an inline simpleType holding an xs:union with
                // one member per ValueMap group. rest is a second union that, only when a ".."
                // entry exists, collects members for the values the other entries leave out.
                final Element simpleType = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ SIMPLETYPE);
                restriction.appendChild(simpleType);
                final Element rest = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ UNION);
                // The gap computation works on numbers, so every entry here must parse as an
                // integer (decimal or 0x-prefixed hex); non-numeric text throws
                // NumberFormatException.
                if (therest){
                    BigInteger start,end;
                    // rangeEnds maps each range's start to its end. An open-ended "n.." maps to 0 as
                    // a marker. listed collects every start and every single value, so sorting it gives
                    // the listed items in numeric order.
                    final HashMap<BigInteger,BigInteger> rangeEnds = new HashMap<>();
                    final ArrayList<BigInteger> listed = new ArrayList<>();
                    for (String entry : valuemap) {
                        if (!entry.equals(DOTDOT)){
                            if (entry.startsWith(DOTDOT)) {
                                // A leading "..n" starts at the smallest value of the element
                                // type. For example, with sint8 the range "..5" becomes
                                // -128 to 5.
                                start = getMinValue(elementType);
                                end = getValuemapInteger(entry.substring(2));
                                // When two entries start at the same number, the later end
                                // replaces the earlier one here, while listed keeps both copies of
                                // the start.
                                rangeEnds.put(start,end);
                                listed.add(start);
                                }
                            else if (entry.endsWith(DOTDOT)) {
                                start = getValuemapInteger(entry.substring(0, entry.indexOf(DOTDOT)));
                                rangeEnds.put(start,BigInteger.ZERO);
                                listed.add(start);
                                }
                            else if (entry.contains(DOTDOT)) {
                                // A closed range "a..b" records a as its start and b as its end;
                                // "5..7" maps 5 to 7.
                                end = getValuemapInteger (entry.substring(entry.indexOf(DOTDOT) + 2));
                                start = getValuemapInteger(entry.substring(0, entry.indexOf(DOTDOT)));
                                rangeEnds.put(start,end);
                                listed.add(start);
                                }
                            else {
                                // A single value is only listed; having no entry in rangeEnds is
                                // how later steps tell it apart from a range start.
                                final BigInteger iV = getValuemapInteger(entry);
                                listed.add(iV);
                                }
                            }
                        }
                    final BigInteger[] iArray = listed.toArray(new BigInteger[listed.size()]);
                    Arrays.sort(iArray);
                    // Walks the sorted items and adds to rest one member per gap: below the first
                    // item, between neighbours, and above the last. Example with uint8 and
                    // ValueMap {"1","3","5..7",".."}: the sorted items are 1, 3, 5, with 5 ending
                    // at 7. This gives gap members enumeration 0, enumeration 2, enumeration 4 and
                    // minInclusive 8.
                    for (int ctr=0;ctr<(iArray.length); ctr++){

                        Element memberType = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ SIMPLETYPE);
                        Element memberRestriction = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ RESTRICTION);
                        memberRestriction.setAttribute(WSCIMXSDMapping.BASE, WSCIMDataType.getXSType(elementType));
                        // Last item: only the gaps at the ends of the type range are left, then
                        // the loop stops.
                        if (ctr==(iArray.length-1)){
                            // When the final entry is an open range "n..", nothing lies above it,
                            // so only a lower gap is added, and only when there is a single listed
                            // item and the first entry is a lone "..".
                            if (valuemap[(valuemap.length-1)].endsWith(DOTDOT) && !(valuemap[(valuemap.length-1)].equals(DOTDOT))){
                                if ((0==ctr)&&(DOTDOT.equals(valuemap[0]))){
                                    // Same lower-gap rule as for a first item below: a single
                                    // missing minimum becomes an enumeration of it, and anything
                                    // wider becomes a maxInclusive of the item minus one.
                                    if (0==iArray[ctr].compareTo(getMinValue(elementType).add(BigInteger.ONE))){
                                        final Element enumeration = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + WSCIMXSDMapping.ENUMERATION);
                                        enumeration.setAttribute(WSCIMXSDMapping.VALUE, getMinValue(elementType).toString());
                                        memberRestriction.appendChild(enumeration);
                                        memberType.appendChild(memberRestriction);
                                        rest.appendChild(memberType);
                                        memberType = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ SIMPLETYPE);
                                        memberRestriction = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ RESTRICTION);
                                        memberRestriction.setAttribute(WSCIMXSDMapping.BASE, WSCIMDataType.getXSType(elementType));
                                        }
                                    else {
                                        final BigInteger max = iArray[ctr].subtract(BigInteger.ONE);
                                        final Element maxInclusive = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MAXINCLUSIVE);
                                        maxInclusive.setAttribute(VALUE, max.toString());
                                        memberRestriction.appendChild(maxInclusive);
                                        memberType.appendChild(memberRestriction);
                                        rest.appendChild(memberType);
                                        memberType = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ SIMPLETYPE);
                                        memberRestriction = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ RESTRICTION);
                                        memberRestriction.setAttribute(WSCIMXSDMapping.BASE, WSCIMDataType.getXSType(elementType));
                                        }
                                   }
                                }

                            else {
                                // A single item above the type minimum leaves a gap below it too.
                                if ((0==ctr)&&(0!=iArray[ctr].compareTo(getMinValue(elementType)))){
                                    final Element maxInclusive = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MAXINCLUSIVE);
                                    maxInclusive.setAttribute(VALUE, iArray[ctr].subtract(BigInteger.ONE).toString());
                                    memberRestriction.appendChild(maxInclusive);
                                    memberType.appendChild(memberRestriction);
                                    rest.appendChild(memberType);
                                    memberType = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ SIMPLETYPE);
                                    memberRestriction = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ RESTRICTION);
                                    memberRestriction.setAttribute(WSCIMXSDMapping.BASE, WSCIMDataType.getXSType(elementType));
                                    }
                                // If the last item starts a range, its end is used to test whether
                                // the type maximum is already reached; the gap above starts after
                                // that end. No trailing gap is emitted when it is the maximum.
                                BigInteger num = iArray[iArray.length-1];
                                if (null!=rangeEnds.get(num)){
                                    num = rangeEnds.get(num);
                                    }
                                // Example with uint8: a last item 5 that starts the range 5..7
                                // yields minInclusive 8, while a last single item 255 adds no gap.
                                if (0!=(num.compareTo(getMaxValue(elementType)))){
                                    final BigInteger min = (num.add (BigInteger.ONE));
                                    final Element minInclusive = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MININCLUSIVE);
                                    minInclusive.setAttribute(VALUE, min.toString());
                                    memberRestriction.appendChild(minInclusive);
                                    memberType.appendChild(memberRestriction);
                                    rest.appendChild(memberType);
                                    }
                                }
                            // Stopping here also keeps the steps below, which read iArray[ctr+1],
                            // from running for the last index.
                            break;
                            }

                        else if ((ctr==0)&&(0!=iArray[ctr].compareTo(getMinValue(elementType)))&&(!valuemap[0].startsWith(DOTDOT))
                                ||(((ctr==0)&&(0!=(iArray[ctr].compareTo(getMinValue(elementType)))))&&valuemap[0].equals(DOTDOT))){
                            // Lower gap before the first item, added when that item is above the
                            // type minimum. With uint8 and first item 1 the gap is just 0, written
                            // as an enumeration. With first item 10 it is maxInclusive 9, and the
                            // base type supplies the lower end.
                            if (0==iArray[ctr].compareTo(getMinValue(elementType).add(BigInteger.ONE))){
                                final Element enumeration = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + WSCIMXSDMapping.ENUMERATION);
                                enumeration.setAttribute(WSCIMXSDMapping.VALUE, getMinValue(elementType).toString());
                                memberRestriction.appendChild(enumeration);
                                memberType.appendChild(memberRestriction);
                                rest.appendChild(memberType);
                                memberType = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ SIMPLETYPE);
                                memberRestriction = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ RESTRICTION);
                                memberRestriction.setAttribute(WSCIMXSDMapping.BASE, WSCIMDataType.getXSType(elementType));
                                }
                            else {
                                final BigInteger max = iArray[ctr].subtract(BigInteger.ONE);
                                final Element maxInclusive = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MAXINCLUSIVE);
                                maxInclusive.setAttribute(VALUE, max.toString());
                                memberRestriction.appendChild(maxInclusive);
                                memberType.appendChild(memberRestriction);
                                rest.appendChild(memberType);
                                memberType = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ SIMPLETYPE);
                                memberRestriction = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ RESTRICTION);
                                memberRestriction.setAttribute(WSCIMXSDMapping.BASE, WSCIMDataType.getXSType(elementType));
                                }
                            }
                        // After a range start the gap begins one past the range end. Example:
                        // range 5..7 followed by item 12 yields minInclusive 8 and maxInclusive
                        // 11; if the next item were 8, the ends touch and no member is added.
                        if (null!=rangeEnds.get(iArray[ctr])){
                            final BigInteger i = rangeEnds.get(iArray[ctr]);
                            if ((iArray.length>(ctr+1))&&(0!=(i.compareTo(iArray[(ctr+1)].subtract(BigInteger.ONE))))){
                                final BigInteger min = i.add(BigInteger.ONE);
                                final BigInteger max = iArray[(ctr+1)].subtract(BigInteger.ONE);
                                final Element minInclusive = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MININCLUSIVE);
                                minInclusive.setAttribute(VALUE, min.toString());
                                memberRestriction.appendChild(minInclusive);
                                final Element maxInclusive = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MAXINCLUSIVE);
                                maxInclusive.setAttribute(VALUE, max.toString());
                                memberRestriction.appendChild(maxInclusive);
                                memberType.appendChild(memberRestriction);
                                rest.appendChild(memberType);
                                }
                            }
                        else if (0!=(iArray[ctr].compareTo(iArray[(ctr+1)].subtract(BigInteger.ONE)))){
                            // Between two single items, a difference of two leaves one missing
                            // value, written as an enumeration: 3 and 5 give 4. A larger
                            // difference gives a min/max pair: 3 and 9 give 4 to 8. Neighbours
                            // that differ by one add nothing.
                            if (0==iArray[(ctr+1)].subtract(iArray[ctr]).compareTo(BigInteger.TWO)){
                                final Element enumeration = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + WSCIMXSDMapping.ENUMERATION);
                                BigInteger i = iArray[ctr].add(BigInteger.ONE);
                                enumeration.setAttribute(WSCIMXSDMapping.VALUE, i.toString());
                                memberRestriction.appendChild(enumeration);
                                memberType.appendChild(memberRestriction);
                                rest.appendChild(memberType);
                                }
                            else {
                                final BigInteger min = (iArray[ctr].add(BigInteger.ONE));
                                final BigInteger max = iArray[(ctr + 1)].subtract(BigInteger.ONE);
                                final Element minInclusive = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MININCLUSIVE);
                                minInclusive.setAttribute(VALUE, min.toString());
                                memberRestriction.appendChild(minInclusive);
                                final Element maxInclusive = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MAXINCLUSIVE);
                                maxInclusive.setAttribute(VALUE, max.toString());
                                memberRestriction.appendChild(maxInclusive);
                                memberType.appendChild(memberRestriction);
                                rest.appendChild(memberType);
                                }
                            }
                        }
                    }
                // The union actually placed in the schema: each ValueMap group becomes one member
                // simpleType, in ValueMap order.
                final Element unionType = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ UNION);
                simpleType.appendChild(unionType);
                // x is also advanced inside the loop body, so one pass may consume several
                // consecutive single-value entries.
                for (int x = 0; x < valuemap.length; x++) {
                    final Element memberType = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ SIMPLETYPE);
                    unionType.appendChild(memberType);
                    final Element memberRestriction = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+ RESTRICTION);
                    memberRestriction.setAttribute(WSCIMXSDMapping.BASE, WSCIMDataType.getXSType(elementType));
                    // The ".." entry gets no restriction of its own; its member holds the rest
                    // union instead.
                    if (!valuemap[x].equals(DOTDOT)){
                        memberType.appendChild(memberRestriction);
                        }
                    if (!valuemap[x].contains(DOTDOT)){
                        // Consecutive plain values are gathered into one member as enumerations,
                        // stopping before the next range entry or the end of the array. For
                        // {"1","3","5..7"} the first member enumerates 1 and 3 and x is left on
                        // "3", so the for-loop's increment lands on "5..7".
                        while (!valuemap[x].contains(DOTDOT)) { //Then it is an enumeration
                            final Element enumeration = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + WSCIMXSDMapping.ENUMERATION);
                            enumeration.setAttribute(VALUE, valuemap[x]);
                            memberRestriction.appendChild(enumeration);
                            if (valuemap.length<=(x+1)||valuemap[(x+1)].contains(DOTDOT)){
                                break;
                                }
                            x ++;
                            }
                        }
                    else {
                        // A range member gets minInclusive from the text before ".." and
                        // maxInclusive from the text after it, each only when present; "5..7"
                        // gives 5 and 7, and "..9" gives only maxInclusive 9.
                        if (!valuemap[x].startsWith(DOTDOT)){
                            final Element minInclusive = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MININCLUSIVE);
                            final BigInteger i = getValuemapInteger(valuemap[x].substring(0, valuemap[x].indexOf(DOTDOT)));
                            minInclusive.setAttribute(VALUE, i.toString());
                            memberRestriction.appendChild(minInclusive);
                            }
                        if (!valuemap[x].endsWith(DOTDOT)){
                            final Element maxInclusive = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + MAXINCLUSIVE);
                            final BigInteger i = getValuemapInteger(valuemap[x].substring(valuemap[x].indexOf(DOTDOT) + 2));
                            maxInclusive.setAttribute(VALUE, i.toString());
                            memberRestriction.appendChild(maxInclusive);
                            }
                        // Only reached for the lone ".." entry, whose member receives the gap
                        // union built above; when no ".." exists, rest is never attached.
                        if (valuemap[x].equals(DOTDOT)){
                            memberType.appendChild(rest);
                            }
                        }
                    }
                }
            else {
                // ValueMap without ranges: each entry, numeric or not, becomes a plain enumeration
                // facet on the restriction, in array order.
                for (String entry : valuemap) {
                    final Element enumeration = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + WSCIMXSDMapping.ENUMERATION);
                    enumeration.setAttribute(WSCIMXSDMapping.VALUE, entry);
                    restriction.appendChild(enumeration);
                    }
                }
            // Every restriction ends with an open anyAttribute, appended after all other children.
            final Element anyAttr = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:anyAttribute");
            anyAttr.setAttribute(NAMESPACE, "##any");
            anyAttr.setAttribute(PROCESSCONTENTS, LAX);
            restriction.appendChild(anyAttr);
            }
        }

    /**
     * An element marked EmbeddedObject with value true, or carrying an EmbeddedInstance qualifier
     * whatever its value, is typed xs:anyType; otherwise the given type is returned unchanged.
     */
    private String checkType (final CIMQualifiedElementInterface e, String type) {
        if (e.hasQualifierValue(QUALIFIER_EMBEDDEDOBJECT, true) || e.hasQualifier(QUALIFIER_EMBEDDEDINSTANCE)){
            type = "xs:anyType";
            }
        return type;
        }

    /**
     * Builds the whole schema for cl into xsd, either as the document root (startingElement null)
     * or as a child of startingElement. After the common import, the schema's children follow a
     * fixed order: per-property global elements, method wrappers, the class element, then its
     * complex type.
     */
    public void createXSD( final CIMClass cl, final Document xsd, final Element startingElement ) {
        final String TARGET_NAMESPACE = "targetNamespace";
        final String XMLNS = "xmlns";
        final String ELEMENT_FORM_DEFAULT = "elementFormDefault";
        final String QUALIFIED = "qualified";
        final String IMPORT = "import";

        final String className = cl.getName();
        String schemaName = "CIM";
        String xsdNamespace = WSCIMNamespaceConstants.getNamespace("class");

        try {
            // The schema name is the class name up to its first underscore, e.g. XYZ_Disk gives
            // XYZ, which is looked up in the properties for a namespace. CIM and PRS prefixes keep
            // the default class namespace. A name with no underscore makes substring throw, which
            // the catch turns into the default too.
            schemaName = className.substring(0, className.indexOf( '_' ) );
            if (!schemaName.equalsIgnoreCase("CIM") && !schemaName.equalsIgnoreCase("PRS")) {
                if (mProps.containsKey(schemaName)) {
                    xsdNamespace = mProps.getProperty(schemaName);
                    }
                }
            }
        catch (final Exception e) {
            // just use the default namespace
            }

        // The root elements

        if (null != startingElement) {
            // The generated-by comment is added only when nesting under a caller's element; it
            // goes at document level, not inside the schema.
            final WSProductInfo pInfo = new WSProductInfo("com.ws.wbem.apps.mofmorph");
            xsd.appendChild(xsd.createComment(pInfo.getGeneratedByText()));
            }

        final Element root = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"),"xs:schema");
        // The target namespace is the base namespace with the class name appended, and the class
        // prefix is bound to the same URI, so every "class:" reference below resolves inside this
        // schema.
        root.setAttribute(TARGET_NAMESPACE, xsdNamespace+cl.getName());

        root.setAttribute(XMLNS + ":class", xsdNamespace+cl.getName());
        root.setAttribute(XMLNS + ":cim", WSCIMNamespaceConstants.getNamespace("cim"));
        root.setAttribute(XMLNS + ":xs", WSCIMNamespaceConstants.getNamespace("xs"));
        root.setAttribute(XMLNS + ":xsi", WSCIMNamespaceConstants.getNamespace("xsi"));
        root.setAttribute(ELEMENT_FORM_DEFAULT, QUALIFIED);

        if (null == startingElement) {
            xsd.appendChild(root);
            }
        else {
            startingElement.appendChild(root);
            }

        // Imports the DMTF WS-CIM common schema by its fixed namespace and location.
        final Element cimBaseImport = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:" + IMPORT);
        cimBaseImport.setAttribute(NAMESPACE, "http://schemas.dmtf.org/wbem/wscim/1/common");
        cimBaseImport.setAttribute("schemaLocation", "http://schemas.dmtf.org/wbem/wscim/1/common.xsd");
        root.appendChild(cimBaseImport);

        // Map each property and method into the DOM

         final CIMClassProperty<?>[] p = cl.getProperties();

         // Each property becomes a global element named after it, declared in getProperties order;
         // the complex type below refers to these by name.
         for (final CIMClassProperty<?> pe : p) {
            mapProperty(cl, pe, root, xsd);
            }

        // Methods are mapped after the properties, each adding its own input and output elements
        // to the schema root.
        final CIMMethod<?>[] m = cl.getMethods();
        for (final CIMMethod<?> me : m) {
            mapMethod(me, root, xsd);
            }

        // The global element for the class itself, typed by the <ClassName>_Type complex type
        // created just below.
        final Element classGED = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:element");
        classGED.setAttribute(NAME, cl.getName());
        classGED.setAttribute(TYPE, "class:"+cl.getName() + _TYPE);
        root.appendChild(classGED);

        // add the class qualifiers
        if (null != mProps.getProperty("iq")) {
            // Class qualifiers go into an annotation on the class element only when an "iq" key is
            // present in the properties, whatever its value.
            addQualifiers(classGED, cl.getQualifiers(), xsd, ETYPE.CLASS, cl.getName(), cl.getSuperClassName(), null);
            }

        //child elements

        final Element complexType = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:complexType");
        // The complex type holds a sequence of references to the property elements, then an open
        // wildcard, then an open anyAttribute.
        complexType.setAttribute(NAME, cl.getName()+_TYPE);
        root.appendChild(complexType);

        final Element sequence = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:sequence");
        complexType.appendChild(sequence);

        //sort P
        Arrays.sort(p);
        // The refs follow the sorted order, which can differ from the order of the global elements
        // above, because sorting happens after those were created.
        for (final CIMClassProperty<?> pe : p){
            final Element element = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:element");
            element.setAttribute("ref", "class:" + pe.getName());

            // A property may be left out when it is an array, or when it is neither a key nor
            // marked Required; a key or Required scalar keeps the default minOccurs of 1.
            if (pe.getDataType().isArray() || (!pe.isKey() && !pe.hasQualifierValue(QUALIFIER_REQUIRED, true))) {
                element.setAttribute(MINOCCURS, "0");
                }
            if (pe.getDataType().isArray()){
                int size = pe.getDataType().getSize();
                // An array size of 0 means unbounded; a fixed size such as 4 becomes
                // maxOccurs="4".
                element.setAttribute(MAXOCCURS, (size == 0) ? UNBOUNDED : Integer.toString(size));
                }
            sequence.appendChild(element);
            }

        // Allows any number of extra elements from other namespaces after the properties, checked
        // only where a schema for them is found.
        final Element any = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:any");
        any.setAttribute(NAMESPACE, "##other");
        any.setAttribute(PROCESSCONTENTS, LAX);
        any.setAttribute(MINOCCURS, "0");
        any.setAttribute(MAXOCCURS, UNBOUNDED);
        sequence.appendChild(any);

        final Element anyAttr = xsd.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:anyAttribute");
        anyAttr.setAttribute(NAMESPACE, "##any");
        anyAttr.setAttribute(PROCESSCONTENTS, LAX);
        complexType.appendChild(anyAttr);

        }

    /**
     * These are the inclusive upper bounds for the integer element types, used to decide
     * whether a trailing gap exists. Any other type yields 0.
     */
    private BigInteger getMaxValue (final int elementType) {
        // UINT64 uses the library's BigInteger constant as is; the other types widen a limit
        // constant with BigInteger.valueOf, e.g. SINT16 gives 32767.
        switch (elementType) {

            case CIMDataType.UINT8:
                return BigInteger.valueOf (UnsignedInteger8.MAX_VALUE);
            case CIMDataType.SINT8:
                return BigInteger.valueOf (Byte.MAX_VALUE);
            case CIMDataType.UINT16:
                return BigInteger.valueOf (UnsignedInteger16.MAX_VALUE);
            case CIMDataType.SINT16:
                return BigInteger.valueOf (Short.MAX_VALUE);
            case CIMDataType.UINT32:
                return BigInteger.valueOf (UnsignedInteger32.MAX_VALUE);
            case CIMDataType.SINT32:
                return BigInteger.valueOf (Integer.MAX_VALUE);
            case CIMDataType.UINT64:
                return UnsignedInteger64.MAX_VALUE;
            case CIMDataType.SINT64:
                return BigInteger.valueOf (Long.MAX_VALUE);
            default:
                return BigInteger.ZERO;
            }

        }

    /**
     * These are the inclusive lower bounds for the integer element types. sint64 yields the
     * most negative long. Any other type yields 0.
     */
    private BigInteger getMinValue (final int elementType) {
        // Unsigned types start at zero; the signed types use the Java primitive minimums, e.g.
        // SINT8 gives -128.
        switch (elementType) {
            case CIMDataType.UINT8:
                return BigInteger.ZERO;
            case CIMDataType.SINT8:
                return BigInteger.valueOf (Byte.MIN_VALUE);
            case CIMDataType.UINT16:
                return BigInteger.ZERO;
            case CIMDataType.SINT16:
                return BigInteger.valueOf (Short.MIN_VALUE);
            case CIMDataType.UINT32:
                return BigInteger.ZERO;
            case CIMDataType.SINT32:
                return BigInteger.valueOf (Integer.MIN_VALUE);
            case CIMDataType.UINT64:
                return UnsignedInteger64.MIN_VALUE;
            case CIMDataType.SINT64:
                return BigInteger.valueOf (Long.MIN_VALUE);
            default:
                return BigInteger.ZERO;
            }
        }

    /**
     * Parses a ValueMap number: a leading lowercase "0x" switches to base 16, e.g. "0x1F" gives
     * 31. Anything else is read as decimal, and text that is not a number throws
     * NumberFormatException.
     */
    private BigInteger getValuemapInteger (String entry) {
        int base = 10;
        if (entry.startsWith("0x")) {
            entry = entry.substring(2);
            base = 16;
            }
        return new BigInteger (entry, base);
        }

    /**
     * Adds two global elements for the method: <name>_INPUT with the IN parameters, and
     * <name>_OUTPUT with the OUT parameters followed by ReturnValue. A parameter qualified both IN
     * and OUT appears in both, and one with neither appears in neither.
     */
    public void mapMethod( final CIMMethod<?> method, final Element root, final Document out ) {
        //input
        Element methodElement = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:element");
        String name = method.getName();
        methodElement.setAttribute(NAME, name + INPUT); //$NON-NLS-1$
        root.appendChild(methodElement);

        Element it = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+COMPLEXTYPE);
        methodElement.appendChild(it);
        CIMParameter<?>[] parameters = method.getParameters();
        // A method without parameters gets an empty input complexType with no sequence; the output
        // side always gets a sequence because ReturnValue is always added.
        if (parameters.length > 0) {
            Element sequence = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+SEQUENCE);
            it.appendChild(sequence);
            for (final CIMParameter<?> parameter : parameters){
                if (parameter.hasQualifierValue(QUALIFIER_IN, true)){
                    mapParameter(parameter, sequence, out);
                    }
                }
            }

        //output
        Element oe = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:element");
        oe.setAttribute(NAME, name + OUTPUT);
        root.appendChild(oe);
        Element ot = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+COMPLEXTYPE);
        oe.appendChild(ot);

        //sequence
        Element sequence = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:"+SEQUENCE);
        ot.appendChild(sequence);
        CIMParameter<?>[] op = method.getParameters();
        for (CIMParameter<?> param : op) {
            if (param.hasQualifierValue(QUALIFIER_OUT, true)) {
                mapParameter(param,sequence,out);
                }
            }

        //return type

        Element re = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:element");
        re.setAttribute(NAME, RETURNVALUE);
        re.setAttribute(TYPE, WSCIMDataType.getType(method.getDataType().getType()));
        re.setAttribute(NILLABLE, "true"); //$NON-NLS-1$
        sequence.appendChild(re);
        addRestricitions(method, method.getDataType().getType(), out, re);
        }

    /**
     * Appends one element for the parameter to the given sequence, then applies its qualifier
     * restrictions, which may replace the type attribute set here.
     */
    public void mapParameter( final CIMParameter<?> parameter, final Element sequence, final Document out ) {
        String name = parameter.getName();
        String type = WSCIMDataType.getType(parameter.getDataType().getType());
        type = checkType(parameter, type);

        Element element = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:element");
        element.setAttribute(NAME, name);
        element.setAttribute(TYPE, type);
        // Anything not marked Required may be nil; a Required array also keeps minOccurs 1.
        if (!parameter.hasQualifierValue(QUALIFIER_REQUIRED, true)){
            element.setAttribute(NILLABLE, "true");
            }
        if(parameter.getDataType().isArray()){
            if (!parameter.hasQualifierValue(QUALIFIER_REQUIRED, true)){
                element.setAttribute(MINOCCURS, "0");
                }
            int size = parameter.getDataType().getSize();
            // Array size 0 maps to unbounded; otherwise the fixed size is the maximum count.
            element.setAttribute(MAXOCCURS, (size == 0) ? UNBOUNDED : Integer.toString(size));
            }
        sequence.appendChild(element);
        addRestricitions(parameter, parameter.getDataType().getType(), out, element);
        }

    /**
     * Declares one global element for the property directly under the schema root; its optional
     * qualifier annotation is appended before any inline restriction type.
     */
    private void mapProperty( final CIMClass cl, final CIMClassProperty<?> prop, final Element root, final Document out ) {
        final Element element = out.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"), "xs:element");
        String type = WSCIMDataType.getType(prop.getDataType().getType());
        type = checkType(prop, type);
        element.setAttribute(NAME, prop.getName());
        element.setAttribute(TYPE, type);
        root.appendChild(element);

        // Arrays are always nillable; a scalar is nillable unless it is a key or marked Required.
        if (prop.getDataType().isArray() || !(prop.isKey()||prop.hasQualifierValue(QUALIFIER_REQUIRED, true))) {
            element.setAttribute(NILLABLE, "true");
            }

        // add the property qualifiers
        if (null != mProps.getProperty("iq")) {
            // The property's own value is passed as the default value, written as cim:Defaultvalue
            // in the annotation.
            addQualifiers(element, prop.getQualifiers(), out, ETYPE.PROPERTY, cl.getName(), prop.getValue(), prop.getDataType());
            }
        addRestricitions(prop, prop.getDataType().getType(), out, element);
        }

    /**
     * Serialises the document with indentation to <mOutdir>/<name>.xsd as UTF-8, replacing any
     * file of that name; the writer is closed even when transform fails.
     */
    private void writeFile( final Document doc, final String name ) throws Exception {
        final String XSD = ".xsd";
        final TransformerFactory factory = TransformerFactory.newInstance();
        final Transformer tr = factory.newTransformer();
        tr.setOutputProperty(OutputKeys.INDENT, "yes");
        tr.setOutputProperty(OutputKeys.METHOD, "xml");
        // The four-space indent width is set through the Apache XSLT output property, which
        // transformers not derived from that processor may ignore.
        tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

        final String outName = mOutdir + File.separator + name + XSD;
        try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(outName), "utf-8")) {
            tr.transform(new DOMSource(doc), new StreamResult(w));
            }
        }
    }
