/*
 * Integer ids for the bindable variables, which DataBinderMapperImpl maps back to their names.
 */
package com.ly.charging;

public class BR {
  public static final int _all = 0;

  public static final int scanData = 1;

  public static final int viewModel = 2;
}
