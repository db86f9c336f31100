/*
 * Shows the technician's in-service order and builds an inspection report form from a server
 * template, then submits the filled form. reload either uses a given order or fetches the first
 * "working" order, and getServiceTempl then fills the order header, wires the start/stop button
 * and downloads the template into items. addServices inflates one category view per template item,
 * with rows that are option pickers, single-value inputs or free-text fields. The end-service
 * button runs genServiceResult, which walks items and the children of llServices in parallel by
 * index to fill ret, and sendReport then posts ret and records the finish time. The state current,
 * items and ret is shared by these steps, and the view order under llServices must match the order
 * of items.
 */
package cn.selvivo.qcjs.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvivo.qcjs.Biz;
import cn.selvivo.qcjs.Config;
import cn.selvivo.qcjs.Const;
import cn.selvivo.qcjs.GApp;
import cn.selvivo.qcjs.R;
import cn.selvivo.qcjs.activity.MainActivity;
import cn.selvivo.qcjs.bean.OrderItem;
import cn.selvivo.qcjs.bean.TestItem;
import cn.selvivo.qcjs.bean.TestOption;
import cn.selvivo.qcjs.bean.User;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends BaseFragment {
	/**
	 * Order being serviced, set by reload or getServiceItem and cleared at the start of
	 * getServiceItem; the button and network callbacks dereference it without a null check.
	 */
	private OrderItem current;
	private LinearLayout llRoot = null;
	private LinearLayout llServices = null;
	/**
	 * Zero width with weight 1, so the option views added to one row share its width equally.
	 */
	private LinearLayout.LayoutParams params;
	private LinearLayout.LayoutParams paramsInput;
	/**
	 * Clickable only while the current order's status is "working"; getServiceTempl and the
	 * start-service callback toggle it.
	 */
	private Button btnEndService;
	/**
	 * Read when the fragment is constructed, before it is attached, so getActivity() is null at
	 * this point and the application context is passed instead.
	 */
	private User user = Config.getInstance(GApp.getInstance()).getUser();
	/**
	 * Top-level template categories; entry i must correspond to child view i of llServices,
	 * because genServiceResult pairs them by index.
	 */
	private List<TestItem> items = new ArrayList<>();
	@Inject
	private LayoutInflater mInflater;
	/**
	 * Maps a category name to a drawable resource name, which addServiceCatagory resolves at run
	 * time with getIdentifier.
	 */
	private Hashtable<String, String> icons = new Hashtable<String, String>();
	/**
	 * The index of the checked radio button in showCancel is used as the index into this array,
	 * and the chosen string is sent as the cancel remark.
	 */
	final String[] reasons = { "用户取消订单", "用户要求更换服务时间", "配件库存不足", "误操作接单",
			"其它" };

	{
		// Instance initializer that fills the icon table for every fragment instance; the last two
		// categories share one drawable.
		icons.put("灯光系统", "carreport_dengguang");
		icons.put("雨刮片", "carreport_yuguapian");
		icons.put("玻璃水", "carreport_bolishui");
		icons.put("冷却液", "carreport_fangdongye");
		icons.put("制动液", "carreport_zhidongye");
		icons.put("电瓶", "carreport_dianping");
		icons.put("皮带", "carreport_pidai");
		icons.put("发动机机油", "carreport_fadongjijiyou");
		icons.put("机油滤清器", "carreport_jiyoulvqingqi");
		icons.put("空气滤清器", "carreport_kongqilvqingqi");
		icons.put("空调滤清器", "carreport_kongdiaolvqingqi");
		icons.put("轮胎类", "carreport_luntai");
		icons.put("刹车片", "carreport_shachepian");
		icons.put("刹车盘", "carreport_shachepan");
		icons.put("减震", "carreport_jianzhen");
		icons.put("行驶里程", "carreport_licheng1");
		icons.put("备注", "carreport_licheng1");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_service, container,
				false);
		initViews(view);
		return view;

	}

	private void initViews(View root) {
		llServices = (LinearLayout) root.findViewById(R.id.llServices);
		llRoot = (LinearLayout) root.findViewById(R.id.llRoot);
		// The order panel stays hidden until getServiceTempl has an order to show.
		llRoot.setVisibility(View.GONE);
		params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;

		// Fills the options container, used for the single EditText that addServceInput places in
		// a free-text row.
		paramsInput = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		btnEndService = (Button) root.findViewById(R.id.btnEndService);
		btnEndService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// Returns the first validation message, or null once ret holds an entry for
					// every answered row. On an error, a dialog is shown and nothing is sent.
					// Exceptions such as a failed view cast are only printed.
					String err = genServiceResult();
					if (err != null) {
						new AlertDialog.Builder(getContext()).setTitle(null)
								.setMessage("" + err)
								.setPositiveButton("ok", null).create().show();
						return;
					} else {
						sendReport();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Report entries rebuilt from scratch by each genServiceResult call; sendReport reads it, so
	 * it must run only after a validation pass that returned null.
	 */
	private JSONArray ret;

	/**
	 * Chains two requests: the report upload and then, only if it succeeds, a finish-work time
	 * update. The car id comes from the first service entry, so the order needs a non-empty
	 * service list.
	 */
	private void sendReport() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("carId", "" + current.getServiceList().get(0).getCarId());
		params.put("orderId", "" + current.getId());
		params.put("items", ret.toString());
		Biz.addUserCarReport(getContext(), new Biz.Listener() {
			@Override
			public void onSuccess(JSONObject json) {

				// 完成工作
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd  HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String str = formatter.format(curDate);
				Hashtable<String, String> params = new Hashtable<String, String>();
				// Marks the order finished, as opposed to the start type that updateWorkTime sends
				// from the action button.
				params.put("workType", "" + Const.WORKTYPE_FINISH);
				params.put("orderId", "" + current.getId());
				params.put("workTime", str);
				Biz.updateWorkTime(getContext(), new Biz.Listener() {
					@Override
					public void onSuccess(JSONObject json) {
						// After the finish is recorded, the form is hidden and MainActivity
						// switches back to the order view.
						llRoot.setVisibility(View.GONE);
						((MainActivity) getActivity()).showOrder();

					}

					@Override
					public void onError(String msg) {

					}
				}, params);

			}

			@Override
			public void onError(String msg) {

			}
		}, params);
	}

	/**
	 * With null, the working order is queried from the server; otherwise the given order is shown
	 * directly without a server lookup.
	 */
	public void reload(OrderItem item) {
		if (item == null) {
			llRoot.setVisibility(View.GONE);
			getServiceItem();
		} else {
			current = item;
			getServiceTempl();
		}

	}

	private void getServiceItem() {
		// Clears the previous order and its form first, so nothing stale stays visible while the
		// query runs or if it returns no records.
		current = null;
		llRoot.setVisibility(View.GONE);
		llServices.removeAllViews();

		JSONArray arr = new JSONArray();
		// The status filter is sent as a JSON array string, here ["working"]. Only the first
		// returned record is used.
		arr.put("working");
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("status", arr.toString());
		Biz.orderlist(getContext(), new Biz.Listener() {
			@Override
			public void onSuccess(JSONObject json) {

				try {
					List<OrderItem> items = JSON.parseArray(
							json.optString("records"), OrderItem.class);

					if (items != null && items.size() > 0) {
						current = items.get(0);
						getServiceTempl();
					} else {
						new AlertDialog.Builder(getContext()).setTitle(null)
								.setMessage("没有服务中的订单")
								.setPositiveButton(android.R.string.ok, null)
								.create().show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(String msg) {

			}
		}, params);

	}

	private void getServiceTempl() {
		// Does nothing when there is no order. Otherwise it repopulates the header and clears the
		// old category views before the template arrives.
		if (current != null) {
			llServices.removeAllViews();
			llRoot.setVisibility(View.VISIBLE);
			TextView name = (TextView) llRoot.findViewById(R.id.tvName);
			TextView orderno = (TextView) llRoot.findViewById(R.id.tvOrderNo);
			TextView time = (TextView) llRoot.findViewById(R.id.tvTime);
			TextView place = (TextView) llRoot.findViewById(R.id.tvPlace);
			Button btnAct = (Button) llRoot.findViewById(R.id.btnAct);

			name.setText(current.getContactName());
			orderno.setText("" + current.getOrderno());
			time.setText("" + current.getOrderTime());
			place.setText("" + current.getContactAddress());
			// The action button doubles as start and stop: a working order offers cancel, and any
			// other status offers start and disables the end-service button.
			if ("working".equals(current.getStatus())) {
				btnAct.setText("中止");
				btnEndService.setClickable(true);
			} else {
				btnAct.setText("开始服务");
				btnEndService.setClickable(false);
			}
			btnAct.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Status is read at click time, so after a successful start the same listener
					// opens the cancel dialog instead.
					if ("working".equals(current.getStatus())) {
						showCancel();
					} else {
						updateWorkTime("" + current.getId(), ""
								+ Const.sdfyyyymmddHHMMss.format(new Date()), Const.WORKTYPE_START);
					}
				}
			});
			Hashtable<String, String> params = new Hashtable<String, String>();
			// Asynchronous. items is replaced and the views are built only when the template
			// request succeeds.
			Biz.getReportTemplate(getContext(), new Biz.Listener() {
				@Override
				public void onSuccess(JSONObject json) {
					items = JSON.parseArray(json.optString("records"),
							TestItem.class);
					addServices();
				}

				@Override
				public void onError(String msg) {

				}
			}, params);
		}

	}

	/**
	 * Stops at the first category that reports an error. For example, with three categories where
	 * the second has an unselected picker, the message for the second is returned and ret holds
	 * only the first category's entries, which are then never sent.
	 */
	private String genServiceResult() throws Exception {
		String err;
		ret = new JSONArray();
		for (int i = 0; items != null && i < items.size(); i++) {
			TestItem item = items.get(i);
			LinearLayout llCatatoryItems = (LinearLayout) llServices
					.getChildAt(i).findViewById(R.id.llServiceItems);
			err = genCatatoryResult(item, llCatatoryItems);
			if (err != null)
				return err;
		}
		return null;
	}

	private String genCatatoryResult(TestItem item,
			LinearLayout llCatatoryItems) throws Exception {

		// A category without children was built by addInputItem: child 0 of the category container
		// is that row, and child 0 of its options container is the EditText from addServceInput.
		List<TestItem> items = item.getChildren();
		if (items == null || items.size() == 0) {
			String str = ((EditText) ((LinearLayout) llCatatoryItems
					.getChildAt(0)
					.findViewById(R.id.llServiceOptions)).getChildAt(0))
					.getText().toString().trim();
			// The text is trimmed, so input of only spaces also counts as empty.
			if ("".equals(str))
				return "请在[" + item.getItemName() + "]中输入结果";
			// Every entry carries the template's report item id, the entered or selected value, a
			// score fixed at 0 and the item name.
			JSONObject json = new JSONObject();
			json.put("reportItemId", item.getReportItemId());
			json.put("itemValue", str);
			json.put("itemScore", 0);
			json.put("uriDesc", item.getItemName());
			ret.put(json);
			return null;
		}
		for (int i = 0; items != null && i < items.size(); i++) {
			LinearLayout llServiceItem = (LinearLayout) llCatatoryItems
					.getChildAt(i);
			TestItem ti = items.get(i);
			// The number of options decides how the row was built: addServiceCatagory used
			// addServceInputItemOption for exactly one option and addCatagoryItem otherwise. A row
			// with zero options adds no entry and raises no error.
			List<TestOption> options = JSON.parseArray(ti.getItemValues(),
					TestOption.class);

			if (options != null && options.size() > 1) {
				LinearLayout llOptions = (LinearLayout) llServiceItem
						.findViewById(R.id.llServiceOptions);

				String selected = null;
				for (int j = 0; options != null && j < options.size(); j++) {
					// The selected option view is stored as the tag of the options container and
					// matched here by identity. Views were added in option order, so child j maps
					// to option j. For example, with options [A, B, C] and the tag on child 1, the
					// code of B is sent.
					if (llOptions.getTag() == llOptions.getChildAt(j)) {
						selected = options.get(j).getCode();
						break;
					}
				}
				if (selected == null) {
					return "请在 [" + item.getItemName() + " --> "
							+ ti.getItemName() + "] 选择结果";
				}
				JSONObject json = new JSONObject();
				json.put("reportItemId", ti.getReportItemId());
				json.put("itemValue", selected);
				json.put("itemScore", 0);
				json.put("uriDesc", ti.getItemName());
				ret.put(json);
			} else if (options != null && options.size() == 1) {
				// Single-option rows take free input from the EditText in the
				// service_selectinput_item layout. Unlike the leaf-category case, this value is
				// not trimmed.
				EditText inputitem = (EditText) llServiceItem
						.findViewById(R.id.etserviceselecctinputitem);
				String selected = inputitem.getText().toString();
				if (TextUtils.isEmpty(selected))
				{
					return "请在 [" + item.getItemName() + " --> "
							+ ti.getItemName() + "] 选择结果";

				}
				JSONObject json = new JSONObject();
				json.put("reportItemId", ti.getReportItemId());
				json.put("itemValue", selected);
				json.put("itemScore", 0);
				json.put("uriDesc", ti.getItemName());
				ret.put(json);
			}
		}
		return null;
	}

	private void addServices() {
		for (int i = 0; items != null && i < items.size(); i++) {
			TestItem item = items.get(i);
			// Each category view is appended in the same order as items, keeping the index pairing
			// that genServiceResult relies on.
			LinearLayout llServieCatagory = (LinearLayout) mInflater.inflate(
					R.layout.servie_catagery, null);

			addServiceCatagory(llServieCatagory, item);
			llServices.addView(llServieCatagory);
		}
	}

	private void addServiceCatagory(LinearLayout llServieCatagory, TestItem item) {
		String title = item.getItemName();
		String icon = icons.get(title);
		List<TestItem> arr = item.getChildren();
		Resources resource=getContext().getResources();
		String pkgName=getContext().getPackageName();
		// getIdentifier returns 0 when no drawable has that name, and in that case the image set
		// by the layout is kept.
		int id=resource.getIdentifier(icon, "drawable", pkgName);
		TextView tvSys = (TextView) llServieCatagory.findViewById(R.id.tvSys);
		ImageView ivIcon = (ImageView) llServieCatagory.findViewById(R.id.ivIcon);
		// The remarks category is shown without an icon.
		if("备注".equals(title)){
			ivIcon.setVisibility(View.GONE);

		}else{
			ivIcon.setVisibility(View.VISIBLE);
		}
		LinearLayout llServiceItems = (LinearLayout) llServieCatagory
				.findViewById(R.id.llServiceItems);
		tvSys.setText(title);
		if ( id != 0)
			ivIcon.setImageResource(id);

		if (arr == null || arr.size() == 0) {
			addInputItem(llServiceItems, item);
		} else {
			for (int i = 0; i < arr.size(); i++) {
				TestItem ti = arr.get(i);
				try {
					// The entry count of itemValues picks the row type. A value that fails to
					// parse skips the row after printing the exception.
					JSONArray itemValues = new JSONArray(ti.getItemValues());
					if (itemValues.length() == 1) {
						addServceInputItemOption(llServiceItems, ti);
					} else {
						addCatagoryItem(llServiceItems, ti);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	private void addInputItem(LinearLayout llServiceItems, TestItem item) {
		LinearLayout llServiceItem = (LinearLayout) mInflater.inflate(
				R.layout.servie_item, null);
		TextView tvTitle = (TextView) llServiceItem.findViewById(R.id.tvTitle);
		tvTitle.setText("" + item.getItemName());
		// The row gets one EditText in its options container, which genCatatoryResult later reads
		// as child 0.
		addServceInput(llServiceItem,
				(LinearLayout) llServiceItem
						.findViewById(R.id.llServiceOptions), item);
		llServiceItems.addView(llServiceItem);

	}

	private void addCatagoryItem(LinearLayout llServiceItems, TestItem item) {

		LinearLayout llServiceItem = (LinearLayout) mInflater.inflate(
				R.layout.servie_item, null);
		TextView tvTitle = (TextView) llServiceItem.findViewById(R.id.tvTitle);
		tvTitle.setText("" + item.getItemName());
		Gson gson = new Gson();

		// Each option becomes one selectable view. The option whose code equals the item's default
		// value starts out checked.
		List<TestOption> options = gson.fromJson(item.getItemValues(),
				new TypeToken<List<TestOption>>() {
				}.getType());
		String def = item.getDefaultValue();
		for (int i = 0; i < options.size(); i++) {
			addServceItemOption(llServiceItem,
					(LinearLayout) llServiceItem
							.findViewById(R.id.llServiceOptions), options
							.get(i), def);
		}
		llServiceItems.addView(llServiceItem);
	}

	private void addServceInputItemOption(LinearLayout llServiceItems,
			TestItem item) {

		View current = mInflater.inflate(R.layout.service_selectinput_item,
				null);
		TextView tvName = (TextView) current.findViewById(R.id.tvserviceselecctinputitem);
		TextView normalValue=(TextView) current.findViewById(R.id.tvserviceselecctinputitemzhengchangzhi);
		EditText text = (EditText) current.findViewById(R.id.etserviceselecctinputitem);
		Gson gson = new Gson();
		List<TestOption> options = gson.fromJson(item.getItemValues(),
				new TypeToken<List<TestOption>>() {
				}.getType());
		tvName.setText("" + item.getItemName());
		// The single option's description is shown next to the input, and the EditText is later
		// found by its id in genCatatoryResult.
		normalValue.setText(
				options.get(0).getDesc()
				);
		llServiceItems.addView(current);
	}

	private void addServceItemOption(LinearLayout llServiceItem,
			final LinearLayout llServiceItems, TestOption option, String def) {

		final View current = mInflater.inflate(R.layout.servie_item2, null);
		TextView tvName = (TextView) current.findViewById(R.id.tvName);

		final ImageView ivIcon = (ImageView) current.findViewById(R.id.ivChecked);
		tvName.setText("" + option.getDesc());
		// Uses the weighted layout field params, so all options of a row get equal width.
		llServiceItems.addView(current, params);
		// The concatenation turns a null default into "null", so a null default only preselects an
		// option whose code is "null".
		if (("" + def).equals(option.getCode())) {
			current.findViewById(R.id.ivChecked).setVisibility(View.VISIBLE);
			llServiceItems.setTag(current);
		}

		current.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Radio-like toggling that can also be cleared. With A checked, tapping B hides
				// A's check, shows B's and tags B. Tapping B again hides it and sets the tag to
				// null, which genCatatoryResult treats as no selection.
				View checked = (View) llServiceItems.getTag();
				if (checked != null && checked != current) {
					checked.findViewById(R.id.ivChecked).setVisibility(
							View.INVISIBLE);
				}
				ivIcon.setVisibility(ivIcon.getVisibility() == View.INVISIBLE ? View.VISIBLE
						: View.INVISIBLE);
				llServiceItems
						.setTag(ivIcon.getVisibility() == View.INVISIBLE ? null
								: current);
			}
		});

	}

	private void addServceInput(LinearLayout llServiceItem,
			LinearLayout llServiceItems, TestItem item) {
		// The field is prefilled with the template's itemValues. Remarks are limited to 50
		// characters of any text, and every other field accepts numbers only.
		EditText input = new EditText(getContext());
		input.setBackgroundResource(R.drawable.input_noborder);
		input.setText(item.getItemValues());
		if ("备注".equals(item.getItemName())) {
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					50) });
		}else{
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		llServiceItem.setTag(item);
		llServiceItems.addView(input, paramsInput);
	}

	/**
	 * Called only from the action button with the start work type. On success, the local status
	 * becomes "working" and the end-service button is enabled without reloading the order.
	 */
	private void updateWorkTime(String orderno, String time, int workType) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("orderId", orderno);
		params.put("workTime", time);
		params.put("workType", "" + workType);// 2:开始服务 3:完成
		Biz.updateWorkTime(getContext(), new Biz.Listener() {
			@Override
			public void onSuccess(JSONObject json) {
				current.setStatus("working");
				Button btnAct = (Button) llRoot.findViewById(R.id.btnAct);
				btnAct.setText("中止");
				btnEndService.setClickable(true);
			}

			@Override
			public void onError(String msg) {

			}
		}, params);

	}

	private void showCancel() {
		final Dialog dialog = new Dialog(getContext());
		Window win = dialog.getWindow();
		// requestFeature has to run before setContentView, which Android otherwise rejects with an
		// exception.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setBackgroundDrawableResource(R.color.transparent);
		View view = mInflater.inflate(R.layout.activity_cancelorder, null);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		final RadioGroup rg = (RadioGroup) view.findViewById(R.id.rgGroup);
		// Radio buttons are added in reasons order, so child index i of the group stands for
		// reasons[i].
		for (int i = 0; i < reasons.length; i++) {
			RadioButton rb = new RadioButton(getContext());
			rb.setText(reasons[i]);
			rg.addView(rb);
		}
		final TextView tvMemo = (TextView) view.findViewById(R.id.etMemo);
		view.findViewById(R.id.btnOk).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int checked = -1;
						// Stops at the first checked button. When nothing is checked, a toast asks
						// for a reason and the dialog stays open.
						for (int i = 0; checked == -1 && i < reasons.length; i++) {
							if (((RadioButton) rg.getChildAt(i)).isChecked()) {
								checked = i;
							}
						}

						if (checked == -1) {
							Toast.makeText(getContext(), "请选择原因",
									Toast.LENGTH_LONG).show();
						} else {
							String memo = tvMemo.getText().toString().trim();
							dialog.dismiss();
							// Cancels the current order with the status "break", the chosen reason
							// as remark and the trimmed memo text as description.
							cancelOrder("" + current.getId(),
									"break",
									reasons[checked], memo);
						}
					}
				});
	}

	private void cancelOrder(String orderno, String status, String remark,
			String description) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("id", orderno);
		// The technician id comes from the user read when the fragment was created. On success the
		// activity switches back to the order view.
		params.put("technicianId", "" + user.getId());
		params.put("status", status);
		params.put("remark", remark);
		params.put("description", description);
		Biz.updateStatus(getContext(), new Biz.Listener() {

			@Override
			public void onSuccess(JSONObject json) {
				((MainActivity) getActivity()).showOrder();

			}

			@Override
			public void onError(String msg) {

			}
		}, params);
	}
}
