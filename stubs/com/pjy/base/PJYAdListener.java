// Stand-in for the maker's ad SDK com.pjy.base (served by no registry): the reward video's answer.
package com.pjy.base;

public interface PJYAdListener {
    void onClose(boolean isComplete);
}
