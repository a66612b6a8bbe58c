/*
 * Holds one topic for REditText: a rule marker that starts as "#" and has no setter, and the topic
 * text, which stays null until set.
 */
package com.garnoza.county.view;

/**
 * REditText里的一个话题：显示为 规则符+文字+规则符，例如 #话题#。
 */
public class RObject {
    //匹配规则
    private String objectRule = "#";
    //话题文字
    private String objectText;

    public String getObjectRule() {
        return objectRule;
    }

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }
}
