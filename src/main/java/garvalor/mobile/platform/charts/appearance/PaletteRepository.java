package garvalor.mobile.platform.charts.appearance;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import garvalor.mobile.platform.charts.utils.XmlUtils;

/**
 * The palettes shipped as XML under garvalor/mobile/platform/charts/resources/, loaded on first
 * use; the first one listed is the default.
 */
public final class PaletteRepository {
	private static final String[] FILES = { "DefaultPalette.xml" };
	/**
	 * Null until the first call to palettes(). LinkedHashMap keeps the order of FILES, and
	 * getDefaultPalette relies on that order.
	 */
	private static Map<String, Palette> palettes;

	private PaletteRepository() {
	}

	/**
	 * Synchronized so that concurrent first calls load the files once. A file that is missing,
	 * unreadable or fails readFromXml is skipped.
	 */
	private static synchronized Map<String, Palette> palettes() {
		if (palettes == null) {
			palettes = new LinkedHashMap<String, Palette>();
			for (String file : FILES) {
				Palette palette = new Palette();
				try (InputStream stream = XmlUtils.openResource(file)) {
					// A later palette with the same name replaces the earlier one's value but
					// keeps the earlier one's position in the map.
					if (stream != null && palette.readFromXml(stream))
						palettes.put(palette.getName(), palette);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return palettes;
	}

	/**
	 * Needs at least one palette to have loaded; the default is the first one in FILES order.
	 */
	public static Palette getDefaultPalette() {
		return palettes().values().iterator().next();
	}

	/**
	 * An unknown name gives the default palette.
	 */
	public static Palette getPalette(String name) {
		// A null name also falls through to the default unless some palette is stored under a null
		// key.
		Palette palette = palettes().get(name);
		return palette != null ? palette : getDefaultPalette();
	}
}
