package unnamed;

import com.garrilix.common.bean.ccy.LiveBean;
import com.garrilix.common.bean.ccy.RedPackageBean;

/** What the answer page's views ask of their page. */
public interface AnswerActionListener {
    void showRulesDialog(String content);

    void showIdiomGuide();

    void showRedPackage(RedPackageBean bean);

    void showAddLifeDialog(LiveBean liveBean);

    void showTxTaskDialog();

    void showRandomRedPack(int amount, boolean fromContinueNum, boolean answerPaused);

    void showExtraCoinAd(String extraCoin);

    void showInterstitialAd();

    /** A red packet of the grid was picked (its index). */
    void onRedSelected(String index);

    /** The energy page at [url]. */
    void showTiLi(String url);
}
