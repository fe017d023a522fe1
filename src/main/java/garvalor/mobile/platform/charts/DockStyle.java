/*
 * The four chart edges a dockable element can be attached to.
 */
package garvalor.mobile.platform.charts;

public enum DockStyle {
	Left, Top, Right, Bottom
}
