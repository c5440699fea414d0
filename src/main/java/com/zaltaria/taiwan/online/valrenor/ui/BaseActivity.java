/*
 * Base for the app's screens. onCreate runs a fixed chain of hooks that subclasses fill in:
 * layout, UI preparation, action bar styling, intent extras, view lookup, then listeners. The
 * class also styles the support action bar, closes the screen when the home/up item is pressed,
 * and shows or hides an optional progress bar.
 */
package com.zaltaria.taiwan.online.valrenor.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.zaltaria.taiwan.online.valrenor.R;

public abstract class BaseActivity extends AppCompatActivity {
	
    public ProgressBar mProgressBar; 
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews can locate views, and setListener comes last
        // because it works on the views found by findViews.
        setContentView(getLayoutResId());
        preProcessUi();
        setActionBar();
        // getExtras returns null when the intent has no extras, so getBundle implementations must
        // accept null.
        getBundle(getIntent().getExtras());
        findViews();
        setListener();
    }

    protected void preProcessUi() {

    }

    protected void setActionBarIcon() {
    	try {
	        final ActionBar actionBar = getSupportActionBar();
	        if (actionBar == null) {
	            return;
	        }
	        actionBar.setLogo(R.drawable.img_nav_heart_s);
	        actionBar.setDisplayUseLogoEnabled(true);
        } catch (java.lang.NoSuchMethodError e) {
        	e.printStackTrace();
        }
    }
    
    protected void setActionBar() {
    	try {
	        final ActionBar actionBar = getSupportActionBar();
	        if (actionBar == null) {
	            return;
	        }
	        // If any call here throws NoSuchMethodError, the remaining options after it are
	        // skipped, which can leave the bar partly styled.
	        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_background)));
	        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
	                | ActionBar.DISPLAY_SHOW_TITLE);
	        actionBar.setHomeButtonEnabled(true);
	        actionBar.setDisplayShowTitleEnabled(true);
	        actionBar.setDisplayUseLogoEnabled(true);
	        actionBar.setDisplayShowHomeEnabled(true);
	        actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (java.lang.NoSuchMethodError e) {
        	e.printStackTrace();
        }
    }

    protected void setActionBarTitle(String title) {
    	try {
	        final ActionBar actionBar = getSupportActionBar();
	        if (actionBar == null) {
	            return;
	        }
	        actionBar.setTitle(title);
        } catch (java.lang.NoSuchMethodError e) {
        	e.printStackTrace();
        }
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		// Returns true for every item, so every selection counts as handled here; only the home
		// item also finishes the activity.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
    protected void onStop() {
        super.onStop();
    }

    public String getGaPageViewName() {
        // Gives the concrete subclass's full name, for example p.Foo for class Foo in package p;
        // getCanonicalName yields null for anonymous or local classes.
        return this.getClass().getCanonicalName();
    }

    public void showProgress() {
	    // mProgressBar is not assigned in this class, so until a subclass sets it, showProgress
	    // and hideProgress do nothing.
	    if (mProgressBar == null) {
	        return;
	    }
	    mProgressBar.setVisibility(View.VISIBLE);        
    }
    
    public void hideProgress() {
	    if (mProgressBar == null) {
	        return;
	    }        
	    // INVISIBLE keeps the bar's layout space, so hiding it does not shift the other views.
	    mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void setListener();

    public abstract void findViews();

    public abstract void getBundle(Bundle data);

}
