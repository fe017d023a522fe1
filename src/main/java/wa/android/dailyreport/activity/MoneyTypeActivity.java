/*
 * Lists currencies handed over through the global variable "currencyList". When the user picks a
 * row other than the current selection, it returns the picked index to the caller under "positon"
 * with result code 1. An empty or absent list shows the no-data image instead, and in "isNext"
 * mode a pick closes the screen without a result.
 */
package wa.android.dailyreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.activity.BaseActivity;
import wa.android.dailyreport.R;
import wa.android.dailyreport.adapter.MoneyTypeAdapter;

/**
 * 选择货币类型
 * 
 */
public class MoneyTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Button backBtn;
	private ListView moneytypeList;
	private ImageView nodata;
	private MoneyTypeAdapter adapter;
	private List<GeneralActivity.CurrencyInfo> currencyList = new ArrayList<GeneralActivity.CurrencyInfo>();
	private Boolean isNext = false;
	private int position = 0;
	protected static final int RESULT_CODE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moneytype);
		// The adapter has to exist before initData, which sets its chosen row and its list.
		adapter = new MoneyTypeAdapter(this);
		initView();
		initData();
	}

	public void initView() {
		nodata = (ImageView) findViewById(R.id.activity_moneytype_nodata);
		backBtn = (Button) findViewById(R.id.activity_moneytype_cancel);
		backBtn.setOnClickListener(this);
		moneytypeList = (ListView) findViewById(R.id.activity_moneytype_listview);
		moneytypeList.setOnItemClickListener(this);

	}

	public void initData() {
		Intent intent = getIntent();
		// The starting Intent must carry extras; a missing "isNext" or "selectedposition" reads as
		// false or 0.
		isNext = intent.getExtras().getBoolean("isNext");
		position = intent.getExtras().getInt("selectedposition");
		adapter.setChosen(position);
		if (getGlobalVariable("currencyList") != null) {
			// The list is taken through removeGlobalVariable after the null check, and the cast
			// assumes a list of CurrencyInfo was stored.
			currencyList = (List<GeneralActivity.CurrencyInfo>) removeGlobalVariable("currencyList");
			if (currencyList.size() > 0) {
				adapter.setList(currencyList);
				moneytypeList.setAdapter(adapter);
				nodata.setVisibility(View.GONE);
				moneytypeList.setVisibility(View.VISIBLE);
			} else {
				nodata.setVisibility(View.VISIBLE);
				moneytypeList.setVisibility(View.GONE);
			}
		} else {
			nodata.setVisibility(View.VISIBLE);
			moneytypeList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_moneytype_cancel) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the row that is already selected does nothing, so the screen stays open.
		if (parent.getId() == R.id.activity_moneytype_listview && position != this.position) {
			Intent intent = getIntent();
			if (currencyList.size() > 0 && !isNext) {
				// The launching Intent is reused as the result and carries the new index.
				intent.putExtra("positon", position);
				setResult(RESULT_CODE,intent);
			}
			finish();
		}
	}
}
