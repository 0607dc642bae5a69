package com.pelnotra.dog.ui.model;

import java.io.Serializable;

/**
 * One onboarding page: title, image resource and text (a null title or text shows nothing).
 */
public class OnboardingPage implements Serializable {

    private final String title;
    private final int imageRes;
    private final String text;

    public OnboardingPage(String title, int imageRes, String text) {
        this.title = title;
        this.imageRes = imageRes;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getText() {
        return text;
    }
}
