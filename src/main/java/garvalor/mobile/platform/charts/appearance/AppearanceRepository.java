/*
 * Lazily builds a map from names to appearances out of the bundled XML files and serves lookups
 * from it. The map is filled once under the class lock. A file that fails to load is printed and
 * skipped, so the map can hold fewer entries than there are files.
 */
package garvalor.mobile.platform.charts.appearance;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import garvalor.mobile.platform.charts.utils.XmlUtils;

/**
 * The appearances shipped as XML under garvalor/mobile/platform/charts/resources/, loaded on
 * first use; the first one listed is the default.
 */
public final class AppearanceRepository {
	private static final String[] FILES = { "DefaultAppearance.xml" };
	/**
	 * Null until the first lookup, and assigned only inside the synchronized accessor.
	 */
	private static Map<String, MainAppearance> appearances;

	private AppearanceRepository() {
	}

	private static synchronized Map<String, MainAppearance> appearances() {
		if (appearances == null) {
			// Insertion order keeps the first file's appearance first, which getDefaultAppearance
			// relies on.
			appearances = new LinkedHashMap<String, MainAppearance>();
			for (String file : FILES) {
				try (InputStream stream = XmlUtils.openResource(file)) {
					MainAppearance appearance = new MainAppearance();
					appearance.readFromXML(XmlUtils.readDocumentElement(stream));
					// If two files give the same Name, the later one replaces the earlier.
					appearances.put(appearance.getName(), appearance);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return appearances;
	}

	public static MainAppearance getDefaultAppearance() {
		// If no file loaded, the map is empty and iterator().next() throws NoSuchElementException.
		return appearances().values().iterator().next();
	}

	/**
	 * An unknown name gives the default appearance.
	 */
	public static MainAppearance getAppearance(String name) {
		MainAppearance appearance = appearances().get(name);
		return appearance != null ? appearance : getDefaultAppearance();
	}
}
