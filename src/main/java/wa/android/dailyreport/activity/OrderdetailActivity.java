/*
 * Shows the detail of one bill. onCreate reads the "billid" extra, shows a progress dialog that
 * cannot be cancelled, and sends a GETBILLDETAIL request. onRequested parses the response into
 * header rows, line items and list summaries, then builds the page on the UI thread. A non-zero
 * flag or a failed request dismisses the dialog and posts to the handler, which shows the no-data
 * image. The layout depends on the line count: one or two lines are shown inline as extra groups,
 * and more lines become a tappable list of up to 50 rows that opens OrderLineActivity.
 */
package wa.android.dailyreport.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import wa.android.common.activity.BaseActivity;
import wa.android.common.network.RequestListener;
import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WARequestVO;
import wa.android.common.network.WAResActionVO;
import wa.android.constants.CommonServers;
import wa.android.dailyreport.R;
import wa.android.dailyreport.constant.ActionTypes;
import wa.android.dailyreport.data.BillDetaildata;
import wa.android.dailyreport.data.BillListViewUnit;
import wa.android.dailyreport.data.BilldetailLineItem;
import wa.android.dailyreport.data.BilldetailRowUnit;
import wa.android.dailyreport.view.WAOrderDetailRowView;
import wa.android.libs.groupview.WAGroupView;
import wa.android.libs.groupview.WAPanelView;
import wa.android.libs.row4itemview.WARow4Item;

public class OrderdetailActivity extends BaseActivity implements RequestListener {
	private Button leftbtn;
	private TextView titleText;
	private String billid;
	private ProgressDialog processdialog;
	/**
	 * Never assigned or read in this class.
	 */
	private WAResActionVO orderDataMap;
	private List<BilldetailRowUnit> getbilldetailheadervo;
	private List<BilldetailLineItem> billdetailineitemlist;
	private List<BillListViewUnit> billListView;
	private ImageView orderdetail_nodata;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__order_detail);
		Intent in = getIntent();
		// The launching intent must carry extras with "billid", because the bundle is dereferenced
		// without a check.
		billid = in.getExtras().getString("billid");
		System.out.println(billid+"!!!!!!这是上一个activity传进来的参数!!!!!!!!!!!");
		initView();
		// The dialog is shown before the request goes out, so it covers the wait. Both onRequested
		// and onRequestFailed dismiss it.
		processdialog.show();
		sendRequest();
	}

	private void initView() {
		processdialog = new ProgressDialog(this);
		processdialog.setCancelable(false);
		titleText = (TextView) findViewById(R.id.titleText);
		leftbtn = (Button) findViewById(R.id.leftbtn);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Built while the activity is constructed, so it is bound to the main looper. The failure
	 * paths post to it so the no-data image is changed on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showNoDataView();
		}
	};

	private void showNoDataView() {
		System.out.println("！！！！！！！！！！！！！无数据！！！！！！！！！！！！！！");
		orderdetail_nodata = (ImageView) findViewById(R.id.orderdetail_nodata);
		orderdetail_nodata.setVisibility(View.VISIBLE);
	}
	/*
	 * 发送http请求
	 */
	public void sendRequest() {
		// 填写请求Action的参数
		WAReqActionVO actionOrderdetail = WAReqActionVO
				.createCommonActionVO(ActionTypes.GETBILLDETAIL);
		actionOrderdetail.addPar("billid", billid);
		actionOrderdetail.addPar("startline", "1");
		// One line more than the 50 the list shows is requested, starting at line 1, so the list's
		// tip shows when a bill has more.
		actionOrderdetail.addPar("count", "51");
		request(CommonServers.getServerAddress(this)+ CommonServers.SERVER_SERVLET_WA,
				"WA00004", actionOrderdetail, this);
	}
   /*
    * 处理获取到的List数据
    * @see wa.android.common.network.RequestListener#onRequested(wa.android.common.network.WARequestVO)
    */
	@Override
	public void onRequested(WARequestVO vo) {
		// The response is looked up by the same "WA00004" key that sendRequest passed to request.
		WAResActionVO reListAction = vo.getReqActionVO("WA00004",0).resActionVO;
		if(reListAction.flag==0){
		// 结果处理
		if (reListAction.actiontype.endsWith(ActionTypes.GETBILLDETAIL)) {
		//获取ResActionVO到responseList
			WAResActionVO newresponseList = new WAResActionVO();
			// A successful flag with a null response list builds nothing and shows no no-data
			// image; the page stays empty once the dialog is dismissed.
			if(reListAction.responseList != null){
				newresponseList = reListAction;
				OrderDetailListHandler(newresponseList);
		    }
		}
		processdialog.dismiss();
		}else{
			processdialog.dismiss();
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onRequestFailed(int Error_Status) {
		processdialog.dismiss();
		handler.sendEmptyMessage(0);
	}
	/*
	 * 方法对获取到的数据进行解析:
	 */
	private void OrderDetailListHandler(WAResActionVO reListAction) {
		// Three separate BillDetaildata instances parse the same response list into header rows,
		// full line items, and the two key/value pairs each list row shows.
		getbilldetailheadervo = new BillDetaildata().BillDetaildata(reListAction.responseList);//抬头
		billdetailineitemlist = new BillDetaildata().billdetailline(reListAction.responseList);//可能的line
		billListView = new BillDetaildata().Billdataitem(reListAction.responseList);//可能的line的属性
		//开始动态加载UI
		runOnUiThread(new Runnable(){
			public void run() {
				initView(getbilldetailheadervo,billdetailineitemlist,billListView);			
			}});
	}
	private void initView(final List<BilldetailRowUnit> getbilldetailheadervo, final List<BilldetailLineItem> billdetailineitemlist, List<BillListViewUnit> billListView) {
		titleText.setText(R.string.orderdetail);
		// This ScrollView receives the finished panel as its single child.
		final ScrollView header = (ScrollView) findViewById(R.id.header);
		WAPanelView wAPanelView = new WAPanelView(this);// 首先建立panel
		// 建立panel内的group
		WAGroupView wAGroupView_header = new WAGroupView(this);
		WAGroupView wAGroupView_lineitem = new WAGroupView(this);
		WAGroupView wAGroupView_billdetailitem6View = new WAGroupView(this);
		// 定制普通View（没有postValue的行不能打电话和发短信和查看详情）
		Iterator<BilldetailRowUnit> iterator2 = getbilldetailheadervo.iterator();
		while (iterator2.hasNext()) {
			final BilldetailRowUnit billdetailRowUnit = iterator2.next();
			// A row with an empty post value becomes a plain name/value row with no click action.
			if (billdetailRowUnit.getPostValue().equals("")) {
				WAOrderDetailRowView wARowView = new WAOrderDetailRowView(this, WAOrderDetailRowView.RowType.NAME_C_VALUE);
				wARowView.setName(billdetailRowUnit.getName());
				wARowView.setValue(billdetailRowUnit.getValue());
				wAGroupView_header.addRow(wARowView);
			} else {
				// Among rows that carry a post value, only type "customerid" links to customer
				// detail; every other such row treats its post value as a phone number.
				if (billdetailRowUnit.getType().equals("customerid")) {
					WAOrderDetailRowView wARowView = new WAOrderDetailRowView(this, WAOrderDetailRowView.RowType.NAME_C_VALUE_ICON);
					wARowView.setName(billdetailRowUnit.getName());
					wARowView.setValue(billdetailRowUnit.getValue());
					wAGroupView_header.addRow(wARowView);
					//注册客户行的点击监听器，打开客户详情
					wARowView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(OrderdetailActivity.this,PersonDetailActivity.class);
								Bundle bundle = new Bundle();
								// The ids come from header entry 1, not from the row being built.
								// Its post value is sent as customerid and its value as companyid,
								// so that entry must exist.
								String customerid = getbilldetailheadervo.get(1).getPostValue();
								String companyid = getbilldetailheadervo.get(1).getValue();
								bundle.putString("customerid", customerid);
								bundle.putString("companyid", companyid);
								intent.putExtras(bundle);
								OrderdetailActivity.this.startActivity(intent);
							}
						});
				} else {
					// Captured as final so the dialog's listeners can read it after the loop moves
					// on.
					final String phone = billdetailRowUnit.getPostValue();
					WAOrderDetailRowView wARowView = new WAOrderDetailRowView(this, WAOrderDetailRowView.RowType.NAME_C_VALUE_ICON_MOBILE);
					wARowView.setIshideNum(false);
					wARowView.setName(billdetailRowUnit.getName());
					wARowView.setValue(billdetailRowUnit.getValue());
					wARowView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(OrderdetailActivity.this);
							builder.setTitle(OrderdetailActivity.this.getString(R.string.choosetype));
							builder.setPositiveButton(OrderdetailActivity.this.getString(R.string.call),
							new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// Blank or whitespace-only numbers start no call. The
											// same check below keeps the dialog from opening
											// at all in that case.
											if(phone!=null&&!"".equals(phone.trim())){
											Intent callIntent = new Intent(
													Intent.ACTION_CALL, Uri
															.parse("tel:" + phone));
											startActivity(callIntent);
											}
										}
									});
							builder.setNegativeButton(
									OrderdetailActivity.this.getString(R.string.sendSMS),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											if(phone!=null&&!"".equals(phone.trim())){
										        Uri smsToUri = Uri.parse("smsto:" + String.valueOf(phone));
										        Intent mIntent = new  Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
										        mIntent.putExtra("sms_body", "");
										        startActivity(mIntent);
											}
										}
									});
					// A blank number leaves the tap doing nothing.
					if(phone!=null&&!"".equals(phone.trim())){
						builder.show();
					}
						}
				});
				wAGroupView_header.addRow(wARowView);
				}
			}
	}
		//如果只有一条line
		if(billListView.size() == 1){
			// billdetailineitemlist is indexed by a count taken from billListView, so the two
			// lists must be in the same order and of the same length.
			Iterator<BilldetailRowUnit> iterator4 = billdetailineitemlist.get(0).getBilldetailRowUnitlist().iterator();
			while (iterator4.hasNext()) {
				BilldetailRowUnit lineinitdata = iterator4.next();
				// 定制普通View
				WAOrderDetailRowView wAOrderDetailRowView = new WAOrderDetailRowView(this,WAOrderDetailRowView.RowType.NAME_C_VALUE);
				wAOrderDetailRowView.setName(lineinitdata.getName());
				wAOrderDetailRowView.setValue(lineinitdata.getValue());
				wAGroupView_lineitem.addRow(wAOrderDetailRowView);
			}
			// The header group always goes first, followed by the line groups in order.
			wAPanelView.addGroup(wAGroupView_header);
			wAPanelView.addGroup(wAGroupView_lineitem);
			//添加到全局页面中
	    	header.addView(wAPanelView);	
	    	//再判断是否是两个line
		}else if(billListView.size() == 2){
			// With exactly two lines, each line gets its own group of name/value rows, under the
			// header.
			Iterator<BilldetailRowUnit> iterator4 = billdetailineitemlist.get(0).getBilldetailRowUnitlist().iterator();
			while (iterator4.hasNext()) {
				BilldetailRowUnit lineinitdata = iterator4.next();
				// 定制普通View
				WAOrderDetailRowView wAOrderDetailRowView = new WAOrderDetailRowView(this,WAOrderDetailRowView.RowType.NAME_C_VALUE);
				wAOrderDetailRowView.setName(lineinitdata.getName());
				wAOrderDetailRowView.setValue(lineinitdata.getValue());
				wAGroupView_lineitem.addRow(wAOrderDetailRowView);
			}
			//第二条line
			Iterator<BilldetailRowUnit> iterator3 = billdetailineitemlist.get(1).getBilldetailRowUnitlist().iterator();
			while (iterator3.hasNext()) {
				BilldetailRowUnit billItem6 = iterator3.next();
				// 定制普通View
				WAOrderDetailRowView wAOrderDetailRowView = new WAOrderDetailRowView(this,WAOrderDetailRowView.RowType.NAME_C_VALUE);
				wAOrderDetailRowView.setName(billItem6.getName());
				wAOrderDetailRowView.setValue(billItem6.getValue());
				wAGroupView_billdetailitem6View.addRow(wAOrderDetailRowView);
			}
			wAPanelView.addGroup(wAGroupView_header);
			wAPanelView.addGroup(wAGroupView_lineitem);
			wAPanelView.addGroup(wAGroupView_billdetailitem6View);
			//添加到全局页面中
	    	header.addView(wAPanelView);	
		}else{//其余情况显示line的列表，最多50条
			// Anything other than one or two lines lands here, including zero lines. Zero lines
			// leaves the header plus an empty line group.
			int size = 0;
			// The list is capped at 50 rows. For example, if 51 lines come back, rows 0 to 49 are
			// shown and the footer below is added.
			if(billListView.size() > 50){
				size = 50;
			}else{
				size = billListView.size();
			}
			for (int i = 0; i < size; i++) {
				WARow4Item wARowListItemRow = new WARow4Item(this);
				// A final copy of i, so each row's listener keeps its own index.
				final int lineIndex = i;
				wARowListItemRow.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(OrderdetailActivity.this,OrderLineActivity.class);
								BilldetailLineItem billdetail = new BilldetailLineItem();
								// The line screen gets header entry 0's value as the bill id and
								// entry 1's value as the company name, along with the tapped
								// line's rows.
								billdetail.line_billid = getbilldetailheadervo.get(0).getValue();
								billdetail.line_companyname = getbilldetailheadervo.get(1).getValue();
								billdetail.setBilldetailRowUnitlist(billdetailineitemlist.get(lineIndex).getBilldetailRowUnitlist());
								intent.putExtra("billdetaillineitem", billdetail);
								OrderdetailActivity.this.startActivity(intent);
							}
				});
				wARowListItemRow.setValue(
						billListView.get(i).getFirstrowkey(),
						billListView.get(i).getFirstrowvalue(),
						billListView.get(i).getSecondrowkey(),
						billListView.get(i).getSecondrowvalue());
				wAGroupView_lineitem.addRow(wARowListItemRow);
			}
			// The tip row is added only when the reply had more lines than the list shows.
			if(billListView.size() > 50){
				TextView footer = new TextView(this);
				footer.setText(getString(R.string.tips));
				footer.setTextSize(17);
				footer.setGravity(Gravity.CENTER);
				wAGroupView_lineitem.addRow(footer);
			}
			wAPanelView.addGroup(wAGroupView_header);
			wAPanelView.addGroup(wAGroupView_lineitem);
			//添加到全局页面中
	    	header.addView(wAPanelView);		
		}		
	}
}
