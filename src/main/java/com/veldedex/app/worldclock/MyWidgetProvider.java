package com.veldedex.app.worldclock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The AppWidgetProvider class is an implementation of the Broadcast Receiver for widgets. It handles Widget broadcasts
 * and uses a timer to update the widgets.
 */

public class MyWidgetProvider extends AppWidgetProvider {
	
	// Integer widget ids
	int[] mAppWidgetIds ;  
	
	// The timer  
	static Timer timer = null; 
	
	// Widget manager to update widgets
	AppWidgetManager widgetManager;
	
	// Action 
	private static final String ACTION_CLICK = "ACTION_CLICK";
	private int color; // The color
	private static DBadapter mDbHelper; // The database, shared like the timer
	private static Cursor c; // Time zone cursor, shared like the timer
	
	
	@Override
    public void onDisabled(Context context) {
            // The timer is static and shared by all widgets, so it stops, and its data is closed,
            // only when the last widget is removed. A later onUpdate starts a new timer.
            if (timer != null) {
                timer.cancel();
                c.close();
                mDbHelper.close();
            }
            timer = null;
    }

	/**
	 * When the time is updated this will update the widget. This will show you the time, but rotate through the times
	 * in your list.
	 * 
	 *  @param context The context of the widget
	 */
	
	public void update(Context context) {
		// Remote View 
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		// Every placed widget, including one added after the timer started, shows each tick.
		mAppWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class));
			
		// Move to the next time zone, wrapping around to the first one
			
        if (c.isLast()) 
        	c.moveToFirst(); 
        else
        	c.moveToNext();
        // Grab the information on the time zone to use 
        String zone = c.getString(c.getColumnIndex("zone"));
        String city = c.getString(c.getColumnIndex("city"));
        // Kept in a field because convertToImg reads it, so it must be set before the bitmap is
        // drawn.
        color = c.getInt(c.getColumnIndex("color")); // Grab the color
			            
        // Reads the shared preferences 
        SharedPreferences preferences = context.getSharedPreferences("PrefFile",
                Context.MODE_WORLD_READABLE);
        boolean time_pref = preferences.getBoolean("time_pref", false);
        
        // Formats for time, date and day
        SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("h:mm a");
        if(time_pref)
        	TIME_FORMAT = new SimpleDateFormat("HH:mm");
        SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEEE");
        SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("d MMMM yyyy");
        
        // Grabs the date in a time zone and then formats it based on the time format
        Date date = new Date();
        // The returned Date holds the zone's wall-clock time read in the default zone, so the
        // default-zone formatters print the zone's time. For example, at 12:00 UTC on a UTC
        // device, "Asia/Tokyo" gives a Date for 21:00 UTC. An unknown id is treated as GMT.
        date = getDateInTimeZone(date,zone);
        String time = TIME_FORMAT.format(date);
        String df = DATE_FORMAT.format(date);
        String day = DAY_FORMAT.format(date);
        views.setTextViewText(R.id.update, time);
        views.setImageViewBitmap(R.id.image, convertToImg(city, context));
        date = new Date(System.currentTimeMillis());
        views.setTextViewText(R.id.TextView02, day + ", " + df);
 				
		Intent intent = new Intent(context, MyWidgetProvider.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, mAppWidgetIds); 
	    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
	    // with the current ids. A tap only reruns onUpdate, which does not restart a running
	    // timer.
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
	    
		views.setOnClickPendingIntent(R.id.TextView02, pendingIntent);
		views.setOnClickPendingIntent(R.id.image, pendingIntent);
		views.setOnClickPendingIntent(R.id.update, pendingIntent);
		
		widgetManager.updateAppWidget(mAppWidgetIds, views); 
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {   
					
		ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);

		mAppWidgetIds =  new int[appWidgetIds.length];
		for(int i = 0; i < appWidgetIds.length; i++)
			mAppWidgetIds[i] = appWidgetIds[i];
		widgetManager = appWidgetManager; 
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
			
		// Start the shared timer only once
		if(timer == null){
			// The database, cursor and timer are set up only while no timer exists. The task keeps
			// this instance, so its widget manager drives every tick, and each tick updates every
			// placed widget of this provider.
			mDbHelper = new DBadapter(context);
			mDbHelper.open(); // Open the data
			c = mDbHelper.fetchTimeZones(1); // Fetch the time zones
			c.moveToFirst(); // Move to the first thing
			timer = new Timer();
			Calendar cal = Calendar.getInstance();      
			cal.add(Calendar.SECOND, 1);
			cal.set(Calendar.MILLISECOND, 0); 
			// The first tick falls on the next whole second, then every 3000 ms. For example, at
			// 10:00:00.400 the ticks run at 10:00:01.000, 10:00:04.000 and so on, each showing the
			// next row.
			timer.scheduleAtFixedRate(new MyTime(context,this),cal.getTime(), 3000); // 3 seconds
		}
	}

	private class MyTime extends TimerTask {
		Context context;
		MyWidgetProvider parent;
		AppWidgetManager appWidgetManager; 

		public MyTime(Context context, MyWidgetProvider parent) {
			this.parent = parent;
			this.context = context;
		}

		@Override
		public void run() {
			// An exception escaping run would end the Timer's thread and every later tick, so a
			// failure here, such as reading an empty cursor, costs only one update.
			try {
				parent.update(context);
			} catch (Exception e) {
			}
		}

	};
	
	/* 
	 *  This function takes the date and converts it to the current time zone in milliseconds format. It converts 
	 *  the date and then resets the current time to the new converted date
	 */
	private Date getDateInTimeZone(Date currentDate, String timeZoneId) {
		TimeZone tz = TimeZone.getTimeZone(timeZoneId); // The time zone to use
		Calendar mbCal = new GregorianCalendar(tz); // Gregorian calendar for info 
		mbCal.setTimeInMillis(currentDate.getTime()); // The calendar in mills
		Calendar cal = Calendar.getInstance(); // Default time zone

		// Sets the value to the current time zone
		cal.set(cal.YEAR, mbCal.get(mbCal.YEAR));    
		cal.set(cal.MONTH, mbCal.get(mbCal.MONTH));
		cal.set(cal.DAY_OF_MONTH, mbCal.get(mbCal.DAY_OF_MONTH));           
		cal.set(cal.HOUR_OF_DAY, mbCal.get(mbCal.HOUR_OF_DAY));      
		cal.set(cal.MINUTE, mbCal.get(mbCal.MINUTE));             
		cal.set(cal.SECOND, mbCal.get(mbCal.SECOND));      
		cal.set(cal.MILLISECOND, mbCal.get(mbCal.MILLISECOND));
		return cal.getTime();
	}     
	
	/**
	 * 
	 * @param text The name of the time you want to make into an image.
	 * @param context The context.
	 * @return The image.
	 */
	private Bitmap convertToImg(String text, Context context)
	{		
		Typeface tf = Typeface.createFromAsset(context.getAssets(), 
                "fonts/BebasNeue.otf");
		// Text is drawn with its baseline on the bottom row, so anything below the baseline or
		// wider than 500 pixels falls outside the bitmap.
		Bitmap btmText = Bitmap.createBitmap(500, 50, Bitmap.Config.ARGB_4444);
		Canvas cnvText = new Canvas (btmText);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(tf);
		paint.setColor(color);
		paint.setTextSize(46);
		cnvText.drawText(text, 0, 50, paint);
			
		return  btmText;
	}
	 
}
