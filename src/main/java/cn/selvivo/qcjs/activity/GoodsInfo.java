/*
 * Loads the goods lists for today and tomorrow and shows each in its own ListView. onCreate wires
 * the back row to finish the activity, then calls Biz.getWuliaoInfo with an empty parameter table.
 * The success callback reads the "tomorrowGoods" and "todayGoods" arrays and converts each to a
 * List<Goods> with Gson. It then shows each list, or swaps in a placeholder text view when that
 * list is empty. Errors are ignored, so the screen keeps its initial layout.
 */
package cn.selvivo.qcjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.selvivo.qcjs.Biz;
import cn.selvivo.qcjs.GActivity;
import cn.selvivo.qcjs.R;
import cn.selvivo.qcjs.adapter.TodayGoodsAdapter;
import cn.selvivo.qcjs.adapter.TomorrowGoodsAdapter;
import cn.selvivo.qcjs.bean.Goods;
import cn.selvivo.qcjs.utils.Utility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class GoodsInfo extends GActivity{
	@InjectView(R.id.llregisterback)
	private LinearLayout llregisterback;
	@InjectView(R.id.lv_wuliao1)
	private ListView lvwuliao1;
	@InjectView(R.id.lv_wuliao2)
	private ListView lvwuliao2;
	/**
	 * Created on the first non-empty result and kept after that; later results only call
	 * notifyDataSetChanged on the existing adapter.
	 */
	private TodayGoodsAdapter todayGoodsAdapter;
	private TomorrowGoodsAdapter tomorrowGoodsAdapter;

	/**
	 * Placeholder shown instead of lvwuliao1 when today's list is empty; tv_goodsinfo_wu2 plays
	 * the same role for lvwuliao2 and tomorrow's list.
	 */
	private TextView tv_goodsinfo_wu1;
	private TextView tv_goodsinfo_wu2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_info);
		tv_goodsinfo_wu1 = (TextView) findViewById(R.id.tv_goodsinfo_wu1);
		tv_goodsinfo_wu2 = (TextView) findViewById(R.id.tv_goodsinfo_wu2);
		Hashtable<String, String> params = new Hashtable<String, String>();
		llregisterback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Biz.getWuliaoInfo(this, new Biz.Listener() {

			@Override
			public void onSuccess(JSONObject json) {
				// optJSONArray returns null when the key is absent or null; such a list counts as
				// empty.
				JSONArray tomorrowGoods = json.optJSONArray("tomorrowGoods");
				if (tomorrowGoods == null) {
					tomorrowGoods = new JSONArray();
				}
				Gson gson = new Gson();
				// A missing key was replaced by an empty array, so Gson parses "[]" into an empty
				// list rather than null, and the size check below is always reached.
				List<Goods> tomorrowGoodsList = gson.fromJson(tomorrowGoods.toString(), new TypeToken<List<Goods>>() {
				}.getType());
				if(tomorrowGoodsList.size() == 0){
					lvwuliao2.setVisibility(View.GONE);
					tv_goodsinfo_wu2.setVisibility(View.VISIBLE);
				}else{
					lvwuliao2.setVisibility(View.VISIBLE);
					tv_goodsinfo_wu2.setVisibility(View.GONE);
					if (tomorrowGoodsAdapter == null) {
						tomorrowGoodsAdapter = new TomorrowGoodsAdapter(tomorrowGoodsList, GoodsInfo.this);
						lvwuliao2.setAdapter(tomorrowGoodsAdapter);
					} else {
						tomorrowGoodsAdapter.notifyDataSetChanged();
					}
					// Called after setAdapter or the change notification, so the helper measures
					// the rows the list currently holds.
					Utility.setListViewHeightBasedOnChildren(lvwuliao2);
				}
				
				JSONArray todayGoods = json.optJSONArray("todayGoods");
				if (todayGoods == null) {
					todayGoods = new JSONArray();
				}
				List<Goods> todayGoodsList = gson.fromJson(todayGoods.toString(), new TypeToken<List<Goods>>() {
				}.getType());
				if(todayGoodsList.size() == 0){
					lvwuliao1.setVisibility(View.GONE);
					tv_goodsinfo_wu1.setVisibility(View.VISIBLE);
				}else{
					tv_goodsinfo_wu1.setVisibility(View.GONE);
					lvwuliao1.setVisibility(View.VISIBLE);
					if (todayGoodsAdapter == null) {
						todayGoodsAdapter = new TodayGoodsAdapter(todayGoodsList, GoodsInfo.this);
						lvwuliao1.setAdapter(todayGoodsAdapter);
					} else {
						todayGoodsAdapter.notifyDataSetChanged();
					}
					Utility.setListViewHeightBasedOnChildren(lvwuliao1);
				}
			}

			@Override
			public void onError(String msg) {
			}
		}, params);

	}
	
}
