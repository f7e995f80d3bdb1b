/*
 * Fills grid cells from a list of lottery entries. Position 4 shows only the large centerIv image.
 * Every other position shows the entry's title and a small top image. Each cell's background
 * mirrors the entry's selected flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.ralrolio.common_business.R;
import com.ralrolio.common_business.databinding.ItemNineLotteryZfbGridBinding;
import com.garrilix.common.bean.ZfbLotteryData;

import java.util.List;

public class LotteryGridAdapter extends BaseAdapter {

    private Context context;
    private List<ZfbLotteryData> data;

    public LotteryGridAdapter(Context context, List<ZfbLotteryData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The grid has one cell per list entry, so a nine-cell layout needs at least five entries
        // for the special position 4 to appear.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_nine_lottery_zfb_grid, null);
        }
        // A recycled convertView was inflated from the same layout, so binding it again reuses
        // that layout's views.
        ItemNineLotteryZfbGridBinding binding = DataBindingUtil.bind(convertView);
        ZfbLotteryData itemData = data.get(position);
        // Both branches set all three visibilities, because a recycled view may come from the
        // other kind of cell and would otherwise keep its old state.
        if (position == 4) {
            binding.commonLayout.setVisibility(View.GONE);
            binding.centerIv.setVisibility(View.VISIBLE);
            binding.itemContentBg.setVisibility(View.GONE);
            ImageLoader.INSTANCE.loadImage(context, itemData.getPic(), binding.centerIv);
        } else {
            binding.commonLayout.setVisibility(View.VISIBLE);
            binding.centerIv.setVisibility(View.GONE);
            binding.itemContentBg.setVisibility(View.VISIBLE);

            binding.numTv.setText(itemData.getTitle());
            ImageLoader.INSTANCE.loadImage(context, itemData.getPic(), binding.topIv);
        }
        // The selection state applies to both kinds of cell, including the hidden background at
        // position 4.
        binding.itemContentBg.setSelected(itemData.isSelect());
        return convertView;
    }
}
