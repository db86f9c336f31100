/*
 * Shows the registration layout; RoboGuice injects the phone number, two password fields, auth
 * code field, get-code button, back area and register button once the content view is set, and no
 * listeners are attached in this class.
 */
package cn.selvivo.qcjs.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.selvivo.qcjs.GActivity;
import cn.selvivo.qcjs.R;

import roboguice.inject.InjectView;

/*
 * 注册界面
 */
public class RegisterActivity extends GActivity {

	@InjectView(R.id.llregisterback)
	private LinearLayout llregisterback;
	@InjectView(R.id.etregisterPhonenumber)
	private EditText etregisterPhonenumber;
	@InjectView(R.id.etregisterpsw1)
	private EditText etregisterpsw1;
	@InjectView(R.id.etregisterpsw2)
	private EditText etregisterpsw2;
	@InjectView(R.id.btnregisterGetAuthCode)
	private Button btnregisterGetAuthCode;
	@InjectView(R.id.etregisterAuthCode)
	private EditText etregisterAuthCode;
	@InjectView(R.id.btnregister)
	private Button btnregister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The @InjectView fields are filled in only after this layout has been set.
		setContentView(R.layout.activity_register);
	}

}
