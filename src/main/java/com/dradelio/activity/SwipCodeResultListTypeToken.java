/*
 * Gson type token that captures List<SwipCodeResultBean>, so a JSON array can be parsed into typed
 * result entries despite erasure.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.SwipCodeResultBean;

import java.util.List;

class SwipCodeResultListTypeToken extends TypeToken<List<SwipCodeResultBean>> {
  final SwipCodeResultActivity activity;

  SwipCodeResultListTypeToken(SwipCodeResultActivity activity)
  {
    this.activity = activity;
  }
}
