/*
 * Describes one broadcast page: its URL, title, frame and close flags, size, position and a
 * begin/end validity window. Gson fills it from JSON, so the field names are the JSON keys. Size
 * and position values in (0,1] are fractions of the screen, and other values are pixels; they are
 * resolved against the current screen on every getter call. isValid compares the current server
 * time in milliseconds with begin and end dates parsed from text.
 */
package com.pelmebex.sanguo.view.boradcast;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Notice
{
	private String title = null;
	/**
	 * Index 0 is horizontal and index 1 vertical; -1 means not set.
	 */
	private float[] positioin = new float[] { -1, -1 };
	private float[] size = new float[] { -1, -1 };
	private boolean isframe = true;
	private boolean isclose = true;
	private String url = null;
	private String beginDate;
	private String endDate;
	
	public String getTitle()
	{
		return title;
	}

	// 0~1 之间的值按屏幕尺寸比例换算，-1 表示未设置
	public int getInt(float value, int screenWH)
	{
		// With screenWH 720: 0.5 gives 360, 1 gives 720, 300 gives 300 and -1 gives -1; 0 and
		// other values are cast to int as they are.
		int result = -1;
		if (value != -1)
		{
			if (value <= 1 && value > 0)
			{
				result = (int) (value * screenWH);
			}
			else
			{
				result = (int) value;
			}
		}
		return result;
	}

	public int getWidth()
	{
		return getInt(size[0], ClientConfig.getScreenWidth());
	}

	public int getHeight()
	{
		return getInt(size[1], ClientConfig.getScreenHeight());
	}

	public int getLeft()
	{
		return getInt(positioin[0], ClientConfig.getScreenWidth());
	}

	public int getTop()
	{
		return getInt(positioin[1], ClientConfig.getScreenHeight());
	}

	public String getUrl()
	{
		return url;
	}

	public boolean isClose()
	{
		return isclose;
	}

	public boolean isFrame()
	{
		return isframe;
	}

	/**
	 * Gson uses a no-argument constructor when one exists, so fields missing from the JSON keep
	 * these defaults.
	 */
	public Notice()
	{
        this.title = null;
        this.size = new float[]{-1, -1};
        this.positioin = new float[]{-1, -1};
        this.url = null;
        this.isclose = true;
        this.isframe = true;
	}
	/**
	 * Size and position are left unset, so BoradCastView uses its default frame size and centers
	 * the frame.
	 */
	public Notice(String url, String title)
    {
        this.title = null;
        this.size = new float[]{-1, -1};
        this.positioin = new float[]{-1, -1};
        this.url = null;
        this.isclose = true;
        this.isframe = true;
        this.title = title;
        this.size = new float[]{-1, -1};
        this.positioin = new float[]{-1, -1};
        this.url = url;
        this.isclose = true;
        this.isframe = true;
    }
	
	public Notice(String url, boolean framed)
	{
		title = null;
		size = new float[] { -1, -1 };
		positioin = new float[] { -1, -1 };
		this.url = null;
		isclose = true;
		isframe = true;
		title = null;
		size = new float[] { 1, 1 };
		positioin = new float[] { 0, 0 };
		this.url = url;
		this.isclose = true;
		this.isframe = framed;
	}

	private static long curTime()
	{
		// Scaled by 1000 to milliseconds so it can be compared with Date.getTime values.
		return GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() * 1000L;
	}

	private long beginTime()
	{
		long time = 0;
        // Dates use the pattern "yyyy-MM-dd HH:mm:ss". A null or unparsable beginDate is replaced
        // by the fixed fallback string, parsed with the same pattern.
        SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = null;
        try
        {
        	dt = sdf.parse(beginDate);
        	time = dt.getTime();
        }
        catch (Exception e)
        {
            try
            {
                dt = sdf.parse("2044-04-01 12:00:00");
            }
            catch (Exception e2)
            {
            }
            e.printStackTrace();
            time = dt.getTime();
        }
        return time;
	}

	private long endTime()
	{
		long time = 0;
        SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = null;
        try
        {
        	dt = sdf.parse(endDate);
        	time = dt.getTime();
        }
        catch (Exception e)
        {
            try
            {
                dt = sdf.parse("1999-04-01 12:00:00");
            }
            catch (Exception e2)
            {
            }
            e.printStackTrace();
            time = dt.getTime();
        }
        return time;
	}
	public boolean isValid()
	{
		// Both bounds are exclusive, and curTime is read twice, so the two comparisons may use
		// slightly different times.
		return curTime() < endTime() && curTime() > beginTime();
	}

	public void setSize(float[] size)
	{
		// Stores the given array reference; getWidth reads index 0 and getHeight reads index 1.
		this.size = size;
	}
}
