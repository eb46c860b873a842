/*
 * Gives each binding variable name an int id that the BindingImpl classes compare against. Ids
 * repeat across names: item, listener, presenter, clickProxy, clickHandler and fragmentHandler are
 * all 1, so the mapper's reverse table can give back only one name per id.
 */
package com.torsavo.cloudlearning;

/**
 * The data-binding variable ids. The BindingImpl classes test these ids as numbers, and the files
 * come from several versions that numbered their variables differently; each name keeps the number
 * that most of its BindingImpl classes use.
 */
public class BR {
  /**
   * Id 0 has no other name here, and the mapper's reverse table maps it back to "_all".
   */
  public static final int _all = 0;

  public static final int boundView = 4;

  public static final int clickHandler = 1;

  public static final int clickProxy = 1;

  public static final int contentView = 4;

  public static final int courseContent = 3;

  public static final int courseLink = 3;

  public static final int fragmentHandler = 1;

  public static final int highFivedInfos = 2;

  public static final int item = 1;

  public static final int itemView = 7;

  public static final int listener = 1;

  public static final int presenter = 1;

  public static final int record = 3;

  public static final int rootView = 7;

  public static final int schedule = 3;

  public static final int userInfo = 3;

  public static final int view = 7;

  public static final int viewModel = 8;
}
