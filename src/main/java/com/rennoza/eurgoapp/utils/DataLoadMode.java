/*
 * Three modes for loading list data: first page, more, or refresh.
 */
package com.rennoza.eurgoapp.utils;

public enum DataLoadMode {
  LOAD_FIRST_PAGE,
  LOAD_MORE,
  REFRESH;
}
