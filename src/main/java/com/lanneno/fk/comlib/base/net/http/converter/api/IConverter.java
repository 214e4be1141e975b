/*
 * Contract for turning a raw response body string into a typed value.
 */
package com.lanneno.fk.comlib.base.net.http.converter.api;

public interface IConverter<T>{

    T converter(String responseBody);
}
