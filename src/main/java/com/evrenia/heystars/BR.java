package com.evrenia.heystars;

/**
 * Ids of the data-binding variables, as the data-binding compiler would number them.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;
}
