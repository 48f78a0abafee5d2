/*
 * Turns CIM elements and instances into HTML pages. It first records them as XML through a
 * CIMXMLWriter, then runs XSLT stylesheets over that XML when the mapping closes. initialize must
 * run first: it loads the message properties, creates the output directory and opens the writer
 * that the produce methods and close use. setFormat("ws") must come before any produce call. close
 * ends the writer, renders index.html and mof.html, and deletes the intermediate files.
 */
package com.ws.cim.html;

import com.ws.cim.CIMMappingBase;
import com.ws.cim.xmlcim.CIMXMLWriter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.cim.CIMElement;
import javax.cim.CIMInstance;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class HTMLMapping extends CIMMappingBase {
  private static final String TITLE = "Title";
  private static final String FORMAT_WS = "ws";
  private static final String FORMAT_ILLEGAL = "ILLEGAL";

  private static final String indexXSLName = "/com/ws/cim/html/index.xsl";
  private static final String multiXSLName = "/com/ws/cim/html/multimof.xsl";
  private static final String mofHTMLName = "mof.html";
  private static final String indexHTMLName = "index.html";

  private CIMXMLWriter mXMLWriter;
  /**
   * Marker meaning no format was accepted yet; the produce methods reject every element while it
   * holds this value.
   */
  private String mFormat = FORMAT_ILLEGAL;
  private String mOutdir;
  private String mTitle;
  private boolean mQuiet;

  private Properties mProperties;

  @Override
  public void initialize(String outdir) throws Exception {
    mQuiet = false;
    mTitle = "WS"; // default to WS

    mOutdir = outdir;
    mProperties = new Properties();
    // Loads the messages that setFormat, the produce methods and getCustomPropertyDescription
    // read.
    mProperties.load(getClass()
        .getClassLoader()
        .getResourceAsStream("com/ws/cim/html/HTMLMapping.properties"));

    // Any failure to prepare the output directory or writer ends the process
    try {
      File dir = new File(mOutdir);
      // A missing path, or one naming a plain file, leads to mkdir, which creates only the last
      // path element and fails if a file holds the name.
      if (!dir.exists() || !(dir.isDirectory()))
        if (!dir.mkdir()){
        throw new Exception(
            "could not create directory: " + mOutdir);
        }

      mXMLWriter = new CIMXMLWriter(mOutdir);
      mXMLWriter.recordAll();

    } catch (Exception e) {
      e.printStackTrace();
      // Ends the whole JVM with status 1 rather than passing the exception to the caller.
      System.exit(1);
    }
  }

  @Override
  public void close() throws Exception {
    // Shut down
    mXMLWriter.closeAll();

    // Transforming created class_index.xml
    String xmlFile = mOutdir + File.separator + "class_index.xml";
    String htmlFile = mOutdir + File.separator + indexHTMLName;

    if (!mQuiet) {
      System.out.println("Generating HTML...");
    }

    // class_index.xml is complete only after closeAll, so the writer must be closed before this
    // transform.
    transform(xmlFile, indexXSLName, htmlFile);

    // Transforming created all_classes.xml
    xmlFile = mOutdir + File.separator + "all_classes.xml";
    // The index goes to index.html, the classes to mof.html.
    htmlFile = mOutdir + File.separator + mofHTMLName;
    transform(xmlFile, multiXSLName, htmlFile);

    // Name fragments of the intermediate files removed once both pages exist; ".xml" covers the
    // two XML inputs read above.
    String[] remove = { "Version_Number", "store", "Logfile.", "Snapshot.",
        ".xml" };
    removeTempFiles(mQuiet, mOutdir, remove);
  }

  private void transform(String xmlFile, String xslFile, String htmlFile)
      throws Exception {

    URL url = getClass().getResource(xslFile);

    try (InputStream xsl = url.openStream()) {
      TransformerFactory tFactory = TransformerFactory.newInstance();
      Source xmlStream = new StreamSource(new File(xmlFile));
      Source xsltStream = new StreamSource(xsl);
      Result htmlResult = new StreamResult(new File(htmlFile));
      Transformer transf = tFactory.newTransformer(xsltStream);
      // Each stylesheet gets the output directory, the full path of class_index.xml and the title
      // from the Title property as pCompany.
      transf.setParameter("outputdir", mOutdir);
      transf.setParameter("indexfile", mOutdir + File.separator
          + "class_index.xml");
      transf.setParameter("pCompany", mTitle);

      transf.transform(xmlStream, htmlResult);
    } catch (Exception e) {
      System.out.println("Received an exception transforming " + xmlFile
          + " to " + htmlFile);
      // Rethrows after logging, so close stops before removing temporary files.
      throw e;
    }
  }

  @Override
  public void produceMappedElement(CIMElement element) throws Exception {

    if (mFormat.equals(FORMAT_ILLEGAL)) {
      throw new IllegalArgumentException(
          mProperties.getProperty("ERROR_INVALID_FORMAT"));
    }

    mXMLWriter.writeElement(element);
  }

  @Override
  public void produceMappedInstance(CIMInstance instance) throws Exception {

    if (mFormat.equals(FORMAT_ILLEGAL)) {
      throw new IllegalArgumentException(
          mProperties.getProperty("ERROR_INVALID_FORMAT"));
    }

    mXMLWriter.writeElement(instance);
  }

  @Override
  public void setFormat(String format) {
    // Case is ignored, so "WS" also works; any other value throws with a message from mProperties,
    // which is set only by initialize.
    if (format.equalsIgnoreCase(FORMAT_WS)) {
      mFormat = FORMAT_WS;
    } else {
      throw new IllegalArgumentException(
          mProperties.getProperty("ERROR_INVALID_FORMAT"));
    }
  }

  @Override
  public void setProperty(String pName, String pValue) {
    // If TITLE, store the title
    if (TITLE.equals(pName)) {
      mTitle = pValue;
    } else if ("q".equals(pName)) {
      // Any value switches to quiet mode; the value itself is not read.
      mQuiet = true;
    } else {
      throw new IllegalArgumentException(); // unknown property name
    }
  }

  @Override
  public String[] getCustomPropertyNames(String format) {
    return new String[] { TITLE, "q" };

  }

  @Override
  public String getCustomPropertyDescription(String cpName) {
    // Descriptions come from the loaded properties file; a name missing there gives null.
    return this.mProperties.getProperty(cpName);
  }
}
