/*
 * Component identifier strings attached to requests to mark which component they address.
 */
package wa.android.dailyreport.constant;

//标识请求的componentId
public class ComponentIds {
	
	public static final String WA00004 = "WA00004";
	
	public static final String WA00010 = "WA00010";
}
