/*
 * Adapts a list of GeneralActivity.CurrencyInfo entries to rows inflated from item_moneytype, each
 * showing the entry's currencyName. The list is swapped in through setList and a chosen index is
 * stored through setChosen. Rows are reused through a ViewHolder kept in the view tag.
 */
package wa.android.dailyreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.dailyreport.R;
import wa.android.dailyreport.activity.GeneralActivity;

public class MoneyTypeAdapter extends BaseAdapter{
	
	private Context context;
	private int chosenPosition = 0;
	
	private List<GeneralActivity.CurrencyInfo> currencyList;
	
	private LayoutInflater inflater;
	
	public MoneyTypeAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		currencyList = new ArrayList<GeneralActivity.CurrencyInfo>();
	}
	
	public void setChosen(int id){
		this.chosenPosition = id;
	}
	
	/**
	 * Replaces the list reference without copying it or calling notifyDataSetChanged, so the
	 * caller has to do that for the view to refresh.
	 */
	public void setList(List<GeneralActivity.CurrencyInfo> currencyList){
		this.currencyList = currencyList;
	}
	
	@Override
	public int getCount() {
		// Equals the list size; an empty list gives 0.
		return currencyList.size()>0?currencyList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list; otherwise position must be within the list.
		return currencyList.size()>0?currencyList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The comparison with chosenPosition runs only when a new row view is inflated, not for
		// recycled views.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_moneytype, null);
			holder.currencyName=(TextView)convertView.findViewById(R.id.item_moneytype_currencyname);
			if(position==chosenPosition){
				
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Skips binding when the list is empty, leaving the inflated row's text unset.
		if(currencyList.size()>0){
			GeneralActivity.CurrencyInfo item = currencyList.get(position);
			holder.currencyName.setText(item.currencyName);
		}
		return convertView;
	}

	class ViewHolder{
		TextView currencyName;
	}
}
