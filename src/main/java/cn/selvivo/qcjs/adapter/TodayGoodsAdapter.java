/*
 * ListView adapter that shows each Goods as a row with class type, name and an "X"-prefixed count,
 * reusing recycled rows through a ViewHolder kept in the view's tag. The list is held by
 * reference, so changes to it show up the next time the rows are drawn.
 */
package cn.selvivo.qcjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvivo.qcjs.R;
import cn.selvivo.qcjs.bean.Goods;

import java.util.List;

public class TodayGoodsAdapter extends BaseAdapter {

	private List<Goods> list;

	private Context context;

	public TodayGoodsAdapter(List<Goods> mlist, Context context) {
		this.context = context;
		this.list = mlist;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its child views are looked up once; recycled rows get their
		// holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tomadapter, null);
			viewHolder.tv_tomadapter_type = (TextView) convertView
					.findViewById(R.id.tv_tomadapter_type);
			viewHolder.tv_tomadapter_name = (TextView) convertView
					.findViewById(R.id.tv_tomadapter_name);
			viewHolder.tv_tomadapter_num = (TextView) convertView
					.findViewById(R.id.tv_tomadapter_num);
			viewHolder.ll_tomadapter = (LinearLayout) convertView
					.findViewById(R.id.ll_tomadapter);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// goods with id 1193 are not shown in the list
		if ("1193".equals(list.get(position).getGoodsId() + "")) {
			viewHolder.ll_tomadapter.setVisibility(View.GONE);
		} else {
			// Visibility is set again because a recycled row may have been hidden by an earlier
			// matching item.
			viewHolder.ll_tomadapter.setVisibility(View.VISIBLE);
			viewHolder.tv_tomadapter_type.setText(list.get(position).getClassType());
			viewHolder.tv_tomadapter_name
					.setText(list.get(position).getGoodsName());
			// For example, a count of 3 shows as "X3".
			viewHolder.tv_tomadapter_num.setText("X"+ list.get(position).getGoodsCount());
		}

		return convertView;
	}

	public class ViewHolder {
		TextView tv_tomadapter_type;
		TextView tv_tomadapter_name;
		TextView tv_tomadapter_num;
		LinearLayout ll_tomadapter;
	}

}
