/*
 * Binds and clears the two view fields of ActivityDisplayImagePager. The constructor looks up the
 * pager and the description text under a root view, by default the window's decor view, and stores
 * them in the activity's fields. ButterKnife's required lookup fails if a view is missing or of
 * the wrong type. unbind sets the fields back to null and may run only once.
 */
package com.raldadex.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class ActivityDisplayImagePager_ViewBinding implements Unbinder {
	private ActivityDisplayImagePager target;
	
	public ActivityDisplayImagePager_ViewBinding(ActivityDisplayImagePager target) {
		this(target, target.getWindow().getDecorView());
	}
	
	public ActivityDisplayImagePager_ViewBinding(ActivityDisplayImagePager target, View source) {
		this.target = target;
		
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		target.textViewDesc = Utils.findRequiredViewAsType(source, R.id.textViewDesc, "field 'textViewDesc'", TextView.class);
	}
	
	@Override
	public void unbind() {
		ActivityDisplayImagePager target = this.target;
		// A second unbind throws because the target reference was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.viewPager = null;
		target.textViewDesc = null;
	}
}
