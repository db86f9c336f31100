/*
 * Shows a technician's orders as an expandable list: each group row is one order with contact,
 * address, time and action buttons, and its single child row lists the order's services with their
 * goods. The stored user gates all loading. With a user, reload fetches the orders for a fixed set
 * of statuses and replaces the items list, which the inner adapter reads by position. Row taps
 * dial the customer, open a map, expand the row, confirm or start service, or open a cancel-reason
 * dialog. Saving a work time or cancelling runs reload again on success, so rows redraw from the
 * server's answer, and a pull on the swipe container does the same.
 */
package cn.selvivo.qcjs.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvivo.qcjs.Biz;
import cn.selvivo.qcjs.Config;
import cn.selvivo.qcjs.Const;
import cn.selvivo.qcjs.GApp;
import cn.selvivo.qcjs.R;
import cn.selvivo.qcjs.Urls;
import cn.selvivo.qcjs.activity.GoodsInfo;
import cn.selvivo.qcjs.activity.MainActivity;
import cn.selvivo.qcjs.bean.Goods;
import cn.selvivo.qcjs.bean.OrderItem;
import cn.selvivo.qcjs.bean.Service;
import cn.selvivo.qcjs.bean.User;
import cn.selvivo.qcjs.utils.DateUtil;
import cn.selvivo.qcjs.utils.StringUtil;
import cn.selvivo.qcjs.view.DateTimePickDialogUtil;
import cn.selvivo.qcjs.view.DateTimePickDialogUtil.Listener;

import com.alibaba.fastjson.JSON;
import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class OrderFragment extends BaseFragment {
	private SwipeRefreshLayout swipeRefreshLayout;
	@InjectView(R.id.btnDetail)
	private Button btnDetail;
	@Inject
	private LayoutInflater mInflater;
	/**
	 * Read once, when the fragment instance is created, so a login made while this instance lives
	 * is not seen until a new one is built; null means no stored user.
	 */
	private User user = Config.getInstance(GApp.getInstance()).getUser();
	private PopupWindow popupWindow;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private ExpandableListView listview;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order, container, false);
		listview = (ExpandableListView) view.findViewById(R.id.listview);
	       // The adapter is attached before any data arrives and reads items, which starts empty,
	       // so the list shows no rows until a reload response replaces items.
	       adapter = new MyAdapter();
		listview.setAdapter(adapter);
		// Setup refresh listener which triggers new data loading
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, 
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull uses the same path as the first load; with no user, reload only clears
				// the spinner.
				reload();
			}
		});
		view.findViewById(R.id.btnDetail).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), GoodsInfo.class));
			}
		});
		// Without a stored user the list is never loaded and only the login popup is shown; reload
		// then does nothing, and without rows no other request below is sent.
		if (user == null) {
			View pop_view = inflater.inflate(R.layout.popow_login, null);
			popupWindow = new PopupWindow(pop_view,
					ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
			popupWindow.setTouchable(true);
			// Shown once the view is attached, since a popup needs the window's token.
			view.post(new Runnable() {
				@Override
				public void run() {
					popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
				}
			});
			setActivityBackground();
			popupWindow.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					closePopupWindow(popupWindow);
				}
			});
		} else {
			reload();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private MyAdapter adapter;

	// 更新订单状态
	private void updateStatus(String orderno, String status) {
		// Sends the status change together with the technician id; the response is only printed
		// and the list is not reloaded, so rows keep their old status until the next reload.
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("technicianId", "" + user.getId());
		params.put("id", orderno);
		items.get(0).getId();
		params.put("status", status);
		Biz.updateStatus(getContext(), new Biz.Listener() {

			@Override
			public void onSuccess(JSONObject json) {
				System.out.println(json);
			}

			@Override
			public void onError(String msg) {

			}
		}, params);
	}

	// 更新作业时间
	private void updateWorkTime(String orderno, String time, final int workType) {
		// Saves one work time of the given type: ivCall passes the current time with
		// WORKTYPE_CONFIRMING, and btnAct passes the shown time text with WORKTYPE_CONFIRMED. On
		// success the whole list reloads so status and buttons follow the server; errors are
		// dropped without feedback.
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("orderId", orderno);
		params.put("workTime", time);
		params.put("workType", "" + workType);
		Biz.updateWorkTime(getContext(), new Biz.Listener() {

			@Override
			public void onSuccess(JSONObject json) {
				reload();
			}

			@Override
			public void onError(String msg) {

			}
		}, params);
	}

	// 更新订单状态
	private void updateWorkStatus(String orderno, String status) {
		// Same request as updateStatus but without technicianId, and again the response is only
		// printed.
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("id", orderno);
		params.put("status", status);
		Biz.updateStatus(getContext(), new Biz.Listener() {

			@Override
			public void onSuccess(JSONObject json) {
				System.out.println(json);
			}

			@Override
			public void onError(String msg) {

			}
		}, params);
	}

	/**
	 * Order rows, read by the adapter by position; reload swaps in a whole new list object, while
	 * the time picker edits one item in place.
	 */
	private List<OrderItem> items = new ArrayList<OrderItem>();

	public void reload() {
		// The early return keeps user.getId below from failing and stops a spinner that a pull may
		// have started.
		if (user == null) {
			swipeRefreshLayout.setRefreshing(false);
			return;
		}
		JSONArray arr = new JSONArray();

		// The five statuses travel as one JSON text under the status key:
		// ["confirmed","assigned","confirming","working","canceled"].
		arr.put("confirmed");
		arr.put("assigned");
		arr.put("confirming");
		arr.put("working");
		arr.put("canceled");
		swipeRefreshLayout.setRefreshing(true);
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("technicianId", "" + user.getId());
		params.put("status", arr.toString());
		Biz.orderlist(getContext(), new Biz.Listener() {

			@Override
			public void onSuccess(JSONObject json) {
				// A parse failure leaves the previous items and the adapter untouched but still
				// falls through to stop the spinner below.
				try {
					// The records field holds the order array; fastjson maps each entry onto an
					// OrderItem.
					items = JSON.parseArray(json.optString("records"),
							OrderItem.class);
					adapter.notifyDataSetChanged();
					btnDetail.setVisibility(View.VISIBLE);
				} catch (Exception e) {

					e.printStackTrace();
				}
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onError(String msg) {
				swipeRefreshLayout.setRefreshing(false);
				// A failed request hides the detail button but keeps any rows already shown.
				btnDetail.setVisibility(View.GONE);
			}
		}, params);
	}

	private int selectedPosition;
	/**
	 * Each order is one group, and getChildrenCount gives every group exactly one child, which
	 * draws all of that order's services, so only child position zero occurs.
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		public class ViewHolder {
			TextView tvOrderNo;
			TextView tvName;// 姓名
			ImageView ivCall;

			TextView tvTime;// 时间，用于显示预约时间和开始计时时间

			TextView tvPlace;
			ImageView ivNav;// 导航
			ImageView ivExpand;// 展开或关闭
			Button btnStop;// 中止,取消
			Button btnAct;// 去服务
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Ignores childPosition and returns the order's whole service list, matching the
			// single child per group.
			OrderItem item = items.get(groupPosition);
			return item.getServiceList();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			LinearLayout llService;
			OrderItem item = items.get(groupPosition);
			List<Service> services = item.getServiceList();
			// A recycled child view still holds its old service rows, hence the removeAllViews
			// call before this order's services are added.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.order_item_child, null);
			}
			LinearLayout llServices = (LinearLayout) convertView
					.findViewById(R.id.llServices);
			TextView carName = (TextView) convertView
					.findViewById(R.id.tvCarName);
			// Car details come from the first service only, so an order needs at least one service
			// for this row to draw.
			Service service = services.get(0);
			carName.setText("    车型:" + service.getCarBrand() + " "
					+ service.getCarSeries() + " " + service.getCarModel());
			llServices.removeAllViews();
			// findViewById checks the view's own id first, so this returns llServices itself, and
			// the services go into the container just cleared.
			llService = (LinearLayout) llServices.findViewById(R.id.llServices);
			addService(llService, item.getServiceList());

			return convertView;

		}

		/**
		 * Inflates one row per service, loads its icon from the server's service-image folder,
		 * sets its name and amount, fills its goods container, then appends it.
		 */
		private void addService(LinearLayout layout, List<Service> services) {
			for (int i = 0; i < services.size(); i++) {
				Service service = services.get(i);
				LinearLayout llService = (LinearLayout) mInflater.inflate(
						R.layout.order_servie_item, null);
				TextView tvServiceName = (TextView) llService
						.findViewById(R.id.tvServiceName);
				TextView tvPrice = (TextView) llService
						.findViewById(R.id.tvPrice);
				ImageView iv = (ImageView) llService
						.findViewById(R.id.imageView);
				ImageLoader
						.getInstance()
						.displayImage(
								Urls.SERVER
										+ "/uploadFile/serviceimg/"
										+ service.getServiceIconSmall(),
								iv);
				tvServiceName.setText(service.getServiceName());
				tvPrice.setText("" + service.getServiceAmount());
				LinearLayout llGoods = (LinearLayout) llService
						.findViewById(R.id.llGoods);
				addGoods(llGoods, service.getGoodsList());
				layout.addView(llService);
			}

		}

		private void addGoods(LinearLayout layout, List<Goods> goodsList) {
			// A null goods list adds no rows, because the null check runs before size is read.
			for (int i = 0; goodsList != null && i < goodsList.size(); i++) {
				Goods goods = goodsList.get(i);
				LinearLayout llGoods = (LinearLayout) mInflater.inflate(
						R.layout.order_servie_item_goods, null);
				TextView tvClassType = (TextView) llGoods
						.findViewById(R.id.tvClassType);
				TextView tvGoodsName = (TextView) llGoods
						.findViewById(R.id.tvGoodsName);
				tvClassType.setText(goods.getBrandName());
				tvGoodsName.setText(goods.getGoodsName());
				layout.addView(llGoods);
			}
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return items.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			// A null items list is treated as having no orders.
			return items == null ? 0 : items.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int position, final boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// The holder is built once per inflated row and kept in the tag; recycled rows reuse
			// it, so every field must be filled here.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.order_item, null);
				viewHolder.tvOrderNo = (TextView) convertView
						.findViewById(R.id.tvOrderNo);
				viewHolder.tvName = (TextView) convertView
						.findViewById(R.id.tvName);
				viewHolder.ivCall = (ImageView) convertView
						.findViewById(R.id.ivCall);
				viewHolder.tvTime = (TextView) convertView
						.findViewById(R.id.tvTime);
				viewHolder.tvPlace = (TextView) convertView
						.findViewById(R.id.tvPlace);
				viewHolder.ivNav = (ImageView) convertView
						.findViewById(R.id.ivNav);
				viewHolder.ivExpand = (ImageView) convertView
						.findViewById(R.id.ivExpand);
				viewHolder.btnStop = (Button) convertView
						.findViewById(R.id.btnStop);
				viewHolder.btnAct = (Button) convertView
						.findViewById(R.id.btnAct);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			OrderItem item = items.get(position);
			// setData runs before the listeners below are attached. Those listeners are replaced
			// on every bind, so a recycled row acts on the order now at this position and not on
			// the one it showed before.
			setData(item, viewHolder, position);

			viewHolder.tvTime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Orders still in "assigned" cannot have their time edited; setData also
					// disables this view for that status.
					if (!"assigned".equals(item.getStatus())) {
						// end is the expected date at midnight and now is the start of today. The
						// millisecond gap is divided by 86400 and one is added, which gives about
						// 1000 per day, so day/1000 counts whole days ahead. Expected tomorrow:
						// 86,400,000/86400 = 1000, plus 1 is 1001, and 1001/1000 = 1, so the
						// picker opens. Two days ahead gives 2001/1000 = 2, and nothing happens.
						// Past dates give zero or less, so they pass.
						Date expectTime = DateUtil.string2Date(
								item.getExpectTime(), "yyyy-MM-dd");
						long end = expectTime.getTime();
						Date date = new Date();
						Calendar zero = Calendar.getInstance();
						zero.setTime(date);
						zero.set(Calendar.HOUR_OF_DAY, 0);
						zero.set(Calendar.MINUTE, 0);
						zero.set(Calendar.SECOND, 0);
						Date d = zero.getTime();
						long now = d.getTime();
						long day = (end - now) / 24L / 60L / 60L + 1L;
						if (day / 1000L < 2) {
							// The picker starts from the text the time view shows now.
							DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
									getActivity(), ""
											+ ((TextView) v).getText()
													.toString());
							dateTimePicKDialog
									.dateTimePicKDialog(new Listener() {

										@Override
										public void onDateSet(Date date) {
											SimpleDateFormat sdf = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm");
											Date old;
											try {
												// The picked time is kept only if it is not earlier
												// than the order's current time. It updates only the
												// local item and label and sends nothing to the
												// server. An orderTime that can't be parsed leaves
												// both unchanged.
												old = sdf.parse(item
														.getOrderTime());
												if (old.compareTo(date) <= 0) {
													((TextView) v).setText(sdf.format(date));
													item.setOrderTime(sdf
															.format(date));
												} else {
													AlertDialog.Builder dialog = new AlertDialog.Builder(
															OrderFragment.this.getContext())
															.setTitle(null)
															.setMessage(
																	"新的时间不能早于老的时间");
													dialog.setPositiveButton(
															android.R.string.ok,
															null)
															.create()
															.show();
												}
											} catch (ParseException e) {
												// 不作处理
											}
										}

										@Override
										public void canceled() {
										}
									});
							dateTimePicKDialog.setOnShow(false, false);
						}
					}
				}
			});
			viewHolder.ivCall.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same day window as the time view: only orders expected today, tomorrow or
					// earlier can be called.
					Date expectTime = DateUtil.string2Date(
							item.getExpectTime(), "yyyy-MM-dd");
					long end = expectTime.getTime();
					Date date = new Date();
					Calendar zero = Calendar.getInstance();
					zero.setTime(date);
					zero.set(Calendar.HOUR_OF_DAY, 0);
					zero.set(Calendar.MINUTE, 0);
					zero.set(Calendar.SECOND, 0);
					Date d = zero.getTime();
					long now = d.getTime();
					long day = (end - now) / 24L / 60L / 60L + 1L;
					if (day / 1000L < 2) {
						selectedPosition = position;
						// When the mobile number doesn't validate, the tap does nothing, and the
						// assigned-status save below is skipped too.
						if (StringUtil.isMobileNO(item.getContactMobile())) {

							// Calling an assigned order first saves the current time as its
							// confirming work time; a successful save triggers a reload that
							// redraws the row.
							if ("assigned".equals(item.getStatus())) {
								updateWorkTime("" + item.getId(), ""
										+ Const.sdfyyyymmddHHMMss
												.format(new Date()), Const.WORKTYPE_CONFIRMING);

							}

							// style is fixed at 2, so the dial branch runs. ACTION_DIAL opens the
							// dialer with the number filled in and leaves placing the call to the
							// user, which needs no call permission.
							int style = 2;
							if (style == 1) {

								// 调用系统自带的拨号方式,直接拨号
								Intent intent = new Intent(Intent.ACTION_CALL);
								Uri data = Uri.parse("tel:"
										+ item.getContactMobile());
								intent.setData(data);
								startActivity(intent);
							} else if (style == 2) {
								// 调用系统自带的拨号方式
								Intent intent = new Intent(Intent.ACTION_DIAL);
								intent.setData(Uri.parse("tel:"
										+ item.getContactMobile()));
								startActivity(intent);
							}

						}
					}

				}
			});
			viewHolder.ivNav.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Date expectTime = DateUtil.string2Date(
							item.getExpectTime(), "yyyy-MM-dd");
					long end = expectTime.getTime();
					Date date = new Date();
					Calendar zero = Calendar.getInstance();
					zero.setTime(date);
					zero.set(Calendar.HOUR_OF_DAY, 0);
					zero.set(Calendar.MINUTE, 0);
					zero.set(Calendar.SECOND, 0);
					Date d = zero.getTime();
					long now = d.getTime();
					long day = (end - now) / 24L / 60L / 60L + 1L;
					// For whole numbers, <= 1 is the same window as the < 2 used by the other
					// handlers.
					if (day / 1000L <= 1) {
						selectedPosition = position;
						try {
							// Builds an intent: URI whose location puts contactAddressY before
							// contactAddressX and whose title and content are the URL-encoded
							// address. Intent.getIntent reads the scheme, package and extras from
							// it. A parse error, or no app to handle the intent, ends in the
							// catch, which only prints the exception.
							String uri = "intent://map/marker?location="
									+ item.getContactAddressY()
									+ ","
									+ item.getContactAddressX()
									+ "&title="
									+ Uri.encode(item.getContactAddress())
									+ "&content="
									+ Uri.encode(item.getContactAddress())
									+ "&src=baida|qiansheng#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
							Intent intent = Intent.getIntent(uri);
							startActivity(intent); // 启动调用
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});
			viewHolder.ivExpand.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedPosition = position;
					// Expansion is driven only from this icon and toggles on the group's current
					// state; the second argument of expandGroup animates the opening.
					if (listview.isGroupExpanded(position)) {
						listview.collapseGroup(position);
					} else {
						listview.expandGroup(position, true);
					}
				}
			});
			// Copied to a final local so the listener reads the time text at click time.
			final ViewHolder finalViewHolder = viewHolder;
			viewHolder.btnAct.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedPosition = position;
					// Acts by status. Confirming saves the shown time as a confirmed work time.
					// Confirmed opens the service screen only when the expected day is today or
					// earlier: expected today gives 1/1000 = 0, which is below 1. Working and
					// canceled open it at once. Any other status does nothing.
					if ("confirming".equals(item.getStatus())) {
						Log.i("订单确认", "_________________________");
						// 确认
						// 开始 计时,并更新时间
						updateWorkTime(
								"" + item.getId(),
								"" + finalViewHolder.tvTime.getText().toString(),
								Const.WORKTYPE_CONFIRMED);
						// 更新预约时间

					} else if ("confirmed".equals(item.getStatus())) {
						Date expectTime = DateUtil.string2Date(
								item.getExpectTime(), "yyyy-MM-dd");
						long end = expectTime.getTime();
						Date date = new Date();
						Calendar zero = Calendar.getInstance();
						zero.setTime(date);
						zero.set(Calendar.HOUR_OF_DAY, 0);
						zero.set(Calendar.MINUTE, 0);
						zero.set(Calendar.SECOND, 0);
						Date d = zero.getTime();
						long now = d.getTime();
						long day = (end - now) / 24L / 60L / 60L + 1L;
						if (day / 1000L < 1) {
							showService(item);
						}

					} else if ("working".equals(item.getStatus())) {
						showService(item);
					} else if ("canceled".equals(item.getStatus())) {
						showService(item);
					}
				}
			});
			viewHolder.btnStop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the reason dialog for this row's order; setData disables this button
					// for assigned, worked, break and canceled orders.
					showCancel(item);
				}
			});
			return convertView;
		}


		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Picks labels and enabled state from the status. Assigned, worked, break and canceled
		 * rows get both buttons and the time view disabled, with a fixed label. Any other status
		 * enables both buttons. Confirming, confirmed and working then set the action label, and
		 * only confirming and confirmed leave the time editable.
		 */
		public void setData(OrderItem item, ViewHolder viewHolder, int position) {
			viewHolder.tvName.setText(item.getContactName());
			viewHolder.tvOrderNo.setText("" + item.getOrderno());
			viewHolder.tvPlace.setText("" + item.getContactAddress());
			if ("assigned".equals(item.getStatus())) {
				viewHolder.btnAct.setEnabled(false);
				viewHolder.btnStop.setEnabled(false);
				viewHolder.btnAct.setText("已分配");
				// Assigned and confirming rows show the expected time and the other statuses show
				// arrivalLTime; for a break row the second setText wins, so it shows the expected
				// time.
				viewHolder.tvTime.setText(""+item.getExpectTime());
				viewHolder.tvTime.setEnabled(false);
			} else if ("worked".equals(item.getStatus())) {
				viewHolder.btnAct.setEnabled(false);
				viewHolder.btnStop.setEnabled(false);
				viewHolder.btnAct.setText("已结束");
				viewHolder.tvTime.setText("" + item.arrivalLTime);
				viewHolder.tvTime.setEnabled(false);
			} else if ("break".equals(item.getStatus())) {
				viewHolder.btnAct.setEnabled(false);
				viewHolder.btnStop.setEnabled(false);
				viewHolder.btnAct.setText("已中止");
				viewHolder.tvTime.setText("" + item.arrivalLTime);
				viewHolder.tvTime.setText("" + item.getExpectTime());
				viewHolder.tvTime.setEnabled(false);
			} else if ("canceled".equals(item.getStatus())) {
				viewHolder.btnAct.setEnabled(false);
				viewHolder.btnStop.setEnabled(false);
				viewHolder.btnAct.setText("已取消");
				viewHolder.tvTime.setText("" + item.arrivalLTime);
				viewHolder.tvTime.setEnabled(false);
			} else {
				// 可操作的按钮
				viewHolder.btnAct.setEnabled(true);
				viewHolder.btnStop.setEnabled(true);
				viewHolder.tvTime.setText("" + item.arrivalLTime);
				if ("confirming".equals(item.getStatus())) {
					// 重新确认
					viewHolder.btnAct.setText("接单");
					viewHolder.tvTime.setText("" + item.getExpectTime());
					viewHolder.tvTime.setEnabled(true);
				}

				if ("confirmed".equals(item.getStatus())) {
					viewHolder.tvTime.setText("" + item.arrivalLTime);
					// 去服务
					viewHolder.btnAct.setText("去服务");
					viewHolder.tvTime.setEnabled(true);
				} else if ("working".equals(item.getStatus())) {
					viewHolder.tvTime.setText("" + item.arrivalLTime);
					viewHolder.btnAct.setText("服务中");
					viewHolder.tvTime.setEnabled(false);
				}

			}
			if ("break".equals(item.getStatus())) {
				viewHolder.btnStop.setEnabled(false);
			}
		}

		/**
		 * Rebinds one row in place: it looks up the holder's views again in the container, then
		 * applies setData for the order at itemIndex. The listeners attached by getGroupView stay
		 * as they were.
		 */
		public void updateView(View container, int itemIndex) {

			ViewHolder viewHolder = (ViewHolder) container.getTag();
			viewHolder.tvOrderNo = (TextView) container
					.findViewById(R.id.tvOrderNo);
			viewHolder.tvName = (TextView) container.findViewById(R.id.tvName);
			viewHolder.ivCall = (ImageView) container.findViewById(R.id.ivCall);
			viewHolder.tvTime = (TextView) container.findViewById(R.id.tvTime);
			viewHolder.tvPlace = (TextView) container
					.findViewById(R.id.tvPlace);
			viewHolder.ivNav = (ImageView) container.findViewById(R.id.ivNav);
			viewHolder.ivExpand = (ImageView) container
					.findViewById(R.id.ivExpand);
			viewHolder.btnStop = (Button) container.findViewById(R.id.btnStop);
			viewHolder.btnAct = (Button) container.findViewById(R.id.btnAct);
			OrderItem item = items.get(itemIndex);
			setData(item, viewHolder, itemIndex);

		}

	}

	// 选择原因
	final String[] reasons = { "用户取消订单", "用户要求更换服务时间", "配件库存不足", "误操作接单", "其它" };

	// 修改订单状态为中止
	private void showCancel(final OrderItem item) {

		final Dialog dialog = new Dialog(getContext());
		Window win = dialog.getWindow();
		// Window features must be requested before setContentView, so this call has to come first.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setBackgroundDrawableResource(R.color.transparent);
		View view = mInflater.inflate(R.layout.activity_cancelorder, null);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		final RadioGroup rg = (RadioGroup) view.findViewById(R.id.rgGroup);
		// Buttons are added in array order to a group expected to start empty, so child i of rg is
		// reasons[i]; the OK handler relies on that index match.
		for (int i = 0; i < reasons.length; i++) {
			RadioButton rb = new RadioButton(getContext());
			rb.setText(reasons[i]);
			rg.addView(rb);
		}
		final TextView tvMemo = (TextView) view.findViewById(R.id.etMemo);
		view.findViewById(R.id.btnOk).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取出选择的原因
				int checked = -1;
				// Stops at the first checked button; a radio group allows only one checked at a
				// time, so checked ends as that button's index or -1.
				for (int i = 0; checked == -1 && i < reasons.length; i++) {
					if (((RadioButton) rg.getChildAt(i)).isChecked()) {
						checked = i;
					}
				}
				// With no reason chosen, the dialog stays open and only a toast appears; the memo
				// may be empty.
				if (checked == -1) {
					Toast.makeText(getContext(), "请选择原因", Toast.LENGTH_LONG)
							.show();
				} else {
					// 取出备注
					String memo = tvMemo.getText().toString().trim();
					dialog.dismiss();
					// Sends status break, with the chosen reason as remark and the trimmed memo as
					// description; the dialog closes before the request goes out.
					cancelOrder("" + item.getId(), "break", reasons[checked],
							memo);
				}
			}
		});
	}

	private void cancelOrder(String id, String status, String remark,
			String description) {
		// user is non-null here, because rows exist only after reload ran with a user. On success
		// the list reloads so the row shows its new state; errors are ignored.
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("technicianId", "" + user.getId());
		params.put("id", id);
		params.put("status", status);
		params.put("remark", remark);
		params.put("description", description);
		Biz.updateStatus(getContext(), new Biz.Listener() {

			@Override
			public void onSuccess(JSONObject json) {
				reload();
			}

			@Override
			public void onError(String msg) {

			}

		}, params);
	}
	/**
	 * The X and Y properties are absolute positions in the parent, so the view moves to x equal to
	 * its width and y equal to its height, then to 0,0, not back to where it began. A 200x100 view
	 * at (50,50) goes to (200,100) and ends at (0,0).
	 */
	public void testAnimationSet(View v) {
		float curTranslationX = v.getWidth();
		float curTranslationY = v.getHeight();
		// 先同时沿X、Y轴平移一个自身宽高，再同时移回原点
        ObjectAnimator moveRight = ObjectAnimator.ofFloat(v, "X", curTranslationX);
        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(v, "X", 0f);
        ObjectAnimator moveDown = ObjectAnimator.ofFloat(v, "Y", curTranslationY);
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(v, "Y", 0f);
 
        AnimatorSet animSet = new AnimatorSet();
        // moveRight with moveDown form the first phase and moveLeft with moveUp the second;
        // setDuration gives each animation 1500 ms, so the whole run takes 3000 ms.
        animSet.play(moveRight).before(moveLeft);
        animSet.play(moveRight).with(moveDown);
        animSet.play(moveLeft).with(moveUp);
        animSet.setDuration(1500);
        animSet.start();
        
    }

	/**
	 * The host must be MainActivity; under any other activity the cast throws.
	 */
	private void showService(OrderItem item) {
		// 启动服务界面
		((MainActivity) getActivity()).showService(item);
	}

	private void updateView(int itemIndex) {
		// Turns the adapter index into a child index within the visible window: with first visible
		// position 3, index 5 is child 2. Indices before the window are skipped by the check.
		int visiblePosition = listview.getFirstVisiblePosition();
		if (itemIndex - visiblePosition >= 0) {
			View view = listview.getChildAt(itemIndex - visiblePosition);
			adapter.updateView(view, itemIndex);
		}
	}
}
