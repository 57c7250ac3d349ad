/*
 * Wraps an Integer, Double or numeric String as both an int and a double, and leaves both at zero
 * for null, for any other type, or for text that doesn't parse.
 */
package com.selmeria.zaltadex.utils.tools;

public class GNumber
{

	private int intValue = 0;
	private double doubleValue = 0;
	public GNumber(Object value)
	{
		if(value!=null)
		{
			if(value.getClass()==Integer.class)
			{
				intValue = ((Integer)value).intValue();
				doubleValue = (double)intValue;
			}
			else if(value.getClass()==Double.class)
			{
				doubleValue = ((Double)value).doubleValue();
				// The cast truncates toward zero, so -2.9 gives -2.
				intValue = (int)doubleValue;
			}
			else if(value.getClass()==String.class)
			{
				try{
					doubleValue = Double.valueOf((String)value);
					intValue = (int)doubleValue;
				}catch(NumberFormatException e)
				{
					try{
						intValue = Integer.valueOf((String)value);
						doubleValue = (double)intValue;
					}catch(NumberFormatException in){}
				}
			}
		}
	}

	@Override
	public String toString()
	{
		// Always prints the double form, so an Integer 5 prints as "5.0".
		return String.valueOf( doubleValue );
	}
	public int getInt()
	{
		return intValue;
	}
	public double getDouble()
	{
		return doubleValue;
	}
}
