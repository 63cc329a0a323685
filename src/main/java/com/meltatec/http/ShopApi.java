/*
 * Declares the storefront's main Retrofit endpoints for accounts, help questions, recommendations,
 * the wishlist, the catalog, the cart, checkout, orders, payment, coupons, reminders, comments and
 * uploads, plus several calls to other hosts. ApiServiceHolder.getApiService builds one shared
 * proxy from it, and each call runs only when its Observable is subscribed to. Results wrapped in
 * Result can go through ResultTransformers to be unwrapped. Paths without a leading slash resolve
 * under the base URL's path, paths with one replace that path, and absolute URLs ignore the base
 * entirely. Each Api-Version header is fixed on its method, and some methods send none.
 */
package com.meltatec.http;

import com.meltatec.http.bean.NewVersion;
import com.meltatec.http.bean.Result;
import com.meltatec.simsim.cart.bean.CartDetailBean;
import com.meltatec.simsim.cart.bean.CartInfo;
import com.meltatec.simsim.cart.bean.CartUpdateInfo;
import com.meltatec.simsim.category.model.javabean.Category;
import com.meltatec.simsim.category.model.javabean.ProductListBean;
import com.meltatec.simsim.comment.bean.CommentInfo;
import com.meltatec.simsim.details.bean.CommodityDetailBean;
import com.meltatec.simsim.details.bean.CommodityRecommendBean;
import com.meltatec.simsim.details.bean.CouponListBean;
import com.meltatec.simsim.event.bean.ActivityFlashSaleBean;
import com.meltatec.simsim.event.bean.ActivityGiftBean;
import com.meltatec.simsim.event.bean.AddMoreBean;
import com.meltatec.simsim.event.bean.ProductOption;
import com.meltatec.simsim.event.bean.ReminderBean;
import com.meltatec.simsim.home.model.javabean.HomeBean;
import com.meltatec.simsim.me.model.javabean.CommentLabel;
import com.meltatec.simsim.me.model.javabean.FAQBean;
import com.meltatec.simsim.me.model.javabean.ImageBean;
import com.meltatec.simsim.me.model.javabean.LoginBean;
import com.meltatec.simsim.me.model.javabean.OrderListBean;
import com.meltatec.simsim.me.model.javabean.OrderStatusNum;
import com.meltatec.simsim.me.model.javabean.ProductCom;
import com.meltatec.simsim.me.model.javabean.QuestionBean;
import com.meltatec.simsim.me.model.javabean.QuestionDetailBean;
import com.meltatec.simsim.me.model.javabean.RegisterBean;
import com.meltatec.simsim.me.model.javabean.User;
import com.meltatec.simsim.me.model.javabean.UserBean;
import com.meltatec.simsim.me.model.javabean.WalletBean;
import com.meltatec.simsim.me.model.javabean.WishlistBean;
import com.meltatec.simsim.order.bean.CodCheckBean;
import com.meltatec.simsim.order.bean.CouponItemBean;
import com.meltatec.simsim.order.bean.OrderCheckoutInfo;
import com.meltatec.simsim.order.bean.OrderDetail;
import com.meltatec.simsim.order.bean.OrderIdBean;
import com.meltatec.simsim.order.bean.OrderInfoBean;
import com.meltatec.simsim.order.bean.PayInfo;
import com.meltatec.simsim.search.model.javabean.SearchBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Api 接口类
 */

public interface ShopApi {

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("https://api.storefront.example/" + "api/register")
    Observable<Result<LoginBean>> register(@Field("channel_id") int channelId,
                                           @Field("email") String email,
                                           @Field("password") String password,
                                           @Field("firstname") String firstName,
                                           @Field("lastname") String lastName);


    /**
     * 登录
     *
     * @param email    邮箱
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("https://api.storefront.example/" + "api/login")
    Observable<Result<LoginBean>> login(@Field("email") String email, @Field("password") String password);


    /**
     * 忘记密码
     */
    @POST("/api/forget_password")
    @FormUrlEncoded
    Observable<Result<UserBean>> forgetPassword(@Field("email") String email);


    /**
     * 重置密码 修改密码
     */
    @FormUrlEncoded
    @POST("api/resetpassword")
    Observable<Result<Object>> resetPassword(@Field("password") String password,
                                             @Field("newpassword") String newpassword);


    /**
     * 三方登录
     */
    @FormUrlEncoded
    @POST("https://api.storefront.example/" + "api/third_login")
    Observable<Result<RegisterBean>> thirdLogin(@Field("access_token") String accessToken,
                                                @Field("id_token") String idToken,
                                                @Field("platform") String platform);

    /**
     * 注册设备
     */
    @POST("api/device_register")
    @Headers("Api-Version: application/vnd.storefront.v1+json")
    Observable<Result<RegisterBean>> registerDevice();


    /**
     * 设置密码
     */
    @POST("/api/setup_password")
    @FormUrlEncoded
    Observable<Result<Object>> setupPassword(@Field("customer_id") int customer_id,
                                             @Field("password") String password,
                                             @Field("confirm_password") String confirm_password);

    /**
     * 检查验证码
     *
     * @param code 验证码
     */
    @POST("/api/check_verification_code")
    @FormUrlEncoded
    Observable<Result<UserBean>> checkVerificationCode(@Field("code") String code,
                                                       @Field("customer_id") int customer_id);


    /**
     * 获取问题列表
     */
    @GET("api/question/list")
    Observable<Result<List<QuestionBean>>> getQuestionList(@Query("id") String id);


    /**
     * 获取问题详情
     */
    @GET("api/question/detail")
    Observable<Result<QuestionDetailBean>> getQuestionDetail(@Query("id") String id);

    /**
     * 获取常见问题
     */
    @GET("api/question/common")
    Observable<Result<FAQBean>> getCommonQuestions();


    /**
     * Fetch Recommendations
     */
    @GET("api/product/guessYouLove")
    @Headers("Api-Version: application/vnd.storefront.v9+json")
    Observable<Result<List<CommodityRecommendBean>>> getRecommendations();

    /**
     * Fetch a page of recommendations
     */
    @GET("api/product/guessYouLove")
    @Headers("Api-Version: application/vnd.storefront.v9+json")
    Observable<Result<List<CommodityRecommendBean>>> getRecommendationPage(@Query("offset") int offset,
                                                                          @Query("limit") int limit);


    /**
     * 设置是否是wishlist
     */
    @GET("api/wishlist/addOrDel?channel_id=4")
    Observable<Result<Object>> toggleWishlist(@Query("product_id") Integer product_id);

    /**
     * add order
     */
    @Headers("Api-Version: application/vnd.storefront.v8+json")
    @POST("api/add_order")
    @FormUrlEncoded
    Observable<Result<OrderIdBean>> addOrder(@Field("address_id") String address_id,
                                             @Field("channel_id") String channel_id,
                                             @Field("products") String products);

    /**
     * 问题反馈
     *
     * @param type        问题类型
     * @param description 问题描述
     * @param contact     联系方式
     * @param pictures    相关图片
     */
    @POST("api/feedback")
    @FormUrlEncoded
    Observable<Result<Object>> submitFeedback(@Field("type") Integer type,
                                              @Field("description") String description,
                                              @Field("contact") String contact,
                                              @Field("images") String pictures);

    /**
     * get wish list
     */
    @Headers("Api-Version: application/vnd.storefront.v2+json")
    @GET("api/wishlist")
    Observable<Result<WishlistBean>> getWishlist(@Query("page") Integer page);


    /**
     * get product category through category id and brand
     */
    @Headers("Api-Version: application/vnd.storefront.v11+json")
    @GET("api/product/category")
    Observable<Result<ProductListBean>> getProductCategory(@Query("page") Integer page,
                                                           @Query("id") Integer category_id,
                                                           @Query("sort") Integer sort,
                                                           @Query("productId") String productId,
                                                           @Query("brand_ids") int brand_ids);

    /**
     * get category labels
     */
    @GET("api/category_label")
    Observable<Result<List<Category>>> getCategoryLabels();

    /**
     * get home content
     */
    @GET("api")
    @Headers("Api-Version: application/vnd.storefront.v14+json")
    Observable<Result<List<HomeBean>>> getHome(@Query("page") int page);

    /**
     * get order status number
     */
    @GET("api/order_status_num")
    Observable<Result<OrderStatusNum>> getOrderStatusNum(@Query("customer_id") Integer customer_id,
                                                         @Query("order_status_id") Integer order_status_id);


    /**
     * get free shipping list
     */
    @Headers("Api-Version: application/vnd.storefront.v11+json")
    @GET("api/free_shipping/list")
    Observable<Result<AddMoreBean>> getFreeShippingList(@Query("price_id") Integer price_id,
                                                        @Query("cart_total") Float cart_total,
                                                        @Query("page") Integer page,
                                                        @Query("countryId") String countryId);

    /**
     * get coupons list
     */

    @Headers("Api-Version: application/vnd.storefront.v2+json")
    @GET("api/coupon/get")
    Observable<Result<List<List<CouponItemBean>>>> getCoupon(@Query("coupon_id") Integer coupon_id,
                                                             @Query("data") String data);

    /**
     * The labels come back as a list of lists. No Api-Version header is declared for this call.
     */
    @GET("api/comment/getstarlabel")
    Observable<Result<List<List<CommentLabel>>>> getCommentStarLabels();

    /**
     * The id is a primitive int, so it is always sent, including zero; there is no null way to
     * leave it out as there is for the Integer parameters elsewhere in this interface.
     */
    @GET("api/order/comproductlist")
    Observable<Result<List<ProductCom>>> getComProductList(@Query("id") int id);


    /**
     * A form post in which score and the three int ids are always written, zero included.
     * label_id, images or content are each left out of the form when null.
     */
    @POST("api/comment/addcomment")
    @FormUrlEncoded
    Observable<Result<Object>> addComment(@Field("score") int score,
                                          @Field("order_sub_id") int order_sub_id,
                                          @Field("label_id") String label_id,
                                          @Field("order_product_id") int order_product_id,
                                          @Field("images") String images,
                                          @Field("content") String content);


    /**
     * 获取订单列表
     *
     * @param page  当前页数
     * @param limit 一页显示多少个
     */
    @Headers("Api-Version: application/vnd.storefront.v10+json")
    @GET("api/order/list")
    Observable<Result<OrderListBean>> getOrderList(@Query("order_status_id") String order_status_id,
                                                   @Query("page") Integer page,
                                                   @Query("limit") Integer limit);

    /**
     * get promo code
     */

    @GET("api/promo/code")
    Observable<Result<CouponItemBean>> getPromoCode(@Query("code") String code,
                                                    @Query("data") String data);

    /**
     * The path keeps its trailing slash, so the request goes to api/user/ under the base path
     * rather than to api/user.
     */
    @GET("api/user/")
    Observable<Result<User>> getUser();

    /**
     * gender is an Integer, so passing null drops it and only displayName is sent. Likewise, a
     * null displayName leaves only gender in the form.
     */
    @POST("api/customer/edit")
    @FormUrlEncoded
    Observable<Result<Object>> editCustomer(@Field("displayName") String displayName,
                                            @Field("gender") Integer gender);


    /**
     * update cart select state
     *
     * @param cartId     购物车的id
     * @param isSelected 是否被选中
     */
    @Headers("Api-Version: application/vnd.storefront.v10+json")
    @FormUrlEncoded
    @POST("api/cart/selected")
    Observable<Result<CartUpdateInfo>> updateCartSelected(@Field("cartId") String cartId,
                                                          @Field("isSelected") boolean isSelected);

    /**
     * The leading slash makes this path replace any path in the base URL. couponId is a primitive
     * int and is always sent. use_wallet is written as the text true or false.
     */
    @Headers("Api-Version: application/vnd.storefront.v10+json")
    @POST("/api/order/store")
    @FormUrlEncoded
    Observable<Result<OrderIdBean>> storeOrder(@Field("address_id") String addressId,
                                               @Field("payment_method") String payMethod,
                                               @Field("channel_id") String channelId,
                                               @Field("coupon_id") int couponId,
                                               @Field("products") String products,
                                               @Field("use_wallet") boolean useWallet);


    /**
     * An absolute URL on a separate search host, so the base URL does not apply. The fixed app
     * query stays in place and lang and country are appended after it. The body is read directly
     * as List<String> with no Result wrapper, so it suits ioMainTransformer rather than the unwrap
     * transformers.
     */
    @GET("https://search.partner.example/search/hotwords?app=8")
    Observable<List<String>> getHotWords(@Query("lang") String lang, @Query("country") String country);


    /**
     * Uses the same search host, with app and devType fixed in the URL and the seven parameters
     * appended. Null strings are omitted from the query while isStart is always sent, and the
     * reply is a SearchBean rather than a Result.
     */
    @GET("https://search.partner.example/ec/search?app=8&devType=1")
    Observable<SearchBean> searchProducts(@Query("lang") String lang,
                                          @Query("country") String country,
                                          @Query("devid") String devid,
                                          @Query("money") String money,
                                          @Query("sortBy") String sortBy,
                                          @Query("isStart") int isStart,
                                          @Query("kword") String kword);


    /**
     * Sends product_ids as a single string in a form post under header version 14. Compare
     * getOrderCheckoutInfo, which sends product_ids and address_id as a GET query under version 8.
     */
    @Headers("Api-Version: application/vnd.storefront.v14+json")
    @FormUrlEncoded
    @POST("/api/checkout")
    Observable<Result<OrderInfoBean>> checkout(@Field("product_ids") String product_ids,
                                               @Field("coupon_id") int coupon_id,
                                               @Field("address_id") String address_id,
                                               @Field("use_wallet") boolean use_wallet);


    /**
     * Hits the same endpoint with the same header as getRecommendations. Passing null for
     * product_id drops the parameter, which makes the request identical to that method's.
     */
    @Headers("Api-Version: application/vnd.storefront.v9+json")
    @GET("api/product/guessYouLove")
    Observable<Result<List<CommodityRecommendBean>>> getProductRecommendations(@Query("product_id") Integer product_id);


    /**
     * Both parameters are Integer, so either can be left out by passing null. The leading slash
     * anchors the path at the host root.
     */
    @Headers("Api-Version: application/vnd.storefront.v10+json")
    @GET("/api/flash_sale")
    Observable<Result<ActivityFlashSaleBean>> getFlashSale(@Query("activity_title_type") Integer activity_title_type,
                                                           @Query("page") Integer page);

    /**
     * channel_id=4 is part of the path, so it is sent on every call and no argument can change it.
     */
    @Headers("Api-Version: application/vnd.storefront.v10+json")
    @GET("api/gift/activity?channel_id=4")
    Observable<Result<ActivityGiftBean>> getActivityGifts();

    /**
     * Uses the same path and version header as getProductOptionDetail but reads the body as
     * ProductOption. The two paths differ only by a leading slash, which matters only when the
     * base URL has a path of its own.
     */
    @Headers("Api-Version: application/vnd.storefront.v8+json")
    @GET("api/product/productOptionDetail")
    Observable<Result<ProductOption>> getProductOption(@Query("product_id") int product_id,
                                                       @Query("product_option_id") Integer product_option_id);


    /**
     * Takes no arguments and sends header version 10; the whole reminder list comes back as one
     * ReminderBean.
     */
    @GET("api/remind_list")
    @Headers("Api-Version: application/vnd.storefront.v10+json")
    Observable<Result<ReminderBean>> getRemindList();

    /**
     * Both timestamps are int, so each must fit in 32 bits; a value above 2147483647 cannot be
     * passed. cancleRemind takes the same three values.
     */
    @GET("api/add_remind")
    Observable<Result<Object>> addRemind(@Query("product_id") int product_id,
                                         @Query("startTimestamp") int startTimestamp,
                                         @Query("endTimestamp") int endTimestamp);


    /**
     * Sends the same query as addRemind, but its body is read as ActivityFlashSaleBean rather than
     * a plain object.
     */
    @GET("api/cancel_remind")
    Observable<Result<ActivityFlashSaleBean>> cancleRemind(@Query("product_id") int product_id,
                                                           @Query("startTimestamp") int startTimestamp,
                                                           @Query("endTimestamp") int endTimestamp);

    /**
     * A GET that sends the coupon id as a query parameter; coupon_new_id is an int and is always
     * present.
     */
    @GET("api/received/coupon")
    @Headers("Api-Version: application/vnd.storefront.v1+json")
    Observable<Result<Object>> receivedCoupon(@Query("coupon_new_id") int coupon_new_id);


    /**
     * type is a String, so null drops it from the query. Uses header version 2, like getCoupon.
     */
    @GET("api/coupon/my_coupons")
    @Headers("Api-Version: application/vnd.storefront.v2+json")
    Observable<Result<List<CouponItemBean>>> getMyCoupons(@Query("type") String type);

    /**
     * get coupons list
     */

    @Headers("Api-Version: application/vnd.storefront.v1+json")
    @GET("api/show/coupon")
    Observable<Result<CouponListBean>> getPickCoupon();

    /**
     * A GET carries the cancellation. cancel_reason is URL-encoded into the query, and a null
     * reason is left out.
     */
    @Headers("Api-Version: application/vnd.storefront.v2+json")
    @GET("/api/order/cancel")
    Observable<Result<Object>> cancelOrder(@Query("order_id") int order_id,
                                           @Query("cancel_reason") String cancel_reason);


    /**
     * Returns the payment data as a string-to-string map rather than a typed bean. getCardPayment
     * has the same shape for the card path.
     */
    @Headers("Api-Version: application/vnd.storefront.v2+json")
    @GET("api/paypal/pre_payment")
    Observable<Result<Map<String, String>>> getPaypalExpressPayment(@Query("order_id") int order_id);

    /**
     * Takes the same order_id query and returns the same map result as the PayPal call, under the
     * credit_card path.
     */
    @Headers("Api-Version: application/vnd.storefront.v2+json")
    @GET("api/credit_card/pre_payment")
    Observable<Result<Map<String, String>>> getCardPayment(@Query("order_id") int order_id);


    /**
     * The Java names differ from the names sent: product_id goes out as id, page_size as limit and
     * star_type as status. A null star_type drops status from the query, while the int values are
     * always sent.
     */
    @GET("api/product/commentlist")
    Observable<Result<CommentInfo>> getCommentList(@Query("id") int product_id,
                                                   @Query("page") int page,
                                                   @Query("limit") int page_size,
                                                   @Query("status") String star_type);

    /**
     * get wallet
     */
    @Headers("Api-Version: application/vnd.storefront.v2+json")
    @GET("api/wallet")
    Observable<Result<WalletBean>> getWallet(@Query("page") int page);

    /**
     * The absolute URL bypasses the base URL. Every field is a String, and null ones are dropped
     * from the form.
     */
    @POST("https://push.storefront.example/api/register")
    @FormUrlEncoded
    Observable<Result> registerPushDevice(@Field("device_id") String device_id,
                                          @Field("app_version") String app_version,
                                          @Field("device_name") String device_name,
                                          @Field("player_id") String player_id,
                                          @Field("firebase_token") String firebase_token,
                                          @Field("sys_version") String sys_version,
                                          @Field("mobile_type") String mobile_type);


    /**
     * An absolute http URL with its own port, so neither the base URL nor its scheme applies.
     * Every map entry becomes a query parameter, and Retrofit throws while building the request if
     * a key or value is null. The raw ResponseBody is returned unparsed.
     */
    @GET("http://collector.partner.example:8115/user/log/collect.do")
    Observable<ResponseBody> collectLog(@QueryMap Map<String, String> qmap);


    /**
     * A generic GET in which the url argument replaces the path. An absolute url is used as it
     * stands, and a relative one is resolved against the base URL. Headers and query parameters
     * come from the two maps, and Retrofit rejects null keys or values in either.
     */
    @GET
    Observable<ResponseBody> getUrl(@HeaderMap Map<String, String> header,
                                    @Url String url,
                                    @QueryMap Map<String, String> query);

    /**
     * Takes the full URL from the caller and parses the body straight into NewVersion, with no
     * Result wrapper.
     */
    @GET
    Observable<NewVersion> getNewVersion(@Url String url);

    @POST
    @FormUrlEncoded
    Observable<ResponseBody> postUrl(@HeaderMap Map<String, String> header,
                                     @Url String url,
                                     @FieldMap Map<String, String> params);


    @Multipart
    @POST("api/upload")
    Observable<Result<ImageBean>> uploadImage(@Part MultipartBody.Part file);


    /**
     * Returns the nested CartTotalBean of CartDetailBean. removeCartItem answers with the same
     * type.
     */
    @Headers("Api-Version: application/vnd.storefront.v11+json")
    @GET("/api/cart/getCartTotal")
    Observable<Result<CartDetailBean.CartTotalBean>> getCartTotal();


    /**
     * A query-only request; a null product_ids or address_id is dropped from the query.
     */
    @Headers("Api-Version: application/vnd.storefront.v8+json")
    @GET("api/confirm_order")
    Observable<Result<OrderCheckoutInfo>> getOrderCheckoutInfo(@Query("product_ids") String product_ids,
                                                               @Query("address_id") String address_id);


    /**
     * 删除购物车的商品信息
     */
    @FormUrlEncoded
    @Headers("Api-Version: application/vnd.storefront.v6+json")
    @POST("/api/cart/delcart")
    Observable<Result<CartDetailBean.CartTotalBean>> removeCartItem(@Field("id") String id);

    /**
     * Takes order_id, phone_number and area_code. codCheckSmsVerify sends the same three plus
     * code, and codFinish sends the same three again.
     */
    @FormUrlEncoded
    @Headers("Api-Version: application/vnd.storefront.v7+json")
    @POST("api/codSendSms")
    Observable<Result<Object>> sendCodSms(@Field("phone_number") String phone_number,
                                          @Field("order_id") int order_id,
                                          @Field("area_code") String area_code);

    /**
     * Uses header version 1, while the other cod calls use 7 or 8. order_id is always written, and
     * a null code, phone_number or area_code is left out of the form.
     */
    @Headers("Api-Version: application/vnd.storefront.v1+json")
    @FormUrlEncoded
    @POST("api/codCheckSmsVerify")
    Observable<Result<Object>> codCheckSmsVerify(@Field("order_id") int order_id,
                                                 @Field("code") String code,
                                                 @Field("phone_number") String phone_number,
                                                 @Field("area_code") String area_code);

    /**
     * Sends the same phone number and area code pair as the SMS calls, but as query parameters of
     * a GET rather than as form fields.
     */
    @Headers("Api-Version: application/vnd.storefront.v7+json")
    @GET("api/codCheckPhone")
    Observable<Result<Object>> codCheckPhone(@Query("phone_number") String phone_number,
                                             @Query("area_code") String area_code);

    /**
     * Identifies the order by the orderSn string, while most order calls here take an int
     * order_id. getOrderDetail also uses a string, under the name order_sn.
     */
    @Headers("Api-Version: application/vnd.storefront.v8+json")
    @GET("api/order/repurchase")
    Observable<Result<Object>> repurchase(@Query("orderSn") String orderSn);

    /**
     * A form post that answers with the full CartDetailBean under the same version 12 header as
     * getCart.
     */
    @Headers("Api-Version: application/vnd.storefront.v12+json")
    @FormUrlEncoded
    @POST("api/cart/upCartReturn")
    Observable<Result<CartDetailBean>> upCartReturn(@Field("product_ids") String product_ids);

    /**
     * The leading slash anchors the path at the host root. The reply type matches what
     * upCartReturn returns.
     */
    @Headers("Api-Version: application/vnd.storefront.v12+json")
    @GET("/api/cart/getCart")
    Observable<Result<CartDetailBean>> getCart();

    /**
     * Sends order_sn as a string query under header version 13 and reads the data as OrderDetail.
     */
    @Headers("Api-Version: application/vnd.storefront.v13+json")
    @GET("/api/order/detail")
    Observable<Result<OrderDetail>> getOrderDetail(@Query("order_sn") String order_sn);


    /**
     * order_id is an int query parameter, and the result data is a CodCheckBean.
     */
    @Headers("Api-Version: application/vnd.storefront.v8+json")
    @GET("/api/codCheck")
    Observable<Result<CodCheckBean>> codCheck(@Query("order_id") int order_id);

    /**
     * Replies with an OrderIdBean, as addOrder and storeOrder do.
     */
    @FormUrlEncoded
    @Headers("Api-Version: application/vnd.storefront.v7+json")
    @POST("api/order/codfinish")
    Observable<Result<OrderIdBean>> codFinish(@Field("order_id") int order_id,
                                              @Field("phone_number") String phone_number,
                                              @Field("area_code") String area_code);


    /**
     * startTime is a long, so values beyond the int range of addRemind's timestamps can be passed.
     * id is always sent.
     */
    @Headers("Api-Version: application/vnd.storefront.v13+json")
    @GET("/api/product")
    Observable<Result<CommodityDetailBean>> getProductDetails(@Query("id") int id,
                                                              @Query("startTime") long startTime);

    /**
     * product option detail
     */
    @Headers("Api-Version: application/vnd.storefront.v8+json")
    @GET("/api/product/productOptionDetail")
    Observable<Result<CommodityDetailBean>> getProductOptionDetail(@Query("product_id") int product_id,
                                                                   @Query("product_option_id") Integer product_option_id);


    /**
     * All four values are int and always sent, so product_option_id cannot be omitted here, unlike
     * the Integer in getProductOption. A GET carries the change, and is_gift is passed as a
     * number.
     */
    @Headers("Api-Version: application/vnd.storefront.v9+json")
    @GET("/api/cart/add")
    Observable<Result<CartInfo>> addToCart(@Query("product_id") int product_id,
                                           @Query("product_option_id") int product_option_id,
                                           @Query("quantity") int quantity,
                                           @Query("is_gift") int is_gift);


    /**
     * The Java parameter orderId is sent as order_id, and the data is read as PayInfo under header
     * version 13.
     */
    @Headers("Api-Version: application/vnd.storefront.v13+json")
    @GET("/api/order/pay")
    Observable<Result<PayInfo>> getPayInfo(@Query("order_id") int orderId);

}
