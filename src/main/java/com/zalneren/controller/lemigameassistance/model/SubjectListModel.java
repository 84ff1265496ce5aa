/*
 * Response holding one page of SubjectModel entries, on top of the BaseErrorModel fields.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

public class SubjectListModel extends BaseErrorModel implements Serializable {

    private List<SubjectModel> subjects;

    /**
     * @return subjects
     */
    public List<SubjectModel> getSubjects() {
        return subjects;
    }

}
