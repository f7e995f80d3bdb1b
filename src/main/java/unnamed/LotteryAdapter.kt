/*
 * Feeds a grid of lottery cells from a fixed list, one LotteryData per position. Each cell's view
 * is inflated once and then reused through convertView, with its data binding attached again on
 * every call.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.LotteryData
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.ItemNineLotteryGridBinding

/** The cash lottery's cells: the centre one (position 4) shows its picture only, the others title and picture. */
class LotteryAdapter(private val context: Context?, private val data: List<LotteryData>) : BaseAdapter() {
    override fun getCount() = data.size

    override fun getItem(position: Int) = data[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view keeps its old visibilities, so every visibility below must be set on
        // each call, not only for the centre cell.
        val view = convertView ?: View.inflate(context, R.layout.item_nine_lottery_grid, null)
        val binding = DataBindingUtil.bind<ItemNineLotteryGridBinding>(view)!!
        val item = data[position]
        // In a three-by-three grid, index 4 is the middle cell; a list with fewer than five items
        // has no centre cell.
        val centre = position == 4
        binding.commonLayout.visibility = if (centre) View.GONE else View.VISIBLE
        binding.itemContentBg.visibility = if (centre) View.GONE else View.VISIBLE
        binding.centerIv.visibility = if (centre) View.VISIBLE else View.GONE
        binding.numTv.text = item.title
        ImageLoader.loadImage(view.context, item.pic, if (centre) binding.centerIv else binding.topIv)
        // The selected flag sets the background's state, so a state drawable can mark the chosen
        // cell.
        binding.itemContentBg.isSelected = item.isSelect
        return view
    }
}
