/*
 * Lazily creates one shared proxy for ShopApi and one for AddressApi through
 * RetrofitClient.createService. Both use double-checked locking on the class object, so concurrent
 * first callers get the same instance.
 */
package com.meltatec.http;

public class ApiServiceHolder {
    /**
     * volatile is what lets the double-checked locking hand a fully built proxy to other threads.
     */
    private static volatile ShopApi apiService;

    private static volatile AddressApi addressApi;

    public static ShopApi getApiService() {
        if (apiService == null) {
            synchronized (ApiServiceHolder.class) {
                if (apiService == null) {
                    apiService = RetrofitClient.createService(ShopApi.class);
                }
            }
        }
        return apiService;
    }

    public static AddressApi getAddressApi() {
        if (addressApi == null) {
            synchronized (ApiServiceHolder.class) {
                if (addressApi == null) {
                    addressApi = RetrofitClient.createService(AddressApi.class);
                }
            }
        }
        return addressApi;
    }

}
