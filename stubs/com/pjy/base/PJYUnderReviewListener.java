// Stand-in for the maker's review SDK com.pjy.base (served by no registry): the review state's answer.
package com.pjy.base;

public interface PJYUnderReviewListener {
    void isUnderReview(boolean review);
}
