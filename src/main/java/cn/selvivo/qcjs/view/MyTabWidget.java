/*
 * Builds a bottom tab bar with one tab_item per label in R.array.bottom_bar_labels. Each item gets
 * the icon at the same index of mDrawableIds, and all items share width equally. A tap on an item
 * runs setTabsDisplay, which checks and recolours the matching CheckedTextView, then calls the
 * listener. Every item also has an indicator image that setIndicateDisplay shows or hides. The
 * three lists hold one entry per tab in tab order, and each text view carries its index as its
 * tag.
 */
package cn.selvivo.qcjs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.selvivo.qcjs.R;
import cn.selvivo.qcjs.exception.CustomException;

import java.util.ArrayList;
import java.util.List;

public class MyTabWidget extends LinearLayout {

    private static final String TAG = "MyTabWidget";

    private OnTabSelectedListener mTabListener;

    private String[] mLabels;

    /**
     * Picked by tab position, so it needs at least as many entries as the labels array.
     */
    private int[] mDrawableIds = { R.drawable.bg_home,
    		R.drawable.bg_category, R.drawable.bg_collect };

    public interface OnTabSelectedListener {
        public void onTabSelected(int position);
    }

    /**
     * Parallel to mViewList and mIndicateImgs: entry i of each belongs to tab i.
     */
    private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
    private List<View> mViewList = new ArrayList<View>();

    private List<ImageView> mIndicateImgs = new ArrayList<ImageView>();


    public MyTabWidget(Context context) {
        super(context);
        mLabels = getResources().getStringArray(R.array.bottom_bar_labels);
        init(context);
    }

    public MyTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLabels = getResources().getStringArray(R.array.bottom_bar_labels);
        // With no labels no tabs are built: the exception is only created, caught and printed, and
        // the bar stays empty. The one-argument constructor calls init without this check.
        if (mLabels != null && mLabels.length > 0) {
            init(context);
        } else {
            try {
                throw new CustomException("底部菜单的文字数组未添加...");
            } catch (CustomException e) {
                e.printStackTrace();
            }
        }
    }

    public MyTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.color.white);

        LayoutInflater mInflater = LayoutInflater.from(context);

        // One params object is reused for every item; weight 1 gives each item an equal share of
        // the width.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        mParams.weight = 1;
        mParams.gravity = Gravity.CENTER;

        for (int i = 0, size = mLabels.length; i < size; i++) {
            // Copied into a final local so the click listener keeps this item's index.
            final int index = i;
            View mItem = mInflater.inflate(R.layout.tab_item, null);
            CheckedTextView item_name = (CheckedTextView) mItem.findViewById(R.id.item_name);
            // Places the icon above the label.
            item_name.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(mDrawableIds[i]), null, null);
            item_name.setText(mLabels[i]);
            ImageView indicate_img = (ImageView) mItem.findViewById(R.id.indicate_img);
            addView(mItem, mParams);
            // setTabsDisplay matches tabs by this Integer tag rather than by list position.
            item_name.setTag(index);
            mCheckedList.add(item_name);
            mIndicateImgs.add(indicate_img);
            mViewList.add(mItem);
            mItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabsDisplay(context, index);
                    if (mTabListener != null) {
                        mTabListener.onTabSelected(index);
                    }
                }
            });
            // Only the first tab starts checked and in the selected colour.
            if (0 == i) {
                item_name.setChecked(true);
                item_name.setTextColor(getResources().getColor(R.color.textcolor_tab_selected));
            } else {
                item_name.setChecked(false);
                item_name.setTextColor(getResources().getColor(R.color.textcolor));
            }
        }
    }

    public void setIndicateDisplay(Context context, int position, boolean isSHow) {
        int size = mIndicateImgs.size();
        // Positions past the last tab are ignored; position must not be negative, or get throws.
        if (size > position) {
            ImageView indicate_img = mIndicateImgs.get(position);
            indicate_img.setVisibility(isSHow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Changes only the check state and colours and does not call the listener. An index that
     * matches no tag leaves every tab unchecked.
     */
    public void setTabsDisplay(Context context, int index) {
        final int size = mCheckedList.size();
        for (int i = 0; i < size; i++) {
            CheckedTextView ct = mCheckedList.get(i);
            if (((Integer) ct.getTag()).intValue() == index) {
                ct.setChecked(true);
                ct.setTextColor(getResources().getColor(R.color.textcolor_tab_selected));
            } else {
                ct.setChecked(false);
                ct.setTextColor(getResources().getColor(R.color.textcolor));
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabListener) {
        this.mTabListener = tabListener;
    }


}
