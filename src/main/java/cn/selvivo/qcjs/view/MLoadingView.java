/*
 * A loading panel that inflates R.layout.m_loading into itself and, when built with a non-empty
 * message, puts that message into the txtTitleName text view; getmTitleName exposes that view so
 * callers can change the text later.
 */
package cn.selvivo.qcjs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvivo.qcjs.R;

public class MLoadingView extends LinearLayout {
	private TextView mTitleName;
	private Context mContext;
	/**
	 * Stays empty unless the message constructor sets it, which leaves the layout's own text.
	 */
	private String msg = "";

	public MLoadingView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public MLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	/**
	 * 自定义对话内容
	 * 
	 * @param msg
	 * @param context
	 */
	public MLoadingView(Context context, String msg) {
		super(context);
		mContext = context;
		this.msg = msg;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's views become children of this view and mView is
		// this view.
		View mView = inflater.inflate(R.layout.m_loading,
				this, true);
		mTitleName = (TextView) mView.findViewById(R.id.txtTitleName);
		initValue();
	}

	private void initValue() {
		// A null or empty msg keeps the text defined in the layout.
		if (null != mTitleName && msg != null && !"".equals(msg)) {
			mTitleName.setText(msg);
		}
	}

	public TextView getmTitleName() {
		return mTitleName;
	}

}
