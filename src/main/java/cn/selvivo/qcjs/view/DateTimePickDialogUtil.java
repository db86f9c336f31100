/*
 * Shows a dialog with a date picker and a 24-hour time picker, seeded from a text time, and hands
 * the chosen moment to a Listener. dateTimePicKDialog must run before setOnShow, because the
 * pickers are looked up only when the dialog's view is inflated. Each call inflates a fresh view
 * and replaces both picker fields.
 */
package cn.selvivo.qcjs.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import cn.selvivo.qcjs.R;
import cn.selvivo.qcjs.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择对话框：从给定的时间开始（不能解析时从现在开始）
 */
public class DateTimePickDialogUtil {
	public interface Listener {
		void onDateSet(Date date);

		void canceled();
	}

	private Activity activity;
	private String initDateTime;
	private DatePicker datePicker;
	private TimePicker timePicker;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final Listener listener) {
		LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.view_datetime, null);
		datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);

		// The full pattern is tried first, then the date-only one. A date-only text fails the
		// first pattern and seeds midnight of that day. Text that matches neither pattern leaves
		// the calendar at the current time.
		Date init = DateUtil.string2Date(initDateTime, "yyyy-MM-dd HH:mm");
		if (init == null) {
			init = DateUtil.string2Date(initDateTime, "yyyy-MM-dd");
		}
		Calendar calendar = Calendar.getInstance();
		if (init != null) {
			calendar.setTime(init);
		}
		// Calendar months are 0-based like DatePicker's, so the month passes through unchanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		return new AlertDialog.Builder(activity).setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar picked = Calendar.getInstance();
						// clear() drops the seconds and milliseconds of the current time, so the
						// result lands exactly on the picked minute.
						picked.clear();
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						listener.onDateSet(picked.getTime());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.canceled();
					}
				}).show();
	}

	/**
	 * Hides the date or the time picker.
	 */
	public void setOnShow(boolean hideDate, boolean hideTime) {
		datePicker.setVisibility(hideDate ? View.GONE : View.VISIBLE);
		timePicker.setVisibility(hideTime ? View.GONE : View.VISIBLE);
	}
}
