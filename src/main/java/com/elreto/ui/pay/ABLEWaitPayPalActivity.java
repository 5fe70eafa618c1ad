/*
 * Shows a waiting screen after a PayPal payment, with a grey progress bar that a pool thread
 * advances one step each second for up to 80 passes. Back and the title-bar button both open a
 * confirm dialog, and only the OK answer finishes the screen. onDestroy sets the destroyed flag,
 * which the loop checks before each pass so it can stop early.
 */
package com.elreto.ui.pay;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ThreadRipper;
import com.elreto.base.util.dialog.AlertDialogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;

//paypal等待界面
public abstract class ABLEWaitPayPalActivity extends ABLENormalActivity {

    TextView load_tv;
    ProgressBar myProgressBar;
    /**
     * Volatile so the pool thread sees the write made by onDestroy; because the flag is checked
     * before the sleep, one more setProgress can still run after destruction.
     */
    private volatile boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_wait_paypal);
        initViews();
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "TransactionComplete"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
        setLang();


        //设置ProgressBar后台颜色
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.GRAY),
                Gravity.START, ClipDrawable.HORIZONTAL);
        // Clips horizontally from the start, so the grey width drawn follows the bar's level.
        myProgressBar.setProgressDrawable(d);

        new ThreadRipper().getThreadPool(new ThreadRipper.NewThreadRunnable() {
            @Override
            public void run() {
                // After the first second the progress is set to 0, and after the eightieth it is
                // set to 79.
                for (int i = 0; i < 80 && !destroyed; i++) {
                    try {
                        //睡眠一秒钟
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupted sleep only prints the trace, then the loop sets the
                        // progress and carries on.
                        e.printStackTrace();
                    }
                    myProgressBar.setProgress(i);
                }
            }
        });
    }

    private void initViews() {
        load_tv = (TextView) findViewById(R.id.load_tv);
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
    }

    private void setLang() {
        load_tv.setText(LanguageDaoUtils.getStrByFlag(this, "loading"));
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back only opens the confirm dialog.
        exit();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    //确认退出
    private void exit() {
        AlertDialogUtils.showConfirmDialog(this, LanguageDaoUtils.getStrByFlag(this, "付款成功，訂單狀態可能會有1~3分鐘延遲，是否退出該界面？"), new AlertDialogUtils.ConfirmDialogListener() {
            @Override
            public void onClickButton(boolean isConfirm, boolean isOk) {
                // The screen stays open unless the dialog reports isOk.
                if (isOk) finish();
            }
        });
    }


}
