/*
 * Joins WHERE clauses for DownloadProvider: each non-empty clause is put in parentheses and joined
 * to the others with AND, and its arguments are kept in order. With no clause the selection is
 * empty and matches every row.
 */
package com.zalneren.mario.download.rpc;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SelectionBuilder {
    private final StringBuilder selection = new StringBuilder();
    private final List<String> parameters = new ArrayList<String>();

    void appendClause(String clause, String[] args) {
        if (TextUtils.isEmpty(clause)) {
            return;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append('(').append(clause).append(')');
        if (args != null) {
            Collections.addAll(parameters, args);
        }
    }

    String getSelection() {
        return selection.toString();
    }

    String[] getParameters() {
        return parameters.toArray(new String[0]);
    }
}
