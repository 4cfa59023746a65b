/*
 * Empty base type whose only role is to make subclasses Serializable.
 */
package com.brirador.common.contract;

import java.io.Serializable;

public class BaseCustomViewModel implements Serializable {
}
