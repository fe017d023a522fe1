/*
 * Shows one menu option: inflates an item layout into itself, then picks its image and label from
 * an integer menu code.
 */
package wa.android.dailyreport.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wa.android.common.AppConfig;
import wa.android.dailyreport.R;

public class OptionView extends RelativeLayout
{
	public OptionView(Context context,int menu_type)
	{	
		super(context);
		
		// Attaching to this view makes the inflated image and text its descendants, so the
		// findViewById calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.layout_option_item, this,true);
		
		ImageView image = (ImageView)findViewById(R.id.layout_option_image);
		TextView text = (TextView)findViewById(R.id.layout_option_text);

		// Only codes 0, 1, 2 and 100 are handled; any other code keeps the layout's own image and
		// text.
		if( menu_type == 0 ){
			image.setBackgroundResource(R.drawable.product_e);
			text.setText(R.string.salesman);
		}else if( menu_type == 1 ){
			image.setBackgroundResource(R.drawable.brand_e);
			text.setText(R.string.customer);
		}else if( menu_type == 2 ){
			
			image.setBackgroundResource(R.drawable.customer_e);
			// Code 2's label depends on the version string being exactly "0.7".
			if(AppConfig.getAPP_VERSION().equals("0.7"))
			   text.setText(R.string.material1);
			else
				text.setText(R.string.material);
		}else if( menu_type == 100 ){

			image.setBackgroundResource(R.drawable.customer_e);
			text.setText(R.string.ORDERLIST);
		}
	}
}
