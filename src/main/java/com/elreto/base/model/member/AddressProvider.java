package com.elreto.base.model.member;

import java.util.List;

/**
 * Supplies the four address levels, each narrowed by the id of the level above it. Results come
 * back through the receiver callback, not as a return value.
 */
public interface AddressProvider {
    /**
     * 获取省份信息
     *
     * @param receiver
     */
    void provideProvinces(AddressReceiver<Province> receiver);


    /**
     * 根据省份ID获取市ID
     *
     * @param provinceId
     * @param receiver
     */
    void provideCitiesWith(int provinceId, AddressReceiver<City> receiver);

    /**
     * 根据市ID获取地区ID
     *
     * @param cityId
     * @param receiver
     */
    void provideCountiesWith(int cityId, AddressReceiver<County> receiver);

    /**
     * 根据区ID获取街道id
     *
     * @param countyId
     * @param receiver
     */
    void provideStreetsWith(int countyId, AddressReceiver<Street> receiver);

    /**
     * Called with the complete list for one level.
     */
    interface AddressReceiver<T> {
        /**
         * 发送地址信息
         *
         * @param address
         */
        void send(List<T> address);
    }

}
