/*
 * Holds one cart line: product and option ids, quantities and stock, price, special and total
 * amounts, status and error message, expiry time, promotion markers, plus two client-side check
 * flags. nChecked starts true and eChecked false, so a newly constructed line is checked in the
 * normal state and unchecked in edit state until set otherwise. clone is a shallow copy, but every
 * field is a primitive or an immutable String, so a clone can be changed without affecting its
 * source.
 */
package com.meltatec.simsim.cart.bean;

public class CartListBean implements Cloneable{

    private int cart_id;
    private int product_id;
    private int quantity;
    private boolean is_selected;
    private String image;
    private float price;
    private String product_option_name;
    private int product_option_id;
    private float special;
    private float total;
    private int is_gift;
    private int tax_class_id;
    private String currency_units;
    private String propShowName;
    private int product_quantity;
    private int flag;

    // 5@199
    private boolean is_5at199;
    /**
     * Kept beside the boolean is_5at199 as its own String, and the two are not kept in step. Its
     * getter returns an empty string for null.
     */
    private String flag5at199;

    private String name;
    private int status;
    private String errorMsg;
    private int stock;
    private long expiration_time;
    /**
     * Defaults to true, the opposite of eChecked. Selection-based logic that reads isnChecked
     * treats a new line as checked.
     */
    private boolean nChecked = true;
    private boolean eChecked = false;//编辑状态 选中


    @Override
    public CartListBean clone() {
        CartListBean cartListBean = null;
        try {
            // Cloneable is implemented, so super.clone does not throw here. The catch branch that
            // would return null is not reached.
            cartListBean = (CartListBean)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cartListBean;
    }



    public int getCart_id() {
        return cart_id;
    }

    public String getCurrency_units() {
        return currency_units;
    }

    public String getErrorMsg() {
        // An empty string for null lets callers test isEmpty to decide whether there is an error
        // to show.
        return errorMsg == null ? "" : errorMsg;
    }

    public long getExpiration_time() {
        return expiration_time;
    }

    public int getFlag() {
        return flag;
    }

    public String getFlag5at199() {
        return flag5at199 == null ? "" : flag5at199;
    }

    /**
     * Unlike getErrorMsg, getFlag5at199 and getPropShowName, this getter and getName,
     * getProduct_option_name and getCurrency_units return null when the value is unset.
     */
    public String getImage() {
        return image;
    }

    public int getIs_gift() {
        return is_gift;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getProduct_option_id() {
        return product_option_id;
    }

    public String getProduct_option_name() {
        return product_option_name;
    }

    public int getProduct_quantity() {
        return product_quantity;
    }

    public String getPropShowName() {
        return propShowName == null? "" : propShowName;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getSpecial() {
        return special;
    }

    public int getStatus() {
        return status;
    }

    public int getStock() {
        return stock;
    }

    public int getTax_class_id() {
        return tax_class_id;
    }

    public float getTotal() {
        // Stored as received. It is not recomputed from price, special or quantity when those
        // setters change them.
        return total;
    }

    public boolean isIs_5at199() {
        return is_5at199;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public boolean iseChecked() {
        return eChecked;
    }

    public boolean isnChecked() {
        return nChecked;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public void setCurrency_units(String currency_units) {
        this.currency_units = currency_units;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExpiration_time(long expiration_time) {
        this.expiration_time = expiration_time;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFlag5at199(String flag5at199) {
        this.flag5at199 = flag5at199;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_5at199(boolean is_5at199) {
        this.is_5at199 = is_5at199;
    }

    public void setIs_gift(int is_gift) {
        this.is_gift = is_gift;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProduct_option_id(int product_option_id) {
        this.product_option_id = product_option_id;
    }

    public void setProduct_option_name(String product_option_name) {
        this.product_option_name = product_option_name;
    }

    public void setProduct_quantity(int product_quantity) {
        this.product_quantity = product_quantity;
    }

    public void setPropShowName(String propShowName) {
        this.propShowName = propShowName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSpecial(float special) {
        this.special = special;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTax_class_id(int tax_class_id) {
        this.tax_class_id = tax_class_id;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void seteChecked(boolean eChecked) {
        this.eChecked = eChecked;
    }

    public void setnChecked(boolean nChecked) {
        this.nChecked = nChecked;
    }



    /**
     * Pairs a value id with its display name. getValueName returns an empty string instead of
     * null.
     */
    public static class PropValueBean {

        private int valueId;
        private String valueName;

        public int getValueId() {
            return valueId;
        }

        public String getValueName() {
            return valueName == null ? "" : valueName;
        }

        public void setValueId(int valueId) {
            this.valueId = valueId;
        }

        public void setValueName(String valueName) {
            this.valueName = valueName;
        }
    }
}
