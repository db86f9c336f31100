/*
 * Gives fragments a shared way to dim the host activity's window to 40% opacity while a popup is
 * shown and to restore full opacity when it closes.
 */
package cn.selvivo.qcjs.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

import roboguice.fragment.RoboFragment;

public abstract class BaseFragment extends RoboFragment {
    public void setActivityBackground(){
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
    }
    public void closePopupWindow(PopupWindow popup) {
        // Only a non-null popup that is still showing is dismissed and the window restored;
        // otherwise the alpha is left as it was.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            WindowManager.LayoutParams lp = getActivity().getWindow()
                    .getAttributes();
            lp.alpha = 1.0f;
            getActivity().getWindow().setAttributes(lp);
        }

    }
}
