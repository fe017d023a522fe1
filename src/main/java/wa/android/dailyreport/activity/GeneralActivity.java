/*
 * Runs a daily sales report screen that drills from a root grouping into nested groupings and then
 * into an order list, drawing each level as a pie, bar or line chart or as a table. Each of three
 * tabs keeps two stacks of equal depth: analysisList holds one AnalysisItem per level and
 * dataSequence holds that level's ChartItem rows. Actions set nextId, nextType, titleNameString,
 * actionType and swapCalendar, pop the level being replaced and send a request. The reply pushes
 * the new level and posts message 1, whose handler redraws through showPath, showTitleButton and
 * showChart.
 */
package wa.android.dailyreport.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import garvalor.mobile.platform.charts.ChartControl;
import garvalor.mobile.platform.charts.ChartView;
import garvalor.mobile.platform.charts.XYPlot;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.series.SeriesPointLabelOptions;
import garvalor.mobile.platform.charts.series.SeriesViewType;
import garvalor.mobile.platform.superlist.SuperListColumn;
import garvalor.mobile.platform.superlist.SuperListFormattedCell;
import garvalor.mobile.platform.superlist.SuperListListener;
import garvalor.mobile.platform.superlist.SuperlistView;

import wa.android.common.AppConfig;
import wa.android.common.activity.BaseActivity;
import wa.android.common.activity.SettingActivity;
import wa.android.common.network.RequestListener;
import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WARequestVO;
import wa.android.common.network.WAResActionVO;
import wa.android.constants.CommonServers;
import wa.android.dailyreport.R;
import wa.android.dailyreport.adapter.BottomGridViewAdapter;
import wa.android.dailyreport.constant.ActionTypes;
import wa.android.dailyreport.data.ChartItem;
import wa.android.dailyreport.view.OptionView;
import wa.android.dailyreport.view.RangedDatePickerDialog;

/**
 * One object serves as the listener for side-panel animation ends, clicks, chart point hits,
 * bottom grid taps, table cells, network replies and touches. All of them read and write the same
 * per-tab fields, so they must run on the main thread one at a time.
 */
public class GeneralActivity extends BaseActivity implements Animation.AnimationListener,
		View.OnClickListener, ChartView.OnDidSeriesPointHitedListener,
		AdapterView.OnItemClickListener, SuperListListener,
		RequestListener, View.OnTouchListener {

	/**
	 * Shown date as yyyy-MM-dd. SEND_REQUEST and sendOrderListRequest send it as qrydate. Back,
	 * the day buttons and the date picker rewrite it from the top level's calendar.
	 */
	private String dateString;
	protected static final int REQUEST_CODE = 1;
	/**
	 * Chooses between the empty-data image and a chart or table. It starts from the "noData"
	 * intent extra, which defaults to true, and each reply or failure sets it again.
	 */
	private boolean noData;
	/**
	 * Screenshot of the whole window, filled by getScreenShot just before sendEmail or sendSMS
	 * writes it out as a PNG.
	 */
	private Bitmap bitmap;
	private String titleNameString;

	/**
	 * One flag per tab. While it is true, the order list is shown on top of the current level. The
	 * level stacks stay unchanged and the rows come from orderList.
	 */
	private boolean[] isOrderShow;

	/**
	 * A new table view is built on every table redraw in showChart, so this always refers to the
	 * latest one.
	 */
	private SuperlistView superListview;
	private GridView bottomGrid;
	private BottomGridViewAdapter adapter;

	// View Components
	private ImageView histogramIcon;
	private ImageView lineIcon;
	private ImageView listIcon;
	private ImageView pieIcon;

	private ImageView MoneyTypeIcon;

	private RelativeLayout datePanel;
	private ImageView pulldown;
	private ImageView switchArrow;
	private ImageView viewSub;
	private RelativeLayout subOptions;
	private RelativeLayout chartPanel;
	private RelativeLayout messagePanel;
	private TextView date;

	private TextView moneytype;

	private Button lastday, nextday;
	private Button sendEmail;
	private Button sendSMS;
	private ProgressDialog progressDialog;
	private ChartView chartView;
	private TextView path;
	private TextView title;
	private Handler handler;
	/**
	 * Id of the item the next request is about, later copied into the new level's id. Message 1
	 * resets it to the first row of the new top list and message 4 to the row just hit, so a drill
	 * started from viewSub uses the row last touched.
	 */
	private String nextId = "";
	/**
	 * Grouping of the level the next request builds. showPath maps 0, 1 and 2 to salesman,
	 * customer and material. It is sent as grouptype nextType + 1, so type 1 is sent as "2".
	 */
	private int nextType;
	/**
	 * Date handed to the level that a reply pushes when actionType is 1. It usually refers to the
	 * very calendar object of the popped level, not a copy, so changes to one are seen in the
	 * other.
	 */
	private Calendar swapCalendar;
	/**
	 * The level most recently popped by a sibling, day or date move.
	 */
	private AnalysisItem tempAnalysisItem;

	private int currentType = 0;
	/**
	 * Current display style: 0 pie, 1 bar, 2 line, 3 table. showChart copies it into the top level
	 * so that back can restore it.
	 */
	private int showType = 1;
	/**
	 * Value that message 4 looks for. A chart hit puts the point's argument (the item name) here;
	 * a table cell puts the row's itemid here.
	 */
	private String tempSeriesHitString;
	/**
	 * 0 for a drill that adds a level, 1 for a move that replaces the top level at the same depth.
	 * onRequested uses it to choose the new level's calendar: yesterday or a copy of the parent's
	 * date for 0, swapCalendar for 1.
	 */
	private int actionType;
	private Animation sideShowAnimation;
	private Animation sideHideAnimation;
	private RelativeLayout sideSwitchPanel;
	/**
	 * Display width in pixels. Almost every size in this screen is a fraction of it; for example,
	 * the date label's top margin is (int)(720 * 0.03472) = 24 px on a 720 px wide screen.
	 */
	private float screenWidth;
	/**
	 * Makes the pre-draw listener in initView read the absolute layout's height only once.
	 */
	private boolean hasMeasured = false;
	private AbsoluteLayout abslaLayout;
	/**
	 * Measured height of the absolute layout, read once by the pre-draw listener.
	 */
	private int absHeight;
	private ImageView noDataImage;
	private boolean isatcell = false;
	/**
	 * Set by sideShow and sideHide and cleared once onAnimationEnd has moved the panels, so each
	 * slide changes the real layout once.
	 */
	private boolean isFirstLoad = false;
	/**
	 * One-shot flag set when viewSub at depth 3 opens the order list. The next showChart hides
	 * viewSub and clears the flag.
	 */
	private boolean hideViewSub = false;
	// 布局装载参数
	private RelativeLayout.LayoutParams chartLayoutParams;
	/**
	 * Reused by every redraw that re-adds the date panel to chartPanel.
	 */
	private RelativeLayout.LayoutParams dateLayoutParams;
	private RelativeLayout.LayoutParams amountlLayoutParams;

	/**
	 * Places viewSub at the bottom right of chartPanel; showChart re-adds it with these params on
	 * each redraw.
	 */
	private RelativeLayout.LayoutParams viewsubLayoutParams;

	private Button back;
	private Button forward;
	private Button backward;

	/**
	 * Currencies offered on each tab, replaced by every root reply. postionlist picks the selected
	 * entry, and its symbol prefixes the money values shown.
	 */
	private List<List<CurrencyInfo>> currencyList;
	/**
	 * Order rows of each tab's order list, filled by the order-list reply and cleared by back and
	 * by sibling moves in order mode.
	 */
	private List<List<ChartItem>> orderList;

	/**
	 * Date of each tab's order list, kept apart from the level's calendar so that leaving order
	 * mode restores the level's own date.
	 */
	private Calendar[] orderCalendars;

	/**
	 * Id of the item whose orders are shown on each tab. sendOrderListRequest sets it and back
	 * sets it to null.
	 */
	private String[] orderIds;
	/**
	 * Whole reply of the last bill-detail request; message 5 passes it to OrderdetailActivity.
	 */
	private WAResActionVO orderDataMap;

	/**
	 * Yesterday, set once in initData. The next-day button is hidden when the shown date reaches
	 * this day, so the newest date that can be picked is yesterday.
	 */
	private Calendar LIMIT;

	private TextView amount;

	/**
	 * Title of each tab, saved when the user leaves the tab and put back when the user returns.
	 */
	private List<String> titleList;

	/**
	 * Index of the selected currency on each tab. Day moves, date picks and tab taps reset it to
	 * 0.
	 */
	private int[] postionlist = { 0, 0, 0 };

	/**
	 * Five slots are created, but the tabs only use indexes 0 to 2; analysisType picks the slot.
	 */
	private List<List<AnalysisItem>> analysisList = new ArrayList<List<AnalysisItem>>();

	/**
	 * Runs parallel to analysisList: entry n holds the rows shown at level n, so the top list
	 * belongs to the top level.
	 */
	private List<List<List<ChartItem>>> dataSequence;

	/**
	 * Declared constant, not read by any code in this class.
	 */
	private static final int PULL_UP_HEADER = 18;

	/**
	 * One level of a drill path. id is the item that was drilled into (empty at a root), type is
	 * the level's grouping, showType is its chart style, name is its title and calendar is its
	 * date.
	 */
	class AnalysisItem {
		public String id;
		public android.R.integer location;
		public Integer showType;
		public String name;
		public Integer type;
		public Calendar calendar;
	}

	/**
	 * Chooses the icon highlighted in initView. With 1 the histogram icon is highlighted, matching
	 * the first bar chart.
	 */
	private int chartType = 1;

	private ChartControl chartControl;

	/**
	 * Id under which the managed date picker dialog is created and shown again.
	 */
	private static final int DATE_PICKER_ID = 999999;

	/**
	 * Index of the active tab: 0, 1 or 2, chosen by bottom grid positions 1, 2 and 3.
	 */
	private int analysisType = 0;

	/**
	 * True while the chart-style side panel is slid out.
	 */
	private boolean sideIsShow = false;
	private boolean bottomIsShow = false;

	/**
	 * True while the pull-down message panel is fully open.
	 */
	private boolean isPullDown = false;
	/**
	 * Open height of the message panel; initData sets it to (int)(screenWidth * 0.263), which is
	 * 189 px on a 720 px wide screen.
	 */
	private int PULL_DOWN_HEADER = 190;

	/**
	 * Raw Y of the last ACTION_DOWN, from which drags are measured.
	 */
	private float rawY;

	/**
	 * A currency from a root reply. A missing symbol is stored as a single space, so the text
	 * built around it still holds a symbol slot.
	 */
	public class CurrencyInfo {
		public String currencyName = "";
		public String currencysymbol = "";
		public String currencyid = "";
	}

	/**
	 * The message panel's own params object. Drags and the share buttons change its height and set
	 * it back on the panel.
	 */
	private ViewGroup.LayoutParams pulldownLayoutParams;

	/**
	 * True when the path has more than one level; the currency screen receives it.
	 */
	private Boolean isNext = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initData needs chartView to exist, since it sets its padding, and initView needs the
		// data, noData and currencies that initData prepares.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generalchart);
		chartView = new ChartView(this);

		initData();
		initView();
	}

	private void initData() {
		WindowManager wManager = this.getWindowManager();
		// Every tab starts outside order mode.
		isOrderShow = new boolean[3];
		isOrderShow[0] = false;
		isOrderShow[1] = false;
		isOrderShow[2] = false;
		orderCalendars = new Calendar[3];

		// Width from the default display; every later size scales with it.
		screenWidth = wManager.getDefaultDisplay().getWidth();

		PULL_DOWN_HEADER = (int) (screenWidth * 0.263);

		// The bottom grid adapter gets the width, so its cells can be sized to fit the screen.
		adapter = new BottomGridViewAdapter(GeneralActivity.this,
				(int) screenWidth);

		// Three slots, one per tab, so currencyList.get(analysisType) always exists.
		currencyList = new ArrayList<List<CurrencyInfo>>();
		for (int i = 0; i < 3; i++)
			currencyList.add(new ArrayList<CurrencyInfo>());

		orderList = new ArrayList<List<ChartItem>>();
		for (int i = 0; i < 3; i++)
			orderList.add(new ArrayList<ChartItem>());

		// Yesterday is found by setting DAY_OF_MONTH one lower. On the first of a month, day 0
		// makes the lenient Calendar roll to the last day of the month before.
		LIMIT = Calendar.getInstance();
		LIMIT.set(Calendar.DAY_OF_MONTH,
				LIMIT.get(Calendar.DAY_OF_MONTH) - 1);

		// 装载日期标签的布局
		dateLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dateLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Centers the date label at the top of chartPanel.
		dateLayoutParams.setMargins(0, (int) (screenWidth * 0.03472), 0, 0);

		// 装载数值标签的布局
		amountlLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		amountlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		amountlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The amount label sits centered at the bottom of chartPanel, 18 px up on a 720 px wide
		// screen ((int)(720 * 0.0253)).
		amountlLayoutParams.setMargins(0, 0, 0,
				(int) (screenWidth * 0.0253));

		// 装载viewSub的布局
		viewsubLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		viewsubLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		viewsubLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// viewSub sits at the bottom right of chartPanel, 11 px from the right and 18 px from the
		// bottom on a 720 px wide screen.
		viewsubLayoutParams.setMargins(0, 0,
				(int) (screenWidth * 0.0153),
				(int) (screenWidth * 0.0253));

		orderIds = new String[3];

		// One level stack per slot; only tab 0 gets its root level here, and the other tabs get
		// theirs from their first root reply.
		for (int i = 0; i < 5; i++) {
			List<AnalysisItem> integers = new ArrayList<AnalysisItem>();
			analysisList.add(integers);
		}

		dataSequence = new ArrayList<List<List<ChartItem>>>();
		for (int i = 0; i < 5; i++) {
			List<List<ChartItem>> temp = new ArrayList<List<ChartItem>>();
			dataSequence.add(temp);
		}

		// The show slide moves the panels right by 0.1 * width (72 px at 720 px wide) and the hide
		// slide moves them the same distance left. With fillAfter, the drawn position stays put
		// until onAnimationEnd moves the real layout.
		sideShowAnimation = new TranslateAnimation(0, (int) (screenWidth * 0.1),
				0, 0);
		sideShowAnimation.setDuration(200);
		sideShowAnimation.setFillBefore(false);
		sideShowAnimation.setFillAfter(true);
		sideShowAnimation.setAnimationListener(this);
		sideHideAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, -(int) (screenWidth * 0.1),
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, 0.0f);
		sideHideAnimation.setDuration(200);
		sideHideAnimation.setFillBefore(false);
		sideHideAnimation.setFillAfter(true);
		sideHideAnimation.setAnimationListener(this);

		// When data came with the intent, "resData" holds a "qrycurandreport" map with "currdata"
		// currency rows and "saledata" sales rows. Both go to tab 0 only.
		noData = getIntent().getBooleanExtra("noData", true);
		if (!noData) {
			@SuppressWarnings("unchecked")
			HashMap<String, HashMap<String, List<HashMap<String, String>>>> dataMap = (HashMap<String, HashMap<String, List<HashMap<String, String>>>>) getIntent()
					.getSerializableExtra("resData");
			List<ChartItem> temChartItems = new ArrayList<ChartItem>();

			if (dataMap.get("qrycurandreport").get("currdata") != null
					&& dataMap.get("qrycurandreport").get("currdata").size() > 0) {
				for (HashMap<String, String> map : dataMap.get(
						"qrycurandreport").get("currdata")) {
					CurrencyInfo c = new CurrencyInfo();
					c.currencyid = map.get("currid");
					c.currencyName = map.get("currname");
					c.currencysymbol = map.get("csymbol");
					// A missing symbol becomes one space, as in the reply handler.
					if (c.currencysymbol == null) {
						c.currencysymbol = " ";
					}
					currencyList.get(0).add(c);
				}
			}

			moneytype = (TextView) findViewById(R.id.activity_generalchart_moneytype);

			// Shows the first currency (postionlist starts at 0) when any was received.
			if (currencyList.get(analysisType).size() > 0) {
				moneytype.setText(getString(R.string.moneytype)
						+ "："
						+ currencyList.get(analysisType)
								.get(postionlist[analysisType]).currencyName);
			}

			if (dataMap.get("qrycurandreport").get("saledata") != null
					&& dataMap.get("qrycurandreport").get("saledata").size() > 0) {
				for (HashMap<String, String> map : dataMap.get(
						"qrycurandreport").get("saledata")) {
					ChartItem item = new ChartItem();
					item.amount = map.get("amount");
					item.value = map.get("money");
					String itemName = map.get("itemname");
					// Names longer than 10 characters keep only their first 10; a 14-character
					// name becomes its first 10 characters.
					if (itemName.length() > 10) {
						item.name = itemName.substring(0, 10);
					} else {
						item.name = itemName;
					}

					item.itemid = map.get("itemid");
					item.deNULL();

					temChartItems.add(item);
				}
			}
			// A root without sales rows counts as no data, even though the currency list may be
			// filled.
			if (temChartItems.size() == 0) {
				noData = true;
			}
			// Always pushes exactly one list, so tab 0's data stack matches the single root level
			// pushed further down.
			dataSequence.get(0).add(temChartItems);
		} else {
			dataSequence.get(0).add(new ArrayList<ChartItem>());
		}

		chartLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (screenWidth * 0.167 * dataSequence.get(0).get(0).size() < 720) {

			chartLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {

			int i = (int) (720 + (dataSequence.get(0).get(0).size() - 6)
					* 0.167 * screenWidth);
			chartLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

		// The top padding, 129 px at 720 px wide, leaves room above the plot for the date panel.
		chartView.setPadding(0, (int) (screenWidth * 0.18), 0,
				(int) (screenWidth * 0.0626));

		// The handler is created on the main thread, so replies and chart callbacks reach the
		// views through it. Message 1 redraws after a reply, 2 and 3 take a screenshot and share
		// it by e-mail or SMS, 4 handles a point or row hit, and 5 opens an order's detail.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Path, sibling buttons and the next-day arrow are refreshed first, since they
					// depend only on the stacks and the date text.
					showPath();
					showTitleButton();
					arrowishide();
					moneytype = (TextView) findViewById(R.id.activity_generalchart_moneytype);
					// Shows the currency label only when the selected index exists on this tab and
					// its name is not empty.
					if (currencyList.get(analysisType) != null
							&& currencyList.get(analysisType).size() > postionlist[analysisType]
							&& currencyList.get(analysisType).get(
									postionlist[analysisType]) != null
							&& !"".equals(currencyList.get(analysisType).get(
									postionlist[analysisType]).currencyName)) {

						moneytype
								.setText(getString(R.string.moneytype)
										+ "："
										+ currencyList.get(analysisType)
												.get(postionlist[analysisType]).currencyName);
						moneytype.setVisibility(View.VISIBLE);
					}

					// The empty case leaves before the top list's first row is read; an empty list
					// has no first row.
					if (noData) {
						chartPanel.removeView(chartView);
						chartPanel.removeView(superListview);
						amount.setVisibility(View.GONE);
						amount.setVisibility(View.GONE);
						date.setText(dateString);
						viewSub.setVisibility(View.GONE);
						title.setText(titleNameString);
						noDataImage.setVisibility(View.VISIBLE);
						moneytype.setVisibility(View.GONE);
						break;
					}
					noDataImage.setVisibility(View.GONE);
					chartPanel.removeView(chartView);
					chartPanel.removeView(superListview);
					amount.setVisibility(View.GONE);
					title.setText(titleNameString);
					// By default the new top list's first row is the item that later drills and
					// order requests use.
					nextId = dataSequence
							.get(analysisType)
							.get((dataSequence.get(analysisType).size() - 1))
							.get(0).itemid;
					titleNameString = dataSequence
							.get(analysisType)
							.get((dataSequence.get(analysisType).size() - 1))
							.get(0).name;

					// Order mode always draws the table of orders, whatever the level's own style
					// is.
					if (isOrderShow[analysisType]) {
						showTitleButton();
						showChart(3);
						break;
					}

					// Style for the new level. A drill into a material level (type 2) draws the
					// table and any other type outside 0 and 1 draws the pie. A drill into type 0
					// or 1 draws the bar chart. For every move that is not a drill, types 0, 1 and
					// 2 keep showType and other types draw the pie.
					if (analysisList.get(analysisType)
							.get(analysisList.get(analysisType).size() - 1).type != 1
							&& analysisList
									.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).type != 0) {
						if (analysisList.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).type == 2) {
							if (actionType == 0) {
								showChart(3);
							} else {
								showChart(showType);
							}
						} else {
							showChart(0);
						}
					} else {
						if (actionType == 0) {
							showChart(1);
						} else {
							showChart(showType);
						}

					}
					break;
				case 2:
					// The screenshot is taken before the share intent starts, so the file holds
					// the report as it was shown.
					getScreenShot();
					sendEmail();
					break;
				case 3:
					getScreenShot();
					sendSMS();
					break;
				case 4:
					// In order mode a hit matches the order's itemid (a bill id), shows its amount
					// and opens the detail screen with that id as "billid".
					if (isOrderShow[analysisType]) {
						for (ChartItem item : orderList.get(analysisType)) {
							if (tempSeriesHitString.equals(item.itemid)) {
								nextId = item.itemid;
								titleNameString = item.name;
								float temp = Float.parseFloat(item.value);
								// Money is shown with two decimals; for example "1234.5" is shown
								// as "1234.50".
								DecimalFormat fnum = new DecimalFormat("##0.00");
								String dd = fnum.format(temp);
								String tirmstring;
								// Names longer than 6 characters are cut to their first 5 followed
								// by "...", so an 8-character name becomes 5 characters and "...".
								if (item.name.length() > 6) {
									tirmstring = item.name.substring(0, 5)
											+ "...";
								} else {
									tirmstring = item.name;
								}

								amount.setText(tirmstring
										+ getResources().getString(
												R.string.SalesAmount)
										+ ":"
										+ currencyList
												.get(analysisType)
												.get(postionlist[analysisType]).currencysymbol
										+ dd);
								amount.setVisibility(View.VISIBLE);

								Intent intent = new Intent();
								intent.setClass(GeneralActivity.this,
										OrderdetailActivity.class);

								intent.putExtra("billid", nextId);
								System.out
										.println(nextId
												+ "！！！！！！！！！！！！！！！！！！");
								startActivity(intent);

							}
						}
					} else {
						// Outside order mode the hit is matched against the top list.
						if (dataSequence.get(analysisType).size() > 0) {
							// Table cells deliver the row's itemid, so the table style matches by
							// itemid.
							if (showType == 3) {

								// Starts from the first row, so nextId is a valid item even when
								// nothing matches.
								nextId = dataSequence
										.get(analysisType)
										.get((dataSequence.get(analysisType)
												.size() - 1)).get(0).itemid;
								for (ChartItem item : dataSequence
										.get(analysisType)
										.get((dataSequence.get(analysisType)
												.size() - 1))) {
									if (tempSeriesHitString.equals(item.itemid)) {
										nextId = item.itemid;
										titleNameString = item.name;
										float temp = Float.parseFloat(item.value);
										DecimalFormat fnum = new DecimalFormat(
												"##0.00");
										String dd = fnum.format(temp);
										String tirmstring;
										if (item.name.length() > 6) {
											tirmstring = item.name.substring(0,
													5) + "...";
										} else {
											tirmstring = item.name;
										}

										if (currencyList.get(analysisType) == null) {
											continue;
										}

										// The label is shown only when a currency exists at the
										// selected index and its symbol is not empty.
										if (currencyList.get(analysisType)
												.size() > postionlist[analysisType]
												&& !"".equals(currencyList
														.get(analysisType)
														.get(postionlist[analysisType]).currencysymbol)) {
											amount.setText(tirmstring
													+ getResources().getString(
															R.string.SalesAmount)
													+ ":"
													+ currencyList
															.get(analysisType)
															.get(postionlist[analysisType]).currencysymbol
													+ dd);
											amount.setVisibility(View.VISIBLE);
										}
									}
								}
							} else {
								// A chart point's argument is the item name it was created with,
								// so chart hits match by name, and two rows with the same name
								// give the first of them.
								nextId = dataSequence
										.get(analysisType)
										.get((dataSequence.get(analysisType)
												.size() - 1)).get(0).itemid;
								Log.d("DailyReport", "nextid=  " + nextId);
								for (ChartItem item : dataSequence
										.get(analysisType)
										.get((dataSequence.get(analysisType)
												.size() - 1))) {
									if (tempSeriesHitString.equals(item.name)) {
										nextId = item.itemid;
										titleNameString = item.name;
										float temp = Float.parseFloat(item.value);
										DecimalFormat fnum = new DecimalFormat(
												"##0.00");
										String dd = fnum.format(temp);
										String tirmstring;
										if (item.name.length() > 6) {
											tirmstring = item.name.substring(0,
													5) + "...";
										} else {
											tirmstring = item.name;
										}

										if (currencyList.get(analysisType) == null) {
											continue;
										}

										if (currencyList.get(analysisType)
												.size() > postionlist[analysisType]
												&& !"".equals(currencyList
														.get(analysisType)
														.get(postionlist[analysisType]).currencysymbol)) {
											amount.setText(tirmstring
													+ getResources().getString(
															R.string.SalesAmount)
													+ ":"
													+ currencyList
															.get(analysisType)
															.get(postionlist[analysisType]).currencysymbol
													+ dd);
											amount.setVisibility(View.VISIBLE);
										}
									}
								}

							}
						}
					}
					break;

				case 5:
					// Opens the order detail with the last detail reply, which is null after a
					// failed detail request.
					Intent intent = new Intent();
					intent.setClass(GeneralActivity.this,
							OrderdetailActivity.class);
					intent.putExtra("orderid", nextId);
					intent.putExtra("orderdata", (Serializable) orderDataMap);
					intent.putExtra("ordername", titleNameString);
					startActivity(intent);
					break;
				}
			}

		};

		// Tab 0's root level: empty id, grouping 0, bar style, dated yesterday. It pairs with the
		// single list pushed into dataSequence above.
		AnalysisItem rootLevel = new AnalysisItem();
		rootLevel.id = "";
		rootLevel.type = 0;
		rootLevel.showType = 1;
		rootLevel.name = getResources().getString(R.string.salesman);
		rootLevel.calendar = Calendar.getInstance();
		rootLevel.calendar.set(Calendar.DAY_OF_MONTH,
				rootLevel.calendar.get(Calendar.DAY_OF_MONTH) - 1);

		analysisList.get(0).add(rootLevel);

		// Five empty titles; a title is stored when the user leaves its tab.
		titleList = new ArrayList<String>();

		for (int i = 0; i < 5; i++) {
			titleList.add("");
		}
	}

	private void initView() {
		// Each request sender shows this dialog, and onRequested and onRequestFailed both dismiss
		// it. It cannot be cancelled, so input waits for the reply.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage(this.getResources().getString(R.string.loading));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		moneytype = (TextView) findViewById(R.id.activity_generalchart_moneytype);

		// Shows the selected currency when one exists with a name.
		if (currencyList.get(analysisType) != null
				&& currencyList.get(analysisType).size() > postionlist[analysisType]
				&& currencyList.get(analysisType).get(
						postionlist[analysisType]) != null
				&& currencyList.get(analysisType).get(
						postionlist[analysisType]).currencyName != null) {
			moneytype.setText(getString(R.string.moneytype)
					+ "："
					+ currencyList.get(analysisType).get(postionlist[analysisType]).currencyName);
			moneytype.setVisibility(View.VISIBLE);
		}

		// Five columns in the grid: positions 1 to 3 are the tabs and 4 opens settings, as handled
		// in onItemClick. setChosen(1) marks tab 0 as the open tab.
		bottomGrid = (GridView) findViewById(R.id.layout_bottompanel_grid);
		bottomGrid.setAdapter(adapter);
		adapter.setChosen(1);
		bottomGrid.setOnItemClickListener(this);
		bottomGrid.setNumColumns(5);
		bottomGrid.setGravity(Gravity.CENTER_HORIZONTAL);
		bottomGrid.setVerticalSpacing(0);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomGrid
				.getLayoutParams();
		noDataImage = (ImageView) findViewById(R.id.activity_generalchart_nodata);
		datePanel = (RelativeLayout) findViewById(R.id.activity_generalchart_datepanel);
		title = (TextView) findViewById(R.id.activity_generalchart_title_name);
		title.setText(getResources().getString(R.string.salesman));
		date = (TextView) findViewById(R.id.activity_generalchart_date);
		date.setOnClickListener(this);
		date.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (screenWidth * 0.04167));
		// Date of the top level, which is tab 0's root, dated yesterday.
		dateString = getDateString();
		date.setText(dateString);
		lastday = (Button) findViewById(R.id.activity_generalchart_lastday);
		lastday.setOnClickListener(this);
		nextday = (Button) findViewById(R.id.activity_generalchart_nextday);
		nextday.setOnClickListener(this);
		// Hidden at start, since the first date is already the newest allowed day.
		nextday.setVisibility(View.INVISIBLE);

		sendEmail = (Button) findViewById(R.id.activity_generalchart_email);
		sendEmail.setOnClickListener(this);
		sendSMS = (Button) findViewById(R.id.activity_generalchart_sms);
		sendSMS.setOnClickListener(this);
		pulldown = (ImageView) findViewById(R.id.activity_generalchart_pulldownbutton);
		pulldown.setOnTouchListener(this);

		RelativeLayout baseTitleLayout = (RelativeLayout) findViewById(R.id.activity_generalchart_title);
		baseTitleLayout.setOnTouchListener(this);

		subOptions = (RelativeLayout) findViewById(R.id.activity_generalchart_suboptions);
		subOptions.setOnClickListener(this);
		abslaLayout = (AbsoluteLayout) findViewById(R.id.activity_generalchart_absolutelayout);
		final ViewTreeObserver vto = abslaLayout.getViewTreeObserver();
		// Pre-draw runs before every frame; the hasMeasured check limits the height reading to the
		// first frame with a layout.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if (!hasMeasured) {
					absHeight = abslaLayout.getMeasuredHeight();
					hasMeasured = true;
					handler.sendEmptyMessage(0);
				}
				return true;
			}
		});

		sideSwitchPanel = (RelativeLayout) findViewById(R.id.activity_generalchart_switch_heh);
		chartPanel = (RelativeLayout) findViewById(R.id.activity_generalchart_chartpanel);

		messagePanel = (RelativeLayout) findViewById(R.id.activity_generalchart_messagepanel);

		chartPanel
				.setPadding((int) (screenWidth * 0.07), 0, 0, 0);

		messagePanel.setOnTouchListener(this);
		path = (TextView) findViewById(R.id.activity_generalchart_path);

		// Chart设置
		amount = new TextView(this);
		// The amount label is built in code and added to chartPanel again on each redraw; it is
		// single-line and ends with an ellipsis when too long.
		amount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (screenWidth * 0.04167));
		amount.setTextColor(Color.WHITE);
		amount.setSingleLine();
		amount.setEllipsize(TextUtils.TruncateAt.END);

		// Holds the panel's own params object, so every later height change goes through this
		// reference.
		pulldownLayoutParams = messagePanel.getLayoutParams();

		histogramIcon = (ImageView) findViewById(R.id.layout_chartswitch_histogram_image);
		histogramIcon.setOnClickListener(this);
		lineIcon = (ImageView) findViewById(R.id.layout_chartswitch_line_image);
		lineIcon.setOnClickListener(this);
		listIcon = (ImageView) findViewById(R.id.layout_chartswitch_list_image);
		listIcon.setOnClickListener(this);
		pieIcon = (ImageView) findViewById(R.id.layout_chartswitch_pie_image);
		pieIcon.setOnClickListener(this);
		MoneyTypeIcon = (ImageView) findViewById(R.id.layout_chartswitch_money_image);
		MoneyTypeIcon.setOnClickListener(this);

		// Highlights the icon of the starting style; with chartType 1 that is the histogram.
		switch (chartType) {
		case 0:
			pieIcon.setBackgroundResource(R.drawable.reportform_sliding_circle_click);
			break;
		case 1:
			histogramIcon.setBackgroundResource(R.drawable.reportform_sliding_histogram_click);
			break;
		case 2:
			listIcon.setBackgroundResource(R.drawable.reportform_sliding_list_click);
			break;
		case 3:
			lineIcon.setBackgroundResource(R.drawable.reportform_sliding_line_click);
			break;

		case 4:
			MoneyTypeIcon.setBackgroundResource(R.drawable.moneytype_e);
			break;

		default:
			pieIcon.setBackgroundResource(R.drawable.reportform_sliding_circle_click);
			break;
		}

		switchArrow = (ImageView) findViewById(R.id.layout_charswitch_activite);
		switchArrow.setOnClickListener(this);

		viewSub = (ImageView) findViewById(R.id.activity_generalchart_viewsub);
		viewSub.setOnClickListener(this);
		// viewSub keeps its bottom-right params even when showChart re-adds it.
		viewSub.setLayoutParams(viewsubLayoutParams);

		back = (Button) findViewById(R.id.activity_generalchart_back);
		back.setOnClickListener(this);
		forward = (Button) findViewById(R.id.activity_generalchart_forward);
		forward.setOnClickListener(this);
		backward = (Button) findViewById(R.id.activity_generalchart_backward);
		backward.setOnClickListener(this);

		// With data, the first screen is a bar chart of tab 0's top list, matching the root
		// level's showType of 1.
		if (!noData) {
			chartControl = chartView.getChart();

			// Chart图表是否支持选点。默认值为false。当本属性设置为true时，才可针对每个点进行单击响应
			chartControl.setHitTestEnabled(true);
			// 取得熊饼图单击响应的接口，即需要实现OnDidSeriesPointHitedListener接口
			chartView.setOnDidSeriesPointHitedListener(this);

			Series series = new Series(dateString, SeriesViewType.Bar);
			series.setShowInLegend(true);
			SeriesPointLabelOptions options = (SeriesPointLabelOptions) series
					.getPointLabelOptions();

			options.setPattern("{A} : {V}%");

			// Index of the top list in tab 0's data stack.
			int temp = dataSequence.get(analysisType).size() - 1;
			for (int i = 0; i < dataSequence.get(analysisType).get(temp).size(); i++) {

				// Here a value that does not parse drops its point, while showChart adds it with
				// value 0.
				try {
					double value = Double.parseDouble(dataSequence
							.get(analysisType).get(temp).get(i).value);
					String key = dataSequence.get(analysisType).get(temp)
							.get(i).name;

					series.getPoints().add(
							new SeriesPoint(key, new double[] { value }));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			showType = 1;
			chartControl.getDataSeries().add(series);
			chartControl.getLegend().setTextVisible(false);
			chartControl.getLegend().setMarkerVisible(false);

			// 初始化时第一次触发OnDidSeriesPointHitedListener事件
			chartView.didSeriesPointHited(series.getPoints().get(0));
			// 需要可以滚动
			XYPlot plot = (XYPlot) chartControl.getPlot();
			// Bar charts may hold more rows than fit across the screen, so the plot scrolls.
			plot.setEnableScrolling(true);

			chartPanel.removeView(datePanel);
			// Views are re-added in drawing order: chart first, then the date panel, amount label
			// and viewSub above it.
			chartPanel.removeAllViews();
			chartPanel.addView(chartView, chartLayoutParams);
			chartPanel.addView(datePanel, dateLayoutParams);
			chartPanel.addView(amount, amountlLayoutParams);
			chartPanel.addView(viewSub);

			LayoutParams messagePanelParams = (LayoutParams) messagePanel
					.getLayoutParams();
			// The message panel and pull-down button are removed and added last, with their own
			// params, so they are drawn over the chart.
			chartPanel.removeView(messagePanel);
			chartPanel.addView(messagePanel, messagePanelParams);

			LayoutParams pulldownButtonParams = (LayoutParams) pulldown
					.getLayoutParams();
			chartPanel.removeView(pulldown);
			chartPanel.addView(pulldown, pulldownButtonParams);

		} else {

			// Without data only the empty image is shown, with no drill option and no currency
			// label.
			noDataImage.setVisibility(View.VISIBLE);
			// viewSub 没有数据时隐藏
			viewSub.setVisibility(View.GONE);
			moneytype.setVisibility(View.GONE);
		}
		// The path reads the root level pushed in initData.
		showPath();
	}

	private void showPath() {
		// Builds the location line from the level stack. The root adds only its grouping; each
		// deeper level adds "(name)/grouping", where name is the item drilled into. A root of type
		// 0 with a drill into item A grouped by customer reads "CurrentLocation:" + salesman +
		// "(A)/" + customer, using the resource strings.
		String temp = getResources().getString(R.string.CurrentLocation) + ":";
		int i = 0;
		for (AnalysisItem item : analysisList.get(analysisType)) {
			String type = "";
			switch (item.type) {
			case 0:
				type = getResources().getString(R.string.salesman);
				break;
			case 1:
				type = getResources().getString(R.string.customer);
				break;
			case 2:
				// When the app version string is "0.7", the material1 label is used in place of
				// material.
				if (AppConfig.getAPP_VERSION().equals("0.7")) {
					type = getResources().getString(R.string.material1);
				} else {
					type = getResources().getString(R.string.material);
				}
				break;
			default:
				break;
			}
			if (i == 0) {
				temp += type;
			} else {
				temp += "(" + item.name + ")" + "/" + type;
			}
			i++;
		}
		// In order mode the path ends with the chosen item and the order-list label. If orderIds
		// is empty or not in the top list, the first row is used and stored.
		if (isOrderShow[analysisType]) {
			int orderIndex = findIdInList(dataSequence.get(analysisType).get(
					dataSequence.get(analysisType).size() - 1),
					orderIds[analysisType]);
			if (orderIds[analysisType].equals("") || orderIndex == -1) {
				orderIndex = 0;
				orderIds[analysisType] = dataSequence
						.get(analysisType)
						.get(dataSequence.get(analysisType).size() - 1).get(orderIndex).itemid;
			}

			String name = dataSequence
					.get(analysisType)
					.get(dataSequence.get(analysisType).size() - 1).get(orderIndex).name;
			temp += "(" + name + ")" + "/"
					+ getResources().getString(R.string.ORDERLIST);
		}
		path.setText(temp);

		// Left padding of a fixed 30 px, not scaled with width.
		path.setPadding(30, 0, 0, 0);

		// isNext is false only while the stack holds just the root.
		if (i == 1) {
			isNext = false;
		} else {
			isNext = true;
		}

	}

	private OptionView generateOptionIcon(int type) {
		// onClick passes a grouping type from 0 to 2 or 100 for the order-list option.
		return new OptionView(this, type);
	}

	/**
	 * 切换图表显示 type 0 , 饼图 ， 1 ，条形图 ， 2 ，，线图 ， 3 ，列表 ，
	 * 
	 */
	private void showChart(int type) {
		// The style is saved into the top level only outside order mode, so the table forced for
		// orders does not overwrite the level's own style that back restores.
		if (!isOrderShow[analysisType]) {
			showType = type;
			// Tab 0's root is written directly; otherwise the top level of the active tab is, when
			// one exists.
			if (analysisType == 0 && analysisList.get(0).size() == 1) {
				analysisList.get(0).get(0).showType = type;
			} else {
				if (analysisList.get(analysisType).size() > 0) {
					analysisList.get(analysisType)
							.get(analysisList.get(analysisType).size() - 1).showType = type;
				}
			}
		}

		// Highlights the chosen style's icon and shows the currency label only for bar and line,
		// whose values carry money.
		switch (type) {
		case 0:
			pieIcon.setBackgroundResource(R.drawable.reportform_sliding_circle_click);
			histogramIcon
					.setBackgroundResource(R.drawable.reportform_sliding_histogram_unclick);
			listIcon.setBackgroundResource(R.drawable.reportform_sliding_list_unclick);
			lineIcon.setBackgroundResource(R.drawable.reportform_sliding_line_unclick);
			MoneyTypeIcon.setBackgroundResource(R.drawable.moneytype_n);
			moneytype.setVisibility(View.GONE);
			break;
		case 1:
			pieIcon.setBackgroundResource(R.drawable.reportform_sliding_circle_unclick);
			histogramIcon
					.setBackgroundResource(R.drawable.reportform_sliding_histogram_click);
			listIcon.setBackgroundResource(R.drawable.reportform_sliding_list_unclick);
			lineIcon.setBackgroundResource(R.drawable.reportform_sliding_line_unclick);
			MoneyTypeIcon.setBackgroundResource(R.drawable.moneytype_n);
			moneytype.setVisibility(View.VISIBLE);
			break;
		case 2:
			pieIcon.setBackgroundResource(R.drawable.reportform_sliding_circle_unclick);
			histogramIcon
					.setBackgroundResource(R.drawable.reportform_sliding_histogram_unclick);
			listIcon.setBackgroundResource(R.drawable.reportform_sliding_list_unclick);
			lineIcon.setBackgroundResource(R.drawable.reportform_sliding_line_click);
			MoneyTypeIcon.setBackgroundResource(R.drawable.moneytype_n);
			moneytype.setVisibility(View.VISIBLE);
			break;
		case 3:
			// Order mode highlights no style icon, since the order table is not a style the user
			// picked.
			if (!isOrderShow[analysisType]) {
				pieIcon.setBackgroundResource(R.drawable.reportform_sliding_circle_unclick);
				histogramIcon
						.setBackgroundResource(R.drawable.reportform_sliding_histogram_unclick);
				listIcon.setBackgroundResource(R.drawable.reportform_sliding_list_click);
				lineIcon.setBackgroundResource(R.drawable.reportform_sliding_line_unclick);
				MoneyTypeIcon.setBackgroundResource(R.drawable.moneytype_n);
				moneytype.setVisibility(View.GONE);
				break;
			} else {
				pieIcon.setBackgroundResource(R.drawable.reportform_sliding_circle_unclick);
				histogramIcon
						.setBackgroundResource(R.drawable.reportform_sliding_histogram_unclick);
				listIcon.setBackgroundResource(R.drawable.reportform_sliding_list_unclick);
				lineIcon.setBackgroundResource(R.drawable.reportform_sliding_line_unclick);
				MoneyTypeIcon.setBackgroundResource(R.drawable.moneytype_n);
				moneytype.setVisibility(View.GONE);
				// An order list shows no amount line.
				amount.setVisibility(View.GONE);
				break;
			}
		case 4:
			pieIcon.setBackgroundResource(R.drawable.reportform_sliding_circle_unclick);
			histogramIcon
					.setBackgroundResource(R.drawable.reportform_sliding_histogram_unclick);
			listIcon.setBackgroundResource(R.drawable.reportform_sliding_list_unclick);
			lineIcon.setBackgroundResource(R.drawable.reportform_sliding_line_unclick);
			MoneyTypeIcon.setBackgroundResource(R.drawable.moneytype_e);
			moneytype.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// 添加viewSub
		if (hideViewSub || analysisList.get(analysisType).size() == 5) {
			// Hidden at a depth of five levels, where no further drill is offered, or once after
			// the depth-3 order option; the flag is cleared here, so it hides viewSub only once.
			viewSub.setVisibility(View.INVISIBLE);
			hideViewSub = false;
		} else {
			viewSub.setVisibility(View.VISIBLE);
		}

		// With no data, both content views are removed and only the image stays.
		if (noData) {
			noDataImage.setVisibility(View.VISIBLE);
			chartPanel.removeView(chartView);
			chartPanel.removeView(superListview);
			amount.setVisibility(View.GONE);
			viewSub.setVisibility(View.GONE);
			moneytype.setVisibility(View.GONE);

		} else {
			// Order lists have no further drill, so viewSub is hidden.
			if (isOrderShow[analysisType]) {
				viewSub.setVisibility(View.GONE);
			}

			noDataImage.setVisibility(View.GONE);
			// Every view is removed, then re-added in drawing order below.
			chartPanel.removeAllViews();

			int temp;

			if (type == 3) {
				List<SuperListColumn> columns = new ArrayList<SuperListColumn>();
				List<List<String>> data = new ArrayList<List<String>>();

				String tempS = null;

				int temptype = 3;
				// The first column's title follows the top level's grouping; with an empty stack
				// it stays 3 and uses the material label.
				if (analysisList.get(analysisType).size() - 1 >= 0) {
					temptype = analysisList.get(analysisType)
							.get(analysisList.get(analysisType).size() - 1).type;
				}
				switch (temptype) {

				case 0:
					tempS = getResources().getString(R.string.salesman);
					break;
				case 1:
					tempS = getResources().getString(R.string.customer);
					break;
				case 2:
					if (AppConfig.getAPP_VERSION().equals("0.7")) {
						tempS = getResources().getString(R.string.material1);
					} else {
						tempS = getResources().getString(R.string.material);
					}
					break;

				case 3:
					if (AppConfig.getAPP_VERSION().equals("0.7")) {
						tempS = getResources().getString(R.string.material1);
					} else {
						tempS = getResources().getString(R.string.material);
					}
					break;

				default:
					break;
				}
				// Column widths add up to 0.9723 of the width: 300, 200 and 200 px on a 720 px
				// wide screen.
				if (isOrderShow[analysisType]) {
					columns.add(new SuperListColumn(
							getString(R.string.billid),
							SuperListColumn.UFBIDataType.TYPE_STRING,
							SuperListColumn.UFBIAlignment.ALIGN_CENTER,
							(int) (screenWidth * 0.4167)));
					columns.add(new SuperListColumn(
							getString(R.string.billnumber),
							SuperListColumn.UFBIDataType.TYPE_STRING,
							SuperListColumn.UFBIAlignment.ALIGN_CENTER,
							(int) (screenWidth * 0.2778)));
					columns.add(new SuperListColumn(
							getString(R.string.billamount),
							SuperListColumn.UFBIDataType.TYPE_STRING,
							SuperListColumn.UFBIAlignment.ALIGN_CENTER,
							(int) (screenWidth * 0.2778)));
				} else {
					columns.add(new SuperListColumn(
							tempS,
							SuperListColumn.UFBIDataType.TYPE_STRING,
							SuperListColumn.UFBIAlignment.ALIGN_CENTER,
							(int) (screenWidth * 0.4167)));
					columns.add(new SuperListColumn(
							getResources().getString(R.string.SalesCount),
							SuperListColumn.UFBIDataType.TYPE_STRING,
							SuperListColumn.UFBIAlignment.ALIGN_CENTER,
							(int) (screenWidth * 0.2778)));
					columns.add(new SuperListColumn(
							getResources().getString(R.string.SalesAmount),
							SuperListColumn.UFBIDataType.TYPE_STRING,
							SuperListColumn.UFBIAlignment.ALIGN_CENTER,
							(int) (screenWidth * 0.2778)));
				}
				// Each row holds the name, the amount with two decimals ("3" shows as "3.00") and
				// the currency symbol followed by the money value exactly as received.
				if (!isOrderShow[analysisType]) {
					temp = dataSequence.get(analysisType).size() - 1;
					if (temp >= 0) {
						for (int i = 0; i < dataSequence.get(analysisType)
								.get(temp).size(); i++) {
							List<String> row = new ArrayList<String>();
							row.add(dataSequence.get(analysisType).get(temp)
									.get(i).name);
							float t = Float.parseFloat(dataSequence
									.get(analysisType).get(temp).get(i).amount);
							DecimalFormat fnum = new DecimalFormat("##0.00");
							String dd = fnum.format(t);
							row.add(dd);
							float t1 = Float.parseFloat(dataSequence
									.get(analysisType).get(temp).get(i).value);
							dd = currencyList.get(analysisType)
									.get(postionlist[analysisType]).currencysymbol
									+ dataSequence.get(analysisType).get(temp)
											.get(i).value;
							row.add(dd);
							data.add(row);
						}
					}
				} else {
					// Order rows are built the same way from orderList: bill number, amount and
					// money.
					for (int i = 0; i < orderList.get(analysisType).size(); i++) {
						List<String> row = new ArrayList<String>();
						row.add(orderList.get(analysisType).get(i).name);
						float t = Float.parseFloat(orderList.get(analysisType).get(i).amount);
						DecimalFormat fnum = new DecimalFormat("##0.00");
						String dd = fnum.format(t);
						row.add(dd);
						float t1 = Float.parseFloat(orderList.get(analysisType).get(i).value);
						dd = currencyList.get(analysisType)
								.get(postionlist[analysisType]).currencysymbol
								+ orderList.get(analysisType).get(i).value;
						row.add(dd);
						data.add(row);
					}
				}
				
				// The table receives rows only when there are any, and it is added to the panel
				// only when it holds data.
				superListview = new SuperlistView(this);
				if (data != null && data.size() > 0) {
					superListview.setData(columns, data);
				}
				superListview.setListener(this);
				// The shared chartLayoutParams takes margins of 69 px at the top and 120 px at the
				// bottom on a 720 px wide screen, so the table clears the date panel and amount
				// label.
				chartLayoutParams.setMargins(0, (int) (screenWidth * 0.0972),
						0, (int) (screenWidth * 0.1672));

				if (superListview.getData() != null) {
					chartPanel.addView(superListview, chartLayoutParams);
				}

				// Outside order mode the first row is selected at once through message 4, so the
				// amount label shows without a tap.
				if (!isOrderShow[analysisType]
						&& superListview.getData() != null) {
					tempSeriesHitString = dataSequence
							.get(analysisType)
							.get((dataSequence.get(analysisType).size() - 1))
							.get(0).itemid;
					handler.sendEmptyMessage(4);
				}

				// An empty date string is refilled from the top level's calendar.
				if (dateString.equals("")) {
					dateString = getDateString();
				}
				date.setText(dateString);
				// Overlays and the pull-down parts are re-added after the table in the same order
				// as for charts.
				chartPanel.addView(datePanel, dateLayoutParams);
				chartPanel.addView(amount, amountlLayoutParams);
				chartPanel.addView(viewSub, viewsubLayoutParams);

				LayoutParams messagePanelParams = (LayoutParams) messagePanel
						.getLayoutParams();
				chartPanel.removeView(messagePanel);
				chartPanel.addView(messagePanel, messagePanelParams);

				LayoutParams pulldownButtonParams = (LayoutParams) pulldown
						.getLayoutParams();
				chartPanel.removeView(pulldown);
				chartPanel.addView(pulldown, pulldownButtonParams);

			} else {
				// A new chart view on every redraw; removeAllViews above has already dropped the
				// old one.
				chartView = new ChartView(GeneralActivity.this);
				chartControl = chartView.getChart();
				chartControl.setHitTestEnabled(true);
				chartView.setOnDidSeriesPointHitedListener(this);

				Series series = null;

				switch (type) {
				// The pie gets fresh params with margins on all sides, as it is not stretched to
				// the full panel.
				case 0:
					series = new Series(dateString, SeriesViewType.Pie);
					chartLayoutParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					chartLayoutParams.setMargins((int) (screenWidth * 0.055),
							(int) (screenWidth * 0.0972),
							(int) (screenWidth * 0.0416),
							(int) (screenWidth * 0.125));
					break;
				case 1:
					series = new Series(dateString, SeriesViewType.Bar);
					break;
				case 2:
					series = new Series(dateString, SeriesViewType.Line);
					break;
				default:
					series = new Series(dateString, SeriesViewType.Pie);
					chartLayoutParams
							.setMargins((int) (screenWidth * 0.125),
									(int) (screenWidth * 0.0972),
									(int) (screenWidth * 0.0416),
									(int) (screenWidth * 0.125));
					break;

				}
				series.setShowInLegend(true);
				SeriesPointLabelOptions options = (SeriesPointLabelOptions) series
						.getPointLabelOptions();
				options.setPattern("{A} : {V}%");
				// The series is always built from the top list of the active tab.
				temp = dataSequence.get(analysisType).size() - 1;

				for (int i = 0; i < dataSequence.get(analysisType).get(temp)
						.size(); i++) {
					String key = dataSequence.get(analysisType).get(temp)
							.get(i).name;

					// A value that does not parse becomes a point with value 0, so the points keep
					// the order of the rows.
					try {
						double value = Double.parseDouble(dataSequence
								.get(analysisType).get(temp).get(i).value);
						series.getPoints().add(
								new SeriesPoint(key, new double[] { value }));
					} catch (Exception e) {
						series.getPoints().add(
								new SeriesPoint(key, new double[] { 0 }));
					}
				}

				chartControl.getDataSeries().add(series);
				chartControl.getLegend().setTextVisible(false);
				chartControl.getLegend().setMarkerVisible(false);

				// 初始化时第一次触发OnDidSeriesPointHitedListener事件
				chartView.didSeriesPointHited(series.getPoints().get(0));

				// Bar and line charts get the top padding above the date panel and a plot that
				// scrolls horizontally.
				if (type == 1 || type == 2) { // 条形与线性图
					if (screenWidth * 0.167 * dataSequence.get(analysisType)
							.get(temp).size() < 720) {

						chartLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
					} else {

						int i = (int) (720
								+ (dataSequence.get(analysisType).get(temp)
										.size() - 6) * 0.167 * screenWidth);
						chartLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
					}
					chartView.setPadding(0, (int) (screenWidth * 0.18), 0,
							(int) (screenWidth * 0.0626));
					// 需要可以滚动
					XYPlot plot = (XYPlot) chartControl.getPlot();
					plot.setEnableScrolling(true);

				}

				chartPanel.removeView(datePanel);
				// The date panel is removed and added again after the chart, so it is drawn above
				// it.
				chartPanel.addView(chartView, chartLayoutParams);

				date.setText(dateString);
				chartPanel.addView(datePanel, dateLayoutParams);
				chartPanel.addView(amount, amountlLayoutParams);
				chartPanel.addView(viewSub, viewsubLayoutParams);

				LayoutParams messagePanelParams = (LayoutParams) messagePanel
						.getLayoutParams();
				chartPanel.removeView(messagePanel);
				chartPanel.addView(messagePanel, messagePanelParams);

				LayoutParams pulldownButtonParams = (LayoutParams) pulldown
						.getLayoutParams();
				chartPanel.removeView(pulldown);
				chartPanel.addView(pulldown, pulldownButtonParams);

			}

		}
	}

	/**
	 * 发送请求
	 * 
	 * @param id
	 * @param type
	 */
	private void sendRequest(String id, int type) {
		// A drill: actionType 0 makes the reply date the new level from its parent. SEND_REQUEST
		// builds the request from nextId, nextType and dateString, so callers must set these
		// first.
		actionType = 0;
		SEND_REQUEST(id, type, getDateString());
	}

	private void sendParallelRequest(String id, int type, String date) {
		// A move at the same depth: order mode asks for orders again, and otherwise depth decides
		// the request. Callers pop the top level but leave dataSequence's top until after this
		// call, so the size check still sees the old depth; a size of 1 means the root is being
		// replaced.
		actionType = 1;
		if (isOrderShow[analysisType]) {
			sendOrderListRequest();
		} else {
			if (dataSequence.get(analysisType).size() > 1) {
				SEND_REQUEST(id, type, date);
			} else {
				sendRootRequest(id, type, date);
			}
		}
	}

	private void sendRootRequest(String id, int type, String date) {
		// Asks for currencies and the rows of a root grouping, then creates a temporary level only
		// to find which id field to fill.
		progressDialog.show();
		String url = CommonServers.getServerAddress(GeneralActivity.this)
				+ CommonServers.SERVER_SERVLET_WA;
		WAReqActionVO reqAction = WAReqActionVO
				.createCommonActionVO(ActionTypes.QRY_CUR_AND_REPORT);
		reqAction.addPar("qrydate", date);

		String bizmanId = "";
		String customerId = "";
		String invId = "";

		// The temporary level is pushed and then removed. If it is the only entry, the caller's
		// pop emptied the stack and the id goes to the field of its grouping; otherwise all three
		// ids stay empty.
		AnalysisItem temp = new AnalysisItem();
		temp.id = nextId;
		temp.type = nextType;
		temp.showType = showType;
		analysisList.get(analysisType).add(temp);

		if (analysisList.get(analysisType).size() == 1) {
			switch (nextType) {
			case 0:
				bizmanId = nextId;
				break;
			case 1:
				customerId = nextId;
				break;
			case 2:
				invId = nextId;
				break;
			default:
				break;
			}
		}
		analysisList.get(analysisType).remove(temp);

		reqAction.addPar("bizmanid", bizmanId);
		reqAction.addPar("customerid", customerId);
		reqAction.addPar("invid", invId);
		// The group is sent one higher than the type, so tab 2's root goes out as "3".
		reqAction.addPar("grouptype", String.valueOf(nextType + 1));

		// The reply to "WA00010" comes back to onRequested or onRequestFailed, since this activity
		// is the listener.
		request(url, "WA00010", reqAction, this);
	}

	private void sendCurrencyChangedRequest(String id, int type) {

		progressDialog.show();
		String url = CommonServers.getServerAddress(GeneralActivity.this)
				+ CommonServers.SERVER_SERVLET_WA;
		WAReqActionVO reqAction = WAReqActionVO
				.createCommonActionVO(ActionTypes.QRY_DAY_REPORT);
		reqAction.addPar("qrydate", getDateString());

		String bizmanId = "";
		String customerId = "";
		String invId = "";

		nextId = id;
		nextType = type;
		// The root's title is the grouping name of the active tab.
		switch (analysisType) {
		case 0:
			titleNameString = getResources().getString(R.string.salesman);
			break;
		case 1:
			titleNameString = getResources().getString(R.string.customer);
			break;
		case 2:
			if (AppConfig.getAPP_VERSION().equals("0.7")) {
				titleNameString = getResources().getString(R.string.material1);
			} else {
				titleNameString = getResources().getString(R.string.material);
			}

			break;
		default:
			break;
		}
		// The reloaded root keeps the shown date through swapCalendar.
		swapCalendar = Calendar.getInstance();
		setDate(swapCalendar, getDateString());
		// Clearing both stacks together keeps them the same depth; the reply pushes one level and
		// one list.
		analysisList.get(analysisType).clear();
		dataSequence.get(analysisType).clear();

		AnalysisItem temp = new AnalysisItem();
		temp.id = id;
		temp.type = nextType;
		temp.showType = showType;
		analysisList.get(analysisType).add(temp);

		if (analysisList.get(analysisType).size() == 1) {
			switch (nextType) {
			case 0:
				bizmanId = nextId;
				break;
			case 1:
				customerId = nextId;
				break;
			case 2:
				invId = nextId;
				break;
			default:
				break;
			}
		}
		analysisList.get(analysisType).remove(temp);

		reqAction.addPar("bizmanid", bizmanId);
		reqAction.addPar("customerid", customerId);
		reqAction.addPar("invid", invId);
		reqAction.addPar("grouptype", String.valueOf(nextType + 1));
		// The currency is the one now selected on this tab.
		reqAction.addPar("currid",
				currencyList.get(analysisType).get(postionlist[analysisType]).currencyid);

		request(url, "WA00010", reqAction, this);

	}

	private void sendOrderListRequest() {
		// Switches to order mode before the reply, so sibling buttons and back act on orders at
		// once.
		isOrderShow[analysisType] = true;
		// The chosen item is nextId when it is in the top list, else the first row.
		int itemIndex = findIdInList(dataSequence.get(analysisType).get(
				dataSequence.get(analysisType).size() - 1), nextId);
		if (itemIndex == -1) {
			itemIndex = 0;
		}
		nextId = dataSequence.get(analysisType)
				.get(dataSequence.get(analysisType).size() - 1).get(itemIndex).itemid;
		Log.d("DailyReport", nextId);
		titleNameString = dataSequence.get(analysisType)
				.get(dataSequence.get(analysisType).size() - 1).get(itemIndex).name;
		progressDialog.show();
		String url = CommonServers.getServerAddress(GeneralActivity.this)
				+ CommonServers.SERVER_SERVLET_WA;
		WAReqActionVO reqAction = WAReqActionVO
				.createCommonActionVO(ActionTypes.CUR_SO_LIST);

		reqAction.addPar("qrydate", dateString);

		String bizmanId = "";
		String customerId = "";
		String invId = "";

		// Fills the id fields from the path: each level's id goes to the field of its parent's
		// grouping. For example, with a root of type 0 and a level of type 1 with id S, bizmanid
		// is S. The top level's grouping then takes the chosen item, so customerid holds it.
		if (analysisList.get(analysisType).size() > 1) {
			for (int i = 0; i < analysisList.get(analysisType).size(); i++) {
				AnalysisItem item = analysisList.get(analysisType).get(i);
				Log.d("DailyReport", String.valueOf(i) + " type:" + item.type
						+ " id:" + item.id);
			}
			for (int i = 1; i < analysisList.get(analysisType).size(); i++) {
				switch (analysisList.get(analysisType).get(i - 1).type) {
				case 0:
					bizmanId = analysisList.get(analysisType).get(i).id;
					break;
				case 1:

					customerId = analysisList.get(analysisType).get(i).id;
					break;
				case 2:
					invId = analysisList.get(analysisType).get(i).id;

					break;
				default:
					break;
				}
			}

			switch (analysisList.get(analysisType)
					.get(analysisList.get(analysisType).size() - 1).type) {
			case 0:
				bizmanId = nextId;
				break;
			case 1:
				customerId = nextId;
				break;
			case 2:
				invId = nextId;
				break;
			default:
				break;
			}
		} else {
			switch (analysisList.get(analysisType)
					.get(analysisList.get(analysisType).size() - 1).type) {
			case 0:
				bizmanId = nextId;
				break;
			case 1:
				customerId = nextId;
				break;
			case 2:
				invId = nextId;
				break;
			default:
				break;
			}
		}

		// Records the item whose orders are shown, for sibling moves and the path.
		orderIds[analysisType] = nextId;

		reqAction.addPar("bizmanid", bizmanId);
		reqAction.addPar("customerid", customerId);
		reqAction.addPar("invid", invId);
		reqAction.addPar("currid",
				currencyList.get(analysisType).get(postionlist[analysisType]).currencyid);
		reqAction.addPar("startline", "1");
		reqAction.addPar("count", "10");

		request(url, "WA00010", reqAction, this);
	}

	private void SEND_REQUEST(String id, int type, String date) {
		// Asks for the rows of a level that is not a root; nextType is the new level's grouping.
		progressDialog.show();
		String url = CommonServers.getServerAddress(GeneralActivity.this)
				+ CommonServers.SERVER_SERVLET_WA;
		WAReqActionVO reqAction = WAReqActionVO
				.createCommonActionVO(ActionTypes.QRY_DAY_REPORT);
		reqAction.addPar("qrydate", dateString);

		String bizmanId = "";
		String customerId = "";
		String invId = "";

		// The new level is pushed for a moment so the loop sees the full path. With a root of type
		// 0 and a new level of type 1 for item S, the loop gives bizmanid = S, and grouptype is
		// "2".
		AnalysisItem temp = new AnalysisItem();
		temp.id = nextId;
		temp.type = nextType;
		temp.showType = showType;
		analysisList.get(analysisType).add(temp);

		if (analysisList.get(analysisType).size() == 1) {
			switch (nextType) {
			case 0:
				bizmanId = nextId;
				break;
			case 1:
				customerId = nextId;
				break;
			case 2:
				invId = nextId;
				break;
			default:
				break;
			}
		} else {
			for (int i = 1; i < analysisList.get(analysisType).size(); i++) {

				switch (analysisList.get(analysisType).get(i - 1).type) {
				case 0:
					bizmanId = analysisList.get(analysisType).get(i).id;
					break;
				case 1:

					customerId = analysisList.get(analysisType).get(i).id;
					break;
				case 2:
					invId = analysisList.get(analysisType).get(i).id;

					break;
				default:
					break;
				}
			}
		}
		// Taken off again; the reply pushes the real level.
		analysisList.get(analysisType).remove(temp);

		reqAction.addPar("bizmanid", bizmanId);
		reqAction.addPar("customerid", customerId);
		reqAction.addPar("invid", invId);
		reqAction.addPar("grouptype", String.valueOf(nextType + 1));
		reqAction.addPar("currid",
				currencyList.get(analysisType).get(postionlist[analysisType]).currencyid);

		request(url, "WA00010", reqAction, this);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == sideShowAnimation) {
			if (isFirstLoad) {
				// Shown: the side panel is 132 px wide at x 0 and the chart panel starts at 72 px
				// on a 720 px wide screen.
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						(int) (screenWidth * 0.1847),
						LayoutParams.MATCH_PARENT, 0, 0);
				sideSwitchPanel.setLayoutParams(params);
				sideSwitchPanel.clearAnimation();
				chartPanel.clearAnimation();
				AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT,
						(int) (screenWidth * 0.1), 0);
				chartPanel.setLayoutParams(params1);
				switchArrow
						.setBackgroundResource(R.drawable.reportform_sliding_push);
				sideIsShow = true;
				isFirstLoad = false;
			}
		} else if (animation == sideHideAnimation) {
			if (isFirstLoad) {
				// Hidden: the side panel moves to x -72 and the chart panel back to 0 on a 720 px
				// wide screen.
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						(int) (screenWidth * 0.1847),
						LayoutParams.MATCH_PARENT,
						-(int) (screenWidth * 0.1), 0);
				sideSwitchPanel.setLayoutParams(params);
				AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, 0, 0);
				chartPanel.setLayoutParams(params1);
				switchArrow
						.setBackgroundResource(R.drawable.reportform_sliding_pop);
				sideIsShow = false;

				chartPanel.clearAnimation();
				sideSwitchPanel.clearAnimation();
				isFirstLoad = false;
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	private void sideShow() {
		// Both panels run the same Animation object; isFirstLoad marks the slide that
		// onAnimationEnd must finish.
		sideSwitchPanel.startAnimation(sideShowAnimation);
		chartPanel.startAnimation(sideShowAnimation);
		isFirstLoad = true;
	}

	private void sideHide() {
		sideSwitchPanel.startAnimation(sideHideAnimation);
		chartPanel.startAnimation(sideHideAnimation);
		isFirstLoad = true;
	}

	private void sendSMS() {
		// Writes the screenshot to TEMP.png in the public Pictures folder, replacing any earlier
		// file, and shares it as an image. If writing fails, the uri stays null and the intent is
		// sent without a stream.
		Uri uri = null;
		try {
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File file = new File(path, "TEMP.png");

			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			uri = Uri.fromFile(file);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_TEXT, "");
		intent.setType("image/*");
		startActivity(intent);
	}

	private void sendEmail() {
		// Same file as sendSMS, shared with the message/rfc822 type.
		Uri uri = null;
		try {
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File file = new File(path, "TEMP.png");

			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			uri = Uri.fromFile(file);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra("subject", "");
		intent.putExtra("body", "android123 - email sender");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setType("message/rfc822");
		startActivity(intent);
	}

	private ChartItem findNext(List<ChartItem> list, int location) {

		if (location == list.size() - 1) {
			return list.get(0);
		} else {
			return list.get(location + 1);
		}
	}

	private ChartItem findBefore(List<ChartItem> list, int location) {
		// Previous row, wrapping from the first to the last: with 4 rows, location 0 gives row 3.
		if (location == 0) {
			return list.get(list.size() - 1);
		} else {
			return list.get(location - 1);
		}
	}

	private int findIdInList(List<ChartItem> list, String id) {
		// Index of the first row whose itemid equals id, or -1 when none does; id must not be
		// null, as equals is called on it.
		int i = 0;
		for (ChartItem item : list) {
			if (id.equals(item.itemid)) {
				return i;
			}
			i++;
		}
		return -1;
	}

	private void showTitleButton() {

		if (isOrderShow[analysisType]) {
			back.setVisibility(View.VISIBLE);
			if (dataSequence
					.get(analysisType)
					.get(dataSequence.get(analysisType).size() - 1).size() == 1) {

				showTitleButton(false, false);

			} else {
				int size = dataSequence.get(analysisType).size();
				String currentId = orderIds[analysisType];

				int position = findIdInList(dataSequence.get(analysisType)
						.get(size - 1), currentId);

				if (position == 0) {
					showTitleButton(false, true);

				} else if (position == dataSequence.get(analysisType)
						.get(size - 1).size() - 1) {
					showTitleButton(true, false);
				} else {
					showTitleButton(true, true);
				}

			}
		} else {
			boolean show = true;
			// A stack holding only the root has no siblings, so back and both arrows are hidden.
			if (dataSequence.get(analysisType).size() == 1) {
				show = false;
			}
			if (show) {
				back.setVisibility(View.VISIBLE);
				int size = dataSequence.get(analysisType).size();
				String currentId = analysisList.get(analysisType).get(
						analysisList.get(analysisType).size() - 1).id;

				if (dataSequence.get(analysisType).get(size - 2).size() == 1) {
					showTitleButton(false, false);
				} else {
					int position = findIdInList(dataSequence
							.get(analysisType).get(size - 2), currentId);
					if (position == 0) {
						showTitleButton(false, true);

					} else if (position == dataSequence.get(analysisType)
							.get(size - 2).size() - 1) {
						showTitleButton(true, false);
					} else {
						showTitleButton(true, true);
					}
				}
			} else {
				back.setVisibility(View.INVISIBLE);
				showTitleButton(false, false);
				return;
			}
		}
	}

	private void showTitleButton(boolean nextShow, boolean lastShow) {
		// nextShow drives forward and lastShow drives backward; INVISIBLE keeps their room in the
		// layout.
		if (nextShow) {
			forward.setVisibility(View.VISIBLE);
		} else {
			forward.setVisibility(View.INVISIBLE);
		}
		if (lastShow) {
			backward.setVisibility(View.VISIBLE);
		} else {
			backward.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		try {
			// Gives the top level a date of yesterday if it has none; the empty catch also covers
			// an empty stack.
			int size = analysisList.get(analysisType).size() - 1;
			if (analysisList.get(analysisType).get(size).calendar == null) {
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
				analysisList.get(analysisType).get(size).calendar = c;
			}
		} catch (Exception e) {
		}

		int viewId = view.getId();
		if (viewId == R.id.layout_charswitch_activite) {
			// The arrow slides the style panel out or back in.
			if (!sideIsShow)
				sideShow();
			else
				sideHide();
		} else if (viewId == R.id.layout_chartswitch_pie_image) {
			// Style icons change nothing in order mode, but the panel still slides back.
			if (!isOrderShow[analysisType])
				showChart(0);
			sideHide();
		} else if (viewId == R.id.layout_chartswitch_histogram_image) {
			if (!isOrderShow[analysisType])
				showChart(1);
			sideHide();
		} else if (viewId == R.id.layout_chartswitch_line_image) {
			if (!isOrderShow[analysisType])
				showChart(2);
			sideHide();
		} else if (viewId == R.id.layout_chartswitch_list_image) {
			if (!isOrderShow[analysisType])
				showChart(3);
			sideHide();
		} else if (viewId == R.id.layout_chartswitch_money_image) {
			// Currencies can only be changed at a tab's root outside order mode. The list goes
			// through the base class's global store, and the choice comes back in
			// onActivityResult.
			if (dataSequence.get(analysisType).size() < 2
					&&
					!isOrderShow[analysisType]) {
				sideHide();
				Intent intent = new Intent();
				intent.putExtra("isNext", isNext);
				intent.putExtra("selectedposition",
						postionlist[analysisType]);
				intent.setClass(GeneralActivity.this,
						MoneyTypeActivity.class);
				putGlobalVariable("currencyList",
						currencyList.get(analysisType));
				startActivityForResult(intent, REQUEST_CODE);
			} else {
				toastMsg("请返回一级目录切换币种");
			}

		} else if (viewId == R.id.activity_generalchart_viewsub) {
			int x = subOptions.getWidth();
			int y = subOptions.getHeight();

			subOptions.removeAllViews();

			OptionView imageView;

			LayoutParams params;
			List<Integer> temp = new ArrayList<Integer>();

			// Depth decides the options. One level gives the two unused groupings plus the order
			// list, two levels give the one left plus the order list, and three levels open the
			// order list at once.
			switch (analysisList.get(analysisType).size()) {
			case 1:

				for (int i = 0; i < 3; i++) {
					temp.add(i);
				}
				for (AnalysisItem item : analysisList.get(analysisType)) {
					// item.type is an Integer, so this removes by value, not by index. Removing the
					// root's type 0 leaves [1, 2].
					temp.remove(item.type);
				}

				// The first free grouping is placed at the top center.
				imageView = generateOptionIcon(temp.get(0).intValue());
				params = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// Margins differ on screens wider than 700 px.
				if (screenWidth > 700) {
					params.setMargins(0, (int) (screenWidth * 0.215), 0, 0);
				} else {
					params.setMargins(0, (int) (screenWidth * 0.185), 0, 0);

				}
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Before drilling, the shown date is stored in the top level, so the
						// day-report reply's copy of the parent date carries it down.
						if (analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar != null) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date datetmp = null;

							try {
								datetmp = sdf.parse((String) date.getText());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							Calendar cal = Calendar.getInstance();
							cal.setTime(datetmp);

							AnalysisItem item = analysisList.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1);
							item.calendar = cal;
						} else {
							Calendar c = Calendar.getInstance();
							c.set(Calendar.DAY_OF_MONTH,
									c.get(Calendar.DAY_OF_MONTH) - 1);
							analysisList.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar = c;
						}

						// Drills into the row last touched (nextId), grouped by this option's
						// type.
						nextType = temp.get(0).intValue();
						sendRequest(nextId, nextType);
						actionType = 0;
						subOptions.setVisibility(View.GONE);
					}
				});
				subOptions.addView(imageView, params);
				// The second free grouping is placed at the bottom left.
				imageView = generateOptionIcon(temp.get(1).intValue());
				params = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				if (screenWidth > 700) {
					params.setMargins((int) (screenWidth * 0.1606), 0, 0,
							(int) (screenWidth * 0.425));
				} else {
					params.setMargins((int) (screenWidth * 0.1606), 0, 0,
							(int) (screenWidth * 0.385));
				}
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar != null) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date datetmp = null;

							try {
								datetmp = sdf.parse((String) date.getText());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							Calendar cal = Calendar.getInstance();
							cal.setTime(datetmp);

							AnalysisItem item = analysisList.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1);
							item.calendar = cal;
						} else {
							Calendar c = Calendar.getInstance();
							c.set(Calendar.DAY_OF_MONTH,
									c.get(Calendar.DAY_OF_MONTH) - 1);
							analysisList.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar = c;
						}

						nextType = temp.get(1).intValue();
						sendRequest(nextId, nextType);
						actionType = 0;
						subOptions.setVisibility(View.GONE);
					}
				});
				subOptions.addView(imageView, params);
				// 100 stands for the order-list option.
				imageView = generateOptionIcon(100);
				params = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				if (screenWidth > 700) {
					params.setMargins(0, 0,
							(int) (screenWidth * 0.1606),
							(int) (screenWidth * 0.425));
				} else {
					params.setMargins(0, 0,
							(int) (screenWidth * 0.1606),
							(int) (screenWidth * 0.385));
				}
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar != null) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date datetmp = null;

							try {
								datetmp = sdf.parse((String) date.getText());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							Calendar cal = Calendar.getInstance();
							cal.setTime(datetmp);

							AnalysisItem item = analysisList.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1);
							item.calendar = cal;
							// The order list gets its own copy of the date, so later changes to
							// the level's calendar leave it alone.
							orderCalendars[analysisType] = (Calendar) analysisList
									.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar
									.clone();
						} else {

							Calendar c = Calendar.getInstance();
							c.set(Calendar.DAY_OF_MONTH,
									c.get(Calendar.DAY_OF_MONTH) - 1);
							analysisList.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar = c;
							orderCalendars[analysisType] = (Calendar) analysisList
									.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar
									.clone();
						}

						actionType = 0;
						sendOrderListRequest();
						subOptions.setVisibility(View.GONE);

					}
				});
				subOptions.addView(imageView, params);
				subOptions.setVisibility(View.VISIBLE);
				break;

			case 2:

				for (int i = 0; i < 3; i++) {
					temp.add(i);
				}
				for (AnalysisItem item : analysisList.get(analysisType)) {
					temp.remove(item.type);
				}
				// At depth two the order option comes first, at the top center.
				imageView = generateOptionIcon(100);
				params = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				if (screenWidth > 700) {
					params.setMargins(0,
							(int) (screenWidth * 0.3472), 0, 0);
				} else {
					params.setMargins(0,
							(int) (screenWidth * 0.182), 0, 0);
				}
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar != null) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date datetmp = null;

							try {
								datetmp = sdf.parse((String) date.getText());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							Calendar cal = Calendar.getInstance();
							cal.setTime(datetmp);

							AnalysisItem item = analysisList.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1);
							item.calendar = cal;
							orderCalendars[analysisType] = (Calendar) analysisList
									.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar
									.clone();
						} else {

							Calendar c = Calendar.getInstance();
							c.set(Calendar.DAY_OF_MONTH,
									c.get(Calendar.DAY_OF_MONTH) - 1);
							analysisList.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar = c;
							orderCalendars[analysisType] = (Calendar) analysisList
									.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar
									.clone();
						}

						actionType = 0;

						sendOrderListRequest();
						subOptions.setVisibility(View.GONE);
					}
				});
				subOptions.addView(imageView, params);
				// The one grouping not yet used, at the bottom center.
				imageView = generateOptionIcon(temp.get(0).intValue());
				params = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				if (screenWidth > 700) {
					params.setMargins(0, 0, 0,
							(int) (screenWidth * 0.4861));
				} else {
					params.setMargins(0, 0, 0,
							(int) (screenWidth * 0.2861));
				}
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar != null) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date datetmp = null;

							try {
								datetmp = sdf.parse((String) date.getText());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							Calendar cal = Calendar.getInstance();
							cal.setTime(datetmp);

							AnalysisItem item = analysisList.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1);
							item.calendar = cal;
						} else {
							Calendar c = Calendar.getInstance();
							c.set(Calendar.DAY_OF_MONTH,
									c.get(Calendar.DAY_OF_MONTH) - 1);
							analysisList.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar = c;
						}
						nextType = temp.get(0).intValue();
						sendRequest(nextId, nextType);
						actionType = 0;
						subOptions.setVisibility(View.GONE);
					}
				});
				subOptions.addView(imageView, params);
				subOptions.setVisibility(View.VISIBLE);
				break;

			case 3:

				for (int i = 0; i < 5; i++) {
					temp.add(i);
				}

				for (AnalysisItem item : analysisList.get(analysisType)) {
					temp.remove(item.type);
				}

				// At depth three the shown date is stored at once and the order list opens without
				// a choice.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date datetmp = null;

				try {
					datetmp = sdf.parse((String) date.getText());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Calendar cal = Calendar.getInstance();
				cal.setTime(datetmp);

				analysisList
						.get(analysisType)
						.get(analysisList.get(analysisType).size() - 1).calendar = cal;
				orderCalendars[analysisType] = (Calendar) analysisList
						.get(analysisType)
						.get(analysisList.get(analysisType).size() - 1).calendar
						.clone();

				actionType = 0;
				sendOrderListRequest();
				// Hides viewSub on the next redraw only.
				hideViewSub = true;
				subOptions.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else if (viewId == R.id.activity_generalchart_back) {
			if (isOrderShow[analysisType]) {
				// Cleared on leaving order mode; sendOrderListRequest sets it before the mode
				// starts again.
				orderIds[analysisType] = null;
				isOrderShow[analysisType] = false;
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				// Back shows the level's own date again, which may differ from the order list's
				// date.
				dateString = simpleDateFormat.format(analysisList
						.get(analysisType)
						.get(analysisList.get(analysisType).size() - 1).calendar
						.getTime());
				noData = false;
				int levelShowType = analysisList
						.get(analysisType)
						.get(analysisList.get(analysisType).size() - 1).showType;

				title.setText(analysisList
						.get(analysisType)
						.get(analysisList.get(analysisType).size() - 1).name);

				// Leaving order mode needs no request, since the level's rows are still in
				// dataSequence.
				orderList.get(analysisType).clear();
				showChart(levelShowType);
				showPath();
				showTitleButton();

			} else if (analysisList.get(analysisType).size() > 1) {
				// One level up without a request. The parent's date, style and title are restored
				// from the stack, and the top list and level are popped together.
				noData = false;
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				dateString = simpleDateFormat.format(analysisList
						.get(analysisType)
						.get(analysisList.get(analysisType).size() - 2).calendar
						.getTime());
				int levelShowType = analysisList
						.get(analysisType)
						.get(analysisList.get(analysisType).size() - 2).showType;

				title.setText(analysisList
						.get(analysisType)
						.get(analysisList.get(analysisType).size() - 2).name);

				dataSequence.get(analysisType).remove(
						dataSequence.get(analysisType).size() - 1);
				nextId = dataSequence.get(analysisType).get(0).size() > 0 ? dataSequence
						.get(analysisType).get(0).get(0).itemid : "";
				analysisList.get(analysisType).remove(
						analysisList.get(analysisType).size() - 1);

				date.setText(dateString);

				showChart(levelShowType);
				showPath();
				showTitleButton();

			}
			// The restored date may be older, so the next-day arrow is checked again.
			arrowishide();

		} else if (viewId == R.id.activity_generalchart_backward) {
			if (isOrderShow[analysisType]) {

				// Next order item after orderIds in the top list, wrapping to the first.
				int size = dataSequence.get(analysisType).size();
				String currentId = orderIds[analysisType];

				int position = findIdInList(dataSequence.get(analysisType)
						.get(size - 1), currentId);

				if (position != -1) {
					nextId = findNext(dataSequence.get(analysisType).get(
							size - 1), position).itemid;
					titleNameString = findNext(
							dataSequence.get(analysisType).get(size - 1),
							position).name;
					sendOrderListRequest();
					// Old rows go now; the reply fills them.
					orderList.get(analysisType).clear();

				}

				if (position == dataSequence.get(analysisType).get(size - 1)
						.size() - 1) {
				}

			} else {
				// Next sibling of the top level in its parent's rows, wrapping to the first.
				int size = dataSequence.get(analysisType).size();
				if (dataSequence.get(analysisType).size() > 1) { // 当dataSequence.get(data.size()).size()等于1时一定是groupID，如果大于1，应该从前一个读起
					String currentId = analysisList.get(analysisType).get(
							analysisList.get(analysisType).size() - 1).id;
					int currentType = analysisList.get(analysisType).get(
							analysisList.get(analysisType).size() - 1).type;

					int position = findIdInList(dataSequence
							.get(analysisType).get(size - 2), currentId);
					if (position != -1) {
						nextId = findNext(dataSequence.get(analysisType)
								.get(size - 2), position).itemid;
						titleNameString = findNext(
								dataSequence.get(analysisType).get(size - 2),
								position).name;
						nextType = currentType;

						// The popped level's calendar becomes swapCalendar, so the sibling keeps
						// the shown date.
						tempAnalysisItem = analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1);

						if (!isOrderShow[analysisType]) {
							swapCalendar = tempAnalysisItem.calendar;
							analysisList.get(analysisType).remove(
									tempAnalysisItem);
						} else {
							swapCalendar = orderCalendars[analysisType];
						}

						// Sent before the top list is removed, so the depth check inside still
						// sees it.
						sendParallelRequest(nextId, nextType, getDateString());
						if (!isOrderShow[analysisType]) {
							dataSequence.get(analysisType).remove(size - 1);
						}
					}
				}
			}
		} else if (viewId == R.id.activity_generalchart_forward) {
			if (isOrderShow[analysisType]) {

				// Previous order item before orderIds in the top list, wrapping to the last.
				int size = dataSequence.get(analysisType).size();
				String currentId = orderIds[analysisType];

				int position = findIdInList(dataSequence.get(analysisType)
						.get(size - 1), currentId);
				if (position != -1) {
					nextId = findBefore(dataSequence.get(analysisType).get(
							size - 1), position).itemid;
					titleNameString = findBefore(
							dataSequence.get(analysisType).get(size - 1),
							position).name;
					sendOrderListRequest();
					orderList.get(analysisType).clear();

				}

				if (position == dataSequence.get(analysisType).get(size - 1)
						.size() - 1) {
				}

			} else {
				// Previous sibling of the top level in its parent's rows, wrapping to the last.
				int size = dataSequence.get(analysisType).size();
				if (dataSequence.get(analysisType).size() > 1) { // 当dataSequence.get(data.size()).size()等于1时一定是groupID，如果大于1，应该从前一个读起
					String currentId = analysisList.get(analysisType).get(
							analysisList.get(analysisType).size() - 1).id;
					int currentType = analysisList.get(analysisType).get(
							analysisList.get(analysisType).size() - 1).type;

					int position = findIdInList(dataSequence
							.get(analysisType).get(size - 2), currentId);
					if (position != -1) {
						nextId = findBefore(dataSequence.get(analysisType)
								.get(size - 2), position).itemid;
						titleNameString = findBefore(
								dataSequence.get(analysisType).get(size - 2),
								position).name;
						nextType = currentType;

						tempAnalysisItem = analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1);

						if (!isOrderShow[analysisType]) {
							swapCalendar = tempAnalysisItem.calendar;
							analysisList.get(analysisType).remove(
									tempAnalysisItem);
						} else {
							swapCalendar = orderCalendars[analysisType];
						}

						sendParallelRequest(nextId, nextType, getDateString());
						if (!isOrderShow[analysisType]) {
							dataSequence.get(analysisType).remove(size - 1);
						}
					}
					if (position == dataSequence.get(analysisType)
							.get(size - 2).size() - 1) {
					}
				}
			}

		} else if (viewId == R.id.activity_generalchart_suboptions) {
			subOptions.setVisibility(View.GONE);
		} else if (viewId == R.id.activity_generalchart_lastday) {

			// Shows the day before the shown date. The currency index goes back to 0 and the same
			// level is asked for again.
			postionlist[analysisType] = 0;

			int i = analysisList.get(analysisType).size() - 1;
			dateString = getlastday((String) date.getText());
			date.setText(dateString);
			arrowishide();

			titleNameString = title.getText().toString();

			// In order mode the item whose orders are shown is re-queried instead of the level id.
			nextId = isOrderShow[analysisType] ? orderIds[analysisType]
					: analysisList.get(analysisType)
							.get(analysisList.get(analysisType).size() - 1).id;
			nextType = analysisList.get(analysisType)
					.get(analysisList.get(analysisType).size() - 1).type;
			tempAnalysisItem = analysisList.get(analysisType)
					.get(analysisList.get(analysisType).size() - 1);
			if (!isOrderShow[analysisType]) {
				// swapCalendar and the popped level share one calendar object, and setDate writes
				// the new day into it.
				swapCalendar = tempAnalysisItem.calendar;
				// The level keeps the date it is re-queried for.
				setDate(swapCalendar, dateString);
				analysisList.get(analysisType).remove(tempAnalysisItem);
			} else {
				swapCalendar = orderCalendars[analysisType];
			}
			// A root gets a full root request and a deeper level a day report; either way the
			// reply pushes the level again with swapCalendar.
			sendParallelRequest(nextId, nextType, dateString);
			if (!isOrderShow[analysisType])
				dataSequence.get(analysisType).remove(
						dataSequence.get(analysisType).size() - 1);

		} else if (viewId == R.id.activity_generalchart_nextday) {
			// Same as the previous-day button, one day later; getafterday hides the arrow on
			// reaching yesterday.
			postionlist[analysisType] = 0;
			int size = analysisList.get(analysisType).size() - 1;
			dateString = getafterday((String) date.getText());
			date.setText(dateString);

			arrowishide();

			titleNameString = title.getText().toString();

			nextId = isOrderShow[analysisType] ? orderIds[analysisType]
					: analysisList.get(analysisType)
							.get(analysisList.get(analysisType).size() - 1).id;
			nextType = analysisList.get(analysisType)
					.get(analysisList.get(analysisType).size() - 1).type;
			tempAnalysisItem = analysisList.get(analysisType)
					.get(analysisList.get(analysisType).size() - 1);
			if (!isOrderShow[analysisType]) {
				swapCalendar = tempAnalysisItem.calendar;
				// The level keeps the date it is re-queried for.
				setDate(swapCalendar, dateString);
				analysisList.get(analysisType).remove(tempAnalysisItem);
			} else {
				swapCalendar = orderCalendars[analysisType];
			}

			sendParallelRequest(nextId, nextType, dateString);
			if (!isOrderShow[analysisType])
				dataSequence.get(analysisType).remove(
						dataSequence.get(analysisType).size() - 1);

		} else if (viewId == R.id.activity_generalchart_sms) {
			// Closes the pull-down panel, then posts message 3, which takes the screenshot and
			// shares it.
			pulldownLayoutParams.height = 0;
			messagePanel.setLayoutParams(pulldownLayoutParams);
			handler.sendEmptyMessage(3);
		} else if (viewId == R.id.activity_generalchart_email) {
			pulldownLayoutParams.height = 0;
			messagePanel.setLayoutParams(pulldownLayoutParams);
			handler.sendEmptyMessage(2);
		} else if (viewId == R.id.activity_generalchart_date) {
			postionlist[analysisType] = 0;
			// The managed dialog is created once in onCreateDialog, and onPrepareDialog moves it
			// to the current date each time it is shown.
			showDialog(DATE_PICKER_ID);
		}
	}

	private void arrowishide() {
		// Hides the next-day arrow when the shown date is yesterday or later in the same year; a
		// date in an earlier year keeps it visible.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date datetmp = null;

		try {
			datetmp = sdf.parse((String) date.getText());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(datetmp);

		if (cal.get(Calendar.DAY_OF_YEAR) >= LIMIT.get(Calendar.DAY_OF_YEAR)
				&& LIMIT.get(Calendar.YEAR) == (cal.get(Calendar.YEAR))) {
			nextday.setVisibility(View.INVISIBLE);
		} else {
			nextday.setVisibility(View.VISIBLE);
		}
	}

	/** sets calendar to the yyyy-MM-dd date */
	private static void setDate(Calendar calendar, String date) {
		// Parsing with a ParsePosition needs no checked exception. The calendar passed in is
		// changed in place, so every holder of the same object sees the new date.
		calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date, new ParsePosition(0)));
	}

	private String getlastday(String text) {
		// One day back through DAY_OF_YEAR; the lenient Calendar turns day 0 into the last day of
		// the year before. The arrow is shown when the result is before yesterday's day of the
		// year.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date datetmp = null;

		try {
			datetmp = sdf.parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(datetmp);
		cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 1);

		if (cal.get(Calendar.DAY_OF_YEAR) < LIMIT.get(Calendar.DAY_OF_YEAR)) {
			nextday.setVisibility(View.VISIBLE);
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(cal.getTime());
	}

	private String getafterday(String text) {
		// One day forward; the arrow is hidden when the result lands on yesterday's day of the
		// year.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date datetmp = null;

		try {
			datetmp = sdf.parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(datetmp);
		cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + 1);
		if (cal.get(Calendar.DAY_OF_YEAR) == LIMIT
				.get(Calendar.DAY_OF_YEAR)) {
			nextday.setVisibility(View.INVISIBLE);
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(cal.getTime());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_PICKER_ID:
			// The picker starts on the top level's date, or yesterday when it has none.
			int size = analysisList.get(analysisType).size() - 1;
			if (analysisList.get(analysisType).get(size).calendar == null) {
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
				analysisList.get(analysisType).get(size).calendar = c;
			}

			RangedDatePickerDialog datePickerDialog = new RangedDatePickerDialog(this,

					new DatePickerDialog.OnDateSetListener() {
						// Picks coming less than 500 ms after the last one handled are ignored, so
						// a double report of one pick sends only one request.
						long lastset = 0;

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							if (System.currentTimeMillis() - lastset >= 500) {
								lastset = System.currentTimeMillis();
								List<AnalysisItem> list = analysisList.get(analysisType);
								int index = list.size() - 1;
								System.out.println(index);
								// In order mode the picked date is the order list's alone; the
								// level under it gets its own date back once the date is shown.
								Calendar levelCalendar = (Calendar) list.get(index).calendar.clone();

								// The picker's month is 0-based, the same as Calendar.MONTH, so it
								// is stored as given.
								list.get(index).calendar.set(Calendar.MONTH,
										monthOfYear);
								list.get(index).calendar.set(Calendar.YEAR,
										year);
								list.get(index).calendar.set(
										Calendar.DAY_OF_MONTH, dayOfMonth);

								// 假设大于返回当天的话，禁止点击
								if (list.get(index).calendar
										.get(Calendar.YEAR) < LIMIT
										.get(Calendar.YEAR)) {
									nextday.setVisibility(View.VISIBLE);
								} else if (list.get(index).calendar
										.get(Calendar.DAY_OF_YEAR) < LIMIT
										.get(Calendar.DAY_OF_YEAR)) {
									nextday.setVisibility(View.VISIBLE);
								} else {
									nextday.setVisibility(View.INVISIBLE);
								}
								// The date is read back from the top level's calendar, which now
								// holds the picked day.
								dateString = getDateString();
								date.setText(dateString);
								if (isOrderShow[analysisType])
									list.get(index).calendar = levelCalendar;
								titleNameString = title.getText().toString();
								// Asks for the same level again on the new date, like the day
								// buttons do; in order mode it asks for the same item's orders.
								nextId = isOrderShow[analysisType] ? orderIds[analysisType]
										: list.get(index).id;
								nextType = list.get(index).type;
								tempAnalysisItem = list.get(index);

								if (!isOrderShow[analysisType]) {
									swapCalendar = tempAnalysisItem.calendar;
									list.remove(tempAnalysisItem);
								} else {
									swapCalendar = orderCalendars[analysisType];
								}
								sendParallelRequest(nextId, nextType,
										dateString);
								if (!isOrderShow[analysisType]) {
									dataSequence
											.get(analysisType)
											.remove(dataSequence
													.get(analysisType).size() - 1);
								}

							}
						}
					}, analysisList.get(analysisType).get(size).calendar.
							get(Calendar.YEAR), analysisList.get(analysisType).get(size).calendar.
									get(Calendar.MONTH),
					analysisList.get(analysisType).get(size).calendar.
											get(Calendar.DAY_OF_MONTH));
			return datePickerDialog;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs each time the dialog is shown, so the picker follows the current level's date.
		int size = analysisList.get(analysisType).size() - 1;
		if (analysisList.get(analysisType).get(size).calendar == null) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
			analysisList.get(analysisType).get(size).calendar = c;
		}
		((RangedDatePickerDialog) dialog).updateDate(
				analysisList.get(analysisType).get(size).calendar.
						get(Calendar.YEAR), analysisList.get(analysisType).get(size).calendar.
								get(Calendar.MONTH),
				analysisList.get(analysisType).get(size).calendar.
										get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDidSeriesPointHited(ChartView view, SeriesPoint point) {
		// The point's argument is the item name, so message 4 matches by name unless the table is
		// shown.
		tempSeriesHitString = point.getArgument();
		handler.sendEmptyMessage(4);
	}

	@Override
	public void onRequested(WARequestVO vo) {
		// The dialog closes before the reply is read, whatever its kind.
		progressDialog.dismiss();
		// Replies from this screen's requests come under "WA00010"; the action type suffix tells
		// them apart.
		WAReqActionVO temp = vo.getReqActionVO("WA00010", 0);
		if (temp != null) {
			WAResActionVO actionVO = temp.resActionVO;
			if (actionVO.actiontype
					.endsWith(ActionTypes.QRY_CUR_AND_REPORT)
					&& actionVO.responseList != null) {
				if (actionVO.flag == 0) {
					@SuppressWarnings("unchecked")
					HashMap<String, HashMap<String, List<HashMap<String, String>>>> dataMap = (HashMap<String, HashMap<String, List<HashMap<String, String>>>>) actionVO.responseList
							.get(0).returnValue.get(0);
					List<ChartItem> list = new ArrayList<ChartItem>();

					// A root reply replaces the tab's currencies, while postionlist keeps its
					// index.
					currencyList.get(analysisType).clear();
					for (HashMap<String, String> map : dataMap.get(
							"qrycurandreport").get("currdata")) {
						CurrencyInfo c = new CurrencyInfo();
						c.currencyid = map.get("currid");
						c.currencyName = map.get("currname");
						c.currencysymbol = map.get("csymbol");
						if (c.currencysymbol == null) {
							c.currencysymbol = " ";
						}
						currencyList.get(analysisType).add(c);
					}

					if (dataMap.get("qrycurandreport").get("saledata") != null
							&& dataMap.get("qrycurandreport").get("saledata")
									.size() > 0) {
						for (HashMap<String, String> map : dataMap.get(
								"qrycurandreport").get("saledata")) {
							ChartItem item = new ChartItem();
							item.amount = map.get("amount");

							item.value = map.get("money");
							String itemName = map.get("itemname");
							if (itemName.length() > 10) {
								item.name = itemName.substring(0, 10);
							} else {
								item.name = itemName;
							}

							item.itemid = map.get("itemid");

							item.deNULL();

							list.add(item);
						}

					}

					// An empty reply still pushes a level and a list, so the stacks stay the same
					// depth and back works.
					if (list.size() == 0) {
						noData = true;
					} else {
						noData = false;
					}

					// Pushes the rows, then the level, so both stacks grow together before message
					// 1 reads them.
					dataSequence.get(analysisType).add(list);

					AnalysisItem level = new AnalysisItem();
					level.type = nextType;
					level.id = nextId;
					level.name = titleNameString;
					level.showType = showType;
					// A drill to a root is dated yesterday, while a reload or move keeps
					// swapCalendar.
					if (actionType == 0) {
						level.calendar = Calendar.getInstance();
						level.calendar.set(Calendar.DAY_OF_MONTH,
								level.calendar.get(Calendar.DAY_OF_MONTH) - 1);
					} else {
						level.calendar = swapCalendar;
					}

					currentType = nextType;
					analysisList.get(analysisType).add(level);

					handler.sendEmptyMessage(1);

				} else {
					// A failed root reply pushes an empty level, shows the server's message and
					// redraws.
					noData = true;
					dataSequence.get(analysisType).add(new ArrayList<ChartItem>());
					AnalysisItem level = new AnalysisItem();
					level.type = nextType;
					level.id = nextId;
					level.name = titleNameString;
					level.showType = showType;
					if (actionType == 0) {
						level.calendar = Calendar.getInstance();
						level.calendar.set(Calendar.DAY_OF_MONTH,
								level.calendar.get(Calendar.DAY_OF_MONTH) - 1);
					} else {
						level.calendar = swapCalendar;
					}
					currentType = nextType;
					analysisList.get(analysisType).add(level);
					toastMsg(actionVO.desc);
					handler.sendEmptyMessage(1);
				}

			} else if (actionVO.actiontype
					.endsWith(ActionTypes.QRY_DAY_REPORT)
					&& actionVO.responseList != null) {
				if (actionVO.flag == 0) {
					@SuppressWarnings("unchecked")
					HashMap<String, HashMap<String, List<HashMap<String, String>>>> dataMap = (HashMap<String, HashMap<String, List<HashMap<String, String>>>>) actionVO.responseList
							.get(0).returnValue.get(0);
					List<ChartItem> list = new ArrayList<ChartItem>();

					// Day-report rows arrive under "saledatalist", not under the root's
					// "qrycurandreport".
					for (HashMap<String, String> map : dataMap.get("saledatalist")
							.get("saledata")) {
						ChartItem item = new ChartItem();
						item.amount = map.get("amount");
						item.value = map.get("money");
						String itemName = map.get("itemname");
						if (itemName.length() > 10) {
							item.name = itemName.substring(0, 10);
						} else {
							item.name = itemName;
						}
						item.itemid = map.get("itemid");

						item.deNULL();

						list.add(item);
					}

					if (list.size() == 0) {
						noData = true;
					} else {
						noData = false;
					}

					dataSequence.get(analysisType).add(list);

					AnalysisItem level = new AnalysisItem();
					level.type = nextType;
					level.id = nextId;
					level.name = titleNameString;
					level.showType = showType;
					if (actionType == 0) {
						// A drilled level inherits a copy of its parent's date, the root's too. An
						// empty stack (a currency change's reload) uses swapCalendar instead.
						if (analysisList.get(analysisType).size() > 0) {
							level.calendar = (Calendar) analysisList.get(
									analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar
									.clone();
						} else {
							level.calendar = swapCalendar;
						}

					} else {
						level.calendar = swapCalendar;
					}

					currentType = nextType;
					analysisList.get(analysisType).add(level);

					Log.d("DailyReport", "nextid: " + nextId);
					handler.sendEmptyMessage(1);

				} else {
					noData = true;
					dataSequence.get(analysisType).add(new ArrayList<ChartItem>());
					AnalysisItem level = new AnalysisItem();
					level.type = nextType;
					level.id = nextId;
					level.name = titleNameString;
					level.showType = showType;
					if (actionType == 0) {
						// On failure a drill copies the top level's date, or the root's when only
						// the root is left. With an empty stack the calendar stays null, and
						// getDateString later fills in yesterday.
						if (analysisList.get(analysisType).size() - 1 > 0) {
							level.calendar = (Calendar) analysisList.get(
									analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar
									.clone();
						} else if (analysisList.get(analysisType).size() - 1 == 0) {
							level.calendar = (Calendar) analysisList.get(analysisType).get(0).calendar.clone();
						}
					} else {
						level.calendar = swapCalendar;
					}
					currentType = nextType;
					analysisList.get(analysisType).add(level);
					handler.sendEmptyMessage(1);
				}

			} else if (actionVO.actiontype.endsWith(ActionTypes.CUR_SO_LIST)
					&& actionVO.responseList != null) {
				// Order rows use the bill number, cut to 10 characters, as the name and the bill
				// id as itemid.
				if (actionVO.flag == 0) {
					@SuppressWarnings("unchecked")
					HashMap<String, HashMap<String, List<HashMap<String, String>>>> dataMap = (HashMap<String, HashMap<String, List<HashMap<String, String>>>>) actionVO.responseList
							.get(0).returnValue.get(0);
					List<ChartItem> list = new ArrayList<ChartItem>();

					if (dataMap.get("billdatalist") != null
							&& dataMap.get("billdatalist").get("billdata") != null) {

						for (HashMap<String, String> map : dataMap.get(
								"billdatalist").get("billdata")) {
							ChartItem item = new ChartItem();
							item.amount = map.get("amount");
							item.value = map.get("money");
							String billNo = map.get("billno");
							if (billNo.length() > 10) {
								item.name = billNo.substring(0, 10);
							} else {
								item.name = billNo;
							}
							item.itemid = map.get("billid");

							item.deNULL();

							list.add(item);
						}

					}

					if (actionType == 1) {
						// Both branches date the order list with swapCalendar.
						orderCalendars[analysisType] = swapCalendar;
					} else {
						orderCalendars[analysisType] = swapCalendar;
					}

					// An empty answer only sets noData, so the empty image is shown.
					if (list.size() == 0) {
						noData = true;
					} else {
						noData = false;
						orderList.set(analysisType, list);
					}

					handler.sendEmptyMessage(1);

				} else {

					keepOrderCalendar();

					noData = true;
					handler.sendEmptyMessage(1);
				}

			}

		}

		// Bill-detail replies come under "WA00004"; message 5 is posted even when the reply
		// failed.
		temp = vo.getReqActionVO("WA00004", 0);
		if (temp != null) {
			WAResActionVO actionVO = temp.resActionVO;
			if (actionVO.actiontype.endsWith(ActionTypes.GETBILLDETAIL)
					&& actionVO.responseList != null) {
				if (actionVO.flag == 0) {
					orderDataMap = actionVO;
					handler.sendEmptyMessage(5);
				} else {
					orderDataMap = null;
					toastMsg(actionVO.desc);
					handler.sendEmptyMessage(5);
				}
			}
		}

	}

	/**
	 * The date of an order list that got no orders: a day move's swapCalendar, else the current
	 * level's date.
	 */
	private void keepOrderCalendar() {
		// A move keeps swapCalendar; otherwise the top level's date is copied.
		if (actionType == 1) {
			orderCalendars[analysisType] = swapCalendar;
		} else {
			orderCalendars[analysisType] = (Calendar) analysisList
					.get(analysisType)
					.get(analysisList.get(analysisType).size() - 1).calendar
					.clone();
		}
	}

	/**
	 * On a network failure, order mode clears its list and keeps its date, as a failed order answer
	 * does. Otherwise an empty level is pushed, keeping the stacks paired like a failed response.
	 */
	@Override
	public void onRequestFailed(int code) {
		progressDialog.dismiss();

		// Every failure draws the empty image.
		noData = true;

		if (isOrderShow[analysisType]) {
			orderList.get(analysisType).clear();
			keepOrderCalendar();
			handler.sendEmptyMessage(1);
			return;
		} else {
			dataSequence.get(analysisType).add(new ArrayList<ChartItem>());
		}

		// Outside order mode an empty level is pushed like a failed reply, so the stacks stay
		// paired.
		AnalysisItem level = new AnalysisItem();
		level.type = nextType;
		level.id = nextId;
		level.name = titleNameString;
		level.showType = showType;
		if (analysisList.get(analysisType).size() == 0) {
			level.calendar = Calendar.getInstance();
			level.calendar.set(Calendar.DAY_OF_MONTH,
					level.calendar.get(Calendar.DAY_OF_MONTH) - 1);
		} else {
			// Copies the year, month and day of the top level's date into a fresh Calendar, with
			// the time of day taken from now.
			level.calendar = Calendar.getInstance();
			Calendar tem = analysisList
					.get(analysisType)
					.get(analysisList.get(analysisType).size() - 1).calendar;
			level.calendar.set(tem.get(Calendar.YEAR), tem.get(Calendar.MONTH),
					tem.get(Calendar.DAY_OF_MONTH));
		}

		currentType = nextType;
		analysisList.get(analysisType).add(level);

		handler.sendEmptyMessage(1);
	}

	private String getDateString() {

		Date date;
		// Date of the top level, or yesterday for an empty stack. A level with no calendar is
		// given yesterday as a side effect.
		int size = analysisList.get(analysisType).size() - 1;

		if (size == -1) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
			date = c.getTime();
		} else if (analysisList.get(analysisType).get(size).calendar == null) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
			date = c.getTime();
			analysisList.get(analysisType).get(size).calendar = c;
		} else {
			date = analysisList.get(analysisType).get(size).calendar.getTime();
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}

	private void getScreenShot() {
		View view = this.getWindow().getDecorView();
		// The bitmap has the window's size, and drawing the decor view captures the whole screen.
		bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
	}

	private void showOrHideDateArrow(int analysisType) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int viewId = v.getId();
		// Pull-down button: the panel height follows the drag, and lifting the finger opens or
		// closes it fully.
		if (viewId == R.id.activity_generalchart_pulldownbutton) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				rawY = event.getRawY();
				messagePanel.setVisibility(View.VISIBLE);
				// Returning true on ACTION_DOWN keeps the rest of the gesture coming to this
				// listener.
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float Y = event.getRawY() - rawY;
				if (!isPullDown) {
					// While closed, the height follows a downward drag below the full height: a
					// 100 px drag gives height 100, up to 189 px on a 720 px wide screen.
					if (Y > 0 && Y < PULL_DOWN_HEADER) {
						pulldownLayoutParams.height = (int) Y;
						messagePanel.setLayoutParams(pulldownLayoutParams);
					}
				} else {
					if (Y < 0) {
						// While open, dragging up shrinks the panel: 50 px up gives 139 on a 720
						// px wide screen.
						pulldownLayoutParams.height = (int) (PULL_DOWN_HEADER + Y);
						messagePanel.setLayoutParams(pulldownLayoutParams);
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Lifting the finger toggles the panel between fully open and closed.
				if (!isPullDown) {
					isPullDown = true;
					pulldownLayoutParams.height = PULL_DOWN_HEADER;
					messagePanel.setLayoutParams(pulldownLayoutParams);
					messagePanel.setVisibility(View.VISIBLE);
				} else {
					isPullDown = false;
					pulldownLayoutParams.height = 0;
					messagePanel.setLayoutParams(pulldownLayoutParams);
					messagePanel.setVisibility(View.INVISIBLE);
				}
			}
		} else if (viewId == R.id.activity_generalchart_messagepanel) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				rawY = event.getRawY();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float Y = event.getRawY() - rawY;
				// Dragging the panel up shrinks it, within its full height.
				if (Y < 0 && Y > -PULL_DOWN_HEADER) {
					pulldownLayoutParams.height = (int) (PULL_DOWN_HEADER + Y);
					messagePanel.setLayoutParams(pulldownLayoutParams);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A move under 40 px (on a 720 px wide screen) counts as a tap and goes on to the
				// normal touch handling, so the share buttons still work.
				if (Math.abs(event.getRawY() - rawY) < (int) (screenWidth * 0.0556)) {
					return super.onTouchEvent(event);
				}

				// A longer upward drag closes the panel.
				isPullDown = false;
				pulldownLayoutParams.height = 0;
				messagePanel.setLayoutParams(pulldownLayoutParams);
				messagePanel.setVisibility(View.INVISIBLE);
			}

		} else if (viewId == R.id.activity_generalchart_title) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!isPullDown) {
					rawY = event.getRawY();
					// The title only starts a pull inside a middle band of the width, from 270 to
					// 486 px on a 720 px wide screen, and below the top 40 px.
					if (rawY > (int) (screenWidth * 0.0556)
							&& event.getRawX() < (int) (screenWidth * 0.675)
							&& event.getRawX() > (int) (screenWidth * 0.375)) {
						return true;
					} else {
						return super.onTouchEvent(event);
					}
				}

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float Y = event.getRawY() - rawY;
				if (!isPullDown) {
					if (Y > 0 && Y < PULL_DOWN_HEADER) {
						pulldownLayoutParams.height = (int) Y;
						messagePanel.setVisibility(View.VISIBLE);
						messagePanel.setLayoutParams(pulldownLayoutParams);
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				// Lifting the finger after a pull on the title always opens the panel fully.
				isPullDown = true;
				pulldownLayoutParams.height = PULL_DOWN_HEADER;
				messagePanel.setLayoutParams(pulldownLayoutParams);
				messagePanel.setVisibility(View.VISIBLE);

			}
		}
		// Any other event goes on to the view's own handling.
		return false;
	}

	@Override
	public void formatCell(int row, int column, SuperListFormattedCell cell) {
	}

	@Override
	public void onClickAtCell(int row, int column) {

		// Table rows are built in list order, so the row index picks the matching order or
		// top-list row; its itemid is what message 4 looks for.
		if (isOrderShow[analysisType]) {
			tempSeriesHitString = orderList.get(analysisType).get(row).itemid;
		} else {
			tempSeriesHitString = dataSequence
					.get(analysisType)
					.get((dataSequence.get(analysisType).size() - 1)).get(row).itemid;
		}

		handler.sendEmptyMessage(4);
	}

	@Override
	public void sortSuperList(SuperlistView superList, int column,
			SuperListColumn.UFBISortOrder order) {
	}

	public void initAtCell() {
		// Selects the first row in the same way as a tap on it.
		if (isOrderShow[analysisType]) {

			tempSeriesHitString = orderList.get(analysisType).get(0).itemid;

		} else {
			tempSeriesHitString = dataSequence
					.get(analysisType)
					.get((dataSequence.get(analysisType).size() - 1)).get(0).itemid;
		}

		handler.sendEmptyMessage(4);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Every grid tap resets the currency index and closes the option overlay.
		postionlist[analysisType] = 0;
		try {
			if (analysisList.get(analysisType)
					.get(analysisList.get(analysisType).size() - 1).calendar == null) {
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
				analysisList.get(analysisType)
						.get(analysisList.get(analysisType).size() - 1).calendar = c;
			}
		} catch (Exception e) {
		}
		subOptions.setVisibility(View.GONE);

		Intent intent;
		Calendar c;

		if (position != 0) {
			if (position == 1) {
				// Tapping the open tab again reloads its root.
				if (adapter.getChosen() == 1) {

					dateString = getDateString();
					analysisType = 0;

					titleList.set(analysisType,
							getResources().getString(R.string.salesman));

					int size = analysisList.get(analysisType).size();

					if (analysisList.get(analysisType).size() - 1 >= 0
							&& analysisList
									.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar != null) {
						// The new root keeps the shown date through swapCalendar, or gets
						// yesterday when the stack has none.
						swapCalendar = analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar;
					} else {
						c = Calendar.getInstance();
						c.set(Calendar.DAY_OF_MONTH,
								c.get(Calendar.DAY_OF_MONTH) - 1);
						swapCalendar = c;
					}

					if (size > 0) {
						AnalysisItem item = analysisList.get(analysisType)
								.get(0);

						// Both stacks are emptied; the root reply pushes the first level and list
						// again.
						analysisList.get(analysisType).clear();

						List<ChartItem> list = dataSequence.get(analysisType).get(0);
						dataSequence.get(analysisType).clear();

					}
					try {
						// With the stacks just cleared the lookup throws, so noData ends up true
						// until the reply sets it.
						if (dataSequence.get(0).get(dataSequence.get(0).size() - 1).size() != 0 && !noData) {
							noData = false;
						} else {
							noData = true;
						}
					} catch (Exception e) {
						noData = true;
					}

					isOrderShow[analysisType] = false;

					titleNameString = getResources().getString(R.string.salesman);
					nextId = "";
					nextType = analysisType;
					// The reloaded root keeps the shown date through swapCalendar.
					actionType = 1;
					// actionType 1 dates the new root with swapCalendar.
					sendRootRequest("", analysisType, dateString);

				} else {

					// Switching tabs: the title and shown date of the tab being left are stored
					// first, and then analysisType changes.
					adapter.setChosen(1);
					titleList.set(analysisType, title.getText().toString());
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date datetmp = null;

					try {
						datetmp = sdf.parse((String) date.getText());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Calendar cal = Calendar.getInstance();
					cal.setTime(datetmp);

					AnalysisItem item = analysisList
							.get(analysisType)
							.get(analysisList.get(analysisType).size() - 1);
					item.calendar = cal;
					analysisType = 0;

					// A tab never opened asks for its root for yesterday; actionType 0 dates the
					// new root yesterday.
					if (dataSequence.get(0).size() == 0) {
						c = Calendar.getInstance();
						c.set(Calendar.DAY_OF_YEAR,
								c.get(Calendar.DAY_OF_YEAR) - 1);
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						String yymmdd = simpleDateFormat.format(c.getTime());

						titleNameString = getResources().getString(
								R.string.salesman);
						nextId = "";
						nextType = analysisType;
						actionType = 0;
						sendRootRequest("", analysisType, yymmdd);
					} else {

						// A tab opened before is drawn from its cached stacks without a request.
						if (dataSequence.get(0)
								.get(dataSequence.get(0).size() - 1).size() == 0) {
							noData = true;
						} else {
							noData = false;
						}

						showPath();
						title.setText(titleList.get(0));

						if (!isOrderShow[analysisType]) {
							showChart(analysisList
									.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).showType);
						} else {
							showChart(3);
						}
						showTitleButton();
					}

					// The arrow follows the date of the tab now shown.
					if (analysisList
							.get(analysisType)
							.get(analysisList.get(analysisType).size() - 1).calendar
							.get(Calendar.YEAR) < LIMIT
							.get(Calendar.YEAR)) {
						nextday.setVisibility(View.VISIBLE);
					} else if (analysisList
							.get(analysisType)
							.get(analysisList.get(analysisType).size() - 1).calendar
							.get(Calendar.DAY_OF_YEAR) < LIMIT
							.get(Calendar.DAY_OF_YEAR)) {
						nextday.setVisibility(View.VISIBLE);
					} else {
						nextday.setVisibility(View.INVISIBLE);
					}
					dateString = getDateString();
					date.setText(getDateString());
					// Shows the currency of the tab now shown when it has a name.
					if (currencyList.get(analysisType).size() > postionlist[analysisType]
							&&
							!"".equals(currencyList.get(analysisType).get(
									postionlist[analysisType]).currencyName)) {
						moneytype.setText(getString(R.string.moneytype)
								+ "："
								+
								currencyList.get(analysisType)
										.get(postionlist[analysisType]).currencyName);
					}
				}
			} else if (position == 2) {
				// Same as tab 0, for the customer grouping (type 1).
				if (adapter.getChosen() == 2) {
					dateString = getDateString();
					analysisType = 1;
					titleList.set(analysisType,
							getResources().getString(R.string.customer));

					int size = analysisList.get(analysisType).size();

					if (analysisList.get(analysisType).size() - 1 >= 0
							&& analysisList
									.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar != null) {
						swapCalendar = analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar;
					} else {
						c = Calendar.getInstance();
						c.set(Calendar.DAY_OF_MONTH,
								c.get(Calendar.DAY_OF_MONTH) - 1);
						swapCalendar = c;
					}

					if (size > 0) {
						AnalysisItem item = analysisList.get(analysisType)
								.get(0);

						analysisList.get(analysisType).clear();

						List<ChartItem> list = dataSequence.get(analysisType).get(0);
						dataSequence.get(analysisType).clear();

					}
					try {
						if (dataSequence.get(1).get(dataSequence.get(1).size() - 1).size() != 0 && !noData) {
							noData = false;
						} else {
							noData = true;
						}
					} catch (Exception e) {
						noData = true;
					}
					isOrderShow[analysisType] = false;

					titleNameString = getResources().getString(R.string.customer);
					nextId = "";
					nextType = analysisType;
					// The reloaded root keeps the shown date through swapCalendar.
					actionType = 1;
					sendRootRequest("", analysisType, dateString);

				} else {

					// Leaving for tab 1: the current tab's title and date are stored first.
					adapter.setChosen(2);
					titleList.set(analysisType, title.getText().toString());
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date datetmp = null;

					try {
						datetmp = sdf.parse((String) date.getText());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Calendar cal = Calendar.getInstance();
					cal.setTime(datetmp);

					AnalysisItem item = analysisList
							.get(analysisType)
							.get(analysisList.get(analysisType).size() - 1);
					item.calendar = cal;
					analysisType = 1;
					if (dataSequence.get(1).size() == 0) {
						c = Calendar.getInstance();
						c.set(Calendar.DAY_OF_YEAR,
								c.get(Calendar.DAY_OF_YEAR) - 1);

						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						String yymmdd = simpleDateFormat.format(c.getTime());

						titleNameString = getResources().getString(
								R.string.customer);
						nextId = "";
						nextType = analysisType;
						actionType = 0;
						sendRootRequest("", analysisType, yymmdd);
					} else {
						if (analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar
								.get(Calendar.YEAR) < LIMIT
								.get(Calendar.YEAR)) {
							nextday.setVisibility(View.VISIBLE);
						} else if (analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar
								.get(Calendar.DAY_OF_YEAR) < LIMIT
								.get(Calendar.DAY_OF_YEAR)) {
							nextday.setVisibility(View.VISIBLE);
						} else {
							nextday.setVisibility(View.INVISIBLE);
						}
						// Whether data exists depends on order mode: the order rows, or else the
						// top list.
						if (isOrderShow[analysisType]) {
							if (orderList.get(analysisType).size() != 0) {
								noData = false;
							} else {
								noData = true;
							}
						} else {

							if (dataSequence.get(1)
									.get(dataSequence.get(1).size() - 1).size() == 0) {

								noData = true;
							} else {
								noData = false;
							}

						}

						showPath();
						title.setText(titleList.get(1));

						if (!isOrderShow[analysisType]) {
							showChart(analysisList
									.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).showType);
						} else {

							showChart(3);
						}
						showTitleButton();
					}
					dateString = getDateString();
					date.setText(getDateString());
					if (currencyList.get(analysisType).size() > postionlist[analysisType]
							&&
							!"".equals(currencyList.get(analysisType).get(
									postionlist[analysisType]).currencyName)) {
						moneytype.setText(getString(R.string.moneytype)
								+ "："
								+
								currencyList.get(analysisType)
										.get(postionlist[analysisType]).currencyName);
					}
				}
			} else if (position == 3) {
				// Same as tab 0, for the material grouping (type 2), whose label depends on the
				// app version string.
				if (adapter.getChosen() == 3) {

					dateString = getDateString();
					analysisType = 2;
					if (AppConfig
							.getAPP_VERSION().equals("0.7")) {
						titleList.set(analysisType, getResources().getString(
								R.string.material1));
					} else {
						titleList.set(analysisType, getResources().getString(
								R.string.material));
					}

					int size = analysisList.get(analysisType).size();

					if (analysisList.get(analysisType).size() - 1 >= 0
							&& analysisList
									.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).calendar != null) {
						swapCalendar = analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar;
					} else {
						c = Calendar.getInstance();
						c.set(Calendar.DAY_OF_MONTH,
								c.get(Calendar.DAY_OF_MONTH) - 1);
						swapCalendar = c;
					}

					if (size > 0) {
						AnalysisItem item = analysisList.get(analysisType)
								.get(0);

						analysisList.get(analysisType).clear();
						List<ChartItem> list = dataSequence.get(analysisType).get(0);
						dataSequence.get(analysisType).clear();

					}
					try {
						if (dataSequence.get(2).get(dataSequence.get(2).size() - 1).size() != 0 && !noData) {
							noData = false;
						} else {
							noData = true;
						}
					} catch (Exception e) {
						noData = true;
					}
					isOrderShow[analysisType] = false;
					if (AppConfig
							.getAPP_VERSION().equals("0.7")) {
						titleNameString = getResources().getString(
								R.string.material1);
					} else {
						titleNameString = getResources().getString(
								R.string.material);
					}
					nextId = "";
					nextType = analysisType;
					// The reloaded root keeps the shown date through swapCalendar.
					actionType = 1;
					sendRootRequest("", analysisType, dateString);
					// The table style is chosen before the reply; with noData just set to true
					// only the empty image is drawn.
					showChart(3);

				} else {

					// Leaving for tab 2: the current tab's title and date are stored first.
					adapter.setChosen(3);
					titleList.set(analysisType, title.getText().toString());
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date datetmp = null;

					try {
						datetmp = sdf.parse((String) date.getText());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Calendar cal = Calendar.getInstance();
					cal.setTime(datetmp);

					AnalysisItem item = analysisList
							.get(analysisType)
							.get(analysisList.get(analysisType).size() - 1);
					item.calendar = cal;
					analysisType = 2;

					if (dataSequence.get(2).size() == 0) {
						c = Calendar.getInstance();
						c.set(Calendar.DAY_OF_YEAR,
								c.get(Calendar.DAY_OF_YEAR) - 1);
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						String yymmdd = simpleDateFormat.format(c.getTime());

						if (AppConfig
								.getAPP_VERSION().equals("0.7")) {
							titleNameString = getResources().getString(
									R.string.material1);
						} else {
							titleNameString = getResources().getString(
									R.string.material);
						}

						nextId = "";
						nextType = analysisType;
						actionType = 0;
						sendRootRequest("", analysisType, yymmdd);
						// The table style is chosen at once for the first visit to the material
						// tab.
						showChart(3);
					} else {
						if (analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar
								.get(Calendar.YEAR) < LIMIT
								.get(Calendar.YEAR)) {
							nextday.setVisibility(View.VISIBLE);
						} else if (analysisList
								.get(analysisType)
								.get(analysisList.get(analysisType).size() - 1).calendar
								.get(Calendar.DAY_OF_YEAR) < LIMIT
								.get(Calendar.DAY_OF_YEAR)) {
							nextday.setVisibility(View.VISIBLE);
						} else {
							nextday.setVisibility(View.INVISIBLE);
						}
						if (isOrderShow[analysisType]) {
							if (orderList.get(analysisType).size() != 0) {
								noData = false;
							} else {
								noData = true;
							}
						} else {
							if (dataSequence.get(2)
									.get(dataSequence.get(2).size() - 1).size() == 0) {
								noData = true;
							} else {
								noData = false;
							}
						}

						showPath();
						title.setText(titleList.get(2));

						if (!isOrderShow[analysisType]) {
							showChart(analysisList
									.get(analysisType)
									.get(analysisList.get(analysisType).size() - 1).showType);
						} else {

							showChart(3);
						}
						showTitleButton();
					}
					dateString = getDateString();
					date.setText(getDateString());
					if (currencyList.get(analysisType).size() > postionlist[analysisType]
							&&
							!"".equals(currencyList.get(analysisType).get(
									postionlist[analysisType]).currencyName)) {
						moneytype.setText(getString(R.string.moneytype)
								+ "："
								+
								currencyList.get(analysisType)
										.get(postionlist[analysisType]).currencyName);
					}
				}
			} else if (position == 4) {
				// Position 4 opens the settings screen.
				intent = new Intent(this, SettingActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the currency screen's own result code counts here.
		if (requestCode == REQUEST_CODE && resultCode == MoneyTypeActivity.RESULT_CODE) {

			Bundle extras = data.getExtras();
			// The choice is used only when the id, name and symbol are all present and not empty;
			// the position comes under the key "positon".
			if (extras != null && !"".equals(extras.getString("currid"))
					&& !"".equals(extras.getString("currname"))
					&& !"".equals(extras.getString("csymbol"))) {

				postionlist[analysisType] = extras.getInt("positon");
				moneytype.setText(getString(R.string.moneytype)
						+ "："
						+ currencyList.get(analysisType)
								.get(postionlist[analysisType]).currencyName);

				// Redraws with the current style, then reloads the root in the new currency.
				showChart(showType);
				// 请求网络重新获取全部图表数据

				sendCurrencyChangedRequest("", analysisType);
			}

		}
	}
}
