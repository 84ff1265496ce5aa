/*
 * Response holding a list of CategoryModel entries plus the BaseErrorModel fields; the list is
 * exposed only through its getter.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

public class CategoryListModel extends BaseErrorModel implements Serializable {

    private List<CategoryModel> categorys;

    public List<CategoryModel> getCategorys() {
        return categorys;
    }
}
