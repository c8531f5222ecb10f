/*
 * Integer ids of the bindable properties; 0 means all properties changed at once.
 */
package com.velritec.basemodule;

public class BR {
  public static final int _all = 0;

  public static final int scanData = 1;

  public static final int viewModel = 2;
}
