package garvalor.mobile.platform.charts.utils;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * Reads the palette and appearance XML; every reader accepts a null element, so a missing section
 * keeps the defaults.
 */
public final class XmlUtils {
	private XmlUtils() {
	}

	/**
	 * The first direct child element with the tag name, or null.
	 */
	public static Element firstElementWithName(Element element, String name) {
		// A null element reads as missing, which lets callers pass absent sections straight
		// through.
		if (element == null)
			return null;
		// Only direct children are searched. Text, comment and deeper nodes are skipped.
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName()))
				return (Element) node;
		}
		return null;
	}

	/**
	 * The trimmed text of the named child element, or "" when it is missing.
	 */
	public static String readElementString(Element element, String name) {
		Element child = firstElementWithName(element, name);
		// A missing element reads as "", and parseColor turns that into DrawColor.EMPTY.
		return child == null ? "" : child.getTextContent().trim();
	}

	/**
	 * A "#RRGGBB" or "#AARRGGBB" child element; missing or unreadable gives DrawColor.EMPTY.
	 */
	public static DrawColor readColor(Element element, String name) {
		return ColorUtils.parseColor(readElementString(element, name));
	}

	/**
	 * Opens one of the chart's XML files under garvalor/mobile/platform/charts/resources/.
	 */
	public static InputStream openResource(String fileName) {
		// The leading "/" resolves from the classpath root. A file that is not there gives null,
		// not an exception.
		return XmlUtils.class.getResourceAsStream("/garvalor/mobile/platform/charts/resources/" + fileName);
	}

	public static Element readDocumentElement(InputStream stream) throws Exception {
		// The stream is not closed here, so the caller still owns it.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Entity references stay as nodes instead of being replaced by their text.
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder().parse(stream).getDocumentElement();
	}
}
