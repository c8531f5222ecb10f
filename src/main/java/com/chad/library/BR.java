/*
 * Holds fixed integer identifiers, numbered from zero, for _all, scanData and viewModel.
 */
package com.chad.library;

public class BR {
  public static final int _all = 0;

  public static final int scanData = 1;

  public static final int viewModel = 2;
}
