package unnamed;

import android.content.Intent;

import com.garrilix.answer.mvvm.ui.activity.WebActivity;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.ccy.LiveBean;
import com.garrilix.common.bean.ccy.RedPackageBean;

/**
 * What the answer page's views ask of their page. The last four have bodies here: they lead to
 * the page's own answers.
 */
public interface AnswerActionListener {
    void showRulesDialog(String content);

    void showIdiomGuide();

    void showRedPackage(RedPackageBean bean);

    void showAddLifeDialog(LiveBean liveBean);

    void showTxTaskDialog();

    void showRandomRedPack(int amount, boolean fromContinueNum, boolean answerPaused);

    void showExtraCoinAd(String extraCoin);

    void showInterstitialAd();

    /** A red packet of the grid was picked: it opens through the pass red packet, its index the amount. */
    default void onRedSelected(String index) {
        showRandomRedPack(Integer.parseInt(index), false, true);
    }

    /** The energy page at [url]. */
    default void showTiLi(String url) {
        AppConfig.appContext.startActivity(new Intent(AppConfig.appContext, WebActivity.class)
                .putExtra("web_url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    default void onNoLife(LiveBean live) {
        showAddLifeDialog(live);
    }

    default void notifyLifeAdded() {
        showInterstitialAd();
    }
}
