/*
 * Loads a named list of palette items from an XML stream and hands them out by index, wrapping
 * past the end of the list. Each Entry under the Items element becomes one item holding a
 * two-color blend and a third color.
 */
package garvalor.mobile.platform.charts.appearance;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import garvalor.mobile.platform.charts.exception.PaletteIsEmptyException;
import garvalor.mobile.platform.charts.utils.XmlUtils;

public class Palette {
	private String name = "";

	public String getName() {
		return name;
	}

	private PaletteItemsCollection paletteItems = new PaletteItemsCollection();

	public PaletteItemsCollection getPaletteItems() {
		return paletteItems;
	}

	public PaletteItem getPaletteItem(int index) {
		if (paletteItems.size() <= 0)
			throw new PaletteIsEmptyException("Selected palette have no items.");

		// The index wraps: with 5 items, index 7 gives item 2; Java's remainder keeps the sign, so
		// a negative index stays negative.
		int i = index % paletteItems.size();
		return paletteItems.get(i);
	}

	public boolean readFromXml(InputStream stream) {
		boolean res = false;

		DocumentBuilderFactory domFactory = DocumentBuilderFactory
				.newInstance();
		try {
			// External entities are switched off where the parser supports it; otherwise the
			// factory is used as is.
			domFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			domFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
		} catch (ParserConfigurationException e) {
			// Parser does not support these features.
		}
		DocumentBuilder builder;
		try {
			builder = domFactory.newDocumentBuilder();
			// Any parse or read failure is caught below, printed and reported as false; items
			// added before the failure stay in the list.
			Document dom = builder.parse(stream);
			Element root = dom.getDocumentElement();

			this.name = XmlUtils.readElementString(root, "Name");

			// Entries are appended to the existing list, so a second read accumulates items;
			// getElementsByTagName also finds Entry elements nested at any depth.
			Element ItemsElement = XmlUtils.firstElementWithName(root, "Items");
			if (ItemsElement != null) {

				NodeList entries = ItemsElement.getElementsByTagName("Entry");
				for (int i = 0; i < entries.getLength(); ++i) {
					Element entry = (Element) entries.item(i);
					this.readColorItem(entry);
				}
			}
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Color and Color2 form the blend in that order; Color3 is passed separately to the item.
	 */
	private void readColorItem(Element element) {
		ColorBlend colorBlend = new ColorBlend();
		colorBlend.add(XmlUtils.readColor(element, "Color"));
		colorBlend.add(XmlUtils.readColor(element, "Color2"));
		PaletteItem paletteItem = new PaletteItem(colorBlend,
				XmlUtils.readColor(element, "Color3"));
		this.paletteItems.add(paletteItem);
	}
}
