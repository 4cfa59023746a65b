/*
 * Empty public class with no fields or methods, so it holds no state.
 */
package com.brirador.common.bean.main;

public class AdvertisementBeanSupport {
}
