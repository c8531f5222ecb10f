/*
 * Declares an empty public class with no fields or methods.
 */
package com.ly.charging;

public class DataBindingInfo {
}
