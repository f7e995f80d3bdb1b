/*
 * Overlay that shows feedback for each click: a text tip placed at one point and an inflated click
 * effect centred on another. A CountDownTimer removes both views 500 ms later. Every timer is kept
 * in a list, so detaching the overlay cancels any removals still pending.
 */
package com.ralrolio.common_business.redenveloprain.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolio.common_business.R;
import com.garrilix.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RedPacketClickResultView extends FrameLayout {

    private List<CountDownTimer> timers = new ArrayList<>();

    public RedPacketClickResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops any pending onFinish from calling removeView once the overlay has
        // left the window.
        if (timers != null) {
            for (CountDownTimer timer : timers) {
                timer.cancel();
            }
        }
    }

    @SuppressLint("InflateParams")
    public void showResultAnimation(int startX, int startY, int centerX, int centerY, String hintText, boolean clear) {

        TextView tipTv = new TextView(getContext());
        MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = startX;
        layoutParams.topMargin = startY;
        // With clear set, a hint of "5" is shown as "+5"; otherwise the text is shown as given.
        tipTv.setText(clear ? ("+" + hintText) : hintText);
        tipTv.setTextColor(Color.parseColor("#FFEAD8"));
        // TextView.setTextSize(float) takes scaled pixels, so this is 29sp.
        tipTv.setTextSize(29);
        addView(tipTv, layoutParams);
        Animation tipAnim = AnimationUtils.loadAnimation(getContext(), R.anim.red_result_tip_anim);
        tipTv.startAnimation(tipAnim);

        // Inflated with no parent, so its placement comes only from clickParams passed to addView
        // below.
        View clickView = LayoutInflater.from(getContext()).inflate(R.layout.red_fall_click_anim_view, null);
        MarginLayoutParams clickParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Subtracting half of 145dp puts the effect's centre on centerX; if dpToPx gives 290 px
        // and centerX is 500, leftMargin is 500 - 145 = 355.
        clickParams.leftMargin = centerX - ScreenUtils.dpToPx(getContext(), 145.0F) / 2;
        clickParams.topMargin = centerY - ScreenUtils.dpToPx(getContext(), 145.0F) / 2;
        addView(clickView, clickParams);

        // Removes the tip and the click effect after 500 ms; the ticks do nothing.
        CountDownTimer tipTimer = new CountDownTimer(500, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Stops the tip animation before the view is detached.
                tipAnim.cancel();
                RedPacketClickResultView.this.removeView(tipTv);
                RedPacketClickResultView.this.removeView(clickView);
            }
        };
        tipTimer.start();
        // Recorded so onDetachedFromWindow can cancel it.
        timers.add(tipTimer);
    }

}
