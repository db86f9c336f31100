/*
 * Draws a row of tab titles with a sliding underline beneath them. init inflates a layout holding
 * the title container and the underline view, and setTabs fills the container with clickable
 * TextViews separated by weighted spacers. A tap on a title, or a direct call to setTabsDisplay,
 * recolours the titles, slides the underline to the chosen title and notifies the listener. The
 * underline's start position lives in the static Config.mUnderLineFromX, so it is shared with
 * every other Indicator. setTabs must run before setTabsDisplay or any layout that needs titles.
 */
package cn.selvivo.qcjs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvivo.qcjs.Config;
import cn.selvivo.qcjs.R;
import cn.selvivo.qcjs.utils.Env;

public class Indicator extends LinearLayout {

	/**
	 * 标题
	 */
	private TextView[] titles = null;

	private OnTopIndicatorListener mTabListener;

	private View line;

	private LinearLayout llTitleContainer;

	public interface OnTopIndicatorListener {
		public void onIndicatorSelected(int index);
	}

	public Indicator(Context context) {
		super(context);
		init(context);
	}

	public Indicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public Indicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// Inflated without a parent, so the layout's root attributes are not applied; line and
		// llTitleContainer are then looked up inside it.
		addView(LayoutInflater.from(getContext()).inflate(R.layout.view_indicator, null));
		line = findViewById(R.id.line);
		llTitleContainer = (LinearLayout) findViewById(R.id.llTitleContainer);
	}

	/**
	 * 添加Indicator标题.
	 * 
	 * @param tabs
	 */
	public void setTabs(final String[] tabs, int def) {
		// A null or empty array leaves the previous titles and listeners in place.
		if (tabs != null && tabs.length > 0) {
			llTitleContainer.removeAllViews();
			titles = new TextView[tabs.length];
			// The loop stops one short so spacers fall only between titles: for 3 tabs the
			// container gets title, spacer, title, spacer, title. If def matches no index, no
			// title starts in the selected colour.
			for (int i = 0; i < titles.length - 1; i++) {
				titles[i] = addTitle(tabs[i], def == i);
				addSub();
			}
			titles[titles.length - 1] = addTitle(tabs[titles.length - 1],
					(titles.length - 1) == def);
		}
	}

	private void addSub() {
		View view = new View(getContext());
		// Zero width with weight 1 makes each spacer share free space with the titles, which also
		// have weight 1.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		params.weight = 1;
		llTitleContainer.addView(view, params);
	}

	public void setTabs(String[] tabs) {
		setTabs(tabs, 0);
	}

	/**
	 * 添加Indicator标题.
	 */
	private TextView addTitle(String name, boolean selected) {
		TextView title = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1;
		// 20 dp of side padding in pixels, e.g. 40 px when Env.density is 2.0.
		int padding = (int) (20 * Env.density);
		title.setPadding(padding, 0, padding, 0);
		title.setText(name);
		title.setClickable(true);
		title.setTextColor(selected ? getResources().getColor(R.color.textcolor_tab_selected) : getResources().getColor(R.color.textcolor_tab_normal));
		title.setGravity(Gravity.CENTER);
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finds the clicked title by identity and reads titles at click time, so it sees
				// the current array.
				for (int i = 0; i < titles.length; i++) {
					if (titles[i] == v) {
						setTabsDisplay(i);
					}
				}
			}
		});

		llTitleContainer.addView(title, params);
		return title;
	}

	/**
	 * index must lie within titles, because doUnderLineAnimation reads titles[index] without a
	 * check.
	 */
	public void setTabsDisplay(int index) {
		int size = titles.length;
		for (int i = 0; i < size; i++) {
			if (i == index) {
				titles[i].setTextColor(getResources().getColor(R.color.textcolor_tab_selected));
			} else {
				titles[i].setTextColor(getResources().getColor(R.color.textcolor_tab_normal));
			}
		}
		doUnderLineAnimation(index);
		if (mTabListener != null) {
			mTabListener.onIndicatorSelected(index);
		}
	}

	private void doUnderLineAnimation(int index) {
		// Slides from the shared Config.mUnderLineFromX, the left of the title last selected.
		if (Config.mUnderLineFromX != titles[index].getLeft()) {
			TranslateAnimation animation = new TranslateAnimation(Config.mUnderLineFromX, titles[index].getLeft(), 0, 0);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			// Fill-after keeps the line drawn at the end offset, since the animation does not move
			// its laid-out position. Example: from 0 to a title left of 300 px, the line slides
			// 300 px in 150 ms.
			animation.setFillAfter(true);
			animation.setDuration(150);
			line.startAnimation(animation);
			Config.mUnderLineFromX = titles[index].getLeft();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// no tabs set yet
		if (titles == null || titles.length == 0) {
			return;
		}
		// The underline takes the first title's width, whichever tab is selected.
		int width = titles[0].getWidth();
		if (width > 0) {
			line.layout(line.getLeft(), line.getTop(), line.getLeft() + width, line.getBottom());
		}
	}

	public void setOnTopIndicatorListener(OnTopIndicatorListener tabListener) {
		this.mTabListener = tabListener;
	}

}
