/*
 * Date picker dialog that caps the pickable date at the day before it was created, pulling a later
 * choice back field by field.
 */
package wa.android.dailyreport.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class RangedDatePickerDialog extends DatePickerDialog 
{
	/* define the max val */
	private Calendar max;
	
	public RangedDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) 
	{
		super(context, callBack, year, monthOfYear, dayOfMonth);
		
		// Calendar is lenient, so stepping the day of year from 1 to 0 lands on the last day of
		// the previous year.
		max = Calendar.getInstance();	

		if (max.get(Calendar.DAY_OF_YEAR) > 0 ) 
		{
			/* step back one day */
			max.set(Calendar.DAY_OF_YEAR, max.get(Calendar.DAY_OF_YEAR) - 1);
		}
		else 
		{
			max.set(Calendar.YEAR, max.get(Calendar.YEAR) - 1);
			max.set(Calendar.MONTH, 12);
			max.set(Calendar.DATE, 31);
		}
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) 
	{
		Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		
		
		// Year, then month, then day is compared with the cap, and only the first field that
		// exceeds it is reset; DatePicker and Calendar both count months from 0, so they compare
		// directly.
		if (year > max.get(Calendar.YEAR)) 
		{
			updateDate(max.get(Calendar.YEAR), month, day);
		}
		else if (year == max.get(Calendar.YEAR)) 
		{
			if (month > max.get(Calendar.MONTH)) 
			{
				updateDate(year, max.get(Calendar.MONTH), day);
			}
			else if (month == max.get(Calendar.MONTH)) 
			{
				if (day > max.get(Calendar.DAY_OF_MONTH)) 
				{
					updateDate(year, month, max.get(Calendar.DAY_OF_MONTH));
				}
			}
		}
	}
	
}
