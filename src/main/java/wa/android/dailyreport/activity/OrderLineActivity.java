/*
 * Shows the details of one bill line, passed in the starting Intent as a Serializable
 * BilldetailLineItem under "billdetaillineitem". The header shows the line's bill id and company
 * name. Each BilldetailRowUnit becomes a name/value row in one group added to the screen's
 * ScrollView, and the left button closes the screen.
 */
package wa.android.dailyreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import wa.android.common.activity.BaseActivity;
import wa.android.dailyreport.R;
import wa.android.dailyreport.data.BilldetailLineItem;
import wa.android.dailyreport.data.BilldetailRowUnit;
import wa.android.libs.detailview.WADetailRowView;
import wa.android.libs.groupview.WAGroupView;
import wa.android.libs.groupview.WAPanelView;

/**
 * 货单行详情
 */

public class OrderLineActivity extends BaseActivity {
	/**
	 * onCreate overwrites this with the item from the Intent before initData reads it.
	 */
	BilldetailLineItem billdetail = new BilldetailLineItem();
	private TextView order_line_name, order_line_number, title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_line_detail);
		Intent intent = getIntent();
		// The extras must hold this key; a missing item leaves billdetail null, and initData then
		// throws.
		billdetail = (BilldetailLineItem) intent.getExtras().getSerializable("billdetaillineitem");
		// initView must run first, because initData writes into the TextViews it looks up.
		initView();
		initData();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.titleText);
		order_line_number = (TextView) findViewById(R.id.order_line_number);
		order_line_name = (TextView) findViewById(R.id.order_line_name);
		findViewById(R.id.leftbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		title.setText(R.string.orderlinedetail);
		order_line_number.setText(billdetail.line_billid);
		order_line_name.setText(billdetail.line_companyname);
		ScrollView scrollview = (ScrollView) findViewById(R.id.order_line_detail);
		WAPanelView panelview = new WAPanelView(this);
		WAGroupView group = new WAGroupView(this);
		// Rows appear in list order, all inside a single group and panel.
		for (BilldetailRowUnit billdetailRowUnit : billdetail.getBilldetailRowUnitlist()) {
			WADetailRowView row = new WADetailRowView(this, WADetailRowView.RowType.NAME_C_VALUE);
			row.setName(billdetailRowUnit.getName());
			row.setValue(billdetailRowUnit.getValue());
			group.addRow(row);
		}
		panelview.addGroup(group);
		// A ScrollView holds at most one direct child, so everything is wrapped in this single
		// panel view.
		scrollview.addView(panelview);
	}
}
