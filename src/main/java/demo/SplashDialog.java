package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

// 游戏加载闪屏: 提示语与加载百分比
public class SplashDialog extends Dialog {
    final LinearLayout layout;
    final TextView tipView;
    final TextView percentView;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(false);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);
        tipView = new TextView(context);
        percentView = new TextView(context);
        layout.addView(tipView);
        layout.addView(percentView);
        setFontColor(Color.WHITE);
        setPercent(0);
        setContentView(layout);
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setFontColor(int color) {
        tipView.setTextColor(color);
        percentView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        tipView.setText(tips.length > 0 ? tips[(int) (Math.random() * tips.length)] : "");
    }

    public void setBackgroundColor(int color) {
        layout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        percentView.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        tipView.setVisibility(visibility);
        percentView.setVisibility(visibility);
    }
}
