package com.zenratro.minman.global;

import com.zenratro.minman.helper.RetrofitCreateHelper;

/**
 * Fixed addresses the app builds URLs from.
 */
public class Constants {

    /**
     * Public URL prefix of the upload bucket "minman" on the storage host (the API's host, which
     * follows the minman.host setting). An uploaded file is at IMAGE_PATH +
     * AppUtils.getUpLoadPath() + its object name.
     */
    public static final String IMAGE_PATH = RetrofitCreateHelper.host("https://api.service.example/") + "minman/";
}
