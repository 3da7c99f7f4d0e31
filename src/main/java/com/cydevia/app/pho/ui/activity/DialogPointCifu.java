/*
 * Shows a full-width dialog that slides in with the AnimBottom animation. It holds a fixed image,
 * a dismiss button and a checkbox that records whether the reminder should be shown again.
 * onCreateDialog builds the dialog from dialog_point_cifu. The checkbox writes the static
 * nIsReminder, which is shared by every instance and readable by other classes without a reference
 * to the dialog.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

public class DialogPointCifu extends DialogFragment {

    public static int 	REMINDER_YES				= 1;
    public static int	REMINDER_NO					= 0;
    /**
     * Starts as REMINDER_YES and keeps whatever the checkbox last set for the life of the process,
     * since it is static and not saved anywhere.
     */
    public static int 	nIsReminder					= REMINDER_YES;
    private Dialog dialog;
    private LayoutInflater inflater;
    private View view;
    public static final String CONTENT = "content";
    public static final String DATA = "data";

    /**
     * The second parameter is ignored; the fragment is always added under the tag dialogPointCifu.
     */
    public void show(FragmentManager fragmentManager, String dialogFragmentPointCifu) {
         super.show(fragmentManager, "dialogPointCifu");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = LayoutInflater.from(getActivity());
        dialog = new Dialog(getActivity(),R.style.dialog);
        view = inflater.inflate(R.layout.dialog_point_cifu, null);
        ImageView ivDialogCifu = (ImageView) view.findViewById(R.id.iv_dialog_cifu);
        Button btIkonw = (Button) view.findViewById(R.id.bt_iknow);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox_no);
        checkBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked means do not remind again; unchecking restores the default.
                if (isChecked) {
                    nIsReminder = REMINDER_NO ;
                } else {
                    nIsReminder = REMINDER_YES ;
                }
            }

        });
        ivDialogCifu.setBackgroundResource(R.drawable.dialog_point_cifu);


        btIkonw.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        // requestWindowFeature has to come before setContentView, as the framework requires for
        // window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.AnimBottom);
        // Width is stretched to the screen while height wraps the content, so the dialog spans the
        // full width.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        return dialog;
    }



}
