/*
 * Gives Gson a subclass whose generic supertype records List<CatograyBean>, so a JSON array can be
 * read into a typed list of beans.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.CatograyBean;

import java.util.List;

class CategoryListTypeToken extends TypeToken<List<CatograyBean>> {
    final OptionalMealActivity activity;

    CategoryListTypeToken(OptionalMealActivity optionalMealActivity) {
        this.activity = optionalMealActivity;
    }
}
