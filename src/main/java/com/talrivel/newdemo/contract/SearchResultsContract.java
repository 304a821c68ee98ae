/*
 * Search results come as SearchResultsEntity; startExam carries the created custom exam, and
 * freeSuccess takes no data.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.SearchResultsEntity;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;

public interface SearchResultsContract {

    interface View extends BaseViewI<SearchResultsEntity> {
        void searchResults(SearchResultsEntity searchResultsEntity);

        void startExam(CreateCustomExamEntity createCustomExamEntity);

        void freeSuccess();
    }
}
