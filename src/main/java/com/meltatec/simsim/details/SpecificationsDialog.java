/*
 * A bottom dialog lets the shopper pick one value for each product property, choose a quantity and
 * confirm the matching product option. Builder collects prices, properties, options and callbacks.
 * The constructor inflates the layout, and setupViews adds one row per property through
 * PropertyAdapter, with tags from a ValueAdapter, plus a quantity row at the end. A tag click
 * toggles that property's slot in selectedValues. onSelectionChanged then refreshes the hint,
 * looks for the option whose props carry every picked value, applies that option's price, image
 * and stock, and rebinds all rows so tags with no stock for the current picks are dimmed. show()
 * clicks default values before the dialog appears, and the confirm button hands the option,
 * quantity and value names to OnConfirmListener.
 */
package com.meltatec.simsim.details;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.base.BaseActivity;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.bean.ProductOptionsBean;
import com.meltatec.simsim.details.bean.PropertysBean;
import com.meltatec.simsim.details.bean.ValuesBean;
import com.meltatec.simsim.me.view.activity.WebShowActivity;
import com.meltatec.widget.TagLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only Builder.build() can create it, because the constructor is private; setProperties and
 * setOptions must be called, since setupViews and the tag binding read both lists without null
 * checks.
 */
public class SpecificationsDialog extends Dialog {

    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.tv_add_to_cart)
    TextView tvAddToCart;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_please)
    TextView tvPlease;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_specification)
    LinearLayout llSpecification;

    /**
     * Also cast to BaseActivity when the header image is tapped, so the dialog must be built with
     * that activity as context for the image viewer to open.
     */
    private final Context context;

    private List<ProductOptionsBean> options;
    private List<PropertysBean> properties;
    /**
     * One slot per property, in the same order as properties: the property id as text paired with
     * the chosen value, or null while that property has no pick.
     */
    private Pair<String, ValuesBean>[] selectedValues;
    private double originalPrice;
    private double maxPrice;
    private double minPrice;
    private boolean soldOut;
    private OnConfirmListener listener;
    private String hintText;
    /**
     * Number of non-null slots in selectedValues; updateHintText recomputes it from scratch, and
     * it must run before bindHolder reads the count.
     */
    private int selectedCount;
    private String currency;
    /**
     * Set only when every slot is filled and an option's props match all picks; while it is null,
     * the quantity buttons and the confirm button just show hintText as a toast.
     */
    private ProductOptionsBean selectedOption;
    /**
     * Padding around value images: smallPadding for unselected tags, largePadding for the picked
     * one.
     */
    private int smallPadding, largePadding;
    private View btnMinus, btnPlus;
    private TextView tvCount;
    /**
     * Stock of selectedOption; it stays 0 until an option is matched, which keeps the plus button
     * disabled.
     */
    private int maxQuantity;
    private int quantity = 1;//数量

    /**
     * The content view is set before ButterKnife.bind so the annotated views can be found, and
     * setupViews runs last because it uses those views and every copied builder field.
     */
    private SpecificationsDialog(final Builder builder) {
        super(builder.context, R.style.BottomDialog);
        context = builder.context;
        options = builder.options;
        properties = builder.properties;
        originalPrice = builder.originalPrice;
        maxPrice = builder.maxPrice;
        minPrice = builder.minPrice;
        quantityEnabled = builder.quantityEnabled;
        soldOut = builder.soldOut;
        listener = builder.listener;
        currency = builder.currency;
        imageUrl = builder.imageUrl == null ? "" : builder.imageUrl;

        Resources resources = context.getResources();
        smallPadding = resources.getDimensionPixelOffset(R.dimen.base2dp);
        largePadding = resources.getDimensionPixelOffset(R.dimen.base4dp);

        // The dialog is sized to the full screen width and to the screen height minus the system
        // status bar, whose height is looked up by its framework dimen name.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int heightStatusBar = resources.getDimensionPixelSize(resourceId);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_specifications, null);
        setContentView(view, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels-heightStatusBar));
        ButterKnife.bind(this);

        // Clicks that land on the root view rather than on a clickable child close the dialog.
        view.setOnClickListener(this::onCloseClick);

        setupViews();
    }

    /**
     * 改变购买数量
     */
    private void changeQuantity(int value) {
        // No bounds are checked here; quantity stays between 1 and min(stock, 50) only because
        // updateQuantityButtons disables the button that would leave that range.
        if (selectedOption == null) {
            Toaster.showToast(hintText);
            return;
        }
        quantity = quantity + value;
        updateQuantityButtons();
    }

    private void onAddToCartClick(View view) {
        if (selectedOption == null) {
            Toaster.showToast(hintText);
            return;
        }
        if (listener != null) {
            String text = "";
            // Every slot is non-null here, because selectedOption is only set when all properties
            // are picked; with picks Red and M the text is " Red M", with a leading space.
            for (Pair<String, ValuesBean> selectedValue : selectedValues) {
                text = text.concat(" ").
                        concat(selectedValue.second.getValueName());
            }
            listener.onConfirm(selectedOption, quantity, text);
        }
        // The dialog closes after a successful confirm even when no listener was set.
        dismiss();
    }

    private void setupViews() {
        // All slots start null, so the first updateHintText lists every property name as missing.
        selectedValues = new Pair[properties.size()];
        // This runs before propertyAdapter exists, which is why updateHintText checks the adapter
        // for null; the selected-slot branch, which uses the adapter without a check, cannot run
        // yet.
        updateHintText();
        tvPlease.setText(hintText);
        propertyAdapter = new PropertyAdapter(properties);
        propertyAdapter.addHolders(llSpecification);
        // The quantity row is added after addHolders, so property row i stays at child i of
        // llSpecification and at holder index i.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dialog_qty, null);
        llSpecification.addView(inflate);
        btnMinus = inflate.findViewById(R.id.tv_minus);
        btnPlus = inflate.findViewById(R.id.tv_plus);
        tvCount = inflate.findViewById(R.id.tv_count);
        tvSpecial.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Equal bounds such as min 99 and max 99 show only 99 with the currency symbol, in black.
        // Min 59 and max 99 show the struck-through original price, then "59-" without a symbol,
        // followed by 99 with the symbol, in the main color.
        if (minPrice == maxPrice || maxPrice == 0) {   //没有划线的价格
            tvSpecial.setVisibility(View.GONE);
            tvPrice.setText(StringFormat.formatPriceWithSymbol(currency, minPrice));
            tvPrice.setTextColor(context.getResources().getColor(R.color.main_black_4));
        } else {
            tvPrice.setTextColor(context.getResources().getColor(R.color.main_color));
            tvSpecial.setVisibility(View.VISIBLE);
            tvSpecial.setText(StringFormat.formatPrice(originalPrice));
            tvPrice.setText(StringFormat.formatPrice(minPrice).concat("-").concat(StringFormat.formatPriceWithSymbol(currency, maxPrice))) ;
        }

        ImageLoader.loadRounded(ivImage, imageUrl, 4, R.drawable.avatar_pd_cart, R.drawable.payment_failed);
        ivImage.setOnClickListener(this::onImageClick);
        // At this point maxQuantity is 0 and quantity is 1, so both quantity buttons start
        // disabled.
        updateQuantityButtons();
        // 加号
        btnPlus.setOnClickListener(this::onPlusClick);
        // 减号
        btnMinus.setOnClickListener(this::onMinusClick);

        // A sold-out product keeps the confirm button disabled; tag binding also dims every value
        // in that case.
        tvAddToCart.setEnabled(!soldOut);
        tvAddToCart.setOnClickListener(this::onAddToCartClick);
    }

    private void onMinusClick(View view) {
        changeQuantity(-1);
    }

    private String imageUrl;
    /**
     * Walks every slot to rebuild selectedCount, the per-row description tips and the hint; the
     * header image follows slot 0, switching between that value's large image and the product
     * imageUrl.
     */
    private void updateHintText() {
        selectedCount = 0;
        StringBuilder notSelected = new StringBuilder();
        StringBuilder selected = new StringBuilder();
        for (int i = 0; i < selectedValues.length; i++) {
            if (selectedValues[i] == null) {
                if (i == 0) {
                    ImageLoader.loadRounded(ivImage, imageUrl, 4, R.drawable.avatar_pd_cart, R.drawable.payment_failed);
                }
                if (propertyAdapter != null) {
                    propertyAdapter.getHolder(i).tvTip.setVisibility(View.GONE);
                }
                // Missing property names collect with a leading space, e.g. " Color Size", and
                // become the argument of OM_07_01_37 when any slot is empty.
                notSelected.append(" ").append(properties.get(i).getPropertyName());
            } else {
                if (i == 0) {
                    ImageLoader.loadRounded(ivImage, selectedValues[i].second.getImageMax(), 4, R.drawable.avatar_pd_cart, R.drawable.payment_failed);
                }
                String description = selectedValues[i].second.getDescription();
                SpecificationsHolder holder = propertyAdapter.getHolder(i);
                // The description is rendered as HTML under the row; an empty one hides the tip.
                if (TextUtils.isEmpty(description)) {
                    holder.tvTip.setVisibility(View.GONE);
                } else {
                    holder.tvTip.setVisibility(View.VISIBLE);
                    holder.tvTip.setText(Html.fromHtml(description));
                }
                selectedCount++;
                selected.append(" ").append(selectedValues[i].second.getValueName());
            }
        }
        // Only a full selection switches to OM_07_01_36 with the picked value names, even if no
        // option matches that combination.
        if (selectedCount == selectedValues.length) {
            hintText = MessageFormat.format(
                    context.getString(R.string.OM_07_01_36),
                    selected.toString()
            );
        } else {
            hintText = MessageFormat.format(
                    context.getString(R.string.OM_07_01_37),
                    notSelected.toString()
            );
        }
    }

    private void onPlusClick(View view) {
        changeQuantity(1);
    }

    private PropertyAdapter propertyAdapter;

    /**
     * Minus needs quantity above 1, and plus needs quantity below both maxQuantity and 50;
     * quantityEnabled false turns both off. For example, stock 3 lets quantity go 1, 2, 3 and then
     * disables plus, while stock 80 stops at 50.
     */
    private void updateQuantityButtons() {
        btnMinus.setEnabled(quantity <= 1 || !quantityEnabled ? false : true);
        btnPlus.setEnabled(!quantityEnabled || quantity >= maxQuantity || quantity >= 50 ? false : true);
        tvCount.setText(String.valueOf(quantity));
    }

    private boolean quantityEnabled = true;

    /**
     * Builds the image list for the viewer. When slot 0 is picked but no option is matched, the
     * list holds only that value's large image. Otherwise it holds each distinct option image,
     * with the matched option's image placed first if it was not already listed.
     */
    private void onImageClick(View view) {
        ArrayList<String> images = new ArrayList<>();
        int index = 0;
        if (selectedValues[0] != null && selectedOption == null) {
            images.add(selectedValues[0].second.getImageMax());
        } else {
            for (ProductOptionsBean optionsBean : options) {
                // If an earlier option already added the matched image, index points at that
                // entry; otherwise the image is inserted at 0 and index stays 0.
                if (selectedOption != null && selectedOption.equals(optionsBean)) {
                    if (!images.contains(optionsBean.getImage())) {
                        images.add(0, optionsBean.getImage());
                    } else {
                        index = images.indexOf(optionsBean.getImage());
                    }
                } else {
                    String image = optionsBean.getImage();
                    if (!images.contains(image)) {
                        images.add(image);
                    }
                }
            }
        }
        // The context must be a BaseActivity here, otherwise the cast throws ClassCastException.
        ShowImageActivity.start(((BaseActivity) context), 10001, images, index);
    }

    /**
     * Receives the matched option, the chosen quantity and the picked value names, each preceded
     * by a space.
     */
    public interface OnConfirmListener {
        void onConfirm(ProductOptionsBean bean, int count, String hint);
    }

    /**
     * setContext, setOptions and setProperties throw NullPointerException for null input, and the
     * two list setters do so for empty lists as well; soldOut defaults to false and
     * quantityEnabled to true.
     */
    public static class Builder {

        private double originalPrice;
        private Context context;
        private double maxPrice;
        private double minPrice;
        private List<PropertysBean> properties;
        private List<ProductOptionsBean> options;
        private String currency;
        private OnConfirmListener listener;
        private boolean soldOut = false;
        private boolean quantityEnabled = true;
        private String imageUrl;


        public Builder setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder setContext(Context context) {
            if (context == null)
                throw new NullPointerException("context is null");
            this.context = context;
            return this;
        }

        public Builder setListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setOptions(List<ProductOptionsBean> optionsBeanList) {
            if (optionsBeanList == null || optionsBeanList.isEmpty())
                throw new NullPointerException("optionsBeanList is empty");
            this.options = optionsBeanList;
            return this;
        }

        public Builder setSoldOut(boolean soldOut) {
            this.soldOut = soldOut;
            return this;
        }

        /**
         * No field is checked here; an unset properties list fails later, when setupViews reads
         * its size.
         */
        public SpecificationsDialog build() {
            return new SpecificationsDialog(this);
        }

        public Builder setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
            return this;
        }


        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setProperties(List<PropertysBean> propertys) {
            if (propertys == null || propertys.isEmpty())
                throw new NullPointerException("propertys is empty");
            this.properties = propertys;
            return this;
        }

        public Builder setQuantityEnabled(boolean quantityEnabled) {
            this.quantityEnabled = quantityEnabled;
            return this;
        }

        public Builder setMinPrice(double minPrice) {
            this.minPrice = minPrice;
            return this;
        }
    }

    /**
     * Creates one row per property in list order and keeps the rows in holders, so getHolder(i)
     * returns the row for property i and for slot i of selectedValues.
     */
    class PropertyAdapter {

        List<PropertysBean> properties;
        List<SpecificationsHolder> holders = new ArrayList<>();

        public PropertyAdapter(List<PropertysBean> propertys) {
            this.properties = propertys;
        }

        int getCount() {
            return properties.size();
        }

        SpecificationsHolder createHolder(final int position) {
            PropertysBean property = getProperty(position);
            SpecificationsHolder holder = new SpecificationsHolder(inflateItemView());
            holder.tvTitle.setText(property.getPropertyName());
            // Without a link name, the guide icon, the guide text and ivMore are hidden; otherwise
            // tapping the guide text records a goods-page event and opens the link URL in
            // WebShowActivity.
            if (TextUtils.isEmpty(property.getLinkName())) {
                holder.ivGuide.setVisibility(View.GONE);
                holder.tvGuide.setVisibility(View.GONE);
                holder.ivMore.setVisibility(View.GONE);
            } else {
                holder.tvGuide.setText(property.getLinkName());
                holder.tvGuide.setOnClickListener(view -> {
                    PropertyAdapter.this.onGuideClick(property, view);
                });
            }

            // Each row's tags come from a ValueAdapter that knows the row index and the property
            // id as text, which is the key into each option's props map.
            holder.tlSpecification.setAdapter(
                    new ValueAdapter(property.getValues(), position, String.valueOf(property.getPropertyId()), property.getShowType()));
            return holder;
        }

        void addHolders(LinearLayout layout) {
            for (int i = 0; i < getCount(); i++) {
                SpecificationsHolder specificationsHolder = createHolder(i);
                holders.add(specificationsHolder);
                layout.addView(specificationsHolder.itemView);
            }
        }

        private void onGuideClick(PropertysBean property, View view) {
            EventTracker.trackGoodsPage("6");
            WebShowActivity.start(context, property.getLinkName(), property.getLinkUrl());
        }

        /**
         * Asks the row's ValueAdapter to bind all its tags again.
         */
        void bindHolder(SpecificationsHolder holder, PropertysBean property) {
            holder.tlSpecification.getAdapter().bindAll();
        }

        View inflateItemView() {
            return LayoutInflater.from(context)
                    .inflate(R.layout.item_dialog_specifitions, null, false);
        }

        PropertysBean getProperty(int position) {
            return properties.get(position);
        }

        SpecificationsHolder getHolder(int position) {
            return holders.get(position);
        }

        /**
         * Called after each selection change so that every row, including the one just clicked, is
         * bound again against the new picks.
         */
        void bindAll() {
            for (int i = 0; i < holders.size(); i++) {
                bindHolder(holders.get(i), properties.get(i));
            }
        }
    }


    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Lets a tap outside the content cancel the dialog, then shows it with the default picks
     * applied.
     */
    public void present() {
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * 默认选中第一个属性以及只有1个选项的属性中第一个可选的值
     */
    @Override
    public void show() {
        // Rows are handled in order, and each callOnClick goes through onValueClick and
        // onSelectionChanged, which rebind all rows, so the isEnabled test on a later row already
        // reflects earlier picks. A click on a value its slot already holds clears that slot, so a
        // second show() can undo a default pick.
        for (int i = 0; i < properties.size(); i++) {
            List<ValuesBean> values = properties.get(i).getValues();
            int valueCount = values.size();
            if (i == 0 || valueCount == 1) {
                for (int j = 0; j < valueCount; j++) {
                    SpecificationsHolder holder = propertyAdapter.getHolder(i);
                    TagLayout.TagHolder tagHolder = holder.tlSpecification.getAdapter().getHolder(j);
                    View tagHolderView = tagHolder.view;
                    if (!tagHolderView.isEnabled()) {
                        continue;
                    }
                    tagHolderView.callOnClick();
                    break;
                }
            }
        }
        super.show();
    }

    static class SpecificationsHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_guide)
        ImageView ivGuide;
        @BindView(R.id.tv_guide)
        TextView tvGuide;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_size_tip)
        TextView tvTip;
        @BindView(R.id.tl_specification)
        TagLayout tlSpecification;
        View itemView;

        public SpecificationsHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Supplies the value tags of one property row; position is the row index and slot in
     * selectedValues, and propertyId is the key into each option's props.
     */
    class ValueAdapter extends TagLayout.TagAdapter {

        List<ValuesBean> values;
        private int position;
        private String propertyId;
        private String showType;

        public ValueAdapter(List<ValuesBean> values, int position, String propertyId, String showType) {
            this.showType = showType;
            this.values = values;
            this.position = position;
            this.propertyId = propertyId;
        }

        @Override
        protected int getCount() {
            return values.size();
        }

        ValuesBean getValue(int index) {
            return values.get(index);
        }

        @Override
        protected TagLayout.TagHolder createHolder(int index, ViewGroup parent) {
            View view = LayoutInflater.from(SpecificationsDialog.this.context).inflate(R.layout.item_specification, parent, false);
            ValueViewHolder valueViewHolder = new ValueViewHolder(view);
            ValuesBean value = getValue(index);
            // A value with an image shows it in the image container and hides the name; otherwise
            // only the name text is shown.
            if (StringFormat.isNotBlank(value.getImage())){
                ImageLoader.loadRoundedWithPlaceholder(valueViewHolder.ivName, value.getImage(),4, R.drawable.avatar_pd_cart);
                valueViewHolder.container.setVisibility(View.VISIBLE);
                valueViewHolder.tvName.setVisibility(View.GONE);
            }else {
                valueViewHolder.tvName.setText(value.getValueName());
                valueViewHolder.container.setVisibility(View.GONE);
                valueViewHolder.tvName.setVisibility(View.VISIBLE);
            }
            valueViewHolder.view.setOnClickListener(view1 -> {
                ValueAdapter.this.onValueClick(value, view1);
            });
            return valueViewHolder;
        }

        /**
         * Tapping the value the slot already holds clears the slot, and any other value replaces
         * it. The comparison uses Pair.equals, which compares both the id string and the value
         * bean.
         */
        private void onValueClick(ValuesBean value, View view) {
            Pair<String, ValuesBean> valuesPair = new Pair<>(propertyId, value);
            if (valuesPair.equals(selectedValues[position])) {
                selectedValues[position] = null;
            } else {
                selectedValues[position] = valuesPair;
            }
            onSelectionChanged();
        }

        /**
         * Inside this method, position is the tag index and hides the field that holds the row
         * index. Each call starts from a state set by the branches below, then resets the style
         * and scans the options for stock.
         */
        @Override
        protected void bindHolder(TagLayout.TagHolder holder, int position) {
            ValueViewHolder valueViewHolder = (ValueViewHolder) holder;
            ValuesBean value = getValue(position);
            // Sold out dims every tag to alpha 0x4d of 0xff and skips the option scan; the
            // sold-out label is shown only for the "image" show type.
            if (soldOut) {
                valueViewHolder.view.setEnabled(false);
                valueViewHolder.tvName.setEnabled(false);
                valueViewHolder.ivName.setEnabled(false);
                valueViewHolder.ivName.setImageAlpha(0x4d);
                valueViewHolder.tvName.setTextColor(context.getResources().getColorStateList(R.color.selector_specification));
                valueViewHolder.tvSoldOut.setVisibility(!"image".equals(showType)?View.GONE:View.VISIBLE);
            } else {
                if (selectedCount == 0) {
                    // With nothing picked and a single property, a tag starts disabled and is
                    // enabled only if some option maps this property to the tag's value and has
                    // stock above 0.
                    if(properties != null && properties.size() == 1) {
                        Pair<String, ValuesBean> valuesPair1 = new Pair<>(propertyId, value);
                        valueViewHolder.view.setEnabled(false);
                        valueViewHolder.tvName.setEnabled(false);
                        valueViewHolder.ivName.setEnabled(false);
                        valueViewHolder.ivName.setImageAlpha(0x4d);
                        valueViewHolder.tvSoldOut.setVisibility(!"image".equals(showType)?View.GONE:View.VISIBLE);
                        for (int i = 0; i < options.size(); i++) {
                            ProductOptionsBean optionsBean = options.get(i);
                            Map<String, Integer> props = optionsBean.getProps();
                            Integer proPropertyId = props.get(valuesPair1.first);
                            if(proPropertyId != null && proPropertyId.equals(value.getValueId())) {
                                Integer integer = props.get(propertyId);
                                if (integer == null || integer != value.getValueId()) {
                                    continue;
                                }
                                if(optionsBean.getQuantity() > 0) {
                                    valueViewHolder.view.setEnabled(true);
                                    valueViewHolder.tvName.setEnabled(true);
                                    valueViewHolder.ivName.setEnabled(true);
                                    valueViewHolder.ivName.setImageAlpha(0xff);
                                    valueViewHolder.tvSoldOut.setVisibility(View.GONE);

                                    valueViewHolder.tvName.setBackgroundResource(R.drawable.shape_edeff0_4dp_s);
                                    valueViewHolder.tvName.setTextColor(context.getResources().getColorStateList(R.color.selector_specification));
                                    valueViewHolder.ivName.setBackgroundResource(R.drawable.shape_edeff0_4dp_s);
                                    valueViewHolder.ivName.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                                    // Returning here skips the style reset and the option scan
                                    // below, since nothing is picked and this tag is already
                                    // styled as available.
                                    return;
                                }
                            }
                        }

                    } else {
                        // With several properties and nothing picked, every tag starts enabled so
                        // any property can be chosen first.
                        valueViewHolder.view.setEnabled(true);
                        valueViewHolder.tvName.setEnabled(true);
                        valueViewHolder.ivName.setEnabled(true);
                        valueViewHolder.ivName.setImageAlpha(0xff);
                        valueViewHolder.tvSoldOut.setVisibility(View.GONE);
                    }
                } else {
                    // Once anything is picked, a tag starts disabled, and the scan below must find
                    // an option with stock to enable it.
                    valueViewHolder.view.setEnabled(false);
                    valueViewHolder.tvName.setEnabled(false);
                    valueViewHolder.ivName.setEnabled(false);
                    valueViewHolder.ivName.setImageAlpha(0x4d);
                    valueViewHolder.tvSoldOut.setVisibility(!"image".equals(showType)?View.GONE:View.VISIBLE);
                }

                valueViewHolder.tvName.setBackgroundResource(R.drawable.shape_edeff0_4dp_s);
                valueViewHolder.tvName.setTextColor(context.getResources().getColorStateList(R.color.selector_specification));
                valueViewHolder.ivName.setBackgroundResource(R.drawable.shape_edeff0_4dp_s);
                valueViewHolder.ivName.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);

                // Example: Color has id "1" and Size has id "2", the options are {1:10, 2:20,
                // stock 0} and {1:10, 2:21, stock 5}, and Red (10) is picked. Size tag 20 fits the
                // first option but that option has no stock, and the second option maps Size to
                // 21, so the tag stays disabled. Size tag 21 fits the second option and is
                // enabled. Color tags take the same-property branch and return enabled, with Red
                // highlighted.
                for (ProductOptionsBean optionsBean : options) {
                    boolean bind = false;
                    boolean fits = true;
                    Map<String, Integer> props = optionsBean.getProps();
                    for (Pair<String, ValuesBean> selectedValue : selectedValues) {
                        if (selectedValue == null) {
                            continue;
                        }
                        // A pick in this tag's own property only drives the highlight and, when it
                        // is the single pick, the early enable; it never rules an option out.
                        if (propertyId.equals(selectedValue.first)) {
                            if (selectedValue.second.equals(value)) {
                                valueViewHolder.tvName.setBackgroundResource(R.drawable.shape_red_pink_4dp_s);
                                valueViewHolder.tvName.setTextColor(context.getResources().getColor(R.color.redPink));
                                valueViewHolder.ivName.setBackgroundResource(R.drawable.shape_red_pink_4dp_s2);
                                valueViewHolder.ivName.setPadding(largePadding, largePadding, largePadding, largePadding);
                            }
                            // With exactly one pick and several properties, the picked row stays
                            // fully enabled so the shopper can swap that value; a single-property
                            // product instead keeps stock as the rule.
                            if (selectedCount == 1) {
                                if (properties != null && properties.size() == 1) {
                                    Integer integer = props.get(selectedValue.first);
                                    if(integer != null && integer.equals(value.getValueId())){
                                        Integer integer1 = props.get(propertyId);
                                        if (integer1 != null && integer1 == value.getValueId()) {
                                            if(optionsBean.getQuantity() > 0){
                                                valueViewHolder.view.setEnabled(true);
                                                valueViewHolder.tvName.setEnabled(true);
                                                valueViewHolder.ivName.setEnabled(true);
                                                valueViewHolder.ivName.setImageAlpha(0xff);
                                                valueViewHolder.tvSoldOut.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    continue;
                                } else {
                                    valueViewHolder.view.setEnabled(true);
                                    valueViewHolder.tvName.setEnabled(true);
                                    valueViewHolder.ivName.setEnabled(true);
                                    valueViewHolder.ivName.setImageAlpha(0xff);
                                    valueViewHolder.tvSoldOut.setVisibility(View.GONE);
                                    return;
                                }
                            }
                            continue;
                        }
                        // The option must carry every picked value of the other properties, and it
                        // counts only if it also carries this tag's value with stock.
                        Integer integer = props.get(selectedValue.first);
                        if (integer == null || !integer.equals(selectedValue.second.getValueId())) {
                            fits = false;
                            break;
                        }
                    }
                    // An option that fits all other picks enables this tag only if it maps this
                    // property to the tag's value and has stock above 0; the first such option
                    // ends the scan.
                    Integer integer1 = props.get(propertyId);
                    if (fits && integer1 != null && integer1 == value.getValueId()) {
                        if(optionsBean.getQuantity() > 0){
                            valueViewHolder.view.setEnabled(true);
                            valueViewHolder.tvName.setEnabled(true);
                            valueViewHolder.ivName.setEnabled(true);
                            valueViewHolder.ivName.setImageAlpha(0xff);
                            valueViewHolder.tvSoldOut.setVisibility(View.GONE);
                            bind = true;
                        }
                    }
                    if (bind) {
                        break;
                    }
                }
            }
        }
    }

    static class ValueViewHolder extends TagLayout.TagHolder {
        RelativeLayout container;  //图片容器
        TextView tvName;
        ImageView ivName;
        TextView tvSoldOut;
        public ValueViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.rl_image_container);
            tvName = view.findViewById(R.id.tv_name);
            ivName = view.findViewById(R.id.iv_name);
            tvSoldOut = view.findViewById(R.id.tv_sold_out);
        }
    }


    /**
     * Runs after every tag click. The hint is updated first because that step recomputes
     * selectedCount, which both the match test here and bindAll read.
     */
    private void onSelectionChanged() {
        updateHintText();
        tvPlease.setText(hintText);

        selectedOption = null;

        if (selectedCount == selectedValues.length) {
            for (ProductOptionsBean optionsBean : options) {
                // An option matches when its props map each slot's property id to that slot's
                // value id; reaching the last slot without a break means every pair matched. If
                // several options match, the last one in options wins.
                for (int i = 0; i < selectedValues.length; i++) {
                    Map<String, Integer> props = optionsBean.getProps();
                    Integer integer = props.get(selectedValues[i].first);
                    if (integer != null && integer.equals(selectedValues[i].second.getValueId())) {
                        if (i == selectedValues.length - 1) {
                            selectedOption = optionsBean;
                            // Called after updateHintText has set the header image from slot 0, so
                            // the option's own image replaces it.
                            applyMatchedOption();
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        propertyAdapter.bindAll();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Shows the matched option's price and image, and resets quantity to 1 with the option's stock
     * as the new upper limit.
     */
    private void applyMatchedOption() {
        if (selectedOption != null) {

            int discount = selectedOption.getDiscount();
            // A discount below 1 shows the plain price in black. Otherwise the original price is
            // struck through, and OM_07_01_28 receives the price without a symbol, a space and the
            // discount number.
            if (discount < 1) {
                tvSpecial.setVisibility(View.GONE);
                tvPrice.setText(StringFormat.formatPriceWithSymbol(currency, selectedOption.getPrice()));
                tvPrice.setTextColor(context.getResources().getColor(R.color.main_black_4));
            } else {
                tvPrice.setTextColor(context.getResources().getColor(R.color.main_color));
                tvSpecial.setVisibility(View.VISIBLE);
                tvSpecial.setText(StringFormat.formatPrice(originalPrice));
                tvPrice.setText(MessageFormat.format(context.getString(R.string.OM_07_01_28), StringFormat.formatPriceNoSign(currency, selectedOption.getPrice()).concat(" ").concat(String.valueOf(discount))));
            }

            ImageLoader.loadRounded(ivImage, selectedOption.getImage(), 4, R.drawable.avatar_pd_cart, R.drawable.payment_failed);
            maxQuantity = selectedOption.getQuantity();
            quantity = 1;
            updateQuantityButtons();
        }

    }

}
