package com.brirador.home;

/** Ids of the home layouts' data-binding variables. */
public class BR {
  public static final int _all = 0;

  public static final int message = 1;
}
