package com.garrilix.walk;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.app.AppConfig;
import com.garrilix.answer.databinding.DialogLimitedTimeActivityBinding;
import com.garrilix.answer.databinding.ItemRollingInfoDialogBinding;
import com.garrilix.walk.databinding.ActivityLoginBinding;
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding;
import com.garrilix.walk.databinding.MainChargeItemLayoutBindingImpl;
import com.garrilix.sdkc.databinding.ItemMainBinding;
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding;
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding;
import com.garrilix.walk.databinding.FragmentWallpaperDetailBinding;
import com.garrilix.walk.databinding.FragmentWallpaperListBinding;
import com.garrilix.sdkc.databinding.FragmentQuoteBinding;
import com.garrilix.sdkc.databinding.FragmentWallpaperBinding;
import com.garrilix.walk.databinding.DialogRedHomeBinding;
import com.ralrolio.common_business.databinding.DialogRedAdResultBinding;
import com.ralrolio.common_business.databinding.DialogRedAdWithdrawResultBinding;
import com.ralrolio.common_business.databinding.DialogRedCoinFinishResultBinding;
import com.ralrolio.common_business.databinding.DialogRedCoinResultBinding;
import com.ralrolio.common_business.databinding.DialogRedDiffCoinResultBinding;
import com.ralrolio.common_business.databinding.DialogRedFallContinueBinding;
import com.ralrolio.common_business.databinding.DialogRedResultDiffMoneyBinding;
import com.ralrolio.common_business.databinding.DialogRedWithdrawBindingImpl;
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainBindingImpl;
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainSignBinding;

/**
 * The app's layout -> binding table (what the data-binding compiler would generate). All the
 * app's R packages share the same ids, so one table serves every module.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final SparseArray<Factory> BINDINGS = new SparseArray<>();

    static {
        BINDINGS.put(R.layout.activity_login, ActivityLoginBinding::new);
        BINDINGS.put(R.layout.dialog_target_withdraw, DialogTargetWithdrawBinding::new);
        BINDINGS.put(R.layout.main_charge_item_layout, MainChargeItemLayoutBindingImpl::new);
        BINDINGS.put(R.layout.dialog_limited_time_activity, DialogLimitedTimeActivityBinding::new);
        BINDINGS.put(R.layout.item_rolling_info_dialog, ItemRollingInfoDialogBinding::new);
        BINDINGS.put(R.layout.item_main, ItemMainBinding::new);
        BINDINGS.put(R.layout.dialog_withdraw_bind_pay, DialogWithdrawBindPayBinding::new);
        BINDINGS.put(R.layout.dialog_withdraw_select_pay_type, DialogWithdrawSelectPayTypeBinding::new);
        BINDINGS.put(R.layout.fragment_wallpaper_list, FragmentWallpaperListBinding::new);
        BINDINGS.put(R.layout.fragment_wallpaper_detail, FragmentWallpaperDetailBinding::new);
        BINDINGS.put(R.layout.fragment_quote, FragmentQuoteBinding::new);
        BINDINGS.put(R.layout.fragment_wallpaper, FragmentWallpaperBinding::new);
        BINDINGS.put(R.layout.dialog_red_home, DialogRedHomeBinding::new);
        BINDINGS.put(R.layout.dialog_red_ad_result, DialogRedAdResultBinding::new);
        BINDINGS.put(R.layout.dialog_red_ad_withdraw_result, DialogRedAdWithdrawResultBinding::new);
        BINDINGS.put(R.layout.dialog_red_coin_finish_result, DialogRedCoinFinishResultBinding::new);
        BINDINGS.put(R.layout.dialog_red_coin_result, DialogRedCoinResultBinding::new);
        BINDINGS.put(R.layout.dialog_red_diff_coin_result, DialogRedDiffCoinResultBinding::new);
        BINDINGS.put(R.layout.dialog_red_fall_continue, DialogRedFallContinueBinding::new);
        BINDINGS.put(R.layout.dialog_red_result_diff_money, DialogRedResultDiffMoneyBinding::new);
        BINDINGS.put(R.layout.dialog_red_withdraw, DialogRedWithdrawBindingImpl::new);
        BINDINGS.put(R.layout.fragment_red_envelop_rain, FragmentRedEnvelopRainBindingImpl::new);
        BINDINGS.put(R.layout.fragment_red_envelop_rain_sign, FragmentRedEnvelopRainSignBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = BINDINGS.get(layoutId);
        return factory == null ? null : factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /** The layout of a root tag "layout/NAME_0". */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/")) return 0;
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        return AppConfig.appContext.getResources().getIdentifier(name, "layout", AppConfig.appContext.getPackageName());
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
