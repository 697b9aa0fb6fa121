/*
 * Parses an XML string into a DOM document held by the instance, then reads text values or
 * attribute lists from it. setDocStringData must succeed before getXMLValue or getAttributeItems
 * is called, since both query the stored document directly. getAttributeItems fills the Items
 * vector that getItems returns, replacing earlier results on each call.
 */
package zalradex.fun;

import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class xmldocBean {
   private Document doc = null;
   private Vector Items = new Vector();

 /**
  * Returns true only when parsing succeeds. On failure it prints the error and the input and
  * leaves any previously parsed document in place, because doc is assigned only after parse
  * returns.
  */
 public boolean setDocStringData(String XmlData) {
       XmlData=charBean.togbkChinese(XmlData);
       boolean bRe=false;
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         // External entities and external DTD loading are switched off on the factory before the
         // builder is created, so the parser does not fetch outside content.
         try { 
           // do not resolve external entities or DTDs
           factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
           factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
           DocumentBuilder parser = factory.newDocumentBuilder();
           InputStream is = new StringBufferInputStream(XmlData);
           doc = parser.parse(is);
           bRe=true;
         } 
         
         catch (Exception e) {
               System.out.println("解析XML文档出错!" + e.getMessage());
               System.out.println("XML文档XmlData:" + XmlData);

          }
      
       return bRe;
   }
  /**
   * Returns the value of the first child of the first element with this tag. For <b>5</b> it
   * returns "5", and for an empty element, or one whose first child is an element, it returns "".
   * If no element has the tag, item(0) is null and this throws NullPointerException.
   */
  public String getXMLValue(String name) {
    NodeList nlist = doc.getElementsByTagName(name);
    String value = null;
    // Value elements at 0 index
     if( nlist.item(0).getFirstChild() != null) {
          value = nlist.item(0).getFirstChild().
          getNodeValue();
     }
          
    if( value==null ) value = "";
    return value;
  }
  
  /**
   * Collects the named attribute from every TagName element below each root element; a missing
   * attribute adds "" because getAttribute returns an empty string. With <r><i id="1"/><i
   * id="2"/></r> and arguments r, i, id, Items becomes 1 and 2 and the result is true. Nested root
   * elements make their shared descendants appear more than once.
   */
  public boolean getAttributeItems(String root, String TagName,String Attribute){ 
        boolean bRe = false;
        Items.clear();
        // Get all elements with the root tag name
        NodeList links = doc.getElementsByTagName(root);		
	NodeList subLinks = null;
       
    
       for (int i = 0; i < links.getLength(); i++) {
            Element link = (Element) links.item(i);
            
           	subLinks = link.getElementsByTagName(TagName);

		if (subLinks != null)
		{
			for (int j = 0; j < subLinks.getLength(); j++) {
                    Element subLink = (Element) subLinks.item(j);
				Items.add(subLink.getAttribute(Attribute));
				bRe = true;
			}
		}
	}

	return bRe;

}
    /**
     * Returns the live vector, so a later getAttributeItems call changes what an earlier caller
     * holds.
     */
    public Vector getItems() {
        return Items;
    }

    public static void main(String[] args) {
        new xmldocBean();
    }
    
   
}
