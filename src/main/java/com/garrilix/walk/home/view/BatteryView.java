/*
 * Shows the battery card. updateBatteryUI reads the level and charging state from ActivityUtils
 * and switches the card between two looks. The charging look has Lottie animations and a looping
 * fill in BatteryProgressView, and the idle look has a static fill and a reward button. initView
 * inflates the layout, looks up every child and calls updateBatteryUI(0) once, so the card starts
 * in a consistent state. The two buttons only post EventTaskClick events on the default EventBus,
 * leaving the handling to its subscribers.
 */
package com.garrilix.walk.home.view;

import android.content.Context;
import android.graphics.Color;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.bean.walk.EventTaskClick;
import com.garrilix.walk.R;
import com.garrilix.walk.home.presenter.NewHomeStepPresenter;
import com.garrilix.walk.utils.ActivityUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfigHolder;
import unnamed.Logger;

public class BatteryView extends LinearLayout {
    private View rootView;

    private LottieAnimationView chargingAnim;
    private BatteryProgressView powerView;
    private TextView currentPowerText;
    private TextView percentageText;

    private LottieAnimationView scanAnim;

    /**
     * Last status passed to updateBatteryUI or setBatteryStatus; it is only logged, and the
     * charging branch replaces it with BATTERY_STATUS_CHARGING.
     */
    private int batteryStatus;

    private TextView chargeText;
    private LinearLayout chargeLay;
    private LinearLayout unchargeLay;
    private View unchargeView;

    private RotateAnimation rotateAnim;
    private RelativeLayout rewardGoldLay;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * context is stored before inflating because updateBatteryUI, called at the end, returns early
     * without it.
     */
    private void initView(Context context) {
        if (context == null) return;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.battery_view_layout, this, true);
        if (rootView == null) return;

        rewardGoldLay = rootView.findViewById(R.id.battery_bg_lay);
        chargingAnim = rootView.findViewById(R.id.charging_run);
        powerView = rootView.findViewById(R.id.powerView);
        currentPowerText = rootView.findViewById(R.id.currentPowerText);
        percentageText = rootView.findViewById(R.id.battery_percentage_tv);
        chargeText = rootView.findViewById(R.id.chargeTextTv);

        scanAnim = rootView.findViewById(R.id.ll_anmation_scan);

        chargeLay = rootView.findViewById(R.id.chargeLay);
        unchargeLay = rootView.findViewById(R.id.unchargeLay);
        unchargeView = rootView.findViewById(R.id.unchargeView);

        // Starts with the green gradient; updateBatteryUI switches to red at 20 percent or less
        // when not charging.
        powerView.setGradientColors(Color.parseColor("#03DE7C"), Color.parseColor("#1CE9B2"));

        // A full turn about the view's own centre, repeated every 800 ms after a 10 ms start
        // offset.
        rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim.setInterpolator(new LinearInterpolator());

        rotateAnim.setDuration(800);//设置动画持续时间
        rotateAnim.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnim.setFillAfter(true);
        rotateAnim.setStartOffset(10);

        // Status 0 is only logged; the branch is chosen from ActivityUtils.isCharging.
        updateBatteryUI(0);

        // Clicks are only announced; the id inside each EventTaskClick tells subscribers which box
        // was tapped.
        chargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventTaskClick("yjsd"));//一键省电宝箱
            }
        });
        unchargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventTaskClick("power_reward_btn"));//闲置省电宝箱
            }
        });
        // Lets children draw beyond this view's bounds.
        setClipChildren(false);
    }

    private Context context;

    /**
     * Estimates charging time at 1.5 minutes per missing percent up to the charge target from
     * ActivityUtils. Example: target 100 and level 61 give 39 x 1.5 = 58.5, so 0 hours and 58
     * minutes. The cast in (int) leftTime % 60 applies before the modulo and drops the fraction.
     * Once the level reaches the target, both parts are 0 and the string is empty.
     */
    private String buildChargingRemainingTime() {
        StringBuilder endTimeBuilder = new StringBuilder();
        if (context == null) {
            endTimeBuilder.append(0).append("分钟");
            return endTimeBuilder.toString();
        }
        int chargeTarget = ActivityUtils.getChargeTarget(context);
        int chargeBattery = chargeTarget - ActivityUtils.getBatteryLevel(context);
        double leftTime = chargeBattery * 1.5;
        int needHour = (int) Math.floor(leftTime / 60.0);
        int needMinute = (int) leftTime % 60;
        if (needHour > 0) {
            endTimeBuilder.append(needHour).append("小时");
        }
        if (needMinute > 0) {
            endTimeBuilder.append(needMinute).append("分钟");
        }
        Logger.d("BatteryView", "ChangingRemainingTime " + " leftBattery = " + chargeBattery + " BatteryStatus = " + batteryStatus);
        return endTimeBuilder.toString();
    }

    /**
     * Estimates idle time at 12.2 minutes per percent. Example: level 50 gives 610 minutes, so 10
     * hours 10 minutes; level 100 gives 1220, so 20 hours 20 minutes.
     */
    private String buildUsedRemainingTime() {
        StringBuilder endTimeBuilder = new StringBuilder();
        if (context == null) {
            endTimeBuilder.append(0).append("分钟");
            return endTimeBuilder.toString();
        }

        int leftBattery = ActivityUtils.getBatteryLevel(context);
        double leftTime = leftBattery * 12.2;
        int needHour = (int) Math.floor(leftTime / 60.0);
        int needMinute = (int) leftTime % 60;
        if (needHour > 0) {
            endTimeBuilder.append(needHour).append("小时");
        }
        if (needMinute > 0) {
            endTimeBuilder.append(needMinute).append("分钟");
        }
        Logger.d("BatteryView", "UsedRemainingTime " + " leftBattery = " + leftBattery + " BatteryStatus = " + batteryStatus);
        return endTimeBuilder.toString();
    }

    /**
     * playAnimation is posted to each view's message queue so it runs after the visibility change
     * has been handled.
     */
    private void showAndStartAnims() {
        scanAnim.setVisibility(View.VISIBLE);
        scanAnim.post(new Runnable() {
            @Override
            public void run() {
                scanAnim.playAnimation();
            }
        });

        chargingAnim.setVisibility(View.VISIBLE);
        chargingAnim.post(new Runnable() {
            @Override
            public void run() {
                chargingAnim.playAnimation();
            }
        });
    }

    /**
     * The scan view goes INVISIBLE and keeps its space, while the charging view goes GONE;
     * cancellation is posted the same way as the start, so the two run in queue order.
     */
    private void hideAnims() {
        scanAnim.setVisibility(View.INVISIBLE);
        scanAnim.post(new Runnable() {
            @Override
            public void run() {
                scanAnim.cancelAnimation();
            }
        });

        chargingAnim.setVisibility(View.GONE);
        chargingAnim.post(new Runnable() {
            @Override
            public void run() {
                chargingAnim.cancelAnimation();
            }
        });
    }

    public View getRewardGoldLay() {
        return rewardGoldLay;
    }

    /**
     * Reattaching while the phone is charging shows both Lottie views again and restarts them.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ActivityUtils.isCharging(context)) {
            showAndStartAnims();
        }
    }

    /**
     * Only stores the status; nothing is redrawn until updateBatteryUI runs.
     */
    public void setBatteryStatus(int status) {
        batteryStatus = status;
    }

    public void updateBatteryUI(int status) {
        // Any missing view makes the whole update a no-op, so the card is never left half updated.
        if (context == null) return;
        if (powerView == null) return;
        if (currentPowerText == null) return;
        if (percentageText == null) return;
        if (chargingAnim == null) return;

        if (chargeText == null) return;

        if (chargeLay == null) return;

        batteryStatus = status;

        //获取电池电量
        int level = ActivityUtils.getBatteryLevel(context);
        Logger.d("BatteryView", "updateBatteryUI " + " level = " + level + " BatteryStatus = " + batteryStatus);
        //检测是否正处于充电中
        boolean isCharging = ActivityUtils.isCharging(context);
        percentageText.setText(level + "%");
        if (isCharging) {
            chargeLay.setVisibility(View.VISIBLE);
            unchargeLay.setVisibility(View.INVISIBLE);

            currentPowerText.setVisibility(View.GONE);
            percentageText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.battery_charge, 0, 0, 0);
            percentageText.setTextColor(Color.parseColor("#008140"));
            chargeText.setEnabled(false);
            chargeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            chargeText.setTextColor(Color.parseColor("#56685B"));
            chargeText.setText("充电赚金币中...");
            chargeLay.setBackgroundResource(R.drawable.bg_3da97c_radius_30);
            batteryStatus = BatteryManager.BATTERY_STATUS_CHARGING;
            buildChargingRemainingTime();
        } else {
            percentageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            percentageText.setTextColor(context.getColor(R.color.textColor33));
            currentPowerText.setVisibility(View.VISIBLE);
            chargeText.setEnabled(true);
            chargeText.setTextColor(Color.parseColor("#ffffff"));
            chargeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_battery_charge, 0, 0, 0);
            chargeText.setText("一键省电");
            hideAnims();
            chargeLay.setBackgroundResource(R.drawable.bg_1ce9b2_radius_30_g);
            buildUsedRemainingTime();

            // The level is clamped to 1..100 on the idle path only, e.g. a reading of 0 shows 1,
            // which keeps the bar out of its transparent empty state.
            if (level > 100) {
                level = 100;
            }
            if (level <= 0) {
                level = 1;
            }
            // The looping animator is stopped first; otherwise its next update would overwrite the
            // static level.
            powerView.stopAnimation();
            if (level <= 20) {
                powerView.setGradientColors(Color.parseColor("#D63810"), Color.parseColor("#FF8975"));
            } else {
                powerView.setGradientColors(Color.parseColor("#03DE7C"), Color.parseColor("#1CE9B2"));
            }
            powerView.setProgress(level);
        }

        if (isCharging) {
            // While charging, the raw level chooses between a full bar at 100 or more and the
            // refilling loop below that; startAnimation does nothing if the loop already runs.
            if (level >= 100) {
                powerView.reset();
            } else {
                powerView.startAnimation();
            }
        }

        if (!isCharging) {
            chargeLay.setVisibility(View.INVISIBLE);
            unchargeLay.setVisibility(View.VISIBLE);
            // Four backgrounds: the cd_reward_ad flag picks one pair, and
            // NewHomeStepPresenter.hasRewardGold picks the reward or plain image within that pair.
            if (AppConfigHolder.config.isCd_reward_ad()) {
                if (NewHomeStepPresenter.hasRewardGold()) {
                    unchargeLay.setBackgroundResource(R.mipmap.button_lingqu_se_reward);
                } else {
                    unchargeLay.setBackgroundResource(R.mipmap.button_lingqu_se);
                }
            } else {
                if (NewHomeStepPresenter.hasRewardGold()) {
                    unchargeLay.setBackgroundResource(R.mipmap.button_lingqu_se_reward_b);
                } else {
                    unchargeLay.setBackgroundResource(R.mipmap.button_lingqu_se_b);
                }
            }
        }

        // Runs after the bar is set, so the Lottie state always matches isCharging at the end of
        // each update.
        if (isCharging) {
            showAndStartAnims();
        } else {
            hideAnims();
        }
    }
}
