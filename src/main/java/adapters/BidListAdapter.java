package adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.bid.BidEntity;
import com.galvinia.mobile.ui.adapter.bid.VHBid;
import com.galvinia.mobile.ui.adapter.bid.VHBidPro;
import com.galvinia.mobile.ui.adapter.bid.VHBided;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

/**
 * Bid rows of the bid lists, search results and recently viewed bids. Each bid gets the card of
 * its type: "1" a tender (VHBid), "2" an award (VHBided), "3" a project (VHBidPro).
 */
public class BidListAdapter extends BaseListAdapter<BidEntity> {

    public BidListAdapter(List<BidEntity> dataList, Context context) {
        super(dataList, context);
    }

    /**
     * The tender card, also used for a bid of unknown type.
     */
    @Override
    protected BaseViewHolder createItemViewHolder() {
        return new VHBid(inflater.inflate(R.layout.item_bid, null), context);
    }

    /**
     * Types are 0 for the header, 2 for the footer, and 3, 4 and 5 for bid types "1", "2" and "3";
     * a null or unknown type is shown as a tender (3).
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type != 1) {
            return type;
        }
        BidEntity bid = getItems().get(headerView != null ? position - 1 : position);
        if ("2".equals(bid.type)) {
            return 4;
        } else if ("3".equals(bid.type)) {
            return 5;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<BidEntity> holder, int position) {
        // Header and footer rows are not bound to data.
        int type = getItemViewType(position);
        if (type != 0 && type != 2) {
            holder.data = getItems().get(headerView != null ? position - 1 : position);
            holder.bind();
        }
    }

    @Override
    public BaseViewHolder<BidEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3:
                return createItemViewHolder();
            case 4:
                return new VHBided(inflater.inflate(R.layout.item_bided, null), context);
            case 5:
                return new VHBidPro(inflater.inflate(R.layout.item_bid_pro, null), context);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }
}
