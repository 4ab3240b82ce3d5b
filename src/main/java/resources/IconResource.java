package resources;

import javax.swing.ImageIcon;

/**
 * This is the icon resource enum. It is indended to store images and have them
 * exported.
 * 
 * This way you have a easy way to export the iconset and have the files in one
 * location which makes error when looking for resources very unlikely!
 * 
 * Add the needed icons here and use the enum in your code.
 */
public enum IconResource {

	EMPTYICON16("iconsets/empty_icon_16.png"),
	EMPTYICON12("iconsets/empty_icon_12.png");

	private ImageIcon icon;

	private IconResource(String path) {
		// Paths resolve relative to this package. A missing file leaves icon null, so getIcon()
		// can return null.
		try {
			// Exception handling, when file not found
			icon = new ImageIcon(IconResource.class.getResource(path));
		} catch (Exception e) {
			icon = null;
		}
	}

	public ImageIcon getIcon() {
		return icon;
	}
}
