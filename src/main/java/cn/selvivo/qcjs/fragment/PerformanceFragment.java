/*
 * Shows a technician's performance screen. On each resume it checks the user read at construction
 * and, if present, asks Biz for profit data, parses the JSON reply with Gson into JiXiaoBean and
 * fills name, id, star ratings, income and order counts for this week and last week, plus the
 * lastThreeMonty rating. Most views come from RoboGuice injection, while three labels are looked
 * up by hand in onCreateView. Request errors are ignored.
 */
package cn.selvivo.qcjs.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.selvivo.qcjs.Biz;
import cn.selvivo.qcjs.Config;
import cn.selvivo.qcjs.GApp;
import cn.selvivo.qcjs.R;
import cn.selvivo.qcjs.bean.JiXiaoBean;
import cn.selvivo.qcjs.bean.User;

import com.google.gson.Gson;

import java.util.Hashtable;

import org.json.JSONObject;

import roboguice.inject.InjectView;

public class PerformanceFragment extends BaseFragment {
	@InjectView(R.id.tvpfname)
	private TextView tvpfname;
	@InjectView(R.id.tvpfyuangongbianhao)
	private TextView tvpfyuangongbianhao;
	private TextView tvperformancelasthaoping,tvperformancebenzhouhaoping,tvperformancejinsanyuehaoping;
	@InjectView(R.id.rbpfbenzhouhaoping)
    private RatingBar rbpfbenzhouhaoping;
	@InjectView(R.id.rblasthaoping)
    private RatingBar rblasthaoping;
	@InjectView(R.id.rbpfjinsanyuehaoping)
    private RatingBar rbpfjinsanyuehaoping;
	@InjectView(R.id.tvpfbenzhoushouru)
	private TextView tvpfbenzhoushouru;
	@InjectView(R.id.tvpfbenzhouorder)
	private TextView tvpfbenzhouorder;
	@InjectView(R.id.tvpflastorder)
	private TextView tvpflastorder;
	@InjectView(R.id.tvpflastshouru)
	private TextView tvpflastshouru;
	 /**
	  * Runs during construction, before the fragment is attached, so getActivity() gives null at
	  * that point and the application context is passed instead; the user is read only once.
	  */
	 private User user = Config.getInstance(GApp.getInstance()).getUser();
	 public static PerformanceFragment newInstance() {
	        return new PerformanceFragment();
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        View view = inflater.inflate(R.layout.fragment_performance, container, false);
	        tvperformancelasthaoping=(TextView) view.findViewById(R.id.tvperformancelasthaoping);
	        tvperformancebenzhouhaoping=(TextView) view.findViewById(R.id.tvperformancebenzhouhaoping);
	        tvperformancejinsanyuehaoping=(TextView) view.findViewById(R.id.tvperformancejinsanyuehaoping);
	        return view;
	    }

	    @Override
	    public void onResume() {
	        super.onResume();
	        // Because user is read only at construction, a login after that is not seen by this
	        // instance; while it is null, every resume shows the not-logged-in dialog and no
	        // request is made.
	        if (user == null) {
	            new AlertDialog.Builder(getContext())
	                    .setTitle(null)
	                    .setMessage("用户未登录")
	                    .setPositiveButton(android.R.string.ok, null)
	                    .create()
	                    .show();
	        } else {
	            reload();
	        }
	    }
	    public void reload() {
	        // Empty table, so the request carries no extra parameters from this screen.
	        Hashtable<String, String> params = new Hashtable<>();
	        Biz.getTechnicianProfit(getContext(),new Biz.Listener() {
	            @Override
	            public void onSuccess(JSONObject json) {
	            	// Prints the whole reply to standard output on every success.
	            	System.out.println(json);
	            	 Gson gson = new Gson();
	            	 // Maps JSON keys onto the bean's public fields by name; responseCode is not
	            	 // checked before the views are filled.
	            	 JiXiaoBean jixiao=gson.fromJson(json.toString(), JiXiaoBean.class);
	                // Each nested object is dereferenced without a null check, so the reply must
	                // contain technician, lastThreeMonty, thisweekTotal and lastweekTotal.
	                tvpfname.setText(jixiao.technician.trueName);
	                tvpfyuangongbianhao.setText(jixiao.technician.id);
	                rbpfjinsanyuehaoping.setRating(jixiao.lastThreeMonty.techStar);
	                // Concatenation formats the float: techStar 4.5 sets the bar to 4.5 stars and
	                // the label to "4.5"; the double income 1200 later shows as "1200.0".
	                tvperformancejinsanyuehaoping.setText(""+jixiao.lastThreeMonty.techStar);
	                rbpfbenzhouhaoping.setRating(jixiao.thisweekTotal.techStar);
	                tvperformancebenzhouhaoping.setText(""+jixiao.thisweekTotal.techStar);
	                rblasthaoping.setRating(jixiao.lastweekTotal.techStar);
	                tvperformancelasthaoping.setText(""+jixiao.lastweekTotal.techStar);
	                tvpfbenzhoushouru.setText(""+jixiao.thisweekTotal.income);
	                tvpflastshouru.setText(""+jixiao.lastweekTotal.income);
	                tvpfbenzhouorder.setText(""+jixiao.thisweekTotal.orderNum);
	                tvpflastorder.setText(""+jixiao.lastweekTotal.orderNum);
	                // Disabling after the ratings are set makes the bars display-only, so touches
	                // cannot change the shown stars.
	                rbpfjinsanyuehaoping.setEnabled(false);
	                rbpfbenzhouhaoping.setEnabled(false);
	                rblasthaoping.setEnabled(false);
	            }

	            @Override
	            public void onError(String e) {

	            }
	        }, params);
	    }
}
