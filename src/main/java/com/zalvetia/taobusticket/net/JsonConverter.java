package com.zalvetia.taobusticket.net;

/**
 * Converts a JSON response body into an instance of the given class.
 */
public interface JsonConverter {
    /**
     * @param string 返回的json字符串
     * @param aClass 返回的Class类型class
     * @param <T>    对应class类型
     */
    <T> T convert(String string, Class<T> aClass);
}
