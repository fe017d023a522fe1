/*
 * Supplies a fixed bottom menu of five cells to a grid-style AdapterView. Each cell is a
 * RelativeLayout with an icon at the top and a single-line white label below it. All five cells
 * are built once in the constructor from the screen width, and getView then hands them back
 * unchanged, so the grid never inflates or recycles them. The icons are kept in a parallel list in
 * the same order. That lets setChosen swap one cell's drawable to mark it as selected and remember
 * the index for getChosen.
 */
package wa.android.dailyreport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.AppConfig;
import wa.android.dailyreport.R;

public class BottomGridViewAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Prebuilt cells indexed by grid position 0 to 4; imageList holds their icons in the same
	 * order, so index i there is the icon inside cell i here.
	 */
	private List<RelativeLayout> viewList;
	private List<ImageView> imageList;
	
	private float screenWidth;
	private int chosenLocation = 0;
	
	/**
	 * Last index passed to setChosen, starting at 0; it is only recorded and read back, never used
	 * for layout.
	 */
	private int position;
	
	
	/**
	 * screenWidth is the pixel width that every cell size scales from; it is stored as a float so
	 * the divisions below are not integer divisions, and since the views are built here, a
	 * different width needs a new adapter.
	 */
	public BottomGridViewAdapter(Context context,int screenWidth){
		this.context = context;
		this.screenWidth = screenWidth;
		viewList = new ArrayList<RelativeLayout>();
		imageList = new ArrayList<ImageView>();
		generateViews();
	}

	/**
	 * Builds the five cells in display order and appends each cell and its icon to viewList and
	 * imageList; this order defines the positions used by getView and setChosen.
	 */
	private void generateViews() {
		RelativeLayout rl = new RelativeLayout(context);
		// Each cell is a fifth of the screen wide and 0.1452 of its width tall; for a 720 px width
		// that is 144 by 104 px after truncation.
		rl.setLayoutParams(new AbsListView.LayoutParams((int)(screenWidth/5), (int)(screenWidth*0.1452)));
		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.default_n);
		imageList.add(image);
		LayoutParams imageLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.addView(image, imageLP);
		TextView defaultText = new TextView(context);
		defaultText.setText(context.getResources().getString(R.string.DEFAULT));
		defaultText.setTextColor(Color.WHITE);
		defaultText.setSingleLine();
		// Label size in raw pixels, one thirty-sixth of the width, e.g. 20 px at 720 px;
		// COMPLEX_UNIT_PX keeps it from being scaled again for density.
		defaultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth/36));
		LayoutParams textLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The top margin pushes the label below the icon area: about 69 px at a 720 px width (720
		// × 0.097 = 69.84, truncated).
		textLP.setMargins(0, (int)(screenWidth*0.097), 0, 0);
		rl.addView(defaultText, textLP);
		viewList.add(rl);
		
		rl = new RelativeLayout(context);
		rl.setLayoutParams(new AbsListView.LayoutParams((int)(screenWidth/5), (int)(screenWidth*0.1452)));
		image = new ImageView(context);
		image.setImageResource(R.drawable.menu_brand_e);
		imageList.add(image);
		imageLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.addView(image, imageLP);
		TextView salesmanText = new TextView(context);
		salesmanText.setText(context.getResources().getString(R.string.salesman));
		salesmanText.setTextColor(Color.WHITE);
		salesmanText.setSingleLine();
		salesmanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth/36));
		textLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textLP.setMargins(0, (int)(screenWidth*0.097), 0, 0);
		rl.addView(salesmanText, textLP);
		viewList.add(rl);
		
		rl = new RelativeLayout(context);
		rl.setLayoutParams(new AbsListView.LayoutParams((int)(screenWidth/5), (int)(screenWidth*0.1452)));
		image = new ImageView(context);
		image.setImageResource(R.drawable.menu_channel_n);
		imageList.add(image);
		imageLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.addView(image, imageLP);
		TextView customerText = new TextView(context);
		customerText.setText(context.getResources().getString(R.string.customer));
		customerText.setTextColor(Color.WHITE);
		customerText.setSingleLine();
		customerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth/36));
		textLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textLP.setMargins(0, (int)(screenWidth*0.097), 0, 0);
		rl.addView(customerText, textLP);
		viewList.add(rl);
		
		rl = new RelativeLayout(context);
		rl.setLayoutParams(new AbsListView.LayoutParams((int)(screenWidth/5), (int)(screenWidth*0.1452)));
		image = new ImageView(context);
		image.setImageResource(R.drawable.menu_organization_n);
		imageList.add(image);
		imageLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.addView(image, imageLP);
		TextView tv = new TextView(context);
		// The fourth label depends on the configured app version string: exactly 0.7 selects the
		// material1 string, and anything else selects the material string.
		if(AppConfig.getAPP_VERSION().equals("0.7")){
			tv.setText(context.getResources().getString(R.string.material1));
		}else{
			tv.setText(context.getResources().getString(R.string.material));
		}
		tv.setTextColor(Color.WHITE);
		tv.setSingleLine();
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth/36));
		textLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textLP.setMargins(0, (int)(screenWidth*0.097), 0, 0);
		rl.addView(tv, textLP);
		viewList.add(rl);
		
		rl = new RelativeLayout(context);
		rl.setLayoutParams(new AbsListView.LayoutParams((int)(screenWidth/5), (int)(screenWidth*0.1452)));
		image = new ImageView(context);
		image.setImageResource(R.drawable.set_n);
		imageList.add(image);
		imageLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.addView(image, imageLP);
		tv = new TextView(context);
		tv.setText(context.getResources().getString(R.string.setting));
		tv.setTextColor(Color.WHITE);
		tv.setSingleLine();
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth/36));
		textLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textLP.setMargins(0, (int)(screenWidth*0.097), 0, 0);
		rl.addView(tv, textLP);
		viewList.add(rl);
	}
	
	@Override
	public int getCount() {
		// Fixed at five to match the five cells generateViews adds; getView would go out of range
		// if the two disagreed.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// No data objects back the cells, so the item lookup gives null and the id lookup below
		// gives 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Ignores convertView and returns the prebuilt cell, so each position always shows the
		// same view object, with whatever icon setChosen last set.
		return viewList.get(position);
	}
	
	/**
	 * Stores location for getChosen, puts every icon back to its unselected drawable, then swaps
	 * in the selected drawable for that one index.
	 */
	public void setChosen(int location){
		this.position = location;
		imageList.get(0).setImageResource(R.drawable.default_n);
		imageList.get(1).setImageResource(R.drawable.menu_brand_n);
		imageList.get(2).setImageResource(R.drawable.menu_channel_n);
		imageList.get(3).setImageResource(R.drawable.menu_organization_n);
		imageList.get(4).setImageResource(R.drawable.set_n);
		// A location outside 0 to 4 matches no case, leaving all five icons unselected while the
		// value is still stored.
		switch(location){
		case 0:
			imageList.get(0).setImageResource(R.drawable.menu_product_e);
			break;
		case 1:
			imageList.get(1).setImageResource(R.drawable.menu_brand_e);
			break;
		case 2:
			imageList.get(2).setImageResource(R.drawable.menu_channel_e);
			break;
		case 3:
			imageList.get(3).setImageResource(R.drawable.menu_organization_e);
			break;
		case 4:
			imageList.get(4).setImageResource(R.drawable.menu_customer_e);
			break;
		}
	}
	public int getChosen(){
		return this.position;
	}
}
