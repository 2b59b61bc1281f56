/*
 * Acts as the entry point for deep links: it reads the incoming URI, records an "install" link's
 * spec and user segments in MyDB and DataStorage, or for a "launch" link starts the named package
 * or opens its store page. onCreate then opens this app's own store listing and finishes, so the
 * activity shows no screen of its own. The inner gesture listener pages the mVFGuide flipper on
 * horizontal flings and opens the store listing on a tap at the last page, calling onPageSelected
 * with the new page's view id after each move.
 */
package com.calrilia.auer.game9898;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.calrilia.auer.component.DataStorage;
import com.calrilia.auer.util.MyDB;
import com.calrilia.auer.util.SystemManager;
import com.calrilia.auer.util.Utility9898;

import java.util.List;

public class StartUpActivity extends Activity {
	private GestureDetector detector;
	private ViewFlipper mVFGuide;
	private ImageView mIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The link is handled first; finish() inside it only marks the activity to close, so the
		// lines below still run and the store page still opens.
		start9898withExtras();

		// No Title Bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set full screen
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Runs on every onCreate, whatever the link held.
		update9898();
		finish();
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		/**
		 * A fling counts only if it covers more than 120 pixels horizontally and moves faster than
		 * 200 pixels per second.
		 */
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		// a tap on the last guide page opens the store listing
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			boolean result=false;
			if (mVFGuide.getDisplayedChild() >= mVFGuide.getChildCount() - 1) {
				update9898();
				result=true;
			}
			return result;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			try {
				// Start minus end x above the distance means a leftward swipe, e.g. 400 to 250
				// gives 150 > 120, so it advances a page.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// On the last page a leftward swipe does nothing and the fling stays
					// unhandled.
					if (mVFGuide.getDisplayedChild() >= mVFGuide.getChildCount() - 1) {

					} else {
						mVFGuide.showNext();
						onPageSelected(mVFGuide.getCurrentView().getId());
						result=true;
					}
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// Rightward swipes go back a page unless the first page is showing.
					if (mVFGuide.getDisplayedChild() > 0) {
						mVFGuide.showPrevious();
						onPageSelected(mVFGuide.getCurrentView().getId());
						result=true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	public void onPageSelected(int id) {
	}

	/**
	 * Path segments choose the action, e.g. path /install/123/abc?event=7 gives action "install",
	 * spec "123", user "abc" and event "7".
	 */
	private void start9898withExtras() {
			Intent incomingIntent = getIntent();
			Uri uri = incomingIntent.getData();
			Intent intent=new Intent();
			if(uri != null){
	         List<String> segs =uri.getPathSegments();
	          // An empty path yields "", which matches neither action.
	          String action=segs.isEmpty() ? "" : segs.get(0);
	          if (action.equalsIgnoreCase("install")) {
					String spec ="";
					String user = "";
					// With fewer than three segments, spec and user stay "" before being passed
					// through Utility9898.coerceEmptyOrNullString.
					if(segs.size()>=3){
						spec = segs.get(1);
						user = segs.get(2);
					}
	          	    MyDB.putValue(StartUpActivity.this, MyDB.KEY_APP_REDIRECTED_SPEC_NO,Utility9898.coerceEmptyOrNullString(spec));
	          	  MyDB.putValue(StartUpActivity.this, MyDB.KEY_APP_REDIRECTED_USERHASH,Utility9898.coerceEmptyOrNullString(user));
					DataStorage.m_RedirectedAppInfoSpecNO=spec;
					DataStorage.m_RedirectedAppInfoUserHash=user;
					
					// The event number goes only to the database and only when non-empty.
					String event_no = uri.getQueryParameter("event");
					if (!TextUtils.isEmpty(event_no)) {
						MyDB.putValue(StartUpActivity.this, MyDB.KEY_APP_REDIRECTED_EVENT_NO,event_no);
					}
					
					finish();
				}else if(action.equalsIgnoreCase("launch")){
					String app_id = uri.getQueryParameter("app_id");
					if(Utility9898.isEmptyOrNullString(app_id)){
						finish();
					}else {
						PackageManager pm = getPackageManager();
						if (SystemManager.isInstalledApp(this, app_id)) {
							// getLaunchIntentForPackage returns null for a package with no
							// launchable activity, in which case nothing is started.
							intent = pm.getLaunchIntentForPackage(app_id);
							if (intent != null) {
								startActivity(intent);
							}
							finish();
						} else {
							// A package that is not installed gets its store page instead; a
							// device with no handler for market links just logs the error.
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + app_id));
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
							finish();
						}
					}
				}
			}else{
				if (!TextUtils.isEmpty(DataStorage.m_RedirectedAppInfoSpecNO)
						&&!TextUtils.isEmpty(DataStorage.m_RedirectedAppInfoUserHash)
						&&!TextUtils.isEmpty(DataStorage.m_RedirectedAppInfoEventNo)) {
					Bundle bundle = new Bundle();
					intent.putExtras(bundle);
				}
			}
		
	}
	
	
	// opens this app's page in the market
	private void update9898() {
		Uri uri = Uri.parse("market://details?id=com.calrilia.auer.game9898");  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        // Without a store app the exception is printed and onCreate still finishes.
        try {
        	startActivity(intent);
        } catch (ActivityNotFoundException e) {
        	e.printStackTrace();
        }
	}
}
