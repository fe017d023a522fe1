/*
 * Shows one customer's detail. onCreate reads the "customerid" and "companyid" extras and sends a
 * GETCUSTOMERDETAIL request with the customer id. On success, PersonDetail parses the response
 * list into a PersonDetailVO, whose rows are laid out as one group on the UI thread. A non-zero
 * flag or a failed request posts to the handler, which shows the no-data image.
 */
package wa.android.dailyreport.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Iterator;

import wa.android.common.activity.BaseActivity;
import wa.android.common.network.RequestListener;
import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WARequestVO;
import wa.android.common.network.WAResActionVO;
import wa.android.constants.CommonServers;
import wa.android.dailyreport.R;
import wa.android.dailyreport.constant.ActionTypes;
import wa.android.dailyreport.data.BilldetailRowUnit;
import wa.android.dailyreport.data.PersonDetail;
import wa.android.dailyreport.data.PersonDetailVO;
import wa.android.libs.detailview.WADetailRowView;
import wa.android.libs.groupview.WAGroupView;
import wa.android.libs.groupview.WAPanelView;

public class PersonDetailActivity extends BaseActivity implements RequestListener{
	private TextView title;
	private String customerid;
	private String companyid;
	private PersonDetailVO persondata;
	private ProgressDialog processdialog;
	private ImageView persondetail_nodata;
	/**
	 * Created with the activity on the main looper, so showNoDataView runs on the UI thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
					showNoDataView();//如果http请求出现异常
		}
	};
	private TextView companyname;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_detail);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Both keys must be present in the extras; the bundle itself is used without a null check.
		customerid = bundle.getString("customerid");
		companyid = bundle.getString("companyid");
		initView();
		sendRequest();
	}
	private void initView() {
		processdialog = new ProgressDialog(this);
		processdialog.setCancelable(false);
		title = (TextView)findViewById(R.id.titleText);
		View btn_left = findViewById(R.id.leftbtn);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonDetailActivity.this.finish();
			}
		});
	}
	private void sendRequest(){
		WAReqActionVO actionPersondetail = WAReqActionVO.createCommonActionVO(ActionTypes.GETCUSTOMERDETAIL);
		// Only the customer id goes to the server; companyid is used only for display.
		actionPersondetail.addPar("customerid", customerid);
		request(CommonServers.getServerAddress(this)+ CommonServers.SERVER_SERVLET_WA,
				"WA00004", actionPersondetail, this);
	}
    @Override
	public void onRequested(WARequestVO vo) {
		WAResActionVO reListAction = vo.getReqActionVO("WA00004",0).resActionVO;
		if (reListAction.flag == 0) {
			// 结果处理
			if (reListAction.actiontype.endsWith(ActionTypes.GETCUSTOMERDETAIL)) {
				// 获取ResActionVO到responseList
				WAResActionVO newresponseList = new WAResActionVO();
				// A successful flag with a null response list adds no rows and shows no no-data
				// image.
				if (reListAction.responseList != null) {
					newresponseList = reListAction;
					PersonDetailListHandler(newresponseList);
				}
			}
			processdialog.dismiss();
		} else {
			processdialog.dismiss();
			handler.sendEmptyMessage(0);
		}
	}
	@Override
	public void onRequestFailed(int code) {
		processdialog.dismiss();
		handler.sendEmptyMessage(0);
	}
	//处理返回的数据
	private void PersonDetailListHandler(WAResActionVO newresponseList) {
		// PersonDetail turns the response list into a PersonDetailVO holding the row units laid
		// out below.
		persondata = new PersonDetail().PersonDetail(newresponseList.responseList);
		//开始处理UI
		runOnUiThread(new Runnable(){
			public void run() {
				initView(persondata);	
			}});
	}
	private void showNoDataView() {
		System.out.println("！！！！！！！！！！！！！无数据！！！！！！！！！！！！！！");
		persondetail_nodata = (ImageView) findViewById(R.id.persondetail_nodata);
		persondetail_nodata.setVisibility(View.VISIBLE);
	}
	//开始处理UI
	private void initView(PersonDetailVO persondata) {
		title.setText(getString(R.string.customerdetail));
		companyname = (TextView)findViewById(R.id.companyname);
		// OrderdetailActivity passes its header entry 1's value under this key, so that value is
		// what appears here.
		companyname.setText(companyid);
		ScrollView personview = (ScrollView) findViewById(R.id.person_detail);
		WAPanelView wAPanelView = new WAPanelView(this);// 首先建立panel
		// 建立panel内的group
		WAGroupView wAGroupView_persondata = new WAGroupView(this);
		// 定制普通detailview
		Iterator<BilldetailRowUnit> iterator = persondata.getBilldetailRowUnitlist().iterator();
		while (iterator.hasNext()) {
			BilldetailRowUnit persondetailitem = iterator.next();
			// Every row uses the icon-and-mobile row type, whatever its content.
			WADetailRowView wARowView = new WADetailRowView(this,WADetailRowView.RowType.NAME_C_VALUE_ICON_MOBILE);
			// Rows with an empty value are made unclickable, so only rows with a value respond to
			// taps.
			if (persondetailitem.getValue().equals("")) {
				wARowView.setClickable(false);
			}
			wARowView.setName(persondetailitem.getName());
			wARowView.setValue(persondetailitem.getValue());
			wAGroupView_persondata.addRow(wARowView);
		}
		wAPanelView.addGroup(wAGroupView_persondata);
		//添加到全局页面中
		personview.addView(wAPanelView);
		
	}

}
