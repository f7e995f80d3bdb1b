/*
 * Resolves layouts to bindings for DataBindingUtil. A static table keyed by layout id holds each
 * binding's constructor, and getDataBinder looks the id up and calls that constructor with the
 * component and root view. getLayoutId turns a root view's tag back into a layout id through the
 * resource name, and convertBrIdToString names only BR id 0. The table is filled once when the
 * class loads and is only read after that. Bindings from several packages are registered under the
 * layout ids of com.garrilix.walk.R.
 */
package com.garrilix.walk;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.app.AppConfig;
import com.garrilix.answer.databinding.DialogLimitedTimeActivityBinding;
import com.garrilix.answer.databinding.ItemRollingInfoDialogBinding;
import com.garrilix.answer.databinding.DialogGameTaskBinding;
import com.garrilix.answer.databinding.FragmentAnswerLotteryBinding;
import com.garrilix.answer.databinding.FragmentUserWalletBinding;
import com.garrilix.answer.databinding.FramentAnswerHomeBinding;
import com.garrilix.answer.databinding.ItemRollingInfoBinding;
import com.garrilix.walk.databinding.ActivityLoginBinding;
import com.garrilix.walk.databinding.ChatAdLeftViewBinding;
import com.garrilix.walk.databinding.ChatLuckyTextLeftViewBinding;
import com.garrilix.common.databinding.DialogFinishTaskBinding;
import com.garrilix.walk.databinding.DialogHomeFloatBinding;
import com.garrilix.walk.databinding.ItemDialogHomeFloatBinding;
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding;
import com.garrilix.walk.databinding.MainChargeItemLayoutBindingImpl;
import com.garrilix.sdkc.databinding.ItemMainBinding;
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding;
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding;
import com.garrilix.walk.databinding.FragmentWallpaperDetailBinding;
import com.garrilix.walk.databinding.FragmentWallpaperListBinding;
import com.garrilix.sdkc.databinding.FragmentQuoteBinding;
import com.garrilix.sdkc.databinding.FragmentWallpaperBinding;
import com.garrilix.walk.databinding.DialogNewerSignInBinding;
import com.garrilix.walk.databinding.DialogTwoNewerSignInBinding;
import com.garrilix.walk.databinding.ItemTwoSignIn0BindingImpl;
import com.garrilix.walk.databinding.ItemTwoSignIn1BindingImpl;
import com.ralrolio.common_business.databinding.DialogNineLotteryAnimBinding;
import com.ralrolio.common_business.databinding.DialogNineLotteryCloseBinding;
import com.ralrolio.common_business.databinding.DialogNineWithdrawSuccessBinding;
import com.ralrolio.common_business.databinding.FragmentNineLotteryBindingImpl;
import com.ralrolio.common_business.databinding.FragmentNineLotteryZfbBindingImpl;
import com.ralrolio.common_business.databinding.ItemNineLotteryGridBindingImpl;
import com.ralrolio.common_business.databinding.ItemNineLotteryZfbGridBindingImpl;
import com.garrilix.walk.databinding.DialogRedFallResultAdBinding;
import com.garrilix.walk.databinding.DialogRedFallResultBinding;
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

    /**
     * Matches the (DataBindingComponent, View) constructor of each binding, so every entry can be
     * a constructor reference.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Keyed by layout id; this mapper gives no binding for a layout that is missing here.
     */
    private static final SparseArray<Factory> BINDINGS = new SparseArray<>();

    static {
        // Each entry pairs a layout with a binding whose constructor finds its views by id. A new
        // binding needs its own line here, or this mapper returns null for its layout.
        BINDINGS.put(R.layout.activity_login, ActivityLoginBinding::new);
        BINDINGS.put(R.layout.chat_ad_left_view, ChatAdLeftViewBinding::new);
        BINDINGS.put(R.layout.chat_lucky_text_left_view, ChatLuckyTextLeftViewBinding::new);
        BINDINGS.put(R.layout.dialog_finish_task, DialogFinishTaskBinding::new);
        BINDINGS.put(R.layout.dialog_home_float, DialogHomeFloatBinding::new);
        BINDINGS.put(R.layout.item_dialog_home_float, ItemDialogHomeFloatBinding::new);
        BINDINGS.put(R.layout.dialog_target_withdraw, DialogTargetWithdrawBinding::new);
        BINDINGS.put(R.layout.main_charge_item_layout, MainChargeItemLayoutBindingImpl::new);
        // Entries from different packages are mixed, and their order does not matter; if a layout
        // were put twice, the later constructor would replace the earlier one.
        BINDINGS.put(R.layout.dialog_limited_time_activity, DialogLimitedTimeActivityBinding::new);
        BINDINGS.put(R.layout.item_rolling_info_dialog, ItemRollingInfoDialogBinding::new);
        BINDINGS.put(R.layout.item_main, ItemMainBinding::new);
        BINDINGS.put(R.layout.dialog_withdraw_bind_pay, DialogWithdrawBindPayBinding::new);
        BINDINGS.put(R.layout.dialog_withdraw_select_pay_type, DialogWithdrawSelectPayTypeBinding::new);
        BINDINGS.put(R.layout.fragment_wallpaper_list, FragmentWallpaperListBinding::new);
        BINDINGS.put(R.layout.fragment_wallpaper_detail, FragmentWallpaperDetailBinding::new);
        BINDINGS.put(R.layout.fragment_quote, FragmentQuoteBinding::new);
        BINDINGS.put(R.layout.fragment_wallpaper, FragmentWallpaperBinding::new);
        BINDINGS.put(R.layout.dialog_two_newer_sign_in, DialogTwoNewerSignInBinding::new);
        BINDINGS.put(R.layout.dialog_newer_sign_in, DialogNewerSignInBinding::new);
        BINDINGS.put(R.layout.item_two_sign_in_0, ItemTwoSignIn0BindingImpl::new);
        BINDINGS.put(R.layout.item_two_sign_in_1, ItemTwoSignIn1BindingImpl::new);
        // These bindings come from com.ralrolio.common_business.databinding, several of them Impl
        // classes, but they are still keyed by com.garrilix.walk.R ids.
        BINDINGS.put(R.layout.fragment_nine_lottery, FragmentNineLotteryBindingImpl::new);
        BINDINGS.put(R.layout.fragment_nine_lottery_zfb, FragmentNineLotteryZfbBindingImpl::new);
        BINDINGS.put(R.layout.item_nine_lottery_grid, ItemNineLotteryGridBindingImpl::new);
        BINDINGS.put(R.layout.item_nine_lottery_zfb_grid, ItemNineLotteryZfbGridBindingImpl::new);
        BINDINGS.put(R.layout.dialog_nine_lottery_anim, DialogNineLotteryAnimBinding::new);
        BINDINGS.put(R.layout.dialog_nine_lottery_close, DialogNineLotteryCloseBinding::new);
        BINDINGS.put(R.layout.dialog_nine_withdraw_success, DialogNineWithdrawSuccessBinding::new);
        // Every class named here must have the (component, root) constructor, or the constructor
        // reference does not compile.
        BINDINGS.put(R.layout.dialog_red_home, DialogRedHomeBinding::new);
        BINDINGS.put(R.layout.dialog_red_fall_result, DialogRedFallResultBinding::new);
        BINDINGS.put(R.layout.dialog_red_fall_result_ad, DialogRedFallResultAdBinding::new);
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
        BINDINGS.put(R.layout.frament_answer_home, FramentAnswerHomeBinding::new);
        BINDINGS.put(R.layout.item_rolling_info, ItemRollingInfoBinding::new);
        BINDINGS.put(R.layout.fragment_user_wallet, FragmentUserWalletBinding::new);
        BINDINGS.put(R.layout.dialog_game_task, DialogGameTaskBinding::new);
        BINDINGS.put(R.layout.fragment_answer_lottery, FragmentAnswerLotteryBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_quote finds FragmentQuoteBinding::new, which builds the
        // binding on the given root; an id that is not in the table returns null.
        Factory factory = BINDINGS.get(layoutId);
        return factory == null ? null : factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts that inflate to several root views always get null here.
        return null;
    }

    /** The layout of a root tag "layout/NAME_0". */
    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one without the layout/ prefix, yields 0, which is not a valid resource
        // id.
        if (tag == null || !tag.startsWith("layout/")) return 0;
        // For example, layout/fragment_quote_0 gives fragment_quote, the text between the prefix
        // and the last underscore. The tag must contain an underscore after the prefix.
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        // Looks the name up among the layout resources of the app's package; getIdentifier returns
        // 0 for an unknown name. AppConfig.appContext must be set before any lookup.
        return AppConfig.appContext.getResources().getIdentifier(name, "layout", AppConfig.appContext.getPackageName());
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR id 0 has a name, _all; every other id maps to null.
        return localId == 0 ? "_all" : null;
    }
}
