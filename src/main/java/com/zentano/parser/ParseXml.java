/*
 * Reads an XML response into a four-slot array holding the text of the status, uiMessage,
 * errorCode and errorDesc elements under the first ns:response element. The same msg array is
 * filled and returned by every call, so one instance carries values from one call to the next.
 */
package com.zentano.parser;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This class include methods for parsing xml response
 */
public class ParseXml {
	public static final String TAG = "parser";
	Document dom;
	String msg[]={"","","",""};

	public String[] parseXmlFile(String xmlResponse) {
		// get the factory

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// keep external entities in the response from being resolved
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception featureUnsupported) {
			}

			DocumentBuilder db;
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xmlResponse));
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			// Normalizing merges adjacent text nodes, so item(0) of each child list below holds
			// the element's whole text.
			doc.getDocumentElement().normalize();

			// The factory is not namespace-aware, so tags are matched by their literal prefixed
			// name, and the same elements under another prefix would not match.
			NodeList nodeLst = doc.getElementsByTagName("ns:response");
			for (int s = 0; s < nodeLst.getLength(); s++) {
				Node fstNode = nodeLst.item(s);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;
					NodeList lst_Status = fstElmnt.getElementsByTagName("ns:status");
					Element statusElement = (Element) lst_Status.item(0);
					NodeList Status = statusElement.getChildNodes();
					
					NodeList lst_uiMessage = fstElmnt.getElementsByTagName("ns:uiMessage");
					Element uiMessageElement = (Element) lst_uiMessage.item(0);
					NodeList uiMessage = uiMessageElement.getChildNodes();
				
					
					NodeList lst_ErrorCode = fstElmnt.getElementsByTagName("ns:errorCode");
					Element errorCodeElement = (Element) lst_ErrorCode.item(0);
					NodeList error = errorCodeElement.getChildNodes();
					
					NodeList lst_ErrorDesc = fstElmnt.getElementsByTagName("ns:errorDesc");
					Element errorDescElement = (Element) lst_ErrorDesc.item(0);
					NodeList errorDesc = errorDescElement.getChildNodes();
					
					

					// The slots are filled in order; if status, errorCode or errorDesc has no text
					// node, the outer catch ends the call with the earlier slots already set.
					msg[0]=Status.item(0).getNodeValue().toString();
					// An empty element such as <ns:uiMessage/> has no child, so item(0) is null
					// and this slot becomes an empty string instead of failing the whole parse.
					try{
					msg[1]=uiMessage.item(0).getNodeValue().toString();
					}catch(NullPointerException npe){
						msg[1] = "";
					}
					msg[2]=error.item(0).getNodeValue().toString();
					msg[3]=errorDesc.item(0).getNodeValue().toString();
				
					return msg;
					}
			}

		} catch (Exception ex) {
		}
		// Reached on a parse error or with no ns:response; slots not filled stay empty.
		return msg;
	}
}
