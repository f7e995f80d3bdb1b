package unnamed

import android.view.LayoutInflater
import android.view.View
import com.garrilix.answer.R

/**
 * <p>  答案页面抽奖引导
 */
class LotteryLayer : com.binioter.guideview.u12a1 {
    override fun Փ() = 32

    override fun ட() = 0

    override fun ಈ() = -10

    override fun ኹ() = 4

    /**
     * Inflating with no parent drops the layout params declared on the XML root.
     */
    override fun ኡ(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.view_layer_answer_lottery, null)
    }
}
