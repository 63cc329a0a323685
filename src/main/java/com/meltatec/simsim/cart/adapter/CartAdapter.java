/*
 * Feeds a shopping-cart RecyclerView with rows built from three lists: merchant groups (a header
 * row followed by one row per product), invalid items, and recommended products. In normal mode
 * the layout is group rows, invalid rows, a payment-return row, a recommendation title, then
 * recommendations; edit mode shows only group headers and editable product rows. getItemViewType
 * and onBindViewHolder read positions from three stored counts rather than from the lists, so
 * every change to a list must update its count before a notify call. Quantity changes go through
 * plus and minus buttons, a text watcher attached to the count field on first use, and a dialog,
 * all sharing the currentCount field and clamping to the smaller of stock and 50. Gift rows run
 * per-holder countdowns whose expiry moves the gift into the invalid list. User actions end in
 * empty protected hooks meant to be overridden.
 */
package com.meltatec.simsim.cart.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.meltatec.analytics2.EventTracker;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.common.glide.RoundedCornersTransformation;
import com.meltatec.core.Logger;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.bean.CartGroup;
import com.meltatec.simsim.cart.bean.CartListBean;
import com.meltatec.simsim.cart.bean.ProductIdBean;
import com.meltatec.simsim.details.SpecificationsDialog;
import com.meltatec.simsim.details.bean.CommodityDetailBean;
import com.meltatec.simsim.details.bean.CommodityRecommendBean;
import com.meltatec.simsim.event.FlashSaleActivity;
import com.meltatec.simsim.event.FreeGiftActivity;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.GsonUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;
import com.meltatec.widget.SingleTagLayout;
import com.meltatec.widget.SwipeLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * getItemViewType chooses a row kind from the counts below, and onBindViewHolder turns the same
 * position back into an index in cartGroups, invalidList or recommendList. getItemCount must agree
 * with both. A change to the counting rules therefore has to be made in all three methods at once,
 * or binding reads the wrong element or goes out of range.
 */
public class CartAdapter extends RecyclerView.Adapter {

    /**
     * The type values are only compared with each other in switches and returns, so only their
     * distinctness matters. Several types share one holder class in onCreateViewHolder, and the
     * bind methods tell them apart.
     */
    private static final int TYPE_MANE = 100;            //普通商品
    private static final int TYPE_NORMAL_INVALID = 101;  //失效商品
    private static final int TYPE_NORMAL_FIRST_INVALID = 102;  //第一个失效商品
    private static final int TYPE_HEAD = 99;             //购物车HeadView
    private static final int TYPE_EMPTY = 103;           //购物车空view
    private static final int TYPE_TITLE = 104;           //为你推荐title
    private static final int TYPE_RECOMMEND = 105;       //为你推荐
    private static final int TYPE_NOMAL_CALL_TIME = 106;       //赠品-普通商品
    private static final int TYPE_TIMED_INVALID = 107;       //赠品-失效商品
    private static final int TYPE_TIMED_FIRST_INVALID = 108;       //赠品-第一个失效商品
    private static final int TYPE_EDIT = 109;            //购物车编辑界面条目
    private static final int TYPE_EDIT_ITEM = 110;       //购物车编辑界面赠品条目
    private static final int TYPE_PAYMENT_RETURN = 111;  //支付返回
    private static final int TYPE_EDIT_HEAD = 113;       // 编辑界面的头部
    private static final int TYPE_GROUP = 112;           // 非编辑界面的头部

    /**
     * Used for inflation, resource lookups, Glide requests, toasts, dialogs and starting
     * activities throughout the adapter.
     */
    private Context context;
    /**
     * 正常商品（群组） 的个数
     */
    private int normalItemCount;
    /**
     * 失效商品的个数
     */
    private int anomalyItemCount;
    /**
     * 推荐商品的个数
     */
    private int commodityListCount;

    /**
     * totalPrice, selectType and currencyUnits are read only by bindHeadHolder. selectType 0 picks
     * the message built from the formatted total; any other value picks two fixed strings.
     */
    private float totalPrice;
    private int selectType;
    /**
     * 货币 单位
     */
    private String currencyUnits;

    /**
     * 推荐商品列表
     */
    private List<CommodityRecommendBean> recommendList = new ArrayList<>();
    /**
     * Groups in display order. Each group contributes one header row plus one row per product,
     * which is what normalItemCount counts. Removals and gift expiry call remove on this list, so
     * the list passed to setData or setGroups must support removal.
     */
    private List<CartGroup> cartGroups = new ArrayList<>();
    /**
     * Last specifications dialog built, kept so dismissSpecifications can close it. Each call to
     * showSpecificationsDialog replaces it.
     */
    private SpecificationsDialog specificationsDialog;

    /**
     * Most recently created gift timer, whether or not it was started. cancelCountDown cancels it
     * in addition to the tracked list.
     */
    private CountDownTimer countDownTimer;
    /**
     * Gift timers that were started and have not yet finished or been cancelled through
     * cancelHolderTimer or cancelCountDown. onFinish removes its own timer from this list.
     */
    private List<CountDownTimer> countDownTimers = new ArrayList<>();
    /**
     * Invalid items in display order. expireGift appends to this list, so the list handed in must
     * support add.
     */
    private List<CartListBean> invalidList = new ArrayList<>();
    /**
     *  是否编辑模式
     */
    private boolean isEditMode = false;

    /**
     * setData fills the counts before the adapter is attached to any RecyclerView, so the first
     * layout already sees the correct row numbers.
     */
    public CartAdapter(Context context, List<CartGroup> cartGroups, List<CartListBean> invalidList, List<CommodityRecommendBean> recommendBeans) {
        this.context = context;
        setData(cartGroups, invalidList, recommendBeans);
    }

    /**
     * Several types share a holder: the four invalid types share AnomalyHolder, ordinary and gift
     * normal rows share NormalHolder, both edit types share EditHolder, and both header types
     * share GroupHolder. Recycled holders therefore carry state from other beans and other row
     * kinds, and the bind methods must reset every view they touch.
     */
    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {

            case TYPE_HEAD:
                view = LayoutInflater.from(context).inflate(R.layout.item_cart_head, parent, false);
                viewHolder = new HeadHolder(view);
                break;

            case TYPE_TIMED_INVALID:
            case TYPE_NORMAL_INVALID:
            case TYPE_NORMAL_FIRST_INVALID:
            case TYPE_TIMED_FIRST_INVALID:
                view = LayoutInflater.from(context).inflate(R.layout.item_cart_anomaly, parent, false);
                viewHolder = new AnomalyHolder(view);
                break;

            case TYPE_MANE:
            case TYPE_NOMAL_CALL_TIME:
                view = LayoutInflater.from(context).inflate(R.layout.item_cart_nomal, parent, false);
                viewHolder = new NormalHolder(view);
                break;

            case TYPE_EDIT:
            case TYPE_EDIT_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.item_cart_edit, parent, false);
                viewHolder = new EditHolder(view);
                break;

            case TYPE_EDIT_HEAD:
            case TYPE_GROUP:

                view = LayoutInflater.from(context).inflate(R.layout.item_cart_group, parent, false);
                viewHolder = new GroupHolder(view);
                break;

            case TYPE_EMPTY:
                view = LayoutInflater.from(context).inflate(R.layout.item_cart_empty, parent, false);
                viewHolder = new EmptyHolder(view);
                break;

            case TYPE_PAYMENT_RETURN:
                view = LayoutInflater.from(context).inflate(R.layout.item_cart_payment_return, parent, false);
                viewHolder = new PaymentReturnHolder(view);
                break;
            case TYPE_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_cart_recommend_title, parent, false);
                viewHolder = new TitleHolder(view);
                break;
            case TYPE_RECOMMEND:
                view = LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false);
                viewHolder = new RecommendHolder(view);
                break;
            // Any unlisted type falls back to the recommendation layout, which matches the final
            // return of getItemViewType.
            default:
                //加载的是推荐列表
                view = LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false);
                viewHolder = new RecommendHolder(view);
        }
        return viewHolder;
    }

    /**
     * Each case casts holder to the class onCreateViewHolder built for that type. pos is the
     * layout position used to find the bean; getAdapterPosition is passed on as the index that the
     * remove, wishlist and group-select paths later use for notify calls.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int pos = position;
        Logger.logDebug("position = " + position + "----- type = " + getItemViewType(pos));
        switch (getItemViewType(pos)) {
            case TYPE_HEAD:
                bindHeadHolder((HeadHolder) holder);
                break;

            case TYPE_MANE:
                bindNormalItem((NormalHolder) holder, pos - 0, holder.getAdapterPosition());
                break;

            case TYPE_NORMAL_INVALID: {
                // Invalid rows start right after the group rows, or after the single empty row
                // when there are no groups. E.g. with 7 group rows, position 8 maps to invalidList
                // index 1; with no groups, position 2 maps to index 1.
                int invalidPost = normalItemCount == 0 ? pos - 1 : pos - normalItemCount - 0;
                bindAnomalyItem((AnomalyHolder) holder, invalidList.get(invalidPost), false);
                break;
            }

            // The first ordinary invalid row always shows element 0 and carries the clear-all
            // header.
            case TYPE_NORMAL_FIRST_INVALID:
                bindAnomalyHeader((AnomalyHolder) holder, invalidList.get(0));
                break;

            case TYPE_EMPTY:
                bindEmptyHolder((EmptyHolder) holder);
                break;

            case TYPE_TITLE:
                bindTitleHolder((TitleHolder) holder);
                break;

            case TYPE_RECOMMEND: {
                // Subtracts the rows in front of the recommendations: the group rows (or the empty
                // row), the invalid rows, the payment-return row and the title. E.g. 7 group rows
                // and 2 invalid items put recommendation 0 at position 11, since 11 - 7 - 2 - 1 -
                // 1 = 0; with no groups and 2 invalid items it sits at 5, since 5 - 1 - 2 - 1 - 1
                // = 0.
                int recommendPosition = (normalItemCount == 0 ? pos - 1 : pos - normalItemCount - 0) - anomalyItemCount - 1 - 1;
                bindRecommendItem((RecommendHolder) holder, recommendList.get(recommendPosition), recommendPosition, holder.getAdapterPosition());
                break;
            }

            case TYPE_NOMAL_CALL_TIME:
                bindNormalTimedItem((NormalHolder) holder, pos - 0, holder.getAdapterPosition());
                break;

            case TYPE_TIMED_INVALID: {
                int invalidPost = normalItemCount == 0 ? pos - 1 : pos - normalItemCount - 0;
                bindRemovableAnomalyItem((AnomalyHolder) holder, invalidList.get(invalidPost), false);
                break;
            }

            case TYPE_TIMED_FIRST_INVALID: {
                // The gift variant of the first invalid row computes the index from the position;
                // for the first invalid row this gives 0 in both layouts, the same element the
                // ordinary variant uses.
                int invalidPost = normalItemCount == 0 ? pos - 1 : pos - normalItemCount - 0;
                bindRemovableAnomalyHeader((AnomalyHolder) holder, invalidList.get(invalidPost));
                break;
            }

            case TYPE_EDIT:
                // Edit mode has no rows above the groups, so the layout position maps to a product
                // exactly as in normal mode.
                bindEditMode((EditHolder) holder, pos - 0, holder.getAdapterPosition());
                break;

            case TYPE_EDIT_ITEM:
                bindEditItem((EditHolder) holder, pos - 0, holder.getAdapterPosition());
                break;

            case TYPE_PAYMENT_RETURN:
                bindPaymentReturn((PaymentReturnHolder) holder);
                break;

            case TYPE_GROUP:
                bindGroupHolder((GroupHolder) holder, pos - 0, holder.getAdapterPosition());
                break;

            case TYPE_EDIT_HEAD:
                bindGroupEditHolder((GroupHolder) holder, pos - 0, holder.getAdapterPosition());
                break;
            default:
                break;
        }
    }

    /**
     * 获取item类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        //编辑模式
        if (isEditMode) {
            //没有正常商品
            if (normalItemCount == 0) {
                return TYPE_EMPTY;
            }
            position += 0;
            // In edit mode the rows are exactly the group rows, so each is either a header or an
            // edit row. Gift products inside a group also get TYPE_EDIT, and bindEditMode passes
            // them on to bindEditItem.
            if (isGroupHeaderPosition(position)) {
                return TYPE_EDIT_HEAD;
            } else {
                return TYPE_EDIT;
            }
        } else {//正常模式

            //购物车均为失效商品
            if (normalItemCount == 0) {
                //放置空view
                if (position == 0) {
                    // With no group rows the normal layout is: empty row 0, invalid rows
                    // 1..anomalyItemCount, payment return, title, then recommendations. This
                    // matches getItemCount's anomalyItemCount + 3 + commodityListCount.
                    return TYPE_EMPTY;
                }

                ///放置失效标题
                if (anomalyItemCount > 0 && position == 1) {
                    // The header variant for the first invalid row is chosen from invalidList
                    // element 0's is_gift flag, since position - 1 is 0 here.
                    boolean isGift = invalidList.get(position - 1).getIs_gift() == 1;
                    if (isGift) {
                        return TYPE_TIMED_FIRST_INVALID;
                    } else {
                        return TYPE_NORMAL_FIRST_INVALID;
                    }
                }
                ///放置失效商品
                if (anomalyItemCount > 1 && position > 1 && position < anomalyItemCount + 1) {
                    // Covers the invalid items after the first one; e.g. 3 invalid items occupy
                    // positions 1, 2 and 3, and this check matches 2 and 3.
                    boolean isGift = invalidList.get(position - 1).getIs_gift() == 1;
                    if (isGift) {
                        return TYPE_TIMED_INVALID;
                    } else {
                        return TYPE_NORMAL_INVALID;
                    }
                }

                // Reached for position anomalyItemCount + 1, the row just after the last invalid
                // item; with no invalid items that is position 1.
                if (position <= anomalyItemCount + 1) {
                    return TYPE_PAYMENT_RETURN;
                }
                ///放置推荐标题
                if (position == anomalyItemCount + 1 + 1) {
                    return TYPE_TITLE;
                }
            } else {
                position += 0;
                // Group rows occupy 0..normalItemCount-1, with headers at the offsets
                // isGroupHeaderPosition finds.
                if (position < normalItemCount) {
                    if (isGroupHeaderPosition(position)) {
                        return TYPE_GROUP;
                    }
                    return TYPE_MANE;
                }

                //放置失效标题
                if (position == normalItemCount && anomalyItemCount > 0) {
                    // position - normalItemCount is 0 here, so the header variant follows
                    // invalidList element 0.
                    boolean isGift = invalidList.get(position - normalItemCount).getIs_gift() == 1;
                    if (isGift) {
                        return TYPE_TIMED_FIRST_INVALID;
                    } else {
                        return TYPE_NORMAL_FIRST_INVALID;
                    }
                }
                ///放置失效商品
                if (position < normalItemCount + anomalyItemCount) {
                    // The remaining invalid items; e.g. 7 group rows and 3 invalid items put them
                    // at positions 8 and 9, which map to indexes 1 and 2.
                    boolean isGift = invalidList.get(position - normalItemCount).getIs_gift() == 1;
                    if (isGift) {
                        return TYPE_TIMED_INVALID;
                    } else {
                        return TYPE_NORMAL_INVALID;
                    }
                }

                //放置支付返回
                if (position < normalItemCount + anomalyItemCount + 1) {
                    // With no invalid items the two checks above never match, so the
                    // payment-return row lands at normalItemCount.
                    return TYPE_PAYMENT_RETURN;
                }

                //放置推荐标题
                if (position == normalItemCount + anomalyItemCount + 1) {
                    return TYPE_TITLE;
                }
            }
        }
        // Every position after the title is a recommendation; onBindViewHolder converts it into a
        // recommendList index.
        return TYPE_RECOMMEND;
    }

    @Override
    public int getItemCount() {
        // Edit mode lays out only group headers and product rows, so invalid items,
        // recommendations, the payment-return row and the title are left out.
        if (isEditMode) {
            Logger.logDebug("getItemCount = " + (normalItemCount + 0));
            return normalItemCount + 0;
        } else {
            //全为失效商品
            if (normalItemCount == 0) {
                // Empty row, invalid rows, payment return, title and recommendations; e.g. 2
                // invalid items and 4 recommendations give 2 + 1 + 4 + 1 + 1 = 9 rows.
                return anomalyItemCount + 1 + commodityListCount + 1 + 1;
            }
            // Otherwise: the group rows, the invalid rows, payment return, the title, then the
            // recommendations.
            return normalItemCount + anomalyItemCount + 1 + 1 + commodityListCount;
        }
    }

    /**
     * Only flips the flag; unlike setEditModeAndRefresh it does not call notifyDataSetChanged().
     */
    public void setEditMode(boolean editMode){
        // The caller must refresh the list itself, because getItemCount and getItemViewType both
        // read this flag and change their answers when it flips.
        isEditMode = editMode;
    }

    /**
     * 编辑模式，改变item和底部显示
     *
     * @param editMode true 为编辑模式
     */
    public void setEditModeAndRefresh(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * @param cartGroups 也可能是个空列表
     * @param invalidList  可能是个空列表
     * @param recommendBeans     可能是个空列表
     */
    public void setData(List<CartGroup> cartGroups, List<CartListBean> invalidList, List<CommodityRecommendBean> recommendBeans) {
        // The lists are stored by reference, so removals and gift expiry inside the adapter also
        // change the caller's lists. A null invalid or recommendation list gives a count of 0.
        recommendList = recommendBeans;
        this.cartGroups = cartGroups;
        this.invalidList = invalidList;
        // Must run after cartGroups is replaced, because it sums over that field; a null group
        // list gives 0 rows.
        recalculateNormalCount();
        anomalyItemCount = invalidList != null ? invalidList.size() : 0;
        commodityListCount = recommendBeans != null ? recommendBeans.size() : 0;
        Logger.logDebug("setData--- normal = " + normalItemCount + "---- anomaly = " + anomalyItemCount + "----recommend = " + commodityListCount);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the groups; the invalid and recommendation counts keep their current values.
     */
    public void setGroups(List<CartGroup> cartGroups) {
        this.cartGroups = cartGroups;
        recalculateNormalCount();
        notifyDataSetChanged();
    }

    /**
     * Replaces only the invalid list and its count; normalItemCount and commodityListCount are
     * left as they are.
     */
    public void setInvalidItems(List<CartListBean> invalidList) {
        this.invalidList = invalidList;
        anomalyItemCount = invalidList != null ? invalidList.size() : 0;
        Logger.logDebug("setData--- normal = " + normalItemCount + "---- anomaly = " + anomalyItemCount + "----recommend = " + commodityListCount);
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Returns the adapter's own list. A caller that changes it must also call
     * recalculateNormalCount and a notify method, or the row count no longer matches the groups.
     */
    public List<CartGroup> getCartGroups(){
        return cartGroups;
    }
    
    /**
     * 重新计算normalItemCount,每个组多算一个头部
     */
    public void recalculateNormalCount(){
        // Example: groups of 2 and 3 products give (2 + 1) + (3 + 1) = 7 rows. A group with no
        // products still adds its header row.
        normalItemCount = 0;
        if(cartGroups != null) {
            for (CartGroup cartGroup : cartGroups) {
                normalItemCount += cartGroup.getProducts().size() + 1;
            }
        }
    }

    /**
     * 通过position  获取当前 Item 对应的组
     * @param position
     * @return
     */
    private CartGroup getGroupForPosition(final int position){
        // Each group spans its header plus its products. With groups of 2 and 3 products,
        // positions 0 to 2 give the first group and 3 to 6 the second. A position past the last
        // group yields a new empty CartGroup rather than null.
        int normalPos = 0;
        for(int i = 0 ; i < cartGroups.size() ; i++){
            if(position >= normalPos && position < cartGroups.get(i).getProducts().size() + 1 + normalPos){
                return cartGroups.get(i);
            }
            normalPos = normalPos + cartGroups.get(i).getProducts().size() + 1;
        }
        return new CartGroup();
    }

    /**
     * Same span walk as getGroupForPosition; for a header row the position equals the group's
     * start offset, so the group headed there is returned.
     */
    private CartGroup getGroupForHeaderPosition(final int position){
        int normalPos = 0;
        for(int i = 0 ; i < cartGroups.size() ; i++){
            if(position >= normalPos && position < cartGroups.get(i).getProducts().size() + 1 + normalPos){
                return cartGroups.get(i);
            }
            normalPos = normalPos + cartGroups.get(i).getProducts().size() + 1;
        }
        return new CartGroup();
    }

    /**
     * Same span walk again; used by the normal-mode binders and by getProductIndexInGroup.
     */
    private CartGroup findGroupByPosition(int pos){
        int tempPos = 0;
        for(int i = 0 ; i < cartGroups.size() ; i++){
            if(pos >= tempPos && pos < cartGroups.get(i).getProducts().size() + 1 + tempPos){
                return cartGroups.get(i);
            }
            tempPos = tempPos + cartGroups.get(i).getProducts().size() + 1;
        }
        return new CartGroup();
    }

    /**
     * Subtracts every row before the product: one header per earlier group (groupIndex), the
     * products of earlier groups (count), and the group's own header. With groups of 2 and 3,
     * position 5 gives 5 - 1 - 2 - 1 = 1, the second product of the second group; a header
     * position such as 3 gives -1.
     */
    private int getProductIndexInGroup(int pos){
        CartGroup group = findGroupByPosition(pos);
        int groupIndex = cartGroups.indexOf(group);
        int count = 0;
        for(int i = 0 ; i < groupIndex ; i++){
            count += cartGroups.get(i).getProducts().size();
        }
        return pos - groupIndex - count - 1;
    }

    /**
     * Valid only for product rows; for a header position it would ask the product list for index
     * -1.
     */
    private CartListBean getProductAt(int pos){
        return findGroupByPosition(pos).getProducts().get(getProductIndexInGroup(pos));
    }

    /**
     * 判断该位置是否为组的头部
     * @param pos
     * @return
     */
    private boolean isGroupHeaderPosition(int pos){
        // Position 0 is always a header. After that, a running total of rows marks each next
        // header: with groups of 2 and 3 products the totals are 3 and 7, so 0 and 3 are headers.
        // Groups without products add nothing to the running total.
        if (pos == 0) {
            return true;
        }
        int temp = 0;
        for(CartGroup cartGroup : cartGroups){
            if(cartGroup.getProducts().size() > 0){
                temp+=cartGroup.getProducts().size() + 1;
            }
            if(pos == temp){
                return true;
            }
        }
        return false;
    }

    /**
     * Same mapping as getProductAt, which fits edit mode because it has no rows above the groups.
     */
    private CartListBean getEditProductAt(int pos){
        return findGroupByPosition(pos).getProducts().get(getProductIndexInGroup(pos));
    }

    /**
     * Swipe rows that are open or opening, shared by every NormalHolder and EditHolder root
     * through swipeListener.
     */
    private HashSet<SwipeLayout> openedSwipeLayouts = new HashSet<>();

    /**
     * Closes every tracked row and then empties the set, so the row that triggered the call starts
     * a fresh one-element set.
     */
    private void closeOpenSwipes(){
        if(openedSwipeLayouts.size() == 0)return;
        for(SwipeLayout swipeLayout:openedSwipeLayouts){
            swipeLayout.close(true,false);
        }
        openedSwipeLayouts.clear();
    }

    /**
     * Set on every product row root so that starting to open one row closes any tracked row that
     * is already open.
     */
    private SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
            closeOpenSwipes();
            openedSwipeLayouts.add(layout);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {

        }

        @Override
        public void onClose(SwipeLayout layout) {
            // Drops a row once it is closed, so closeOpenSwipes does not act on it again.
            openedSwipeLayouts.remove(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // A set ignores the duplicate when onStartOpen already added this row.
            openedSwipeLayouts.add(layout);
        }
    };

    /**
     * Every product tap in the adapter ends here; the default only reports the product id with the
     * fixed source code "3". Subclasses can override it to add behaviour.
     */
    protected void onProductTap(int productId){
        EventTracker.trackTapFrom(String.valueOf(productId), "3");
    }

    /**
     * Header row of one group, bound by bindGroupHolder in normal mode or by bindGroupEditHolder
     * in edit mode.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_header_container)
        RelativeLayout rlHeaderContainer;
        @BindView(R.id.cb)
        ImageView cb;
        @BindView(R.id.iv_ware_icon)
        ImageView ivWareIcon;
        @BindView(R.id.tv_ware_house)
        TextView tvWareHouse;
        @BindView(R.id.tv_ware_desc)
        TextView tvWareDesc;
        @BindView(R.id.v_mask)
        View vMask;
        @BindView(R.id.v)
        View v;
        @BindView(R.id.tv_hide)
        TextView tvHide;

        GroupHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One invalid item; rlHeader is made visible only for the first invalid row, whose tvClear
     * starts the clear-all flow.
     */
    static class AnomalyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_repurchase)
        TextView tvRepurchase;
        @BindView(R.id.tv_clear)
        TextView tvClear;
        @BindView(R.id.rl_header)
        RelativeLayout rlHeader;
        @BindView(R.id.iv_title)
        TextView ivTitle;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.rl_image_container)
        RelativeLayout rlImageContainer;

        AnomalyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One product row in normal mode, for ordinary and gift products alike. etCount's tag holds
     * the TextWatcher currently attached, or null when none is.
     */
    static class NormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        SwipeLayout root;
        @BindView(R.id.cb_n)
        ImageView cbN;
        @BindView(R.id.rl_product_container)
        RelativeLayout rlProductContainer;
        @BindView(R.id.card)
        RelativeLayout card;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_move_to_wish)
        TextView tvMoveToWish;
        @BindView(R.id.tv_remove)
        TextView tvRemove;
        @BindView(R.id.rl_image_container)
        RelativeLayout rlImageContainer;
        @BindView(R.id.rl_normal_container)
        RelativeLayout rlNormalContainer;
        @BindView(R.id.tv_option)
        TextView tvOption;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_quantity_left)
        TextView tvQuantityLeft;
        @BindView(R.id.tv_minus)
        ImageView tvMinus;
        @BindView(R.id.et_count)
        EditText etCount;
        @BindView(R.id.tv_plus)
        ImageView tvPlus;
        @BindView(R.id.tv_error_msg)
        TextView tvErrorMsg;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ll_count_container)
        LinearLayout llCountContainer;
        @BindView(R.id.v_t)
        View vT;
        @BindView(R.id.tv_special)
        TextView tvSpecial;
        @BindView(R.id.tv_mask)
        TextView tvMask;
        /**
         * Countdown last created for this holder by bindNormalTimedItem; each rebind cancels it
         * through cancelHolderTimer, so an old countdown does not keep writing into the recycled
         * row.
         */
        CountDownTimer timer;

        NormalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_express)
        ImageView ivExpress;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.rl_header_container)
        RelativeLayout rlHeaderContainer;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.ll_part_top)
        RelativeLayout llPartTop;

        HeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_empty)
        ImageView ivEmpty;
        @BindView(R.id.tv_empty)
        TextView tvEmpty;
        @BindView(R.id.tv_get_now)
        TextView tvGetNow;

        EmptyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Has no bound views; bindPaymentReturn makes the whole row clickable.
     */
    static class PaymentReturnHolder extends RecyclerView.ViewHolder {

        PaymentReturnHolder(View view) {
            super(view);
        }
    }

    /**
     * Only its visibility is changed, by bindTitleHolder.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {

        TitleHolder(View view) {
            super(view);
        }
    }

    static class RecommendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_img)
        ImageView mIvProductImg;
        @BindView(R.id.tv_original_price)
        TextView mTvOriginalPrice;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_follow_num)
        TextView mIvFollowNum;
        @BindView(R.id.iv_sold_out)
        ImageView mIvSoldOut;
        @BindView(R.id.iv_follow)
        ImageView mIvFollow;
        @BindView(R.id.tv_off)
        TextView mTvOff;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.pg_desc)
        SingleTagLayout pgDesc;

        RecommendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One product row in edit mode. As in NormalHolder, etCount's tag holds the attached
     * TextWatcher or null.
     */
    static class EditHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        SwipeLayout root;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.rl_product_container)
        RelativeLayout rlProductContainer;
        @BindView(R.id.card)
        RelativeLayout card;
        @BindView(R.id.tv_remove)
        TextView tvRemove;
        @BindView(R.id.tv_move_to_wish)
        TextView tvMoveToWish;
        @BindView(R.id.cb_e)
        ImageView cbE;
        @BindView(R.id.rl_image_container)
        RelativeLayout rlImageContainer;
        @BindView(R.id.rl_edit_container)
        RelativeLayout rlEditContainer;
        @BindView(R.id.tv_option_desc)
        TextView tvOptionDesc;
        @BindView(R.id.tv_quantity_left)
        TextView tvQuantityLeft;
        @BindView(R.id.tv_minus)
        ImageView tvMinus;
        @BindView(R.id.et_count)
        EditText etCount;
        @BindView(R.id.tv_plus)
        ImageView tvPlus;
        @BindView(R.id.tv_error_msg)
        TextView tvErrorMsg;
        @BindView(R.id.ll_option_container)
        RelativeLayout llOptionContainer;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.ll_count_container)
        LinearLayout llCountContainer;
        @BindView(R.id.v_t)
        View vT;
        /**
         * Countdown last created for this holder by bindEditItem; cancelled on each rebind.
         */
        CountDownTimer timer;

        EditHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * In edit mode only the "more" text and image are hidden. In normal mode the whole row
     * requests checkout through onCheckoutRequested.
     */
    private void bindHeadHolder(HeadHolder holder) {
        if (isEditMode) {
            holder.tvMore.setVisibility(View.GONE);
            holder.ivMore.setVisibility(View.GONE);
        } else{
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.ivMore.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(view -> onHeadClick(view));
            // selectType 0 formats totalPrice with currencyUnits into the message; any other value
            // uses the two fixed strings.
            if(selectType == 0) {
                holder.tvDesc.setText(MessageFormat.format(context.getString(R.string.OM_08_01_29), StringFormat.formatFloatPriceNoSign(currencyUnits, totalPrice)));
                holder.tvMore.setText(R.string.OM_08_01_28);
            } else{
                holder.tvDesc.setText(context.getString(R.string.OM_08_01_27));
                holder.tvMore.setText(R.string.OM_08_01_26);
            }
        }
    }

    /**
     * Forwards to the overridable checkout hook; the view is not used.
     */
    private void onHeadClick(View view){
        onCheckoutRequested();
    }

    /**
     * Binds an ordinary product row in normal mode and hands gift products to bindNormalTimedItem.
     * NormalHolder instances are recycled across ordinary products, gifts and groups, so
     * selection, mask, buttons, text and timer state are all reset here for each bean.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindNormalItem(NormalHolder holder, int position, int index) {
        // The previous bean's count watcher is detached first; otherwise the setText calls below
        // would fire it and write this row's numbers into the old bean. The watcher is attached
        // again only when a quantity control is tapped.
        if(holder.etCount.getTag() != null){
            holder.etCount.removeTextChangedListener((TextWatcher) holder.etCount.getTag());
            holder.etCount.setTag(null);
        }

        final CartListBean bean = getProductAt(position);

        if(bean.getIs_gift() == 1){
            bindNormalTimedItem(holder, position, index);
            return;
        }
        // The holder may have shown a gift before; stopping its timer keeps the old countdown from
        // overwriting tvQuantityLeft.
        cancelHolderTimer(holder.timer);
        // Gift rows disable the field, so it is enabled again for ordinary products.
        holder.etCount.setEnabled(true);

        final CartGroup group = findGroupByPosition(position);
        // When the group has hidden text, tvMask is shown and swallows touches. The row keeps the
        // selectable image only when the group's warehouse id is 1; otherwise it shows the
        // disabled image.
        if(StringFormat.isNotBlank(group.getHidden_text())){
            holder.tvMask.setVisibility(View.VISIBLE);
            holder.tvMask.setOnTouchListener((view,event) -> consumeMaskTouch(view,event));
            if(group.getWarehouse_id()!=1){
                holder.cbN.setImageResource(R.drawable.icon_circle_cart_disable);
            }
            else{
                holder.cbN.setImageResource(R.drawable.cart_item_selector);
                holder.cbN.setSelected(bean.isIs_selected());
            }
        }
        else{
            holder.cbN.setImageResource(R.drawable.cart_item_selector);
            holder.tvMask.setVisibility(View.GONE);
            holder.cbN.setSelected(bean.isIs_selected());
        }
        final List<CartListBean> products = group.getProducts();
        // The listener captures this bean, group and position; the full rebind after any data
        // change replaces it with fresh values.
        holder.cbN.setOnClickListener(view -> onNormalSelectAllClick(holder, bean, products, group, position, view));

        // The last product of a group gets the bottom card background and the others the center
        // one.
        if(products.size() - 1 == getProductIndexInGroup(position)){
            holder.vT.setVisibility(View.VISIBLE);
            holder.card.setBackgroundResource(R.drawable.img_card_bottom);
        }else{
            holder.vT.setVisibility(View.GONE);
            holder.card.setBackgroundResource(R.drawable.img_card_center);
        }

        int maxQuantity = bean.getProduct_quantity();
        int quantity = bean.getQuantity();
        int flag = bean.getFlag();
        // Closes any swipe state the recycled view still has before the shared swipe listener is
        // attached again.
        holder.root.close(false,false);
        holder.rlProductContainer.setOnClickListener(view -> onProductOpen(bean, view));
        holder.root.setSwipeListener(swipeListener);
        Glide.with(context).load(bean.getImage()).into(holder.ivImage);

        // Shows the remaining-stock text when stock is 5 or less; e.g. stock 3 shows the formatted
        // message with 3, stock 6 hides the line.
        if (maxQuantity <= 5) {
            holder.tvQuantityLeft.setVisibility(View.VISIBLE);
            holder.tvQuantityLeft.setText(MessageFormat.format(context.getString(R.string.OM_08_01_02), bean.getProduct_quantity()));
        } else {
            holder.tvQuantityLeft.setVisibility(View.GONE);
        }

        // Tag spans: the first tag is present only for flag 1 and is an empty string otherwise;
        // the second is the bean's getFlag5at199 value.
        holder.tvDesc.setText(StringFormat.buildTagSpans(bean.getName(), context.getResources().getColor(R.color.main_color), context.getResources().getColor(R.color.main_color), new String[]{flag == 1 ? context.getString(R.string.OM_24_01_01) : "", bean.getFlag5at199()}));

        float special = bean.getSpecial();
        // When special exceeds price, special is shown struck through and the price gets the main
        // color; e.g. price 8.5 and special 12 show 12 crossed out.
        if (special > bean.getPrice()) {
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tvSpecial.setVisibility(View.VISIBLE);
            holder.tvSpecial.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvSpecial.setText(StringFormat.formatPrice(special));
        } else {
            holder.tvSpecial.setVisibility(View.GONE);
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_black_4));
        }
        holder.tvPrice.setText(StringFormat.formatFloatPrice(bean.getCurrency_units(),bean.getPrice()));

        holder.tvOption.setText(bean.getProduct_option_name());

        holder.tvRemove.setOnClickListener(view -> onItemRemoveNoGiftTap(bean, index, group, products, position, view));
        holder.tvMoveToWish.setOnClickListener(view -> onItemWishNoGiftTap(bean, index, group, products, position, view));

        // Runs on every edit of etCount once attached. It keeps the field within 1..min(stock,
        // 50), updates which buttons are enabled, and writes the final number into the bean and
        // currentCount. Each setText inside re-enters this method before the outer call continues,
        // so the outer call re-reads the field afterwards instead of trusting its local value.
        TextWatcher countChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field leaves the bean unchanged; only currentCount becomes 1.
                if (StringFormat.isBlank(editable.toString())) {
                    currentCount = 1;
                } else {
                    int quantity = Integer.parseInt(editable.toString());
                    // Minus is enabled from 2 upward; 0 is replaced by 1, which re-enters the
                    // watcher with 1.
                    if (quantity < 2) {

                        holder.tvMinus.setEnabled(false);
                        if (quantity < 1) {
                            holder.etCount.setText("1");
                        }
                    } else {
                        holder.tvMinus.setEnabled(true);
                    }
                    // Plus stays enabled only while the value is below both 50 and the stock.
                    if (quantity < 50 && quantity < maxQuantity) {
                        holder.tvPlus.setEnabled(true);
                    } else {
                        holder.tvPlus.setEnabled(false);
                    }
                    // Clamps to the stock when the stock is 50 or less, otherwise to 50, with a
                    // toast naming the limit; e.g. stock 8 and input 12 become 8, stock 80 and
                    // input 60 become 50.
                    if (maxQuantity <= 50) {
                        if (quantity > maxQuantity) {
                            holder.etCount.setText(String.valueOf(maxQuantity));
                            Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_16), maxQuantity));
                        }
                    } else {
                        if (quantity > 50) {
                            Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_15), 50));
                            holder.etCount.setText(String.valueOf(50));
                        }
                    }
                    // Read back after any nested setText, so the bean receives the clamped value;
                    // the cursor moves to the end of the text.
                    String str = holder.etCount.getText().toString();
                    holder.etCount.setSelection(str.length());
                    currentCount = Integer.parseInt(str);
                    bean.setQuantity(Integer.parseInt(str));
                }
            }
        };

        // The initial button state follows the same rules as the watcher, applied to the bean's
        // stored quantity.
        if (quantity < 50 && quantity < maxQuantity) {
            holder.tvPlus.setEnabled(true);
        } else {
            holder.tvPlus.setEnabled(false);
        }
        if (quantity < 2) {
            holder.tvMinus.setEnabled(false);
            if (quantity < 1) {
                holder.etCount.setText("1");
            }
        } else {
            holder.tvMinus.setEnabled(true);
        }
        // The watcher is passed to the three quantity controls, which attach it on first use; see
        // onNormalPlusClick.
        holder.tvMinus.setOnClickListener(view -> onNormalMinusClick(holder, countChangedListener, maxQuantity, bean, view));

        holder.tvPlus.setOnClickListener(view -> onNormalPlusClick(holder, countChangedListener, maxQuantity, bean, view));

        holder.etCount.setOnClickListener(view -> onNormalCountClick(holder, countChangedListener, maxQuantity, bean, view));

        // A stored quantity above stock or above 50 is shown in the warning color with a limit
        // message: 50 when stock is 50 or more, the stock otherwise. E.g. stock 3 and quantity 5
        // show the message with 3.
        if (quantity > maxQuantity || quantity > 50) {
            holder.etCount.setTextColor(context.getResources().getColor(R.color.tomato));
            //库存不足所选数量
            if (maxQuantity >= 50) {
                holder.tvErrorMsg.setText(MessageFormat.format(context.getString(R.string.OM_08_01_15), String.valueOf(50)));
            } else {
                holder.tvErrorMsg.setText(MessageFormat.format(context.getString(R.string.OM_08_01_16), String.valueOf(maxQuantity)));
            }
            holder.tvErrorMsg.setVisibility(View.VISIBLE);
        } else {
            holder.etCount.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvErrorMsg.setVisibility(View.GONE);
        }
        // Set while no watcher is attached, so binding alone never changes the bean's quantity.
        holder.etCount.setText(String.valueOf(quantity));
        if (quantity > maxQuantity || quantity > 50) {
            holder.etCount.setTextColor(context.getResources().getColor(R.color.tomato));
        } else {
            holder.etCount.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.etCount.setText(String.valueOf(quantity));
    }

    //点击商品
    private void onProductClick(int productId, View view) {
        onProductTap(productId);
    }

    //商品 被移除回调
    protected void onCartItemRemoved(int productId,int position,int adapterPosition,int optionId,int isGift) {}

    //商品 添加到 收藏 回调
    protected void onCartItemChanged(int productId,int position,int adapterPosition,int optionId,int isGift){}

    /**
     * 商品选中，取消选中回调
     * @param bean
     * @param isSelected
     */
    protected void onItemSelected(CartListBean bean,boolean isSelected){}

    /**
     * 推荐商品收藏，取消收藏时回调
     * @param productId
     * @param isWish
     */
    protected void onSelectionChanged(int productId,boolean isWish){}

    /**
     * 编辑模式下商品选中，取消选中回调
     * @param bean
     * @param isSelected
     */
    protected void onItemEditSelected(CartListBean bean,boolean isSelected){}

    /**
     * 商家 组 选中,取消选中回调
     * @param group
     */
    protected void onGroupSelected(CartGroup group,boolean isSelected){}

    /**
     * 编辑模式下商家组 选中,取消选中回调
     * @param group
     */
    protected void onGroupEditChanged(CartGroup group,boolean isSelected){}

    /**
     * 商品数量增加 回调
     * @param bean
     * @param quantity
     * @param price
     */
    protected void onItemPriceChanged(CartListBean bean,int quantity,float price,int productId,int optionId){}

    /**
     * 通过输入框修改商品数量 回调
     * @param bean
     * @param oldQuanitity
     * @param quanitity
     * @param price
     */
    protected void onItemSpecialChanged(CartListBean bean,int oldQuanitity,int quanitity,float price,int productId,int optionId){}

    /**
     * 商品数量减少 回调
     * @param bean
     * @param quantity
     * @param price
     */
    protected void onItemPriceUpdated(CartListBean bean,int quantity,float price,int productId,int optionId){}

    /**
     * 删除失效商品提示框显示
     * @param products
     */
    protected void onTipShown(String products){}

    /**
     * Hook called after edit-mode quantity changes and after an option is chosen in the
     * specifications dialog; the default does nothing.
     */
    protected void onDataChanged(){}

    /**
     * Hook called when the head row is tapped in normal mode.
     */
    protected void onCheckoutRequested(){}

    /**
     * Hook called when the payment-return row is tapped.
     */
    protected void onPaymentReturnClick(){}

    /**
     * Binds an ordinary product row in edit mode. It uses the edit-only eChecked flag instead of
     * is_selected and shows the bean's stored error message; gift products go to bindEditItem.
     */
    private void bindEditMode(EditHolder holder, int position, int adapterPosition) {
        // Detaches the previous bean's watcher for the same reason as in bindNormalItem.
        if(holder.etCount.getTag() != null){
            holder.etCount.removeTextChangedListener((TextWatcher) holder.etCount.getTag());
            holder.etCount.setTag(null);
        }

        final CartListBean bean = getEditProductAt(position);
        if(bean.getIs_gift() == 1){
            bindEditItem(holder, position, adapterPosition);
            return;
        }
        cancelHolderTimer(holder.timer);
        holder.etCount.setEnabled(true);
        final CartGroup group = getGroupForPosition(position);
        final List<CartListBean> products = group.getProducts();
        int maxQuantity = bean.getProduct_quantity();
        int quantity = bean.getQuantity();

        holder.root.close(false,false);
        // Attaching a click listener makes the front view clickable, so taps on it stop there
        // without any action.
        holder.root.getFrontView().setOnClickListener(view -> onFrontViewClick(view));
        holder.root.setSwipeListener(swipeListener);
        /**
         * 选中状态的处理
         */
        holder.cbE.setSelected(bean.iseChecked());
        holder.cbE.setOnClickListener(view -> onEditSelect(holder, bean, products, group, position, view));


        // Place in the group is found with indexOf on the product list here, not by position
        // arithmetic as in normal mode.
        if(products.size() - 1 == products.indexOf(bean)){
            holder.vT.setVisibility(View.VISIBLE);
            holder.card.setBackgroundResource(R.drawable.img_card_bottom);
        }else{
            holder.vT.setVisibility(View.GONE);
            holder.card.setBackgroundResource(R.drawable.img_card_center);
        }

        holder.root.setSwipeListener(swipeListener);

        // The error line is visible only when the bean carries an error message.
        if (StringFormat.isNotBlank(bean.getErrorMsg())) {
            holder.tvErrorMsg.setVisibility(View.VISIBLE);
        } else {
            holder.tvErrorMsg.setVisibility(View.GONE);
        }

        holder.tvErrorMsg.setText(bean.getErrorMsg());

        holder.tvOptionDesc.setText(bean.getProduct_option_name());

        // Edit-mode count watcher: the same clamping to 1..min(stock, 50) as in normal mode, but
        // without toasts, and every non-empty edit clears the error line.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringFormat.isBlank(editable.toString())) {
                    currentCount = 1;
                } else {
                    int quantity = Integer.parseInt(editable.toString());
                    if (quantity < 2) {
                        holder.tvMinus.setEnabled(false);
                        if (quantity < 1) {
                            holder.etCount.setText("1");
                        }
                    } else {
                        holder.tvMinus.setEnabled(true);
                    }
                    if (quantity < 50 && quantity < maxQuantity) {
                        holder.tvPlus.setEnabled(true);
                    } else {
                        holder.tvPlus.setEnabled(false);
                    }
                    if (maxQuantity <= 50) {
                        if (quantity > maxQuantity) {
                            holder.etCount.setText(String.valueOf(maxQuantity));
                        }
                    } else {
                        if (quantity > 50) {
                            holder.etCount.setText(String.valueOf(50));
                        }
                    }
                    String str = holder.etCount.getText().toString();
                    holder.etCount.setSelection(str.length());
                    currentCount = Integer.parseInt(str);
                    bean.setQuantity(Integer.parseInt(str));
                    holder.tvErrorMsg.setText("");
                    holder.tvErrorMsg.setVisibility(View.GONE);
                }

            }
        };

        // Absorbs taps on the count container so they do not reach the row behind it.
        holder.llCountContainer.setOnClickListener(view -> onNoopClick4(view));

        // Changing the option opens the specifications dialog with its quantity controls enabled.
        holder.llOptionContainer.setOnClickListener(view -> onChangeOptionClick(bean, view));

        // Loads the image with rounded corners of value 4 and shows the placeholder while loading.
        ImageLoader.loadRoundedWithPlaceholder(holder.ivImage, bean.getImage(), 4, R.drawable.avatar_pd_cart);

        if (quantity < 50 && quantity < maxQuantity) {
            holder.tvPlus.setEnabled(true);
        } else {
            holder.tvPlus.setEnabled(false);
        }
        if (quantity < 2) {
            holder.tvMinus.setEnabled(false);
            if (quantity < 1) {
                holder.etCount.setText("1");
            }
        } else {
            holder.tvMinus.setEnabled(true);
        }

        if (bean.getProduct_quantity() <= 5) {
            holder.tvQuantityLeft.setVisibility(View.VISIBLE);
            holder.tvQuantityLeft.setText(MessageFormat.format(context.getString(R.string.OM_08_01_02), bean.getProduct_quantity()));
        } else {
            holder.tvQuantityLeft.setVisibility(View.GONE);
        }
        // Remove and wishlist actions pass adapterPosition to removeEditItem for its notify calls
        // and position to the hooks.
        holder.tvRemove.setOnClickListener(view -> onItemRemoveNoGiftClick(bean, adapterPosition, group, products, position, view));
        holder.tvMoveToWish.setOnClickListener(view -> onItemWishlistClick(bean, adapterPosition, group, products, position, view));

        holder.tvMinus.setOnClickListener(view -> onEditMinusClick(holder, textWatcher, maxQuantity, bean, view));

        holder.tvPlus.setOnClickListener(view -> onEditPlusClick(holder, textWatcher, maxQuantity, bean, view));

        holder.etCount.setOnClickListener(view -> onEditCountClick(holder, textWatcher, maxQuantity, bean, view));

        // For an over-limit quantity the bean's own error text is shown when present; otherwise a
        // message built from the stock. E.g. stock 2, quantity 4 and no stored error show the
        // message with 2.
        if (quantity > maxQuantity || quantity > 50) {
            holder.etCount.setTextColor(context.getResources().getColor(R.color.tomato));
            holder.tvErrorMsg.setVisibility(View.VISIBLE);
            if (StringFormat.isBlank(bean.getErrorMsg())) {
                holder.tvErrorMsg.setText(MessageFormat.format(context.getString(R.string.OM_09_04_02), maxQuantity));
            } else {
                holder.tvErrorMsg.setText(bean.getErrorMsg());
            }
        } else {
            holder.tvErrorMsg.setText("");
            holder.tvErrorMsg.setVisibility(View.GONE);
            holder.etCount.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Set while no watcher is attached, so binding does not change the bean.
        holder.etCount.setText(String.valueOf(quantity));
    }


    /**
     * Shared by the quantity dialog and the row watchers; each writes the latest number here, and
     * the dialog's confirm button reports whatever was written last.
     */
    private int currentCount;

    /**
     * Empty click handler; attaching it makes the view clickable so taps end there.
     */
    private static void onNoopClick4(View view){
        //do nothing
    }

    /**
     * Empty click handler for the edit row's front view; attaching it makes the view absorb taps.
     */
    private static void onFrontViewClick(View view){
        //do nothing
    }

    /**
     * Empty click handler for the group mask; attaching it makes the mask absorb taps.
     */
    private static void onMaskClick(View view){
        //do nothing
    }


    /**
     *  注意参数不要丢失
     * @param holder
     * @param countChangedListener
     * @param maxQuantity
     * @param bean
     * @param view
     */
    private void onEditMinusClick(EditHolder holder, TextWatcher countChangedListener, int maxQuantity, CartListBean bean, View view) {
        // The watcher is attached on the first tap only; the tag marks it as attached so repeated
        // taps do not add it twice.
        if(holder.etCount.getTag() == null){
            holder.etCount.setTag(countChangedListener);
            holder.etCount.setTextColor(context.getResources().getColor(R.color.black));
            holder.etCount.addTextChangedListener(countChangedListener);
        }
        String str = holder.etCount.getText().toString();
        int quantity;
        // An empty field counts as 1, so minus on an empty field does nothing.
        if ("".equals(str)) {
            quantity = 1;
        } else {
            quantity = Integer.parseInt(str);
        }
        // Decrements and stops at 1; e.g. 1 becomes 0 and the method returns without change. A
        // value still at or above the limit is pulled down to it; e.g. stock 3 and field 7 give 6,
        // then 3.
        quantity--;
        if (quantity < 1) return;
        if (quantity >= maxQuantity || quantity >= 50) {
            if (maxQuantity >= 50) {
                quantity = 50;
            } else {
                quantity = maxQuantity;
            }
            holder.tvErrorMsg.setVisibility(View.GONE);
        }
        // The bean is updated first; the setText then fires the watcher, which stores the same
        // value, and onDataChanged notifies the subclass.
        bean.setQuantity(quantity);
        holder.etCount.setText(String.valueOf(quantity));
        onDataChanged();
    }

    /**
     * 注意参数不要丢失
     * @param holder
     * @param countChangedListener
     * @param maxQuantity
     * @param bean
     * @param view
     */
    private void onEditPlusClick(EditHolder holder, TextWatcher countChangedListener, int maxQuantity, CartListBean bean, View view){
        if(holder.etCount.getTag() == null){
            holder.etCount.setTextColor(context.getResources().getColor(R.color.black));
            holder.etCount.setTag(countChangedListener);
            holder.etCount.addTextChangedListener(countChangedListener);
        }
        String str = holder.etCount.getText().toString();
        int quantity;
        // An empty field counts as 0, so the first plus gives 1.
        if ("".equals(str)) {
            quantity = 0;
        } else {
            quantity = Integer.parseInt(str);
        }
        quantity++;
        // Reaching the limit toasts as well as passing it; e.g. stock 4 and field 3 give 4 with
        // the stock message.
        if (quantity >= maxQuantity || quantity >= 50) {
            if (maxQuantity >= 50) {
                Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_15), String.valueOf(50)));
                quantity = 50;
            } else {
                Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_16), String.valueOf(maxQuantity)));
                quantity = maxQuantity;
            }
        }
        bean.setQuantity(quantity);
        holder.etCount.setText(String.valueOf(quantity));
        onDataChanged();
    }

    /**
     * 点击数量输入框，弹出数量修改框
     * @param holder
     * @param countChangedListener
     * @param maxQuantity
     * @param bean
     * @param view
     */
    private void onEditCountClick(EditHolder holder, TextWatcher countChangedListener, int maxQuantity, CartListBean bean, View view){
        // Opens the quantity dialog on the current field value, 0 for an empty field. Confirming
        // writes the chosen number into the bean and the field and calls onDataChanged; cancelling
        // leaves both unchanged.
        if(holder.etCount.getTag() == null){
            holder.etCount.setTag(countChangedListener);
            holder.etCount.setTextColor(context.getResources().getColor(R.color.black));
            holder.etCount.addTextChangedListener(countChangedListener);
        }
        String str = holder.etCount.getText().toString();
        showQuantityDialog("".equals(str) ? 0 : Integer.parseInt(str), maxQuantity, context.getString(R.string.OM_08_01_20),
                context.getString(R.string.OM_00_01_25), context.getString(R.string.OM_00_01_24), new QuantityListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onQuantityChanged(int oldQuantity, int quantity) {
                Logger.logDebug("old = " + oldQuantity + "---quantity = " + quantity);
                bean.setQuantity(quantity);
                holder.etCount.setText(String.valueOf(quantity));
                onDataChanged();
            }
        });
    }


    /**
     * Toggles this product's edit selection and recomputes the group's edit flag, which is true
     * only when every product is checked. E.g. with 2 of 3 checked, checking the third sets the
     * flag and refreshes the header row.
     */
    private void onEditSelect(EditHolder holder, CartListBean bean, List<CartListBean> products, CartGroup group, int position, View view) {
        boolean isGroupSelected = true;
        boolean isSelected = !holder.cbE.isSelected();
        bean.seteChecked(isSelected);
        for(CartListBean product : products){
            if(!product.iseChecked()){
                isGroupSelected = false;
                break;
            }
        }
        // notifyItemChanged is called only when the group's flag actually changes. Its argument is
        // the group's header row.
        if(isGroupSelected != group.iseSelected()){
            group.seteSelected(isGroupSelected);
            notifyItemChanged(getGroupFirstItemPosition(position));
        }
        // The hook receives the new state; the image is updated last.
        onItemEditSelected(bean,isSelected);
        holder.cbE.setSelected(isSelected);
    }

    /**
     * Binds a group header in normal mode. index is the adapter position, and onGroupSelectClick
     * uses it to refresh the product rows that follow.
     */
    private void bindGroupHolder(GroupHolder holder, int position, int index) {
        CartGroup group = findGroupByPosition(position);

        holder.v.setVisibility(index <  2 ? View.VISIBLE : View.GONE);
        ImageLoader.load(holder.ivWareIcon,group.getWarehouse_icon());
        holder.tvWareHouse.setText(group.getName());
        String hideText = group.getHidden_text();
        // Shipping-free groups show a fixed text, which is cleared again below when the group has
        // hidden text.
        holder.tvWareDesc.setText(group.isShipping_free() ? context.getString(R.string.OM_07_04_04) : "");


        // A group with hidden text gets the mask, its text and the disabled image, and no new
        // selection listener is set.
        if(StringFormat.isNotBlank(hideText)){

            holder.tvHide.setText(hideText);
            holder.tvHide.setVisibility(View.VISIBLE);
            holder.vMask.setVisibility(View.VISIBLE);
            holder.vMask.setOnClickListener(view -> onMaskClick(view));
            holder.cb.setImageResource(R.drawable.icon_circle_cart_disable);
            holder.tvWareDesc.setText("");
        }else{

            holder.cb.setImageResource(R.drawable.cart_item_selector);
            holder.vMask.setVisibility(View.GONE);
            holder.tvHide.setVisibility(View.GONE);
            holder.cb.setSelected(group.isIs_selected());
            holder.cb.setOnClickListener(v -> onGroupSelectClick(holder, group, index, v));
        }

    }

    /**
     * Sets the group's edit flag and every product's eChecked to the toggled state, then refreshes
     * the product rows after the header; e.g. a header at 3 with 3 products refreshes rows 4 to 6.
     * The hook is chosen by the mode at click time.
     */
    private void onGroupEditSelect(GroupHolder holder, CartGroup group, int position, View view) {
        boolean isSelected = !holder.cb.isSelected();
        holder.cb.setSelected(isSelected);
        group.seteSelected(isSelected);
        List<CartListBean> products = group.getProducts();
        for(CartListBean bean : products){
            bean.seteChecked(isSelected);
        }
        notifyItemRangeChanged(position + 1, products.size());
        if(isEditMode) {
            onGroupEditChanged(group, isSelected);
        }
        else{
            onGroupSelected(group, isSelected);
        }
    }


    /**
     * Binds a gift product in normal mode: quantity fixed at 1 with every control disabled, the
     * price shown as 0 with special struck through, and a per-row countdown to the bean's
     * expiration time.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindNormalTimedItem(NormalHolder holder, int position, int index) {
        CartListBean bean = getProductAt(position);
        final CartGroup group = findGroupByPosition(position);
        final List<CartListBean> products = group.getProducts();

        int size = group.getProducts().size() - 1;
        int productIndex = getProductIndexInGroup(position);
        if(size == productIndex){
            holder.vT.setVisibility(View.VISIBLE);
            holder.card.setBackgroundResource(R.drawable.img_card_bottom);
        }else{
            holder.vT.setVisibility(View.GONE);
            holder.card.setBackgroundResource(R.drawable.img_card_center);
        }

        if(StringFormat.isNotBlank(group.getHidden_text())){
            // For gifts the mask appears only when the group has hidden text and its warehouse id
            // is not 1.
            int show = group.getWarehouse_id() != 1 ? View.VISIBLE : View.GONE;
            holder.tvMask.setVisibility(show);
            holder.tvMask.setOnTouchListener((view,event) -> consumeTouchEvent(view,event));
            if(group.getWarehouse_id()!=1){
                holder.cbN.setImageResource(R.drawable.icon_circle_cart_disable);
            }
            else{
                holder.cbN.setImageResource(R.drawable.cart_item_selector);
                holder.cbN.setSelected(bean.isIs_selected());
            }
        }
        else{
            holder.cbN.setImageResource(R.drawable.cart_item_selector);
            holder.tvMask.setVisibility(View.GONE);
            holder.cbN.setSelected(bean.isIs_selected());
        }
        // Gift rows use onNormalSelectClick, which reads the products from the group at click
        // time.
        holder.cbN.setOnClickListener(view -> onNormalSelectClick(holder, bean, group, position, view));

        final int productId = bean.getProduct_id();
        final int optionId = bean.getProduct_option_id();
        Glide.with(context).load(bean.getImage()).into(holder.ivImage);
        holder.tvQuantityLeft.setVisibility(View.VISIBLE);
        // Each holder runs its own timer. Rebinding the holder cancels the one it ran before.
        cancelHolderTimer(holder.timer);
        // Expiration time is in seconds and converted to milliseconds; e.g. an expiration 90
        // seconds ahead gives about 90000 ms, ticking once per second.
        final long time = bean.getExpiration_time() * 1000L - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(time,1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                holder.tvQuantityLeft.setText(StringFormat.formatTime(millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                holder.tvQuantityLeft.setText("00:00:00");
                countDownTimers.remove(this);
                // On expiry the gift moves from its group to the invalid list; a group left empty
                // is dropped.
                expireGift(bean);
            }
        };
        // Stored on the holder even when it is not started, so cancelHolderTimer can find it on
        // the next bind.
        holder.timer = countDownTimer;
        // With a second or less left the timer is not started: the row shows the time-out text and
        // the gift is not moved to the invalid list from here.
        if(time > 1000L) {
            countDownTimer.start();
            countDownTimers.add(countDownTimer);
        }else{
            holder.tvQuantityLeft.setText(R.string.time_out);
        }

        holder.tvDesc.setText(StringFormat.buildTagSpans(bean.getName(), context.getResources().getColor(R.color.main_color),context.getResources().getColor(R.color.main_color), context.getString(R.string.OM_22_01_01)));
        // The displayed gift price is 0 in the bean's currency.
        holder.tvPrice.setText(StringFormat.formatFloatPrice(bean.getCurrency_units(),0.0F));
        holder.tvOption.setText(bean.getProduct_option_name());
        holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_color));
        holder.tvSpecial.setVisibility(View.VISIBLE);
        holder.tvSpecial.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvSpecial.setText(StringFormat.formatPrice(bean.getSpecial()));
        holder.tvRemove.setOnClickListener(view -> onItemRemoveTap(bean,productId,index,group,products,position,optionId,view));
        holder.tvMoveToWish.setOnClickListener(view -> onItemWishTap(bean,productId,index,group,products,position,optionId,view));
        holder.rlProductContainer.setOnClickListener(view -> onProductClick(productId,view));
        // Quantity shows 1 and the field and both buttons are disabled.
        holder.etCount.setText("1");
        holder.tvPlus.setEnabled(false);
        holder.etCount.setEnabled(false);
        holder.tvMinus.setEnabled(false);
        holder.tvErrorMsg.setVisibility(View.GONE);
        holder.root.setSwipeListener(swipeListener);
    }

    /**
     * First invalid row when that item is a gift. The clear-all list holds the id, option id and
     * gift flag of every invalid item as they are at bind time, and tapping clear passes its JSON
     * to onTipShown.
     */
    private void bindRemovableAnomalyHeader(AnomalyHolder holder, CartListBean bean) {
        // The first invalid row gets a top margin that separates it from the rows above.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.root.getLayoutParams();
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.base8dp);
        holder.root.setLayoutParams(layoutParams);

        List<ProductIdBean> products = new ArrayList<>();
        for (CartListBean item : invalidList) {
            products.add(new ProductIdBean(item.getProduct_id(), item.getProduct_option_id(), item.getIs_gift()));
        }

        holder.rlHeader.setVisibility(View.VISIBLE);
        holder.tvClear.setOnClickListener(view -> onClearClick(products, view));
        bindRemovableAnomalyItem(holder, bean, true);
    }

    private void onClearClick(List<ProductIdBean> products, View view) {
        onTipShown(GsonUtil.toJson(products));
    }

    /**
     * Binds an invalid gift. It offers a repurchase action that opens FreeGiftActivity, and
     * tapping the row reports a product tap.
     */
    private void bindRemovableAnomalyItem(AnomalyHolder holder, CartListBean bean, boolean showHead) {

        holder.rlHeader.setVisibility(showHead ? View.VISIBLE : View.GONE);
        // Only the last invalid row gets a fixed height: the larger dimension when it is the only
        // one, the smaller otherwise.
        if(invalidList.indexOf(bean) == invalidList.size() - 1){
            ViewGroup.LayoutParams rlParams = holder.root.getLayoutParams();
            rlParams.height = invalidList.size() == 1 ? context.getResources().getDimensionPixelSize(R.dimen.base150dp) : context.getResources().getDimensionPixelSize(R.dimen.base108dp);
            holder.root.setLayoutParams(rlParams);
        }

        // Card background by place in the list: a single item gets the full card, the first of
        // several the top card, middle ones the center card, and the last the bottom card.
        if(invalidList.size() == 1){
            holder.root.setBackgroundResource(R.drawable.img_card);
        }else if (invalidList.indexOf(bean) != invalidList.size() - 1) {
            holder.root.setBackgroundResource(showHead? R.drawable.img_card_top : R.drawable.img_card_center);
        } else {
            holder.root.setBackgroundResource(R.drawable.img_card_bottom);
        }

        Glide.with(context).load(bean.getImage()).into(holder.ivImage);
        holder.tvDesc.setText(StringFormat.buildTagSpans(bean.getName(),
                context.getResources().getColor(R.color.whiteThree), context.getResources().getColor(R.color.warm_grey), context.getString(R.string.OM_22_01_01)));

        holder.tvPrice.setText(context.getString(R.string.OM_08_01_24));
        holder.tvRepurchase.setVisibility(View.VISIBLE);
        holder.tvRepurchase.setTextColor(context.getResources().getColor(R.color.main_black_4));
        holder.tvRepurchase.setText(context.getString(R.string.OM_08_01_22));
        holder.tvRepurchase.setOnClickListener(view -> onFreeGiftClick(view));

        holder.itemView.setOnClickListener(view -> onRepurchaseTap(bean, view));
    }


   /**
    * Reports a product tap for the invalid gift; the view is not used.
    */
   private void onRepurchaseTap(CartListBean bean,View view){
        onProductTap(bean.getProduct_id());
   }

    /**
     * Stops every gift countdown that has been started.
     */
    public void cancelCountDown(){
        // countDownTimer may be a timer that was never started, and cancelling it then has no
        // effect; the list loop covers every started timer.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        for(CountDownTimer timer : countDownTimers){
            timer.cancel();
        }
        countDownTimers.clear();
    }

    /**
     * Null means the holder never had a timer. The timer is also dropped from countDownTimers, so
     * that list keeps only live timers.
     */
    private void cancelHolderTimer(CountDownTimer timer){
        if(timer != null){
            timer.cancel();
            countDownTimers.remove(timer);
        }
    }

    /**
     * Moves an expired gift from its group to the end of the invalid list and rebuilds the rows.
     */
    private void expireGift(CartListBean bean){
        boolean removed = false;
        // Walks backwards so that removing group i does not shift the groups not yet visited.
        for(int i = cartGroups.size() - 1 ; i >= 0 ; i--){
            List<CartListBean> products = cartGroups.get(i).getProducts();
            if(products.remove(bean)){
                removed = true;
                if(products.isEmpty()){
                    cartGroups.remove(i);
                }
            }
        }
        // If no group still holds the bean, for example because it was removed first, nothing is
        // added to the invalid list.
        if(!removed) return;
        // The counts are updated here before the full rebind; with groups of 2 and 1 products and
        // the single-product group's gift expiring, normalItemCount drops from 5 to 3 and
        // anomalyItemCount grows by 1.
        invalidList.add(bean);
        anomalyItemCount++;
        recalculateNormalCount();
        notifyDataSetChanged();
    }

    /**
     * Opens FreeGiftActivity from the adapter's context.
     */
    private void onFreeGiftClick(View view){
        context.startActivity(new Intent(context,FreeGiftActivity.class));
    }

    /**
     * The whole payment-return row forwards taps to onPaymentReturnClick.
     */
    private void bindPaymentReturn(PaymentReturnHolder holder) {
        holder.itemView.setOnClickListener(view -> onPaymentReturnItemClick(view));
    }

    private void onPaymentReturnItemClick(View view) {
        onPaymentReturnClick();
    }

    /**
     * 编辑模式下赠品条目
     * @param holder
     * @param position
     * @param adapterPosition
     */
    private void bindEditItem(EditHolder holder, int position, int adapterPosition) {
        // Edit-mode gift row: quantity shows 1 and the field cannot take focus, plus and minus are
        // disabled, the option dialog opens without quantity controls, and the row runs its own
        // countdown as in normal mode.
        CartListBean bean = getEditProductAt(position);
        final CartGroup group = getGroupForPosition(position);
        final List<CartListBean> products = group.getProducts();
        final int productId = bean.getProduct_id();
        final int optionId = bean.getProduct_option_id();
        holder.llCountContainer.setOnClickListener(view -> onNoopClick(view));
        holder.tvPlus.setEnabled(false);
        holder.tvMinus.setEnabled(false);
        Glide.with(context).load(bean.getImage()).into(holder.ivImage);

        holder.llOptionContainer.setOnClickListener(view -> onChangeOptionTap(bean, view));

        holder.tvQuantityLeft.setVisibility(View.VISIBLE);
        holder.tvOptionDesc.setText(bean.getProduct_option_name());
        // Edit-mode gift rows keep a timer per holder, as normal-mode gift rows do.
        cancelHolderTimer(holder.timer);
        holder.cbE.setSelected(bean.iseChecked());
        //选中状态的更新
        holder.cbE.setOnClickListener(view -> onEditSelectClick(holder,bean,products,group,position,view));

        if(products.size() - 1 == products.indexOf(bean)){
            holder.vT.setVisibility(View.VISIBLE);
            holder.card.setBackgroundResource(R.drawable.img_card_bottom);
        }else{
                holder.vT.setVisibility(View.GONE);
                holder.card.setBackgroundResource(R.drawable.img_card_center);
        }

        holder.root.setSwipeListener(swipeListener);

        // Same countdown as bindNormalTimedItem; a gift with a second or less left shows the
        // time-out text and is not expired from here.
        final long time = bean.getExpiration_time() * 1000L - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(time,1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                holder.tvQuantityLeft.setText(StringFormat.formatTime(millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                // On expiry in edit mode the gift moves from its group to the invalid list; a
                // group left empty is dropped.
                holder.tvQuantityLeft.setText("00:00:00");
                countDownTimers.remove(this);
                expireGift(bean);
            }
        };
        holder.timer = countDownTimer;
        if(time > 1000L) {
            countDownTimer.start();
            countDownTimers.add(countDownTimer);
        }else{
            holder.tvQuantityLeft.setText(R.string.time_out);
        }


        holder.tvOptionDesc.setText(bean.getProduct_option_name());
        // Remove and wishlist both go through removeEditItem, which recomputes the group's edit
        // flag.
        holder.tvRemove.setOnClickListener(view -> onItemRemoveClick(bean,productId,adapterPosition,group,products,position,optionId,view));
        holder.tvMoveToWish.setOnClickListener(view -> onItemAddToWishClick(bean,productId,adapterPosition,group,products,position,optionId,view));
        holder.etCount.setText("1");
        holder.etCount.setEnabled(false);
        holder.etCount.setFocusable(false);
        holder.tvErrorMsg.setVisibility(View.GONE);
    }

    private static void onNoopClick(View v) {

    }

    /**
     * 选择之后的点击事件
     * @param holder
     * @param bean
     * @param products
     * @param group
     * @param position
     * @param view
     */
    private void onEditSelectClick(EditHolder holder,CartListBean bean, List<CartListBean> products, CartGroup group, int position, View view) {
        // Same rule as onEditSelect, but the bean's new state is taken from cbE before cbE is
        // toggled; bean, image and hook end up with the same value.
        boolean isGroupSelected = true;
        bean.seteChecked(!holder.cbE.isSelected());
        //个体会影响商家
        for(CartListBean product : products){
            if(!product.iseChecked()){
                isGroupSelected = false;
                break;
            }
        }
        if(isGroupSelected != group.iseSelected()){
            group.seteSelected(isGroupSelected);
            notifyItemChanged(getGroupFirstItemPosition(position));
        }
        holder.cbE.setSelected(!holder.cbE.isSelected());
        onItemEditSelected(bean,holder.cbE.isSelected());
    }

    /**
     * Edit-mode header: no mask or hidden text, selection taken from the group's edit flag, and
     * taps routed to onGroupEditSelect with the adapter position.
     */
    private void bindGroupEditHolder(final GroupHolder holder,int position, int index){
        final CartGroup group = getGroupForHeaderPosition(position);

        ImageLoader.load(holder.ivWareIcon,group.getWarehouse_icon());


        holder.v.setVisibility(index <  2 ? View.VISIBLE : View.GONE);

        holder.tvWareHouse.setText(group.getName());


        holder.vMask.setVisibility(View.GONE);
        holder.tvHide.setVisibility(View.GONE);
        holder.tvWareDesc.setText("");
        holder.cb.setSelected(group.iseSelected());

        holder.cb.setOnClickListener(view -> onGroupEditSelect(holder, group, index, view));
    }

    /**
     * First invalid row for an ordinary item: same top margin and clear-all list as the gift
     * variant, then the row itself is bound with its header shown.
     */
    private void bindAnomalyHeader(AnomalyHolder holder, CartListBean bean) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.root.getLayoutParams();
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.base8dp);
        holder.root.setLayoutParams(layoutParams);

        List<ProductIdBean> products = new ArrayList<>();
        for (CartListBean item : invalidList) {
            products.add(new ProductIdBean(item.getProduct_id(), item.getProduct_option_id(), item.getIs_gift()));
        }
        holder.tvClear.setOnClickListener(view -> onClearAllClick(products, view));
        bindAnomalyItem(holder, bean, true);
    }

    private void onClearAllClick(List<ProductIdBean> products, View view) {
        onTipShown(GsonUtil.toJson(products));
    }


    /**
     * Ordinary invalid item: same height and background rules as bindRemovableAnomalyItem, a
     * rounded image, and a status text chosen by whether status is 0. Tapping reports a product
     * tap.
     */
    private void bindAnomalyItem(AnomalyHolder holder, CartListBean bean, boolean showHead) {
        holder.rlHeader.setVisibility(showHead ? View.VISIBLE : View.GONE);

        if(invalidList.indexOf(bean) == invalidList.size() - 1){
            ViewGroup.LayoutParams rlParams = holder.root.getLayoutParams();
            rlParams.height = invalidList.size() == 1 ? context.getResources().getDimensionPixelSize(R.dimen.base150dp) : context.getResources().getDimensionPixelSize(R.dimen.base108dp);
            holder.root.setLayoutParams(rlParams);
        }
        if(invalidList.size() == 1){
            holder.root.setBackgroundResource(R.drawable.img_card);
        }else if (invalidList.indexOf(bean) != invalidList.size() - 1) {
            holder.root.setBackgroundResource(showHead? R.drawable.img_card_top : R.drawable.img_card_center);
        } else {
            holder.root.setBackgroundResource(R.drawable.img_card_bottom);
        }
        // The corner size comes from the base4dp dimension resource.
        Glide.with(this.context).load(bean.getImage())
                .transform(new BitmapTransformation[]{new RoundedCornersTransformation(context,
                        context.getResources().getDimension(R.dimen.base4dp))}).into(holder.ivImage);
        holder.tvDesc.setText(StringFormat.buildTagSpans(bean.getName(), context.getResources().getColor(R.color.main_color),context.getResources().getColor(R.color.main_color), new String[]{bean.getFlag() == 1 ? context.getString(R.string.OM_24_01_01) : "",bean.isIs_5at199() ? bean.getFlag5at199(): ""}));
        holder.tvDesc.setText(bean.getName());
        holder.tvPrice.setText(bean.getStatus() == 0 ? context.getString(R.string.OM_08_01_07) : context.getString(R.string.OM_08_01_08));
        holder.itemView.setOnClickListener(view -> onProductDetailTap(bean, view));
    }

    private void onProductDetailTap(CartListBean bean, View view){
        onProductTap(bean.getProduct_id());
    }

    /**
     * Re-enabled on each bind because a tap disables it.
     */
    private void bindEmptyHolder(EmptyHolder holder) {
        holder.tvGetNow.setOnClickListener(view -> onGetNowClick(holder, view));
        holder.tvGetNow.setEnabled(true);
    }

    /**
     * Disabling on tap ignores further taps until the row is bound again.
     */
    private void onGetNowClick(EmptyHolder holder, View view){
        holder.tvGetNow.setEnabled(false);
        FlashSaleActivity.start(context);
    }

    /**
     * The title row always keeps its slot in getItemCount; it is only hidden when there are no
     * recommendations.
     */
    private void bindTitleHolder(TitleHolder holder) {
        holder.itemView.setVisibility(commodityListCount < 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds one recommended product. A non-empty tag list replaces the plain name text.
     */
    private void bindRecommendItem(RecommendHolder holder, final CommodityRecommendBean bean, final int recommendPosition, int adapterPosition) {
        ImageLoader.load(holder.mIvProductImg,bean.getImage(), R.drawable.avatar_pd_cart);
        String currency = bean.getCurrency_units();
        List<String> nameTag = bean.getNameTag();
        if(nameTag != null && !nameTag.isEmpty()){
            holder.mTvDesc.setVisibility(View.GONE);
            holder.pgDesc.setVisibility(View.VISIBLE);
            holder.pgDesc.setTags(nameTag);
        }else{
            holder.mTvDesc.setVisibility(View.VISIBLE);
            holder.pgDesc.setVisibility(View.GONE);
            holder.mTvDesc.setText(bean.getName());
        }

        holder.mTvPrice.setText(StringFormat.formatFloatPrice(currency, bean.getPrice()));
        // A total of zero or less is shown as "0".
        holder.mIvFollowNum.setText(bean.getWishlist_total() > 0 ? String.valueOf(bean.getWishlist_total()) : "0");
        // The sold-out mark is hidden only for status 1.
        holder.mIvSoldOut.setVisibility(bean.getStatus() == 1 ? View.GONE : View.VISIBLE);
        if (bean.isIs_wish()) {
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about_selected);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.mainBrown));
        } else {
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.warmGrey));
        }
        int off = bean.getDiscount();
        int flag = bean.getFlag();
        // Badge choice: flag 1 shows the flash-sale background with no text; otherwise a discount
        // of 0 hides the badge and the original price; any other discount shows "-N%", e.g. 30
        // gives "-30%".
        if (flag == 1) {
            holder.mTvOff.setVisibility(View.VISIBLE);
            holder.mTvOff.setText("");
            holder.mTvOff.setBackgroundResource(R.drawable.img_flash_sale_angle);
            holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
            holder.mTvOriginalPrice.setText(String.valueOf(bean.getSpecial()));
            holder.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.price_color));
        }  else if (off == 0) {
            holder.mTvOff.setVisibility(View.GONE);
            holder.mTvOriginalPrice.setVisibility(View.GONE);
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.mainBlack));
        } else {
            holder.mTvOff.setVisibility(View.VISIBLE);
            holder.mTvOff.setBackgroundResource(R.drawable.img_sale_angle_list);
            holder.mTvOff.setText("-".concat(String.valueOf(off)).concat("%"));

            holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
            holder.mTvOriginalPrice.setText(String.valueOf(bean.getSpecial()));
            holder.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.price_color));
        }


        final int productId = bean.getProduct_id();
        holder.mIvFollow.setOnClickListener(view -> onRecommendWishClick(bean,holder, productId, view));
        // An exposure event is sent on every bind, including rebinds of the same item.
        EventTracker.trackExpFrom(String.valueOf(productId), "3");
        holder.itemView.setOnClickListener(view -> onProductTap(productId));
    }

    /**
     * Toggles the wish state in the bean and updates the icon and count in place, without a
     * rebind. Unwishing at 0 would give -1 and is clamped to 0. The like event carries "1" or
     * "-1", and the hook receives the new state.
     */
    private void onRecommendWishClick(CommodityRecommendBean bean,RecommendHolder holder, int productId, View view){
        int count = bean.getWishlist_total();
        boolean isWish = !bean.isIs_wish();
        bean.setIs_wish(isWish);
        if (isWish) {
            count++;
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about_selected);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.mainBrown));
        } else {
            count--;
            if (count < 0)
                count = 0;
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.warmGrey));
        }
        bean.setWishlist_total(count);
        holder.mIvFollowNum.setText(String.valueOf(count));
        EventTracker.trackLike(String.valueOf(productId), isWish ? "1" : "-1");
        onSelectionChanged(productId,isWish);
    }

    /**
     * Normal-mode plus: same first-use watcher attach and clamping as onEditPlusClick, then
     * onItemPriceChanged receives the new quantity and the unit price.
     */
    private void onNormalPlusClick(NormalHolder holder, TextWatcher countChangedListener, int maxQuantity, CartListBean bean, View view){
        if(holder.etCount.getTag() == null){
            holder.etCount.setTextColor(context.getResources().getColor(R.color.black));
            holder.etCount.setTag(countChangedListener);
            holder.etCount.addTextChangedListener(countChangedListener);
        }
        String str = holder.etCount.getText().toString();
        int quantity;
        if ("".equals(str)) {
            quantity = 0;
        } else {
            quantity = Integer.parseInt(str);
        }
        quantity++;
        if (quantity >= maxQuantity || quantity >= 50) {
            if (maxQuantity >= 50) {
                Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_15), String.valueOf(50)));
                quantity = 50;
            } else {
                Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_16), String.valueOf(maxQuantity)));
                quantity = maxQuantity;
            }
        }
        bean.setQuantity(quantity);
        holder.etCount.setText(String.valueOf(quantity));
        onItemPriceChanged(bean,quantity, bean.getPrice(), bean.getProduct_id(), bean.getProduct_option_id());
    }

    /**
     * Normal-mode minus: stops at 1 and pulls over-limit values down to min(stock, 50), then
     * reports through onItemPriceUpdated. E.g. stock 5 and field 9 give 8, then 5.
     */
    private void onNormalMinusClick(NormalHolder holder, TextWatcher countChangedListener, int maxQuantity, CartListBean bean, View view){
        if(holder.etCount.getTag() == null){
            holder.etCount.setTag(countChangedListener);
            holder.etCount.setTextColor(context.getResources().getColor(R.color.black));
            holder.etCount.addTextChangedListener(countChangedListener);
        }
        String str = holder.etCount.getText().toString();
        int quantity;
        if ("".equals(str)) {
            quantity = 1;
        } else {
            quantity = Integer.parseInt(str);
        }
        quantity--;
        if (quantity < 1) return;
        if (quantity >= maxQuantity || quantity >= 50) {
            if (maxQuantity >= 50) {
                quantity = 50;
            } else {
                quantity = maxQuantity;
            }
            holder.tvErrorMsg.setVisibility(View.GONE);
        }
        bean.setQuantity(quantity);
        holder.etCount.setText(String.valueOf(quantity));
        onItemPriceUpdated(bean, quantity, bean.getPrice(), bean.getProduct_id(), bean.getProduct_option_id());
    }

    /**
     * Dialog-based quantity change; onItemSpecialChanged receives both the value at open time and
     * the confirmed one.
     */
    private void onNormalCountClick(NormalHolder holder, TextWatcher countChangedListener, int maxQuantity, CartListBean bean, View view){
        if(holder.etCount.getTag() == null){
            holder.etCount.setTag(countChangedListener);
            holder.etCount.setTextColor(context.getResources().getColor(R.color.black));
            holder.etCount.addTextChangedListener(countChangedListener);
        }
        String str = holder.etCount.getText().toString();
        showQuantityDialog("".equals(str) ? 0 : Integer.parseInt(str), maxQuantity, context.getString(R.string.OM_08_01_20),
                context.getString(R.string.OM_00_01_25), context.getString(R.string.OM_00_01_24), new QuantityListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onQuantityChanged(int oldQuantity, int quantity) {
                Logger.logDebug("old = " + oldQuantity + "---quantity = " + quantity);
                bean.setQuantity(quantity);
                holder.etCount.setText(String.valueOf(quantity));
                onItemSpecialChanged(bean, oldQuantity, quantity, bean.getPrice(), bean.getProduct_id(), bean.getProduct_option_id());
            }
        });
    }

    /**
     * Used by gift rows: toggles is_selected on the bean, recomputes the group flag, refreshes the
     * header row if it changed, and reports the new state.
     */
    private void onNormalSelectClick(NormalHolder holder, CartListBean bean, CartGroup group, int position,View view) {
        boolean isGroupSelected = true;
        bean.setIs_selected(!holder.cbN.isSelected());
        for(CartListBean product : group.getProducts()){
            if(!product.isIs_selected()){
                isGroupSelected = false;
                break;
            }
        }
        // The group flag is true only if all of its products are selected. notifyItemChanged is
        // called only when that flag changes.
        if(isGroupSelected != group.isIs_selected()){
            group.setIs_selected(isGroupSelected);
            notifyItemChanged(getGroupFirstItemPosition(position));
        }
        holder.cbN.setSelected(!holder.cbN.isSelected());
        onItemSelected(bean,holder.cbN.isSelected());
    }

    /**
     * 返回 position 所在组的头部位置
     * @param position 在当前adapter中的位置
     * @return
     */
    private int getGroupFirstItemPosition(int position){
        // Returns the header row of the group containing position. With groups of 2 and 3, row 5
        // gives 3. Positions past the last group give 0.
        int result = 0;
        for(int i = 0 ; i < cartGroups.size() ; i ++){
            if(position >= result && position < cartGroups.get(i).getProducts().size() + 1 + result){
                return result;
            }
            result = result + cartGroups.get(i).getProducts().size() + 1;
        }
        return 0;
    }


    /**
     * 普通商品的选中
     * @param holder
     * @param bean
     * @param products
     * @param group
     * @param position
     * @param view
     */
    private void onNormalSelectAllClick(NormalHolder holder, CartListBean bean, List<CartListBean> products, CartGroup group, int position,View view) {
        // Toggles one product. The hook runs before the bean changes, so it sees the bean's old
        // is_selected alongside the new state passed as argument.
        boolean isGroupSelected = true;
        boolean isSelected = !holder.cbN.isSelected();
        onItemSelected(bean, isSelected);
        bean.setIs_selected(isSelected);
        for(CartListBean product : products){
            if(!product.isIs_selected()){
                isGroupSelected = false;
                break;
            }
        }
        if(isGroupSelected != group.isIs_selected()){
            group.setIs_selected(isGroupSelected);
            notifyItemChanged(getGroupFirstItemPosition(position));
        }
        holder.cbN.setSelected(isSelected);
    }

    /**
     * Normal-mode group toggle: sets the group and every product to the same is_selected value and
     * refreshes the product rows after the header; e.g. a header at 0 with 2 products refreshes
     * rows 1 and 2.
     */
    private void onGroupSelectClick(GroupHolder holder, CartGroup group, int groupPosition, View view){
        boolean isSelected = !holder.cb.isSelected();
        holder.cb.setSelected(isSelected);
        group.setIs_selected(isSelected);
       List<CartListBean> products = group.getProducts();
       for(CartListBean bean : products){
           bean.setIs_selected(isSelected);
       }
        notifyItemRangeChanged(groupPosition + 1, products.size());
        if(isEditMode) {
            onGroupEditChanged(group, isSelected);
        }
        else{
            onGroupSelected(group, isSelected);
        }
    }

    /**
     * The row is removed locally before the hook runs, so the hook sees the updated lists and
     * counts.
     */
    private void onItemWishNoGiftTap(CartListBean bean, int adapterPosition, CartGroup group, List<CartListBean> products, int position, View view) {
        Logger.logDebug("添加到收藏列表-- 购物车id = "+bean.getCart_id()+"-- 商品id = "+bean.getProduct_id());
        removeProductFromGroup(adapterPosition, bean, group, products);
        onCartItemChanged(bean.getProduct_id(),position,adapterPosition,bean.getProduct_option_id(),bean.getIs_gift());
    }

    private void onItemWishTap(CartListBean bean,int productId, int adapterPosition, CartGroup group, List<CartListBean> products, int position, int productOptionId, View view){
        Logger.logDebug("添加到收藏列表-- 购物车id = "+bean.getCart_id()+"-- 商品id = "+productId);
        removeProductFromGroup(adapterPosition, bean, group, products);
        onCartItemChanged(productId,position,adapterPosition,productOptionId,bean.getIs_gift());
    }

    /**
     * Reports the product tap and also a cart-page event with source "3".
     */
    private void onProductOpen(CartListBean bean, View view){
        onProductTap(bean.getProduct_id());
        EventTracker.trackCartPage("3");
    }

    private void onItemRemoveTap(CartListBean bean,int productId, int adapterPosition, CartGroup group, List<CartListBean> products, int position, int productOptionId, View view){
        Logger.logDebug("移除条目-- 购物车id = "+bean.getCart_id()+"-- 商品id = "+productId);
        removeProductFromGroup(adapterPosition, bean, group, products);
        onCartItemRemoved(productId,position,adapterPosition,productOptionId,bean.getIs_gift());
    }

    private void onItemRemoveNoGiftTap(CartListBean bean, int adapterPosition, CartGroup group, List<CartListBean> products, int position, View view){
        Logger.logDebug("移除条目-- 购物车id = "+bean.getCart_id()+"-- 商品id = "+bean.getProduct_id());
        removeProductFromGroup(adapterPosition, bean, group, products);
        onCartItemRemoved(bean.getProduct_id(),position,adapterPosition,bean.getProduct_option_id(),bean.getIs_gift());
    }

    /**
     * Removes one product row and keeps normalItemCount in step: one row for the product, one more
     * for the header when the group becomes empty. E.g. a group with one product and
     * normalItemCount 2 ends with the group gone and a count of 0.
     */
    private void removeProductFromGroup(int index,CartListBean bean,CartGroup group,List<CartListBean> products){
            products.remove(bean);
            normalItemCount--;
            // The group counts as selected when no remaining product is unselected, which includes
            // an empty group.
            group.setIs_selected(true);
            for(CartListBean product:products){
                if(!product.isIs_selected()){
                    group.setIs_selected(false);
                    break;
                }
            }

            // An emptied group is dropped from cartGroups so its header row disappears with it.
            if(products.size() == 0){
                cartGroups.remove(group);
                normalItemCount--;
            }

        // The final notifyDataSetChanged rebinds every row, so listeners that captured old
        // positions are replaced with current ones.
        if(products.size() == 1){
                notifyItemRangeChanged(index - 1, 2);
        }else{
           notifyItemRemoved(index);
        }

            notifyDataSetChanged();
    }

    private void onItemRemoveClick(CartListBean bean,int productId, int adapterPosition, CartGroup group, List<CartListBean> products, int position, int productOptionId, View view){
        Logger.logDebug("移除条目-- 购物车id = "+bean.getCart_id()+"-- 商品id = "+productId);
        removeEditItem(adapterPosition, bean, group, products);
        onCartItemRemoved(productId,position,adapterPosition,productOptionId,bean.getIs_gift());
    }

    private void onItemAddToWishClick(CartListBean bean,int productId, int adapterPosition, CartGroup group, List<CartListBean> products, int position, int productOptionId, View view){
        Logger.logDebug("添加到收藏列表-- 购物车id = "+bean.getCart_id()+"-- 商品id = "+productId);
        removeEditItem(adapterPosition, bean, group, products);
        onCartItemChanged(productId,position,adapterPosition,productOptionId,bean.getIs_gift());
    }

    private void onItemRemoveNoGiftClick(CartListBean bean, int adapterPosition, CartGroup group, List<CartListBean> products, int position, View view){
        Logger.logDebug("移除条目-- 购物车id = "+bean.getCart_id()+"-- 商品id = "+bean.getProduct_id());
        removeEditItem(adapterPosition, bean, group, products);
        onCartItemRemoved(bean.getProduct_id(),position,adapterPosition,bean.getProduct_option_id(),bean.getIs_gift());
    }

    private void onItemWishlistClick(CartListBean bean, int adapterPosition, CartGroup group, List<CartListBean> products, int position, View view){
        Logger.logDebug("添加到收藏列表-- 购物车id = "+bean.getCart_id()+"-- 商品id = "+bean.getProduct_id());
        removeEditItem(adapterPosition, bean, group, products);
        onCartItemChanged(bean.getProduct_id(),position,adapterPosition,bean.getProduct_option_id(),bean.getIs_gift());
    }

    /**
     * Edit-mode version of removeProductFromGroup: same row bookkeeping, but the group's edit flag
     * is recomputed from eChecked.
     */
    private void removeEditItem(int index,CartListBean bean,CartGroup group,List<CartListBean> products){
        products.remove(bean);
        normalItemCount--;
        group.seteSelected(true);
        for(CartListBean product:products){
            if(!product.iseChecked()){
                group.seteSelected(false);
                break;
            }
        }

        if(products.size() == 0){
            cartGroups.remove(group);
            normalItemCount--;
        }

        if(products.size() == 1){
            notifyItemRangeChanged(index - 1, 2);
        }else{
            notifyItemRemoved(index);
        }
        notifyDataSetChanged();
    }

    /**
     * 注意不要丢失参数
     * @param bean
     * @param view
     */
    private void onChangeOptionClick(CartListBean bean, View view){
        // Shows a wait dialog, loads the details for this product and option, then opens the
        // specifications dialog with quantity controls. The wait dialog is released on both
        // success and failure.
        DialogUtil.showDefaultWaitDialog(context);
        ApiServiceHolder.getApiService()
                .getProductOptionDetail(bean.getProduct_id(),bean.getProduct_option_id())
                .compose(ResultTransformers.unwrapTransformer())
                .subscribe(new SubscriberCallback<CommodityDetailBean>() {
                    @Override
                    public void onSuccess(CommodityDetailBean data) {
                        showSpecificationsDialog(bean, data,true);
                        DialogUtil.release();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DialogUtil.release();
                    }
                });
    }

    private void onChangeOptionTap(CartListBean bean, View view){
        // Gift version of onChangeOptionClick: same request, but the dialog hides the quantity
        // controls.
        DialogUtil.showDefaultWaitDialog(context);
        ApiServiceHolder.getApiService()
                .getProductOptionDetail(bean.getProduct_id(),bean.getProduct_option_id())
                .compose(ResultTransformers.unwrapTransformer())
                .subscribe(new SubscriberCallback<CommodityDetailBean>() {
                    @Override
                    public void onSuccess(CommodityDetailBean data) {
                        showSpecificationsDialog(bean, data,false);
                        DialogUtil.release();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DialogUtil.release();
                    }
                });
    }

    /**
     * 显示规格Dialog
     *
     * @param bean
     * @param data
     * @param showIncreaseOrDecrease 是否显示 加减
     */
    private void showSpecificationsDialog(CartListBean bean, CommodityDetailBean data, boolean showIncreaseOrDecrease) {
        // Sold out is set when the product quantity is 0 or less. The chosen option is written
        // into the bean in place, after which onDataChanged runs and every row is rebound.
        specificationsDialog = new SpecificationsDialog.Builder()
                .setContext(context)
                .setOptions(data.getProductOptions())
                .setProperties(data.getProperties())
                .setQuantityEnabled(showIncreaseOrDecrease)
                .setOriginalPrice(data.getSpecial())
                .setMinPrice(data.getPrice())
                .setMaxPrice(data.getMaxPrice())
                .setCurrency(data.getCurrency_units())
                .setImageUrl(data.getImage_cover())
                .setSoldOut(data.getQuantity() <= 0)
                .setListener((option, quantity, optionName) -> {
                    // Image, price, quantity, option id and name and stock all come from the
                    // chosen option, so the row's limits follow the new option.
                    bean.setImage(option.getImage());
                    bean.setPrice(option.getPrice());
                    bean.setQuantity(quantity);
                    bean.setProduct_option_id(option.getProductOptionId());
                    bean.setProduct_option_name(optionName);
                    bean.setProduct_quantity(option.getQuantity());
                    onDataChanged();
                    notifyDataSetChanged();
                }).build();
        specificationsDialog.present();
    }

    public void dismissSpecifications() {
        // Closes the last dialog built, if any; the field keeps its reference.
        if (specificationsDialog != null) {
            specificationsDialog.dismiss();
        }
    }

    /**
     * 修改商品数量的对话框
     */
    private void showQuantityDialog(int count, int maxQuantity, String title, String cancelText, String confirmText, QuantityListener listener) {
        // currentCount starts at the count passed in and follows every change in the dialog field;
        // confirm reports it.
        currentCount = count;
        Dialog dialog = new Dialog(context, R.style.dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cart_product_count, null);
        dialog.setContentView(view);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        ImageView ivMinus = view.findViewById(R.id.tv_minus);
        ImageView ivPlus = view.findViewById(R.id.tv_plus);
        EditText etCount = view.findViewById(R.id.et_count);
        tvCancel.setText(cancelText);
        tvConfirm.setText(confirmText);
        ((TextView) view.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "" : title);
        // The initial button state comes from the starting count; a count below 1 shows 1.
        if (count < 50 && count < maxQuantity) {
            ivPlus.setEnabled(true);
        } else {
            ivPlus.setEnabled(false);
        }
        if (count < 2) {
            ivMinus.setEnabled(false);
            if (count < 1) {
                etCount.setText("1");
            }
        } else {
            ivMinus.setEnabled(true);
        }
        // Selects the text and toggles the keyboard once the dialog is shown.
        dialog.setOnShowListener(dialogInterface -> onQuantityDialogShow(etCount, dialogInterface));
        dialog.show();
        ivMinus.setOnClickListener(v -> onDialogMinusClick(etCount, v));
        ivPlus.setOnClickListener(v -> onDialogPlusClick(maxQuantity, etCount, v));
        tvConfirm.setOnClickListener(v -> onDialogConfirmClick(listener, count, dialog, v));
        tvCancel.setOnClickListener(v -> onDialogCancelClick(listener, dialog, v));
        // The dialog watcher clamps like the row watchers: at least 1, at most the stock when it
        // is 50 or less, otherwise 50, with a toast when it clamps down.
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field sets currentCount to 1, so confirming an empty field reports 1.
                if ("".equals(editable.toString())) {
                    currentCount = 1;
                    return;
                }
                int quantity = Integer.parseInt(editable.toString());
                if (quantity < 2) {
                    ivMinus.setEnabled(false);
                    if (quantity < 1) {
                        etCount.setText("1");
                    }
                } else {
                    ivMinus.setEnabled(true);
                }
                if (quantity < 50 && quantity < maxQuantity) {
                    ivPlus.setEnabled(true);
                } else {
                    ivPlus.setEnabled(false);
                }
                if (maxQuantity <= 50) {
                    if (quantity > maxQuantity) {
                        Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_16), maxQuantity));
                        etCount.setText(String.valueOf(maxQuantity));
                    }
                } else if (quantity > 50) {
                    Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_15), 50));
                    etCount.setText(String.valueOf(50));
                }
                String str = etCount.getText().toString();
                etCount.setSelection(str.length());
                currentCount = Integer.parseInt(str);
            }
        });
        // Runs after the watcher is attached, so the starting count is clamped too: a start of 0
        // becomes 1, and a start of 70 with stock 100 becomes 50 with a toast.
        etCount.setText(String.valueOf(currentCount));
    }

    /**
     * Selects the whole count text and toggles the soft keyboard when the dialog appears.
     */
    private void onQuantityDialogShow(EditText etCount, DialogInterface dialogInterface) {
        etCount.setSelection(0, etCount.getText().toString().length());
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * No floor here; the watcher turns 0 into 1. E.g. currentCount 1 becomes 0, then the field and
     * currentCount return to 1.
     */
    private void onDialogMinusClick(EditText etCount, View view) {
        currentCount--;
        etCount.setText(String.valueOf(currentCount));
        etCount.setSelection(etCount.getText().toString().length());
    }

    /**
     * Reaching the limit clamps and toasts; e.g. stock 10 and count 9 give 10 with the stock
     * message.
     */
    private void onDialogPlusClick(int maxQuantity, EditText etCount, View view) {
        currentCount++;
        if (currentCount >= maxQuantity || currentCount >= 50) {
            String message;
            if (maxQuantity >= 50) {
                currentCount = 50;
                message = MessageFormat.format(context.getString(R.string.OM_08_01_15), String.valueOf(50));
            } else {
                currentCount = maxQuantity;
                message = MessageFormat.format(context.getString(R.string.OM_08_01_16), String.valueOf(maxQuantity));
            }
            Toaster.showToast(message);
        }
        etCount.setText(String.valueOf(currentCount));
        etCount.setSelection(etCount.getText().toString().length());
    }

    /**
     * oldQuantity is the count at open time, not the value before the last edit.
     */
    private void onDialogConfirmClick(QuantityListener listener, int oldQuantity, Dialog dialog, View view) {
        listener.onQuantityChanged(oldQuantity, currentCount);
        dialog.dismiss();
    }

    private static void onDialogCancelClick(QuantityListener listener, Dialog dialog, View view) {
        listener.onCancel();
        dialog.dismiss();
    }

    /**
     * Callback for showQuantityDialog; onQuantityChanged receives the count at open time and the
     * confirmed count.
     */
    interface QuantityListener {
        void onCancel();

        void onQuantityChanged(int oldQuantity, int quantity);
    }

    /**
     * Returns true so the touch is consumed and does not reach the views below the gift mask.
     */
    private static boolean consumeTouchEvent(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Returns true so the touch is consumed and does not reach the views below the mask.
     */
    private static boolean consumeMaskTouch(View view, MotionEvent motionEvent) {
        return true;
    }


}
