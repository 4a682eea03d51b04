package org.garmevio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The image map of an image: its clickable areas.
 */
public class XMLImageMap {
	private final List<XMLArea> areas = new ArrayList<>();

	public List<XMLArea> getAreas() {
		return areas;
	}

	public void addArea(XMLArea area) {
		areas.add(area);
	}
}
