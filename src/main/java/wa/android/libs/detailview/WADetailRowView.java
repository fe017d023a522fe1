/*
 * Holds a row's data in fields and builds the visible WADetailMultiRowView only when first
 * attached to a window, copying the current index, name, value and icon into it. Setters called
 * after that first attach change the fields but not the shown child. The CUSTOMIZE type is set
 * only by the constructor that takes a view.
 */
package wa.android.libs.detailview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Detail row of a group: a name, its value and, by type, an icon. The row keeps what it is given
 * and, once attached, shows it through a WADetailMultiRowView, which subclasses lay out
 * themselves.
 */
public class WADetailRowView extends LinearLayout {

	public enum RowType {
		NAME_C_VALUE, NAME_C_VALUE_ICON, NAME_C_VALUE_ICON_MOBILE, NAME_C_VALUE_ICON_TEL, NAME_C_VALUE_ICON_MAIL, TEXT, INDEX_NAME_CLICKABLE, CUSTOMIZE
	}

	private RowType type;
	private View customView;
	private String index;
	private String name;
	private String value;
	/**
	 * -1 marks no icon and is passed unchanged to the child.
	 */
	private int iconResID = -1;
	private String iconDes;

	public WADetailRowView(Context context, View customView) {
		super(context);
		this.type = RowType.CUSTOMIZE;
		this.customView = customView;
	}

	public WADetailRowView(Context context, RowType type) {
		super(context);
		this.type = type;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A detach and reattach finds the first child still there, so no second row is built.
		if (getChildCount() > 0)
			return;
		// A CUSTOMIZE row hands over its custom view; any other type hands over just the type.
		WADetailMultiRowView row = type == RowType.CUSTOMIZE ? new WADetailMultiRowView(getContext(), customView)
				: new WADetailMultiRowView(getContext(), type);
		row.setIndex(index);
		row.setName(name);
		row.setValue(value);
		row.setIconResID(iconResID);
		row.setIconDes(iconDes);
		addView(row);
	}

	public RowType getRowType() {
		return type;
	}

	/**
	 * Both listener setters install the listener on the whole row, and the later call replaces the
	 * earlier one, so the icon has no click target of its own.
	 */
	public void setOnIconClickListener(View.OnClickListener onIconClickListener) {
		setOnClickListener(onIconClickListener);
	}

	public void setOnRowClickListener(View.OnClickListener onRowClickListener) {
		setOnClickListener(onRowClickListener);
	}

	public View getCustomView() {
		return customView;
	}

	public void setCustomView(View customView) {
		this.customView = customView;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getIconResID() {
		return iconResID;
	}

	public void setIconResID(int iconResID) {
		this.iconResID = iconResID;
	}

	public String getIconDes() {
		return iconDes;
	}

	public void setIconDes(String iconDes) {
		this.iconDes = iconDes;
	}
}
