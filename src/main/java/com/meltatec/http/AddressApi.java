/*
 * Declares the Retrofit endpoints for one delivery address: reading it, adding it, changing it and
 * deleting it, plus a lookup of area data by id. ApiServiceHolder.getAddressApi builds one shared
 * proxy from this interface. Every method returns an rx Observable whose request runs only when it
 * is subscribed to, and the Result-typed replies can be unwrapped and moved between threads with
 * ResultTransformers. Insert and update send the same form fields; update adds address_id in front
 * of them.
 */
package com.meltatec.http;

import com.meltatec.http.bean.Result;
import com.meltatec.simsim.me.model.javabean.Address;
import com.meltatec.simsim.me.model.javabean.AreaInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every call except deleteAddress sends the version 8 Api-Version header. In the two form posts,
 * is_default is a primitive int and so is always written, zero included, while any null String
 * field is left out of the form. getAreaInfo takes one id as a query parameter, and passing null
 * drops that parameter. deleteAddress answers with a raw Result, so it carries no typed data.
 */
public interface AddressApi {

    /**
     * 获取地址的信息
     */
    @Headers("Api-Version: application/vnd.storefront.v8+json")
    @GET("api/select_address")
    Observable<Result<Address>> getAddress(@Query("address_id") String id);

    /***
     * 新增地址
     */
    @Headers("Api-Version: application/vnd.storefront.v8+json")
    @POST("api/insert_address")
    @FormUrlEncoded
    Observable<Result<Address>> insertAddress(@Field("first_name") String firstName,
                                              @Field("last_name") String lastName,
                                              @Field("country_id") String countryId,
                                              @Field("zone_id") String zoneId,
                                              @Field("city_id") String cityId,
                                              @Field("district_id") String districtId,
                                              @Field("street_info") String streetInfo,
                                              @Field("mobile") String mobile,
                                              @Field("area_code") String areaCode,
                                              @Field("is_default") int isDefault);

    /**
     * 更改地址
     */
    @Headers("Api-Version: application/vnd.storefront.v8+json")
    @POST("api/update_address")
    @FormUrlEncoded
    Observable<Result<Address>> updateAddress(@Field("address_id") String addressId,
                                              @Field("first_name") String firstName,
                                              @Field("last_name") String lastName,
                                              @Field("country_id") String countryId,
                                              @Field("zone_id") String zoneId,
                                              @Field("city_id") String cityId,
                                              @Field("district_id") String districtId,
                                              @Field("street_info") String streetInfo,
                                              @Field("mobile") String mobile,
                                              @Field("area_code") String areaCode,
                                              @Field("is_default") int isDefault);

    /**
     * 删除地址
     */
    @GET("api/delete_address")
    Observable<Result> deleteAddress(@Query("address_id") String addressId);

    /**
     * 获取省市县追
     */
    @GET("api/area_info")
    @Headers("Api-Version: application/vnd.storefront.v8+json")
    Observable<Result<AreaInfo>> getAreaInfo(@Query("id") String id);
}
