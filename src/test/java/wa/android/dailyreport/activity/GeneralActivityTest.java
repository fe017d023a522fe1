package wa.android.dailyreport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import garvalor.mobile.platform.charts.series.SeriesViewType;
import garvalor.mobile.platform.superlist.SuperlistView;
import wa.android.common.activity.SettingActivity;
import wa.android.dailyreport.R;

/** The jobs of the sales day report screen, run from the sign-in against the report server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneralActivityTest {
	private ReportScreen screen;

	@Before
	public void start() throws Exception {
		screen = new ReportScreen();
	}

	@After
	public void stop() {
		screen.stop();
	}

	/**
	 * The breadcrumb reads 当前位置: followed by each level, with the item chosen on it in brackets.
	 */
	private String path() {
		return screen.text(R.id.activity_generalchart_path);
	}

	@Test
	public void opensOnYesterdaysSalesBySalesmanAsBarsAndSwitchesCharts() throws Exception {
		screen.shot("1-bar");
		assertEquals(SeriesViewType.Bar, screen.chartType());
		assertEquals(ReportScreen.day(-1), screen.text(R.id.activity_generalchart_date));
		assertEquals("业务员", screen.text(R.id.activity_generalchart_title_name));
		screen.click(R.id.layout_charswitch_activite);
		screen.shot("1-side");
		screen.click(R.id.layout_chartswitch_line_image);
		assertEquals(SeriesViewType.Line, screen.chartType());
		screen.click(R.id.layout_chartswitch_pie_image);
		assertEquals(SeriesViewType.Pie, screen.chartType());
		screen.shot("1-pie");
		screen.click(R.id.layout_chartswitch_list_image);
		// The list is not a SeriesViewType, so it is checked by the chart view's class.
		assertTrue(screen.chart() instanceof SuperlistView);
		screen.shot("1-list");
		screen.click(R.id.layout_chartswitch_histogram_image);
		assertEquals(SeriesViewType.Bar, screen.chartType());
	}

	@Test
	public void aTappedBarSectorOrRowIsSelected() throws Exception {
		// The first row starts out selected; startsWith allows for text after its amount.
		assertTrue(screen.amount().startsWith("张伟销售金额:¥230.00"));
		// Taps are fractions of the chart's size; on the fixed w360dp-h640dp-xhdpi screen, 0.68
		// across lands on the bar whose amount is checked next.
		screen.tap(screen.chart(), 0.68f, 0.5f);
		assertEquals("王强销售金额:¥1377.00", screen.amount());
		screen.click(R.id.layout_chartswitch_pie_image);
		// On the pie, 0.35 across at mid-height falls in another sector, and the selection follows
		// it.
		screen.tap(screen.chart(), 0.35f, 0.5f);
		screen.shot("2-pie");
		assertEquals("李娜销售金额:¥1920.00", screen.amount());
		screen.click(R.id.layout_chartswitch_list_image);
		// List rows count from 0, so row 2 selects the same salesman as the bar tapped earlier.
		screen.tapRow(2);
		assertEquals("王强销售金额:¥1377.00", screen.amount());
		screen.shot("2-list");
	}

	@Test
	public void aRowTappedAfterSortingSelectsTheRowShown() throws Exception {
		screen.click(R.id.layout_chartswitch_list_image);
		// After sorting, tapRow(0) must select the row shown on top, not the first row in data
		// order.
		screen.sort(550, 1);
		screen.shot("2-sorted");
		screen.tapRow(0);
		assertEquals("赵敏销售金额:¥90.00", screen.amount());
	}

	@Test
	public void theBottomGridSwitchesTabsEachKeepingItsStack() throws Exception {
		// Drilling into sub-option 0 first gives tab 1 a stack to keep while the other tabs are
		// visited.
		screen.option(0);
		screen.grid(2);
		assertEquals("客户", screen.text(R.id.activity_generalchart_title_name));
		// Tab 2 groups by customer with grouptype 2; tab 3 queries with grouptype 3 and opens as a
		// list.
		assertEquals("2", screen.par("grouptype"));
		screen.grid(3);
		assertEquals("3", screen.par("grouptype"));
		assertTrue(screen.chart() instanceof SuperlistView);
		screen.shot("3-material");
		screen.grid(1);
		// Back on tab 1, the drilled path is intact, so the stack was kept across the switches.
		assertEquals("当前位置:业务员(张伟)/客户", path());
		screen.grid(4);
		// The fourth grid entry opens SettingActivity instead of a report tab.
		assertEquals(SettingActivity.class.getName(),
				shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void subOptionsDrillDownToTheOrdersAndBackClimbsUp() throws Exception {
		screen.option(0);
		assertEquals("当前位置:业务员(张伟)/客户", path());
		// Backward and forward step the parent level's choice to the neighbouring item without
		// leaving the level.
		screen.click(R.id.activity_generalchart_backward);
		assertEquals("当前位置:业务员(李娜)/客户", path());
		screen.click(R.id.activity_generalchart_forward);
		assertEquals("当前位置:业务员(张伟)/客户", path());
		screen.option(1);
		assertEquals("当前位置:业务员(张伟)/客户(华东贸易有限公司)/物料", path());
		screen.click(R.id.activity_generalchart_viewsub);
		assertEquals("当前位置:业务员(张伟)/客户(华东贸易有限公司)/物料(六角螺栓)/订单列表", path());
		screen.shot("4-orders");
		// Three backs climb from the order list through material and customer to the root, which
		// keeps its bar chart.
		screen.click(R.id.activity_generalchart_back);
		screen.click(R.id.activity_generalchart_back);
		screen.click(R.id.activity_generalchart_back);
		assertEquals("当前位置:业务员", path());
		assertEquals(SeriesViewType.Bar, screen.chartType());
	}

	@Test
	public void dayButtonsAndThePickerRequeryAndAnEmptyDayShowsNoData() throws Exception {
		// Each lastday requeries one day earlier, and once the date is behind the opening one,
		// nextday shows.
		screen.click(R.id.activity_generalchart_lastday);
		assertEquals(ReportScreen.day(-2), screen.par("qrydate"));
		assertTrue(screen.shown(R.id.activity_generalchart_nextday));
		screen.click(R.id.activity_generalchart_lastday);
		screen.click(R.id.activity_generalchart_lastday);
		// Two more steps back reach a day with no rows, so the no-data view shows.
		assertEquals(ReportScreen.day(-4), screen.text(R.id.activity_generalchart_date));
		assertTrue(screen.shown(R.id.activity_generalchart_nodata));
		screen.shot("5-nodata");
		screen.click(R.id.activity_generalchart_date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker opens on the date on screen, not on the opening date.
		assertEquals(ReportScreen.day(-4), screen.pickerDate());
		String[] day = ReportScreen.day(-7).split("-");
		// The date string splits into year, month and day; DatePickerDialog counts months from 0,
		// hence the minus one.
		picker.updateDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.await();
		assertEquals(ReportScreen.day(-7), screen.par("qrydate"));
		assertFalse(screen.shown(R.id.activity_generalchart_nodata));
	}

	@Test
	public void aDayMoveInTheOrdersKeepsTheirItem() throws Exception {
		screen.option(2);
		// Backward moves the order list to the next salesman, and a day move must keep that
		// filter, bizmanid S02.
		screen.click(R.id.activity_generalchart_backward);
		screen.click(R.id.activity_generalchart_lastday);
		assertEquals("S02", screen.par("bizmanid"));
		assertEquals("当前位置:业务员(李娜)/订单列表", path());
		screen.click(R.id.activity_generalchart_date);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.await();
		assertEquals("S02", screen.par("bizmanid"));
	}

	@Test
	public void aDatePickedInTheOrdersLeavesTheLevelBelowOnItsOwnDate() throws Exception {
		screen.option(2);
		screen.click(R.id.activity_generalchart_date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		String[] day = ReportScreen.day(-3).split("-");
		picker.updateDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.await();
		// The picked date applies only to the order list; back on the root, the date is unchanged.
		assertEquals(ReportScreen.day(-3), screen.par("qrydate"));
		screen.click(R.id.activity_generalchart_back);
		assertEquals(ReportScreen.day(-1), screen.text(R.id.activity_generalchart_date));
	}

	@Test
	public void aLevelDrilledFromARootTakesTheRootsDate() throws Exception {
		// The day move happens on tab 1; tab 2's root keeps its own date, and the level drilled
		// from it opens on that date.
		screen.click(R.id.activity_generalchart_lastday);
		screen.grid(2);
		screen.option(0);
		screen.click(R.id.activity_generalchart_date);
		assertEquals(ReportScreen.day(-1), screen.pickerDate());
	}

	@Test
	public void theChosenCurrencyRequeries() throws Exception {
		screen.grid(2);
		screen.click(R.id.activity_generalchart_lastday);
		screen.grid(1);
		// The currency icon starts MoneyTypeActivity for a result; the chooser is built from that
		// intent and its result is fed back by hand.
		screen.click(R.id.layout_chartswitch_money_image);
		ShadowActivity.IntentForResult chooser = shadowOf(screen.activity).getNextStartedActivityForResult();
		MoneyTypeActivity money = Robolectric.buildActivity(MoneyTypeActivity.class, chooser.intent).setup().get();
		ListView list = money.findViewById(R.id.activity_moneytype_listview);
		list.performItemClick(list.getChildAt(1), 1, 1);
		shadowOf(screen.activity).receiveResult(chooser.intent, shadowOf(money).getResultCode(),
				shadowOf(money).getResultIntent());
		screen.await();
		assertEquals("USD", screen.par("currid"));
		assertEquals("币种：美元", screen.text(R.id.activity_generalchart_moneytype));
		// Tab 2's earlier day move does not carry into tab 1 through the currency change.
		screen.click(R.id.activity_generalchart_date);
		assertEquals(ReportScreen.day(-1), screen.pickerDate());
	}

	@Test
	public void aTappedOrderOpensItsDetail() throws Exception {
		screen.option(2);
		// Row 1 of the order list is bill B002, passed on as billid.
		screen.tapRow(1);
		Intent detail = shadowOf(screen.activity).getNextStartedActivity();
		assertEquals(OrderdetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("B002", detail.getStringExtra("billid"));
	}

	@Test
	public void emailAndSmsShareAScreenshot() throws Exception {
		// A touch at the pull-down's centre shows the panel that holds the email and SMS buttons.
		screen.tap(screen.activity.findViewById(R.id.activity_generalchart_pulldownbutton), 0.5f, 0.5f);
		assertTrue(screen.shown(R.id.activity_generalchart_messagepanel));
		screen.shot("8-messages");
		screen.click(R.id.activity_generalchart_email);
		Intent email = shadowOf(screen.activity).getNextStartedActivity();
		assertEquals("message/rfc822", email.getType());
		assertTrue(new File(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
		screen.click(R.id.activity_generalchart_sms);
		Intent sms = shadowOf(screen.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sms.getAction());
		assertEquals("image/*", sms.getType());
	}

	@Test
	public void withTheServerDownALevelShowsNoDataAndTheScreenStaysUsable() throws Exception {
		screen.server.stop();
		screen.click(R.id.activity_generalchart_lastday);
		assertTrue(screen.shown(R.id.activity_generalchart_nodata));
		screen.grid(2);
		assertTrue(screen.shown(R.id.activity_generalchart_nodata));
		screen.grid(1);
		// The failed query still moved tab 1's date back one day.
		assertEquals(ReportScreen.day(-2), screen.text(R.id.activity_generalchart_date));
		screen.shot("9-down");
	}

	@Test
	public void failedOrdersPushNoLevelAndBackShowsTheRootAgain() throws Exception {
		screen.server.stop();
		// With the server down, the order list still shows in the path with no data but pushes no
		// level, so one back returns to the root.
		screen.option(2);
		assertEquals("当前位置:业务员(张伟)/订单列表", path());
		assertTrue(screen.shown(R.id.activity_generalchart_nodata));
		screen.shot("10-orders-down");
		screen.click(R.id.activity_generalchart_back);
		assertEquals("当前位置:业务员", path());
		screen.click(R.id.activity_generalchart_viewsub);
		assertEquals(3, ((ViewGroup) screen.activity.findViewById(R.id.activity_generalchart_suboptions)).getChildCount());
	}

	@Test
	public void anOrderListRestoredByItsTabShowsNoAmount() throws Exception {
		screen.option(2);
		screen.grid(2);
		// A tap on tab 2's chart sets an amount, which must not leak into tab 1's restored order
		// list.
		screen.tap(screen.chart(), 0.68f, 0.5f);
		assertTrue(screen.amount() != null);
		screen.grid(1);
		screen.shot("11-orders-restored");
		assertEquals("当前位置:业务员(张伟)/订单列表", path());
		assertEquals(null, screen.amount());
	}

	@Test
	public void eachLevelFiltersByThePathAboveIt() throws Exception {
		screen.option(0);
		// Each query is the service name followed by its JSON parameters; tab 1 levels fill
		// bizmanid, customerid and invid from the items chosen above them and send the currency.
		assertEquals("qryDayReport {\"qrydate\":\"" + ReportScreen.day(-1)
				+ "\",\"bizmanid\":\"S01\",\"customerid\":\"\",\"invid\":\"\",\"grouptype\":\"2\",\"currid\":\"CNY\"}", screen.last());
		screen.option(1);
		assertEquals("qryDayReport {\"qrydate\":\"" + ReportScreen.day(-1)
				+ "\",\"bizmanid\":\"S01\",\"customerid\":\"C01\",\"invid\":\"\",\"grouptype\":\"3\",\"currid\":\"CNY\"}", screen.last());
		screen.click(R.id.activity_generalchart_viewsub);
		assertEquals("qrySOList {\"qrydate\":\"" + ReportScreen.day(-1)
				+ "\",\"bizmanid\":\"S01\",\"customerid\":\"C01\",\"invid\":\"M01\",\"currid\":\"CNY\",\"startline\":\"1\",\"count\":\"10\"}", screen.last());
		screen.grid(2);
		// Tab 2's root query sends empty filters and no currid.
		assertEquals("qryCurAndReport {\"qrydate\":\"" + ReportScreen.day(-1)
				+ "\",\"bizmanid\":\"\",\"customerid\":\"\",\"invid\":\"\",\"grouptype\":\"2\"}", screen.last());
	}

	@Test
	public void theDateNeverPassesYesterday() throws Exception {
		assertFalse(screen.shown(R.id.activity_generalchart_nextday));
		screen.click(R.id.activity_generalchart_lastday);
		screen.click(R.id.activity_generalchart_nextday);
		assertEquals(ReportScreen.day(-1), screen.par("qrydate"));
		assertFalse(screen.shown(R.id.activity_generalchart_nextday));
		screen.server.stop();
		screen.grid(2);
		screen.grid(2);
		assertEquals(ReportScreen.day(-1), screen.par("qrydate"));
	}
}
