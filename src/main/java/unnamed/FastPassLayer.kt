package unnamed

import android.view.LayoutInflater
import android.view.View
import com.garrilix.answer.R

/**
 * <p>  答案页面快速过题引导
 */
class FastPassLayer : com.binioter.guideview.u12a1 {
    override fun Փ() = 32

    override fun ட() = -23

    override fun ಈ() = -15

    override fun ኹ() = 4

    /**
     * The parent is null, so the root layout params from the XML are not applied.
     */
    override fun ኡ(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.view_layer_answer_fast_pass, null)
    }
}
